/*
 * Opens the comment dialog for an article, either as a reply to an existing comment or as a new
 * top-level comment, and sends users who are not logged in to the login screen instead. A
 * new-comment draft is kept in a field across dialogs, so closing and reopening the dialog
 * restores the typed text. Posted comments and sent replies go to two abstract hooks; these are
 * package-private, so only subclasses in this package can implement them.
 */
package com.dortalio.yuelan.activity.acticle;

import android.content.Intent;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.BaseShareActivity;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.view.CommentDialog;

public abstract class BaseCommentActivity extends BaseShareActivity {

    /**
     * Text of the last unsent top-level comment; null when there is none or after a reply dialog
     * has opened.
     */
    private String draftComment;
    CommentDialog commentDialog;

    protected void showCommentDialog(final int articleId, final int commentId, int replyId,
            String replyToNickName) {
        if (!isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            // -1 marks a new comment; any other commentId opens the dialog in reply mode with the
            // nickname already mentioned.
            if (commentId != -1) {
                commentDialog = new CommentDialog(this,
                        R.style.CommentDialogStyle, 1, articleId, commentId);
                commentDialog.setReplyId(replyId);
                commentDialog.insertMention(replyToNickName);
                commentDialog.setSendText("回复");
                // Opening a reply discards any top-level draft.
                draftComment =null;
            } else {
                commentDialog = new CommentDialog(this,
                        R.style.CommentDialogStyle, 0, articleId, -1);
                commentDialog.setOnTextChangeListener(new CommentDialog.TextChangeListener() {
                    @Override
                    public void onTextChanged(String text) {
                        draftComment = text;
                    }
                });
                if(draftComment!=null) {
                    commentDialog.appendText(draftComment);
                }
            }
            commentDialog.show();
            // Posted comments are routed to onCommentAdded, and sent replies to onReplyAdded.
            commentDialog.setOnCommentPostedListener(
                    new CommentDialog.CommentPostedListener() {
                        @Override
                        public void onCommentPosted(String content, String dateTime, int commentId) {
                            onCommentAdded(content,dateTime,commentId);
                        }
                    });
            commentDialog.setOnReplyListener(
                    new CommentDialog.ReplySentListener() {
                        @Override
                        public void onReplySent(String content, int replyId) {
                            onReplyAdded(content,replyId);
                        }
                    });
        }
    }

    abstract void onCommentAdded(String content, String dateTime,int commentId);

    abstract void onReplyAdded(String content,int replyId);
}
