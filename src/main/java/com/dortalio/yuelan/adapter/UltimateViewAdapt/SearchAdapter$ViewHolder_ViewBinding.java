/*
 * Wires the four view fields of a search-result row holder to views looked up by id in the row,
 * and releases them again. The constructor fills each field through the library's required-view
 * lookup, which throws when an id is absent or the view has another type, naming the field in its
 * message; unbind may then run only once.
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

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolder target;

  @UiThread
  public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivSearchThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_search_thumbnail, "field 'ivSearchThumbnail'", ImageView.class);
    target.tvItemSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_search_title, "field 'tvItemSearchTitle'", TextView.class);
    target.taglistItemSearch = Utils.findRequiredViewAsType(source, R.id.taglist_item_search, "field 'taglistItemSearch'", TagListView.class);
    target.tvSearchSort = Utils.findRequiredViewAsType(source, R.id.tv_search_sort, "field 'tvSearchSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    // Clearing the target before the fields makes a second unbind fail here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchThumbnail = null;
    target.tvItemSearchTitle = null;
    target.taglistItemSearch = null;
    target.tvSearchSort = null;
  }
}
