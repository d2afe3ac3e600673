/*
 * Connects CommentActivity's annotated view fields to the views in its layout by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. findRequiredViewAsType throws, with a message naming
 * the field, when a view is missing or has the wrong type. unbind nulls each field and the stored
 * target, so a second call throws.
 */
package com.dortalio.yuelan.activity.acticle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.floorview.FloorView;

/**
 * Binding has to happen after setContentView, as it does in onCreate, or the lookups find no
 * views.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the declared class, so a layout change to a view's type
    // fails here.
    target.titleComment = Utils.findRequiredViewAsType(source, R.id.title_comment, "field 'titleComment'", ActivityTitle.class);
    target.ivNewWebCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_web_comment_icon, "field 'ivNewWebCommentIcon'", ImageView.class);
    target.tvNewWebCommentName = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_name, "field 'tvNewWebCommentName'", TextView.class);
    target.tvNewWebCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_time, "field 'tvNewWebCommentTime'", TextView.class);
    target.tvNewWebCommentAgreeNum = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_agree_num, "field 'tvNewWebCommentAgreeNum'", TextView.class);
    target.ivNewWebCommentAgree = Utils.findRequiredViewAsType(source, R.id.iv_new_web_comment_agree, "field 'ivNewWebCommentAgree'", ImageView.class);
    target.tvNewWebCommentCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_comment_num, "field 'tvNewWebCommentCommentNum'", TextView.class);
    target.ivNewWebCommentComment = Utils.findRequiredViewAsType(source, R.id.iv_new_web_comment_comment, "field 'ivNewWebCommentComment'", ImageView.class);
    target.realNewWebUser = Utils.findRequiredViewAsType(source, R.id.real_new_web_user, "field 'realNewWebUser'", RelativeLayout.class);
    target.tvNewWebCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_content, "field 'tvNewWebCommentContent'", TextView.class);
    target.floorsParent = Utils.findRequiredViewAsType(source, R.id.floors_parent, "field 'floorsParent'", FloorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the fields from holding the layout after unbind.
    target.titleComment = null;
    target.ivNewWebCommentIcon = null;
    target.tvNewWebCommentName = null;
    target.tvNewWebCommentTime = null;
    target.tvNewWebCommentAgreeNum = null;
    target.ivNewWebCommentAgree = null;
    target.tvNewWebCommentCommentNum = null;
    target.ivNewWebCommentComment = null;
    target.realNewWebUser = null;
    target.tvNewWebCommentContent = null;
    target.floorsParent = null;
  }
}
