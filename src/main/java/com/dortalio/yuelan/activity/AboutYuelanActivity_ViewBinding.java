/*
 * Looks up seven views of an AboutYuelanActivity by resource id, stores them in its fields, and
 * sets them back to null on unbind. The one-argument constructor searches the window's decor view,
 * and the two-argument one searches any root it is given. unbind works once per binding; a second
 * call finds the target already cleared and throws.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.dortalio.yuelan.R;

public class AboutYuelanActivity_ViewBinding implements Unbinder {
  private AboutYuelanActivity target;

  @UiThread
  public AboutYuelanActivity_ViewBinding(AboutYuelanActivity target) {
    // The decor view is the root of the whole window, so every id set by the activity's content
    // view can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutYuelanActivity_ViewBinding(AboutYuelanActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this call throw; the quoted text names the
    // field in that message.
    target.realVersion = Utils.findRequiredViewAsType(source, R.id.real_version, "field 'realVersion'", RippleView.class);
    target.realNewFeature = Utils.findRequiredViewAsType(source, R.id.real_newfeature, "field 'realNewFeature'", RippleView.class);
    target.realUserAgreement = Utils.findRequiredViewAsType(source, R.id.real_useragreement, "field 'realUserAgreement'", RippleView.class);
    target.currentVersion = Utils.findRequiredViewAsType(source, R.id.currentversion, "field 'currentVersion'", TextView.class);
    target.versionInfoMore = Utils.findRequiredViewAsType(source, R.id.versoninfo_more, "field 'versionInfoMore'", ImageView.class);
    target.tagNewVersion = Utils.findRequiredViewAsType(source, R.id.tag_newversion, "field 'tagNewVersion'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutYuelanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so this binding object cannot be used
    // again after unbind.
    this.target = null;

    target.realVersion = null;
    target.realNewFeature = null;
    target.realUserAgreement = null;
    target.currentVersion = null;
    target.versionInfoMore = null;
    target.tagNewVersion = null;
    target.version = null;
  }
}
