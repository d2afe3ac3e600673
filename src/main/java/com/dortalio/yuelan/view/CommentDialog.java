/*
 * A bottom-anchored dialog that collects a comment and posts it through VolleyUtils, either as a
 * new article comment (commentType 0) or as a reply to an existing comment (commentType 1). Each
 * constructor inflates the layout and wires up the send button and a text watcher. The send click
 * checks the text and passes it to submitComment, which builds a JSON body, blocks double
 * submission with the submitting flag, and dismisses the dialog from the network callbacks.
 * insertMention sets an "@name:" prefix; the watcher drops it when the user deletes into it, and
 * replies are sent without it.
 */
package com.dortalio.yuelan.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialog extends Dialog {
	private Button sendButton;
	private EditText inputField;
	private CommentPostedListener postedListener;
	private int commentType = -1;//0:文章评论，1：评论回复
	private String mentionPrefix;//@前缀
	/**
	 * This is the target comment for replies, and -1 means none. The five-argument constructor
	 * rejects -1 for a reply, and the send click ignores it.
	 */
	private int commentId = -1;
	/**
	 * A successful reply notifies replyListener only after this has been set to something other
	 * than -1.
	 */
	private int replyId = -1;//回复回复评论id
	private int articleId;
	private TextChangeListener textListener;
	private ReplySentListener replyListener;
	private Context context;
	private TextView lengthText;
	/**
	 * This is true while a POST is outstanding. submitComment returns early while it is set, and
	 * each network callback resets it.
	 */
	private boolean submitting;

	public CommentDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * This is the only constructor that sets commentType and articleId. The others start with
	 * commentType -1, which submitComment answers with the empty-content toast.
	 */
	public CommentDialog(@NonNull Context context, @StyleRes int themeResId, int commentType, int articleId,int commentId) {
		super(context, themeResId);
		this.commentType = commentType;
		this.articleId = articleId;
		this.context = context;
		this.commentId = commentId;
		// A reply without a target is rejected before any view is inflated; for example, type 1
		// with commentId -1 throws here.
		if (commentId == -1 && commentType == 1) {
			throw new RuntimeException("入参错误,回复评论commentId不能是-1");
		}

		initViews();
	}



	public CommentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		initViews();
	}

	/**
	 * 获取评论类型常量
	 */
	public int getCommentType() {
		return commentType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	/**
	 * Every constructor calls this, so the views exist before any setter runs. It sizes the
	 * content to full width, pins the window to the bottom edge and removes the decor padding.
	 */
	private void initViews() {
		setCanceledOnTouchOutside(true);
		View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comment, null);
		setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		sendButton = (Button) root.findViewById(R.id.bt_web_comment_send);
		inputField = (EditText) root.findViewById(R.id.et_web_comment);
		lengthText = (TextView) root.findViewById(R.id.tv_web_comment_etlength);
		Window window = getWindow();
		if (window != null) {
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setGravity(Gravity.BOTTOM);
		}
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String commentText = inputField.getText().toString();
				// Empty text, or a reply without a comment id, does nothing. Otherwise the raw
				// text, including any mention prefix, is passed on.
				if (TextUtils.isEmpty(commentText) || commentId == -1 && commentType == 1) {

				} else {
					submitComment(commentId, commentText);
				}
			}
		});

		inputField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Text is forwarded only in article-comment mode. afterTextChanged forwards it
				// again, so the listener sees each edit twice.
				if (commentType == 0 && textListener != null) {
					textListener.onTextChanged(inputField.getText().toString());
				}
				// Deleting into the mention, for example shortening "@amy:" from 5 characters to
				// 4, clears the whole field and reverts to article-comment mode and its send
				// label. mentionPrefix is nulled before setText, so the re-entrant watcher call
				// does not repeat this branch.
				if (mentionPrefix != null && inputField.getText().length() < mentionPrefix.length()) {
					mentionPrefix = null;
					inputField.setText("");
					commentType = 0;
					sendButton.setText(context.getResources().getString(R.string.send_comment));
				}

				// The counter is the current length followed by a resource suffix, recomputed on
				// every edit.
				lengthText.setText(inputField.getText().length()+context.getResources().getString(R.string.web_comment_text));
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (commentType == 0 && textListener != null) {
					textListener.onTextChanged(inputField.getText().toString());
				}
			}
		});


	}


	/**
	 * 在输入框中插入 "@target:" 前缀
	 */
	public void insertMention(String target) {
		// KeywordSpanner is given "@target:" with the user-name color. The prefix is then
		// remembered for the watcher and submitComment, and the cursor is moved to the end.
		com.textspan.KeywordSpanner.with(inputField, "@" + target + ":").color(R.color.new_web_comment_user_name, new String[]{"@" + target + ":"}).apply();
		mentionPrefix = "@" + target + ":";
		inputField.setSelection(inputField.getText().length());
	}

	public void setSendText(String text) {
		sendButton.setText(text);
	}

	/**
	 * The text listener receives null before any checks. The commentId parameter shadows the field
	 * and is sent only for replies.
	 */
	private void submitComment(int commentId, final String content) {
		if (textListener != null) {
			textListener.onTextChanged(null);
		}
		// An unset type (-1) gets the same empty-content toast as blank text.
		if (content == null || content.equals("") || commentType == -1) {
			IconToast.showResult(context, "评论内容不能为空", false);
		} else {
			// A second tap while a request is in flight is dropped.
			if (submitting) {
				return;
			}

			final String realComment;
			// For replies the mention is stripped, so "@amy:hi" is sent as "hi". Article comments
			// below send content unchanged.
			if (mentionPrefix != null && content.startsWith(mentionPrefix)) {
				realComment = content.substring(mentionPrefix.length());
			} else {
				realComment = content;
			}
			submitting = true;
			JSONObject jsonObject = new JSONObject();
			if (commentType == 1) {
				try {
					jsonObject.put("comment_id", commentId);
					jsonObject.put("action_type", "reply");
					jsonObject.put("content", realComment);
				} catch (JSONException e) {
					submitting = false;
				}

				// A reply carries comment_id, action_type "reply" and the stripped text, and is
				// posted to the singular comment endpoint.
				VolleyUtils.doPost(CommentDialog.this.context, "/api/article/comment/", true, jsonObject.toString(), new VolleyUtils.volleyListener() {
					@Override
					public void onResponse(JSONObject response) {
						IconToast.showResult(context, "评论成功", true);
						submitting = false;
						// The listener receives the prefix-free text together with the id set
						// through setReplyId.
						if (replyListener != null && replyId != -1) {
							replyListener.onReplySent(realComment, replyId);
						}
						CommentDialog.this.dismiss();
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						submitting = false;
						IconToast.showResult(context, "评论失败，请重试", false);
					}
				});
			} else if (commentType == 0) {
				try {
					jsonObject.put("article_id", articleId);
					jsonObject.put("content", content);
				} catch (JSONException e) {

					submitting = false;
				}
				VolleyUtils.doPost(CommentDialog.this.context, "/api/article/comments/", true, jsonObject.toString(), new VolleyUtils.volleyListener() {
					@Override
					public void onResponse(JSONObject response) {
						IconToast.showResult(context, "评论成功", true);

						try {
							// The new id comes from the response. If it is missing, the
							// JSONException skips the listener, while finally still clears
							// submitting and the dialog still closes.
							int newCommentId = response.getInt("comment_id");
							if (postedListener != null) {
								// The posting time is the local clock in milliseconds as a string.
								postedListener.onCommentPosted(content, System.currentTimeMillis() + "", newCommentId);
							}
						} catch (JSONException e) {

						} finally {
							submitting = false;
						}
						CommentDialog.this.dismiss();
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure an article comment closes the dialog without a toast, while a
						// reply keeps it open and shows a retry toast.
						submitting = false;
						CommentDialog.this.dismiss();
					}
				});
			}
			//记录一次评论次数
			BaseActivity.recordAction(context, articleId, "comment");
		}
	}

	public void setOnCommentPostedListener(CommentPostedListener listener) {
		this.postedListener = listener;
	}

	public void setOnReplyListener(ReplySentListener listener) {
		this.replyListener = listener;
	}

	public void appendText(String text) {
		inputField.append(text);
	}

	public void setOnTextChangeListener(TextChangeListener listener) {
		this.textListener = listener;
	}

	/**
	 * The chainable setters store width, height and gravity, with width and gravity starting at
	 * -1. build and finish return the same instance.
	 */
	public static class Builder {
		private Context context;
		private int width = -1;
		private int height;
		private int gravity = -1;

		public Builder(Context context) {
			this.context = context;
		}


		public Builder setWidth(int width) {
			this.width = width;
			return this;
		}

		public Builder setHeight(int height) {
			this.height = height;
			return this;
		}

		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public Builder build() {
			return this;
		}

		public Builder finish() {
			return this;
		}
	}

	/**
	 * This is called after an article comment is accepted, with the sent text, the local time in
	 * milliseconds and the server-assigned id.
	 */
	public interface CommentPostedListener {
		void onCommentPosted(String content, String dateTime, int commentId);
	}

	/**
	 * It receives the field text on edits in article-comment mode, and null when a submission
	 * starts.
	 */
	public interface TextChangeListener {
		void onTextChanged(String text);
	}


	/**
	 * This fires only for replies, after success and only when replyId is not -1.
	 */
	public interface ReplySentListener {

		void onReplySent(String text, int replyId);
	}
}
