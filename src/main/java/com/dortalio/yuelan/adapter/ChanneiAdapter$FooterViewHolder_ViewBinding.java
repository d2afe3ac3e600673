/*
 * Looks up the footer row's image view by id, failing if it is absent or not an ImageView, and
 * stores it on the holder; unbind later drops that reference.
 */
package com.dortalio.yuelan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class ChanneiAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private ChanneiAdapter.FooterViewHolder target;

  @UiThread
  public ChanneiAdapter$FooterViewHolder_ViewBinding(ChanneiAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.ivCardviewChannel = Utils.findRequiredViewAsType(source, R.id.iv_cardview_channel, "field 'ivCardviewChannel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanneiAdapter.FooterViewHolder target = this.target;
    // A second unbind throws here because the first one already set the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardviewChannel = null;
  }
}
