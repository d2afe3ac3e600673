/*
 * Connects CommentActivity's title bar, comment list, input field and send button to the views
 * with matching ids, and clears all four fields in unbind. The one-argument constructor searches
 * the activity's window decor view. findRequiredViewAsType fails at bind time if an id is missing
 * or has another view type.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.titleComment = Utils.findRequiredViewAsType(source, R.id.title_comment, "field 'titleComment'", ActivityTitle.class);
    target.ultimateComment = Utils.findRequiredViewAsType(source, R.id.ultimate_comment, "field 'ultimateComment'", UltimateRecyclerView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
    target.btCommentSend = Utils.findRequiredViewAsType(source, R.id.bt_comment_send, "field 'btCommentSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and the field is nulled first, so a second unbind call hits the null
    // check and throws IllegalStateException.
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleComment = null;
    target.ultimateComment = null;
    target.editComment = null;
    target.btCommentSend = null;
  }
}
