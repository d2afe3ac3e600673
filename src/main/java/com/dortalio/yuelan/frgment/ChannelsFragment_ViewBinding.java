/*
 * Binds ChannelsFragment's title bar and channel grid fields to views in the inflated layout, and
 * unbind sets both fields back to null.
 */
package com.dortalio.yuelan.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class ChannelsFragment_ViewBinding implements Unbinder {
  private ChannelsFragment target;

  @UiThread
  public ChannelsFragment_ViewBinding(ChannelsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has the wrong type, and the
    // field text names the missing binding.
    target.titleChannel = Utils.findRequiredViewAsType(source, R.id.title_channel, "field 'titleChannel'", ActivityTitle.class);
    target.recyclerChannel = Utils.findRequiredViewAsType(source, R.id.recycler_channel, "field 'recyclerChannel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelsFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleChannel = null;
    target.recyclerChannel = null;
  }
}
