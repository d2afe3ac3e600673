/*
 * Looks up the three views of SystemNewActivity by id and assigns them to its fields, then clears
 * them again on unbind. A missing view, or one of the wrong type, makes the constructor throw with
 * the field name in the message.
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

public class SystemNewActivity_ViewBinding implements Unbinder {
  private SystemNewActivity target;

  @UiThread
  public SystemNewActivity_ViewBinding(SystemNewActivity target) {
    // With no explicit root, lookup starts from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemNewActivity_ViewBinding(SystemNewActivity target, View source) {
    this.target = target;

    target.titleSystem = Utils.findRequiredViewAsType(source, R.id.title_system, "field 'titleSystem'", ActivityTitle.class);
    target.recyclerSystem = Utils.findRequiredViewAsType(source, R.id.recycler_system, "field 'recyclerSystem'", UltimateRecyclerView.class);
    target.multipleSystem = Utils.findRequiredViewAsType(source, R.id.multiple_system, "field 'multipleSystem'", LbMultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNewActivity target = this.target;
    // target is nulled below, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSystem = null;
    target.recyclerSystem = null;
    target.multipleSystem = null;
  }
}
