package com.dortalio.yuelan.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class MyNewsActivity_ViewBinding implements Unbinder {
  private MyNewsActivity target;

  @UiThread
  public MyNewsActivity_ViewBinding(MyNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNewsActivity_ViewBinding(MyNewsActivity target, View source) {
    this.target = target;

    target.titleMyNews = Utils.findRequiredViewAsType(source, R.id.title_my_news, "field 'titleMyNews'", ActivityTitle.class);
    target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMyNews = null;
    target.tl1 = null;
    target.vp = null;
  }
}
