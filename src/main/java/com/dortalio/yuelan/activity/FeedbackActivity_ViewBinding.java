/*
 * Connects FeedbackActivity's two input fields, commit button and title bar to the views with
 * matching ids, and clears them in unbind. The one-argument constructor searches the activity's
 * window decor view. findRequiredViewAsType fails at bind time if an id is missing or its view is
 * of another type.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.editFeedbackAdvice = Utils.findRequiredViewAsType(source, R.id.edit_feedback_advice, "field 'editFeedbackAdvice'", EditText.class);
    target.editFeedbackContactinfomation = Utils.findRequiredViewAsType(source, R.id.edit_feedback_contactinfomation, "field 'editFeedbackContactinfomation'", EditText.class);
    target.btFeedbackCommit = Utils.findRequiredViewAsType(source, R.id.bt_feedback_commit, "field 'btFeedbackCommit'", Button.class);
    target.titleFeedbak = Utils.findRequiredViewAsType(source, R.id.title_feedbak, "field 'titleFeedbak'", ActivityTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and this.target is nulled before the fields are cleared, so a second
    // unbind throws IllegalStateException instead of clearing twice.
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFeedbackAdvice = null;
    target.editFeedbackContactinfomation = null;
    target.btFeedbackCommit = null;
    target.titleFeedbak = null;
  }
}
