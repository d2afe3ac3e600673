package com.dortalio.yuelan.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.recyclerview.ParallaxRecyclerView;

public class NewToReadFragment_ViewBinding implements Unbinder {
  private NewToReadFragment target;

  @UiThread
  public NewToReadFragment_ViewBinding(NewToReadFragment target, View source) {
    this.target = target;

    target.multistatusToread = d.b(source, R.id.multistatus_toread, "field 'multistatusToread'", LbMultipleStatusView.class);
    target.titleToread = d.b(source, R.id.title_toread, "field 'titleToread'", ActivityTitle.class);
    target.recyclerToRead = d.b(source, R.id.recycler_to_read, "field 'recyclerToRead'", ParallaxRecyclerView.class);
    target.tvToreadReadedNum = d.b(source, R.id.tv_toread_readed_num, "field 'tvToreadReadedNum'", TextView.class);
    target.tvToreadToreadNum = d.b(source, R.id.tv_toread_toread_num, "field 'tvToreadToreadNum'", TextView.class);
    target.linearToreadCount = d.b(source, R.id.linear_toread_count, "field 'linearToreadCount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewToReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multistatusToread = null;
    target.titleToread = null;
    target.recyclerToRead = null;
    target.tvToreadReadedNum = null;
    target.tvToreadToreadNum = null;
    target.linearToreadCount = null;
  }
}
