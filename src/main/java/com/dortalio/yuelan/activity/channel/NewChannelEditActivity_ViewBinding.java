/*
 * Binds NewChannelEditActivity's title, grid, status view and save button by resource id, and
 * routes save-button clicks to the activity's onClick. The button's view is kept here so unbind
 * can remove its click listener. Unbind nulls each bound field and may only be called once.
 */
package com.dortalio.yuelan.activity.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

public class NewChannelEditActivity_ViewBinding implements Unbinder {
  private NewChannelEditActivity target;

  /**
   * Kept only so unbind can detach the click listener that the constructor installs.
   */
  private View btThreesenceSaveView;

  @UiThread
  public NewChannelEditActivity_ViewBinding(NewChannelEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewChannelEditActivity_ViewBinding(final NewChannelEditActivity target, View source) {
    this.target = target;

    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.title_channel_edit, "field 'activityTitle'", ActivityTitle.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
    target.multistatusChanneledit = Utils.findRequiredViewAsType(source, R.id.multistatus_channeledit, "field 'multistatusChanneledit'", LbMultipleStatusView.class);
    View view;
    // The save button is looked up as a plain View first, because the same view is both cast into
    // the field and used for the listener.
    view = Utils.findRequiredView(source, R.id.bt_threesence_save, "field 'btThreesenceSave' and method 'onClick'");
    target.btThreesenceSave = Utils.castView(view, R.id.bt_threesence_save, "field 'btThreesenceSave'", Button.class);
    btThreesenceSaveView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one tap
    // does not send the save request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChannelEditActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.mRecy = null;
    target.multistatusChanneledit = null;
    target.btThreesenceSave = null;

    // Removing the listener stops later clicks from calling onClick on an activity whose fields
    // are now null.
    btThreesenceSaveView.setOnClickListener(null);
    btThreesenceSaveView = null;
  }
}
