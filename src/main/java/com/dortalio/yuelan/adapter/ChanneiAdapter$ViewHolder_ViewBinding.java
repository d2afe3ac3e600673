/*
 * Looks up the channel row's image view and text view by id and stores them on the holder, failing
 * at once if either is missing or has another type; unbind drops both references and the target.
 */
package com.dortalio.yuelan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class ChanneiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChanneiAdapter.ViewHolder target;

  @UiThread
  public ChanneiAdapter$ViewHolder_ViewBinding(ChanneiAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCardviewChannel = Utils.findRequiredViewAsType(source, R.id.iv_cardview_channel, "field 'ivCardviewChannel'", ImageView.class);
    target.tvCardviewChannel = Utils.findRequiredViewAsType(source, R.id.tv_cardview_channel, "field 'tvCardviewChannel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanneiAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardviewChannel = null;
    target.tvCardviewChannel = null;
  }
}
