/*
 * ButterKnife binding for WelcomeActivity. The constructor finds the pager, both buttons, the
 * button row and the dot row under a root view and assigns them to the activity's fields; unbind
 * nulls those five fields and forgets the target, so clearing twice throws.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, naming the field in
    // the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_welcome, "field 'viewPager'", ViewPager.class);
    target.btWelcomeLogin = Utils.findRequiredViewAsType(source, R.id.bt_welcome_login, "field 'btWelcomeLogin'", Button.class);
    target.btWelcomeTest = Utils.findRequiredViewAsType(source, R.id.bt_welcome_test, "field 'btWelcomeTest'", Button.class);
    target.linearWelcomeButton = Utils.findRequiredViewAsType(source, R.id.linear_welcome_button, "field 'linearWelcomeButton'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views once unbound.
    target.viewPager = null;
    target.btWelcomeLogin = null;
    target.btWelcomeTest = null;
    target.linearWelcomeButton = null;
    target.linearLayout = null;
  }
}
