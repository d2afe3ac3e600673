/*
 * Fills and clears the three view fields of StoreActivity by resource id; ButterKnife.bind(this)
 * in onCreate creates this binding. The one-argument constructor searches from the window's decor
 * view, and unbind nulls the fields so the activity no longer holds them.
 */
package com.dortalio.yuelan.activity.my;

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
    // The decor view is the root of the whole window, so all three ids are searched across the
    // layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.titleArticles = Utils.findRequiredViewAsType(source, R.id.title_articles_stroe, "field 'titleArticles'", ActivityTitle.class);
    target.recyclerArticles = Utils.findRequiredViewAsType(source, R.id.recycler_articles_store, "field 'recyclerArticles'", UltimateRecyclerView.class);
    target.mutitastusStore = Utils.findRequiredViewAsType(source, R.id.mutitastus_store, "field 'mutitastusStore'", LbMultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleArticles = null;
    target.recyclerArticles = null;
    target.mutitastusStore = null;
  }
}
