/*
 * Connects the six view fields of a StoreAdapter row holder to views found by id in the row, and
 * clears them on unbind. Each lookup goes through the library's required-view helper, which throws
 * when the id is missing or the view has another type; the field name in the message points to the
 * failing binding.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class StoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.ViewHolder target;

  @UiThread
  public StoreAdapter$ViewHolder_ViewBinding(StoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivStroeThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_stroe_thumbnail, "field 'ivStroeThumbnail'", ImageView.class);
    target.tvStroeTitle = Utils.findRequiredViewAsType(source, R.id.tv_stroe_title, "field 'tvStroeTitle'", TextView.class);
    target.tvStroeSort = Utils.findRequiredViewAsType(source, R.id.tv_stroe_sort, "field 'tvStroeSort'", TextView.class);
    // The field tvTime reads the view with id tv_stroe_time; the two names differ, so a search for
    // one won't find the other.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_stroe_time, "field 'tvTime'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_store_delete, "field 'ivDelete'", ImageView.class);
    target.realContent = Utils.findRequiredViewAsType(source, R.id.real_content, "field 'realContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdapter.ViewHolder target = this.target;
    // Nulling the target first means a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStroeThumbnail = null;
    target.tvStroeTitle = null;
    target.tvStroeSort = null;
    target.tvTime = null;
    target.ivDelete = null;
    target.realContent = null;
  }
}
