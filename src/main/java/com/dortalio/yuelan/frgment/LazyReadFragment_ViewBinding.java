/*
 * Binds LazyReadFragment's views. The constructor looks up each required id in the inflated
 * layout, casts the view to the field's type, assigns it, and routes clicks on the three action
 * buttons to target.onClick. unbind clears those fields and listeners and may run only once.
 */
package com.dortalio.yuelan.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.FloatingActionButton.FloatingActionButton;
import com.dortalio.yuelan.view.FloatingActionButton.FloatingActionsMenu;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.swipeDeck.SwipeDeck;

public class LazyReadFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private LazyReadFragment target;

  /**
   * Kept so unbind can still detach the click listeners after the fragment's fields are cleared.
   */
  private View actionAView;
  private View actionBView;
  private View actionCView;

  @UiThread
  public LazyReadFragment_ViewBinding(final LazyReadFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message when the id is missing from the layout
    // or the view has another type.
    target.cardStack = Utils.findRequiredViewAsType(source, R.id.swipe_deck, "field 'cardStack'", SwipeDeck.class);
    target.frgLazyRead = Utils.findRequiredViewAsType(source, R.id.fag_lazy_read, "field 'frgLazyRead'", ImageView.class);
    target.multistatusLazyread = Utils.findRequiredViewAsType(source, R.id.multistatus_lazyread, "field 'multistatusLazyread'", LbMultipleStatusView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_a, "field 'actionA' and method 'onClick'");
    target.actionA = Utils.castView(view, R.id.action_a, "field 'actionA'", FloatingActionButton.class);
    actionAView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_b, "field 'actionB' and method 'onClick'");
    target.actionB = Utils.castView(view, R.id.action_b, "field 'actionB'", FloatingActionButton.class);
    actionBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_c, "field 'actionC' and method 'onClick'");
    target.actionC = Utils.castView(view, R.id.action_c, "field 'actionC'", FloatingActionButton.class);
    actionCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.multipleActions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multipleActions'", FloatingActionsMenu.class);
    target.touchOutside = Utils.findRequiredView(source, R.id.touch_outside, "field 'touchOutside'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LazyReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardStack = null;
    target.frgLazyRead = null;
    target.multistatusLazyread = null;
    target.actionA = null;
    target.actionB = null;
    target.actionC = null;
    target.multipleActions = null;
    target.touchOutside = null;

    // Removing the listeners drops the views' references to the fragment.
    actionAView.setOnClickListener(null);
    actionAView = null;
    actionBView.setOnClickListener(null);
    actionBView = null;
    actionCView.setOnClickListener(null);
    actionCView = null;
  }
}
