/*
 * Finds the title, recycler and status views of StoreActivity by id and assigns them to its
 * @BindView fields. unbind nulls them again. The one-argument constructor searches the window's
 * decor view, so the content view must already be set.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type. The quoted field
    // name appears in that error.
    target.titleArticles = Utils.findRequiredViewAsType(source, R.id.title_articles_stroe, "field 'titleArticles'", ActivityTitle.class);
    target.recyclerArticles = Utils.findRequiredViewAsType(source, R.id.recycler_articles_store, "field 'recyclerArticles'", UltimateRecyclerView.class);
    target.mutitastusStore = Utils.findRequiredViewAsType(source, R.id.mutitastus_store, "field 'mutitastusStore'", LbMultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleArticles = null;
    target.recyclerArticles = null;
    target.mutitastusStore = null;
  }
}
