/*
 * ButterKnife binding for MyAgreeActivity. The constructor looks up the title bar, recycler and
 * status view under a root view and writes them into the activity's fields; unbind nulls those
 * fields and drops the target, so the binding can be cleared only once.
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

public class MyAgreeActivity_ViewBinding implements Unbinder {
  private MyAgreeActivity target;

  @UiThread
  public MyAgreeActivity_ViewBinding(MyAgreeActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAgreeActivity_ViewBinding(MyAgreeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.titleMyAgree = Utils.findRequiredViewAsType(source, R.id.title_my_agree, "field 'titleMyAgree'", ActivityTitle.class);
    target.recyclerAgree = Utils.findRequiredViewAsType(source, R.id.recycler_agree, "field 'recyclerAgree'", UltimateRecyclerView.class);
    target.multipleMyagree = Utils.findRequiredViewAsType(source, R.id.multiple_myagree, "field 'multipleMyagree'", LbMultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAgreeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMyAgree = null;
    target.recyclerAgree = null;
    target.multipleMyagree = null;
  }
}
