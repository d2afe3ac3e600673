/*
 * Wires seven views of a SearchActivity into its fields and later releases them. Each view is
 * looked up by id under a root view with Utils.findRequiredViewAsType, which raises an exception
 * when the id is absent or the view has another type, so the layout must contain every id here.
 * unbind clears the target reference before the fields, so each binding can be unbound only once.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without an explicit root, lookups search the activity's whole window through its decor view,
    // so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ultimateSearch = Utils.findRequiredViewAsType(source, R.id.ultimate_search, "field 'ultimateSearch'", UltimateRecyclerView.class);
    // The field name differs from the id here: recySearchHot is bound to ultimate_search_hot.
    target.recySearchHot = Utils.findRequiredViewAsType(source, R.id.ultimate_search_hot, "field 'recySearchHot'", RecyclerView.class);
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageButton.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ActivityTitle.class);
    target.multistatusSearch = Utils.findRequiredViewAsType(source, R.id.multistatus_search, "field 'multistatusSearch'", LbMultipleStatusView.class);
    target.recySearchTags = Utils.findRequiredViewAsType(source, R.id.recy_search_tags, "field 'recySearchTags'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind reaches this check with target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ultimateSearch = null;
    target.recySearchHot = null;
    target.ivSearchClear = null;
    target.titleSearch = null;
    target.multistatusSearch = null;
    target.recySearchTags = null;
  }
}
