/*
 * Finds the title, recycler and status views of RecommendGoodActivity by id and stores them in its
 * @BindView fields. unbind clears them. The one-argument constructor searches the window's decor
 * view, so the layout must already be set.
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

public class RecommendGoodActivity_ViewBinding implements Unbinder {
  private RecommendGoodActivity target;

  @UiThread
  public RecommendGoodActivity_ViewBinding(RecommendGoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendGoodActivity_ViewBinding(RecommendGoodActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // appears in that error.
    target.titleMyRecommend = Utils.findRequiredViewAsType(source, R.id.title_my_recommend, "field 'titleMyRecommend'", ActivityTitle.class);
    target.recyclerRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerRecommend'", UltimateRecyclerView.class);
    target.multipleRecommend = Utils.findRequiredViewAsType(source, R.id.multiple_recommend, "field 'multipleRecommend'", LbMultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGoodActivity target = this.target;
    // A second unbind throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMyRecommend = null;
    target.recyclerRecommend = null;
    target.multipleRecommend = null;
  }
}
