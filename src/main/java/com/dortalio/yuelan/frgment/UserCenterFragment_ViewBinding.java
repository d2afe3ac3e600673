/*
 * Connects UserCenterFragment's annotated fields and click methods to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each id in source, casts the view
 * to the field's type and assigns it to the fragment. Views that have click handlers also get a
 * debouncing listener that forwards to onViewClicked or notReady, and they are kept in this
 * object's own fields. unbind may run only once: it nulls every fragment field, removes those
 * click listeners and drops the target, so a second call throws.
 */
package com.dortalio.yuelan.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.suke.widget.SwitchButton;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UserCenterFragment target;

  /**
   * This field and the View fields after it hold only the clickable views, so unbind can still
   * remove their listeners after the fragment's fields are cleared.
   */
  private View relUsericon;

  private View relatiUserCenterMarking;

  private View relatiUserCenterUpdate;

  private View linearUcStore;

  private View linearUcTalkvalue;

  private View linearUcHistory;

  private View tvUcNotLogin;

  private View ivAct;

  /**
   * Must run on the UI thread with source as the inflated root; a missing id or a wrong view type
   * makes the Utils lookup throw, naming the field in its message.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up without a type first, then cast for the fragment
    // field, then given its listener.
    View view;
    target.titleUsercenter = Utils.findRequiredViewAsType(source, R.id.title_usercenter, "field 'titleUsercenter'", ActivityTitle.class);
    target.ivUsercenterIcon = Utils.findRequiredViewAsType(source, R.id.iv_usercenter_icon, "field 'ivUsercenterIcon'", ImageView.class);
    target.tvUcNickname = Utils.findRequiredViewAsType(source, R.id.tv_uc_nickname, "field 'tvUcNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_usericon, "field 'relUsericon' and method 'onViewClicked'");
    target.relUsericon = Utils.castView(view, R.id.rel_usericon, "field 'relUsericon'", RelativeLayout.class);
    relUsericon = view;
    // The debouncing listener passes a click to doClick and ignores further clicks until it
    // re-enables itself on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ucTalkNum = Utils.findRequiredViewAsType(source, R.id.uc_talk_num, "field 'ucTalkNum'", TextView.class);
    target.ucCollectNum = Utils.findRequiredViewAsType(source, R.id.uc_collect_num, "field 'ucCollectNum'", TextView.class);
    target.ucHistoryNum = Utils.findRequiredViewAsType(source, R.id.uc_history_num, "field 'ucHistoryNum'", TextView.class);
    target.ivUserCenterMynews = Utils.findRequiredViewAsType(source, R.id.iv_user_center_mynews, "field 'ivUserCenterMynews'", ImageView.class);
    target.relatiUserCenterMynews = Utils.findRequiredViewAsType(source, R.id.relati_user_center_mynews, "field 'relatiUserCenterMynews'", RippleView.class);
    target.ivFrequentlyQuestion = Utils.findRequiredViewAsType(source, R.id.iv_frequently_question, "field 'ivFrequentlyQuestion'", ImageView.class);
    target.relatiUserCenterCommonQuestion = Utils.findRequiredViewAsType(source, R.id.relati_user_center_common_question, "field 'relatiUserCenterCommonQuestion'", RippleView.class);
    target.ivUserCenterMarking = Utils.findRequiredViewAsType(source, R.id.iv_user_center_marking, "field 'ivUserCenterMarking'", ImageView.class);
    // The marking and update rows both route to notReady rather than onViewClicked.
    view = Utils.findRequiredView(source, R.id.relati_user_center_marking, "field 'relatiUserCenterMarking' and method 'notReady'");
    target.relatiUserCenterMarking = Utils.castView(view, R.id.relati_user_center_marking, "field 'relatiUserCenterMarking'", RelativeLayout.class);
    relatiUserCenterMarking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notReady();
      }
    });
    target.ivUserCenterUpdate = Utils.findRequiredViewAsType(source, R.id.iv_user_center_update, "field 'ivUserCenterUpdate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relati_user_center_update, "field 'relatiUserCenterUpdate' and method 'notReady'");
    target.relatiUserCenterUpdate = Utils.castView(view, R.id.relati_user_center_update, "field 'relatiUserCenterUpdate'", RelativeLayout.class);
    relatiUserCenterUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notReady();
      }
    });
    target.partent = Utils.findRequiredViewAsType(source, R.id.partent, "field 'partent'", LinearLayout.class);
    target.tvUcTel = Utils.findRequiredViewAsType(source, R.id.tv_uc_tel, "field 'tvUcTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_uc_store, "field 'linearUcStore' and method 'onViewClicked'");
    target.linearUcStore = Utils.castView(view, R.id.linear_uc_store, "field 'linearUcStore'", LinearLayout.class);
    linearUcStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_uc_talkvalue, "field 'linearUcTalkvalue' and method 'onViewClicked'");
    target.linearUcTalkvalue = Utils.castView(view, R.id.linear_uc_talkvalue, "field 'linearUcTalkvalue'", LinearLayout.class);
    linearUcTalkvalue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The night switch gets no click listener here; the fragment attaches its own checked-change
    // listener.
    target.switchButtonNight = Utils.findRequiredViewAsType(source, R.id.switch_uc_night, "field 'switchButtonNight'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.linear_uc_history, "field 'linearUcHistory' and method 'onViewClicked'");
    target.linearUcHistory = Utils.castView(view, R.id.linear_uc_history, "field 'linearUcHistory'", LinearLayout.class);
    linearUcHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uc_not_login, "field 'tvUcNotLogin' and method 'onViewClicked'");
    target.tvUcNotLogin = Utils.castView(view, R.id.tv_uc_not_login, "field 'tvUcNotLogin'", TextView.class);
    tvUcNotLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The new-activity ripple row also gets no listener here; the fragment sets its ripple
    // listener in onActivityCreated.
    target.relatiUserCenterNewAct = Utils.findRequiredViewAsType(source, R.id.relati_user_center_new_act, "field 'relatiUserCenterNewAct'", RippleView.class);
    // The activity image forwards to onViewClicked, which lets it through without a login check.
    view = Utils.findRequiredView(source, R.id.iv_act, "field 'ivAct' and method 'onViewClicked'");
    target.ivAct = Utils.castView(view, R.id.iv_act, "field 'ivAct'", ImageView.class);
    ivAct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUcActName = Utils.findRequiredViewAsType(source, R.id.tv_uc_act_name, "field 'tvUcActName'", TextView.class);
    target.tvUseSettingMynewsNum = Utils.findRequiredViewAsType(source, R.id.tv_use_setting_mynews_num, "field 'tvUseSettingMynewsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view tree, so the bound views
    // must not be used after this.
    target.titleUsercenter = null;
    target.ivUsercenterIcon = null;
    target.tvUcNickname = null;
    target.relUsericon = null;
    target.ucTalkNum = null;
    target.ucCollectNum = null;
    target.ucHistoryNum = null;
    target.ivUserCenterMynews = null;
    target.relatiUserCenterMynews = null;
    target.ivFrequentlyQuestion = null;
    target.relatiUserCenterCommonQuestion = null;
    target.ivUserCenterMarking = null;
    target.relatiUserCenterMarking = null;
    target.ivUserCenterUpdate = null;
    target.relatiUserCenterUpdate = null;
    target.partent = null;
    target.tvUcTel = null;
    target.linearUcStore = null;
    target.linearUcTalkvalue = null;
    target.switchButtonNight = null;
    target.linearUcHistory = null;
    target.tvUcNotLogin = null;
    target.relatiUserCenterNewAct = null;
    target.ivAct = null;
    target.tvUcActName = null;
    target.tvUseSettingMynewsNum = null;

    // Listeners are removed through the references held here, because the fragment's copies were
    // nulled above.
    relUsericon.setOnClickListener(null);
    relUsericon = null;
    relatiUserCenterMarking.setOnClickListener(null);
    relatiUserCenterMarking = null;
    relatiUserCenterUpdate.setOnClickListener(null);
    relatiUserCenterUpdate = null;
    linearUcStore.setOnClickListener(null);
    linearUcStore = null;
    linearUcTalkvalue.setOnClickListener(null);
    linearUcTalkvalue = null;
    linearUcHistory.setOnClickListener(null);
    linearUcHistory = null;
    tvUcNotLogin.setOnClickListener(null);
    tvUcNotLogin = null;
    ivAct.setOnClickListener(null);
    ivAct = null;
  }
}
