/*
 * Copies the intent extras "title", "topicId" and "type" into the matching fields of the
 * NewTopickActicleActivity passed to inject. "type" becomes 0 when the extra is absent.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewTopickActicleActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject is handed any other kind of object.
        NewTopickActicleActivity substitute = (NewTopickActicleActivity)target;
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.topicId = substitute.getIntent().getStringExtra("topicId");
        substitute.type = substitute.getIntent().getIntExtra("type", 0);
      }
  }
