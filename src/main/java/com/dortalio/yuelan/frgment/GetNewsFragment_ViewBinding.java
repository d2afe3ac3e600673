/*
 * Fills and clears GetNewsFragment's two view fields by resource id; ButterKnife.bind(this, view)
 * in onCreateView creates it with the inflated layout as source. unbind nulls both fields and
 * throws if called a second time.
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

public class GetNewsFragment_ViewBinding implements Unbinder {
  private GetNewsFragment target;

  @UiThread
  public GetNewsFragment_ViewBinding(GetNewsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view or has another type, naming the field.
    target.recyclerMynews = Utils.findRequiredViewAsType(source, R.id.recycler_mynews, "field 'recyclerMynews'", UltimateRecyclerView.class);
    target.multistatusMynews = Utils.findRequiredViewAsType(source, R.id.multistatus_mynews, "field 'multistatusMynews'", LbMultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.recyclerMynews = null;
    target.multistatusMynews = null;
  }
}
