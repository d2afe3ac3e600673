/*
 * Fills and clears HistoryFragment's two view fields by resource id; ButterKnife.bind(this, view)
 * in onCreateView creates it with the inflated layout as the source view. unbind nulls both fields
 * and throws when called again.
 */
package com.dortalio.yuelan.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.LbMultipleStatusView;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the source or the view has another
    // type.
    target.recyclerArticles = Utils.findRequiredViewAsType(source, R.id.recycler_articles, "field 'recyclerArticles'", UltimateRecyclerView.class);
    target.multistatusHasread = Utils.findRequiredViewAsType(source, R.id.multistatus_hasread, "field 'multistatusHasread'", LbMultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After target is cleared, a repeated unbind reaches the throw above.
    this.target = null;

    target.recyclerArticles = null;
    target.multistatusHasread = null;
  }
}
