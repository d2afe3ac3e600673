/*
 * Looks up the title bar and list views of StoreActivity by id and assigns them to its fields,
 * then nulls those fields on unbind. findRequiredViewAsType fails when a view is missing or has
 * another type, so the layout must contain both ids.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // With no root view given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    target.titleArticles = Utils.findRequiredViewAsType(source, R.id.title_articles_stroe, "field 'titleArticles'", ActivityTitle.class);
    target.recyclerArticles = Utils.findRequiredViewAsType(source, R.id.recycler_articles_store, "field 'recyclerArticles'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // Because target is nulled just below, a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleArticles = null;
    target.recyclerArticles = null;
  }
}
