/*
 * Looks up each view by id under source and stores it in the target's fields. Six of the views
 * also take a debounced click listener that calls target.onClick with the clicked view, so the
 * handler tells them apart by id. unbind sets every field back to null and removes the listeners;
 * it can run only once. The two constructors differ only in the root view searched.
 */
package com.dortalio.yuelan.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

/**
 * Wires UserInfoActivity's fields and its onClick handler to its layout, as ButterKnife's processor writes it.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Holds the six views bound to onClick; the size must equal the number of such views, since a
   * seventh would overflow the array and a missing one would leave a null slot that the listener
   * loop dereferences.
   */
  private View[] clickViews = new View[6];

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the activity's whole window, from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The next free slot in clickViews.
    int clicked = 0;
    // Throws when the id is missing or the view has another type; the text names the field in that
    // message.
    target.titleUserInfo = Utils.findRequiredViewAsType(source, R.id.title_user_info, "field 'titleUserInfo'", ActivityTitle.class);
    // Found once and then cast, because the same view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.iv_userinfo_icon, "field 'ivUserinfoIcon' and method 'onClick'");
    target.ivUserinfoIcon = Utils.castView(view, R.id.iv_userinfo_icon, "field 'ivUserinfoIcon'", ImageView.class);
    clickViews[clicked++] = view;
    // This row takes no click listener; the icon image inside it does.
    target.realUserInfoIcon = Utils.findRequiredViewAsType(source, R.id.real_user_info_icon, "field 'realUserInfoIcon'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.real_user_info_nickname, "field 'realUserInfoNickname' and method 'onClick'");
    target.realUserInfoNickname = Utils.castView(view, R.id.real_user_info_nickname, "field 'realUserInfoNickname'", RelativeLayout.class);
    clickViews[clicked++] = view;
    view = Utils.findRequiredView(source, R.id.real_user_info_wechat, "field 'realUserInfoWechat' and method 'onClick'");
    target.realUserInfoWechat = Utils.castView(view, R.id.real_user_info_wechat, "field 'realUserInfoWechat'", RelativeLayout.class);
    clickViews[clicked++] = view;
    view = Utils.findRequiredView(source, R.id.real_user_info_qq, "field 'realUserInfoQq' and method 'onClick'");
    target.realUserInfoQq = Utils.castView(view, R.id.real_user_info_qq, "field 'realUserInfoQq'", RelativeLayout.class);
    clickViews[clicked++] = view;
    view = Utils.findRequiredView(source, R.id.real_user_info_weibo, "field 'realUserInfoWeibo' and method 'onClick'");
    target.realUserInfoWeibo = Utils.castView(view, R.id.real_user_info_weibo, "field 'realUserInfoWeibo'", RelativeLayout.class);
    clickViews[clicked++] = view;
    view = Utils.findRequiredView(source, R.id.real_user_info_tel, "field 'realUserInfoTel' and method 'onClick'");
    target.realUserInfoTel = Utils.castView(view, R.id.real_user_info_tel, "field 'realUserInfoTel'", RelativeLayout.class);
    clickViews[clicked++] = view;
    target.tvUserInfoNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nickname, "field 'tvUserInfoNickname'", TextView.class);
    target.tvUserInfoWechat = Utils.findRequiredViewAsType(source, R.id.tv_user_info_wechat, "field 'tvUserInfoWechat'", TextView.class);
    target.tvUserInfoQq = Utils.findRequiredViewAsType(source, R.id.tv_user_info_qq, "field 'tvUserInfoQq'", TextView.class);
    target.tvUserInfoWeibo = Utils.findRequiredViewAsType(source, R.id.tv_user_info_weibo, "field 'tvUserInfoWeibo'", TextView.class);
    target.tvUserInfoTel = Utils.findRequiredViewAsType(source, R.id.tv_user_info_tel, "field 'tvUserInfoTel'", TextView.class);
    // Runs after all six slots are filled.
    for (View each : clickViews) {
      // The debouncing listener lets a quick double tap run onClick only once.
      each.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding counts as released even before the fields are reset.
    this.target = null;

    target.titleUserInfo = null;
    target.ivUserinfoIcon = null;
    target.realUserInfoIcon = null;
    target.realUserInfoNickname = null;
    target.realUserInfoWechat = null;
    target.realUserInfoQq = null;
    target.realUserInfoWeibo = null;
    target.realUserInfoTel = null;
    target.tvUserInfoNickname = null;
    target.tvUserInfoWechat = null;
    target.tvUserInfoQq = null;
    target.tvUserInfoWeibo = null;
    target.tvUserInfoTel = null;

    // Removing the listeners drops their reference to the target, so the views no longer keep the
    // activity reachable.
    for (View each : clickViews) {
      each.setOnClickListener(null);
    }
    clickViews = null;
  }
}
