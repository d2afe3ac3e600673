/*
 * Finds six views of a recommendation row by id, checks their types and stores them in
 * ReCommendGoodAdapter.ViewHolder; unbind() nulls the same six fields once.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.tagView.TagListView;

public class ReCommendGoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second call is detected.
   */
  private ReCommendGoodAdapter.ViewHolder target;

  @UiThread
  public ReCommendGoodAdapter$ViewHolder_ViewBinding(ReCommendGoodAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivStroeThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_stroe_thumbnail, "field 'ivStroeThumbnail'", ImageView.class);
    target.tvStroeTitle = Utils.findRequiredViewAsType(source, R.id.tv_stroe_title, "field 'tvStroeTitle'", TextView.class);
    target.taglistItemChannel = Utils.findRequiredViewAsType(source, R.id.taglist_item_channel, "field 'taglistItemChannel'", TagListView.class);
    target.tvStroeSort = Utils.findRequiredViewAsType(source, R.id.tv_stroe_sort, "field 'tvStroeSort'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // ivItemLevel comes from iv_waiting_item_level, the same id NewToreadAdapter uses for its
    // level icon, so item_recommendgood must contain that id.
    target.ivItemLevel = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_level, "field 'ivItemLevel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReCommendGoodAdapter.ViewHolder target = this.target;
    // A second unbind() throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStroeThumbnail = null;
    target.tvStroeTitle = null;
    target.taglistItemChannel = null;
    target.tvStroeSort = null;
    target.tvTime = null;
    target.ivItemLevel = null;
  }
}
