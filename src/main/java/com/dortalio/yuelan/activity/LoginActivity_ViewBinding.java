/*
 * Fills LoginActivity's twelve view fields from its layout and clears them again. The one-argument
 * constructor searches under the window's decor view; each field is looked up by id and expected
 * type, with a description used for error reporting. unbind nulls the same twelve fields and
 * blocks a second call.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null is what marks the bindings as cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the decor view means the content view must already be set, as LoginActivity
    // does by calling setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here at bind time
    // rather than at first use.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.title_login, "field 'activityTitle'", ActivityTitle.class);
    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.tvGetcode = Utils.findRequiredViewAsType(source, R.id.login_getcode, "field 'tvGetcode'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.loginNotice = Utils.findRequiredViewAsType(source, R.id.login_notice, "field 'loginNotice'", TextView.class);
    target.loginQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQq'", ImageView.class);
    target.loginWechat = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'loginWechat'", ImageView.class);
    target.loginWeibo = Utils.findRequiredViewAsType(source, R.id.login_weibo, "field 'loginWeibo'", ImageView.class);
    target.linearLoginAccept = Utils.findRequiredViewAsType(source, R.id.linear_login_accept, "field 'linearLoginAccept'", LinearLayout.class);
    target.tvLoginOtherLogin = Utils.findRequiredViewAsType(source, R.id.tv_login_other_login, "field 'tvLoginOtherLogin'", TextView.class);
    target.linearLoginOtherLogin = Utils.findRequiredViewAsType(source, R.id.linear_login_other_login, "field 'linearLoginOtherLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding stops referencing the
    // activity.
    this.target = null;

    target.activityTitle = null;
    target.loginUsername = null;
    target.loginPassword = null;
    target.tvGetcode = null;
    target.loginButton = null;
    target.loginNotice = null;
    target.loginQq = null;
    target.loginWechat = null;
    target.loginWeibo = null;
    target.linearLoginAccept = null;
    target.tvLoginOtherLogin = null;
    target.linearLoginOtherLogin = null;
  }
}
