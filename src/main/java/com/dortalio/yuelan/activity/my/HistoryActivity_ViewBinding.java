/*
 * Binds the history screen's tab layout, pager, back icon and clear text into the activity, and
 * routes clicks on the two title views to the activity's onClick. The clicked views are also kept
 * in fields of this binding. unbind can then remove their listeners after nulling the activity's
 * fields. unbind may run only once.
 */
package com.dortalio.yuelan.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dortalio.yuelan.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * Kept apart from target.titleBack so the listener can still be removed after that field is
   * cleared in unbind.
   */
  private View titleBackView;

  private View settingView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The view is found untyped first, so the same reference serves both the typed field cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener passes on a click only if no other debounced click is being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing the clicked view lets the single onClick tell the two views apart by id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_setting, "field 'tvTitleSetting' and method 'onClick'");
    target.tvTitleSetting = Utils.castView(view, R.id.tv_title_setting, "field 'tvTitleSetting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl1 = null;
    target.vp = null;
    target.titleBack = null;
    target.tvTitleSetting = null;

    // Removing the listeners drops their references to target, so the view tree no longer reaches
    // the activity through them.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
