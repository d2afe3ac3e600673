/*
 * Connects the four comment-row views of CommentAdapter.ViewHolder to the row layout. The
 * constructor looks each one up by id and fails if a view is missing or of the wrong type. unbind
 * drops the target and sets every field back to null, so the holder no longer references its
 * views.
 */
package com.dortalio.yuelan.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pkmmte.view.CircularImageView;
import com.dortalio.yuelan.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CommentAdapter.ViewHolder target;

    @UiThread
    public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'ivCommentIcon'", CircularImageView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentAdapter.ViewHolder target = this.target;
        // Because this.target is cleared before the fields, a repeated unbind throws instead of
        // quietly succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCommentIcon = null;
        target.tvCommentContent = null;
        target.tvCommentTime = null;
        target.tvCommentName = null;
    }
}
