/*
 * Looks up each of the comment row's ten views by id, checking both presence and type, and stores
 * them on the holder, from the avatar and texts to the like and reply controls and the nested
 * reply FloorView; unbind drops all of them along with the target.
 */
package com.dortalio.yuelan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.floorview.FloorView;

public class NewWebCommentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NewWebCommentAdapter.MyViewHolder target;

  @UiThread
  public NewWebCommentAdapter$MyViewHolder_ViewBinding(NewWebCommentAdapter.MyViewHolder target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, and its
    // message names the quoted field, so a layout edit that drops one of these ids fails at bind
    // time rather than later.
    target.realNewWebUser = Utils.findRequiredViewAsType(source, R.id.real_new_web_user, "field 'realNewWebUser'", RelativeLayout.class);
    target.ivNewWebCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_web_comment_icon, "field 'ivNewWebCommentIcon'", ImageView.class);
    target.tvNewWebCommentName = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_name, "field 'tvNewWebCommentName'", TextView.class);
    target.tvNewWebCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_time, "field 'tvNewWebCommentTime'", TextView.class);
    target.tvNewWebCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_content, "field 'tvNewWebCommentContent'", TextView.class);
    target.tvNewWebCommentAgreeNum = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_agree_num, "field 'tvNewWebCommentAgreeNum'", TextView.class);
    target.ivNewWebCommentAgree = Utils.findRequiredViewAsType(source, R.id.iv_new_web_comment_agree, "field 'ivNewWebCommentAgree'", ImageView.class);
    target.tvNewWebCommentCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_comment_num, "field 'tvNewWebCommentCommentNum'", TextView.class);
    target.ivNewWebCommentComment = Utils.findRequiredViewAsType(source, R.id.iv_new_web_comment_comment, "field 'ivNewWebCommentComment'", ImageView.class);
    // FloorView is a custom view class, so the view at this id in the layout must be a FloorView
    // or a subclass of it.
    target.floors_parent = Utils.findRequiredViewAsType(source, R.id.floors_parent, "field 'floors_parent'", FloorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWebCommentAdapter.MyViewHolder target = this.target;
    // A repeated unbind throws, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realNewWebUser = null;
    target.ivNewWebCommentIcon = null;
    target.tvNewWebCommentName = null;
    target.tvNewWebCommentTime = null;
    target.tvNewWebCommentContent = null;
    target.tvNewWebCommentAgreeNum = null;
    target.ivNewWebCommentAgree = null;
    target.tvNewWebCommentCommentNum = null;
    target.ivNewWebCommentComment = null;
    target.floors_parent = null;
  }
}
