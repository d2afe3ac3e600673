/*
 * Connects ChannelEditActivity's title bar and grid fields to the views with matching ids, and
 * clears them again in unbind. The one-argument constructor searches the activity's window decor
 * view. unbind may run once per binding, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class ChannelEditActivity_ViewBinding implements Unbinder {
  private ChannelEditActivity target;

  @UiThread
  public ChannelEditActivity_ViewBinding(ChannelEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelEditActivity_ViewBinding(ChannelEditActivity target, View source) {
    this.target = target;

    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.title_channel_edit, "field 'activityTitle'", ActivityTitle.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.mRecy = null;
  }
}
