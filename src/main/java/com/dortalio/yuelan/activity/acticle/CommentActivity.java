/*
 * Shows one comment with its replies, lets the user copy, reply to, delete or like it, and reports
 * the changed comment back to the screen that opened it. start packs the comment, its list
 * position and the article id into an intent, and onCreate reads them back. refreshViews binds
 * every view from the comment field and attaches the click handlers again. Likes and local replies
 * first change that shared comment object and then call refreshViews, so the screen follows it.
 * onBackPressed returns the edited comment with RESULT_OK, while deleting the main comment returns
 * result code 11 instead.
 */
package com.dortalio.yuelan.activity.acticle;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.model.CommentBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.IconToast;
import com.dortalio.yuelan.view.floorview.CommentFloorList;
import com.dortalio.yuelan.view.floorview.CommentFloorViewFactory;
import com.dortalio.yuelan.view.floorview.FloorView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.kareluo.ui.OptionMenuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, showCommentDialog and the share hooks overridden below are inherited from
 * BaseCommentActivity or its ancestors; this class fills in the reply, like and delete paths.
 */
public class CommentActivity extends BaseCommentActivity {

    @BindView(R.id.title_comment)
    ActivityTitle titleComment;
    @BindView(R.id.iv_new_web_comment_icon)
    ImageView ivNewWebCommentIcon;
    @BindView(R.id.tv_new_web_comment_name)
    TextView tvNewWebCommentName;
    @BindView(R.id.tv_new_web_comment_time)
    TextView tvNewWebCommentTime;
    @BindView(R.id.tv_new_web_comment_agree_num)
    TextView tvNewWebCommentAgreeNum;
    @BindView(R.id.iv_new_web_comment_agree)
    ImageView ivNewWebCommentAgree;
    @BindView(R.id.tv_new_web_comment_comment_num)
    TextView tvNewWebCommentCommentNum;
    @BindView(R.id.iv_new_web_comment_comment)
    ImageView ivNewWebCommentComment;
    @BindView(R.id.real_new_web_user)
    RelativeLayout realNewWebUser;
    @BindView(R.id.tv_new_web_comment_content)
    TextView tvNewWebCommentContent;
    @BindView(R.id.floors_parent)
    FloorView floorsParent;

    /**
     * The comment on screen, read from the intent and then edited in place by likes and replies;
     * onBackPressed sends this object back. It is null only when the intent lacked it, and
     * onCreate then finishes.
     */
    private CommentBean.ResultsBean comment;
    /**
     * Index of this comment in the caller's list, put into every result so the caller knows which
     * row to update or remove; 0 when the extra is absent.
     */
    private int position;
    /**
     * Only passed on to showCommentDialog; 0 when the intent omits it.
     */
    private int articleId;
    private RequestManager requestManager;
    private String replyToName;

    /**
     * One factory instance is reused by every refresh that rebuilds the floors.
     */
    private CommentFloorViewFactory floorFactory = new CommentFloorViewFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        // The keys match those written by start; a missing int extra falls back to 0.
        comment = (CommentBean.ResultsBean) getIntent().getSerializableExtra("bean");
        position = getIntent().getIntExtra("position", 0);
        articleId = getIntent().getIntExtra("articleId", 0);

        // Without a comment there is nothing to bind, so the screen closes right after the toast.
        // requestManager then stays null and refreshViews never runs.
        if (comment == null) {
            IconToast.showResult(CommentActivity.this, "打开评论页失败，请重试", false);
            this.finish();
        } else {
            // Glide is tied to this activity, so its image loads follow the activity's lifecycle.
            requestManager = Glide.with(CommentActivity.this);
            refreshViews();
        }

    }

    @Override
    public void onBackPressed() {
        // Hands the possibly edited comment and its position back as the result of the request
        // that start began with code 10.
        if (comment != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", comment);
            intent.putExtras(bundle);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    void onCommentAdded(String content, String dateTime, final int commentId) {

    }

    @Override
    void onReplyAdded(String content, int replyId) {
        // Shows the new reply locally instead of reloading. Because is_comment is 1, its floor
        // menu offers delete. replyToName holds whatever the last floor "menu_tang" pick set, or
        // null if none was picked. A comment without a reply list gets a new one for its first reply.
        CommentBean.ResultsBean.RepliesBean reply = new CommentBean.ResultsBean.RepliesBean();
        reply.setNickname(((MyApp) MyApp.getContext()).getNickname());
        reply.setContent(content);
        reply.setIs_comment(1);
        reply.setReply_to_nickname(replyToName);
        if (comment.getReplies() == null) comment.setReplies(new ArrayList<CommentBean.ResultsBean.RepliesBean>());
        comment.getReplies().add(reply);

        // The redraw rebuilds the floor list, so the new reply appears and the reply count shown
        // rises by one.
        refreshViews();
    }

    /**
     * The cast requires context to be an Activity; any other Context throws ClassCastException.
     * The request code is 10, and the result arrives as RESULT_OK or as code 11.
     */
    public static void start(Context context, CommentBean.ResultsBean comment, int position, int articleId) {
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", comment);
        intent.putExtras(bundle);
        intent.putExtra("position", position);
        intent.putExtra("articleId", articleId);
        ((Activity) context).startActivityForResult(intent, 10);
    }

    /**
     * Every call rebinds all views from comment. Each View click listener set here replaces the
     * earlier one, so repeated calls do not stack handlers on those views.
     */
    private void refreshViews() {
        titleComment.setText("评论");
        tvNewWebCommentName.setText(comment.getNickname());
        tvNewWebCommentTime.setText(LTextUtil.handleData(comment.getCreated_at()));
        tvNewWebCommentContent.setText(comment.getContent());
        // The avatar is cropped to a circle, with the head mipmap shown while it loads.
        requestManager.load(comment.getAvator()).placeholder(R.mipmap.head).bitmapTransform(new CropCircleTransformation(context)).into(ivNewWebCommentIcon);

        final List<CommentBean.ResultsBean.RepliesBean> repliesBeanList = comment.getReplies();

        // A null list and an empty list both hide the floor area. Otherwise the replies are
        // wrapped in a new CommentFloorList, and the comments, factory and check-all flag are set
        // before init builds the floors.
        if (repliesBeanList != null && repliesBeanList.size() > 0) {
            floorsParent.setVisibility(View.VISIBLE);
            final CommentFloorList floorList = new CommentFloorList(repliesBeanList);
            floorsParent.setComments(floorList);
            floorsParent.setFactory(floorFactory);
            floorsParent.setCheckAll(true);
            floorsParent.init();
        } else floorsParent.setVisibility(View.GONE);

        requestManager.load(comment.isComment() ? R.drawable.new_web_comment_comment : R.drawable.new_web_comment_notcom).dontAnimate().into(ivNewWebCommentComment);

        tvNewWebCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_comment 1 selects the menu resource that includes delete; any other value
                // selects the plain one.
                final me.kareluo.ui.PopupMenuView menu = new me.kareluo.ui.PopupMenuView(context, (comment.getIs_comment() == 1 ? R.menu.menu_pop_with_delete : R.menu.menu_pop), new MenuBuilder(context));
                menu.show(tvNewWebCommentContent);
                menu.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                    @Override
                    public boolean onOptionMenuClick(int position, me.kareluo.ui.OptionMenu option) {
                        switch (option.getId()) {
                            case R.id.menu_collect:
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("阅懒复制的链接", comment.getContent()));
                                IconToast.showResult(context, "复制成功", true);
                                break;
                            case R.id.menu_tang:
                                // The field is named through CommentActivity.this because the
                                // listener's own position parameter, the menu item index, hides
                                // it.
                                showCommentDialog(articleId, comment.getComment_id(), CommentActivity.this.position, comment.getNickname());
                                break;
                            case R.id.menu_del:
                                // The request is only sent here. The finish below does not wait
                                // for its response, and the toast comes later from the request
                                // callback.
                                deleteComment(comment.getComment_id());
                                // result code 11 tells the caller this comment was deleted
                                Intent intent = new Intent();
                                intent.putExtra("position", CommentActivity.this.position);
                                CommentActivity.this.setResult(11, intent);
                                CommentActivity.this.finish();
                                break;
                        }
                        return true;
                    }
                });

            }
        });

        // Tapping the user row opens the same menu as tapping the content.
        realNewWebUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNewWebCommentContent.callOnClick();
            }
        });

        floorsParent.setFloorItemClick(new FloorView.OnFloorItemClickListener() {

            @Override
            public void onFloorItemClick(final CommentBean.ResultsBean.RepliesBean replyBean, View floorView) {
                // Same menu choice as for the main comment, but driven by the tapped reply's own
                // is_comment.
                final me.kareluo.ui.PopupMenuView menu = new me.kareluo.ui.PopupMenuView(context, (replyBean.getIs_comment() == 1 ? R.menu.menu_pop_with_delete : R.menu.menu_pop), new MenuBuilder(context));
                menu.show(floorView);
                menu.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                    @Override
                    public boolean onOptionMenuClick(int position, me.kareluo.ui.OptionMenu option) {
                        switch (option.getId()) {
                            case R.id.menu_collect:
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("阅懒复制的链接", replyBean.getContent()));
                                IconToast.showResult(context, "复制成功", true);
                                break;
                            case R.id.menu_tang:
                                showCommentDialog(articleId, replyBean.getComment_id(), CommentActivity.this.position, replyBean.getNickname());
                                // Kept for onReplyAdded, which copies it into reply_to_nickname.
                                replyToName = replyBean.getAuthorName();
                                break;
                            case R.id.menu_del:
                                // Deleting a reply keeps the screen open, and the reply stays in
                                // comment's local list.
                                deleteComment(replyBean.getComment_id());
                                break;
                        }
                        return true;
                    }
                });
            }
        });

        // is_like 0 shows the not-agreed icon; any other value shows the agreed one.
        requestManager.load(comment.getIs_like() == 0 ? R.drawable.new_web_comment_notagree : R.drawable.new_web_comment_agree).dontAnimate().into(ivNewWebCommentAgree);
        tvNewWebCommentAgreeNum.setText("" + comment.getLike_num());
        // The count is the size of the local list, so locally added replies count at once; a null
        // list shows 0.
        tvNewWebCommentCommentNum.setText(comment.getReplies() == null ? "0" : ("" + comment.getReplies().size()));

        // Tapping the number delegates to the icon, so both share one handler.
        tvNewWebCommentAgreeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNewWebCommentAgree.callOnClick();
            }
        });
        ivNewWebCommentAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and count flip locally before the request is sent, then the views are
                // redrawn. For example, like_num 5 with is_like 0 becomes 6 with is_like 1 and
                // sends "like"; tapping again returns to 5 and sends "dislike". Without a login only
                // the login screen opens, and the flag and count stay.
                if (!((MyApp) MyApp.getContext()).isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                if (comment.getIs_like() == 0) {
                    comment.setIs_like(1);
                    comment.setLike_num(comment.getLike_num() + 1);
                    postLikeAction("like", comment.getComment_id());
                } else {
                    comment.setIs_like(0);
                    comment.setLike_num(comment.getLike_num() - 1);
                    postLikeAction("dislike", comment.getComment_id());
                }
                refreshViews();
            }
        });

    }

    /**
     * Posts comment_id and action_type as a JSON body to the comment endpoint. The login check
     * repeats the caller's, so a logged-out call only opens the login screen and sends nothing.
     */
    private void postLikeAction(final String action, int commentId) {
        if (!((MyApp) MyApp.getContext()).isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("comment_id", commentId);
                jsonObject.put("action_type", action);
            } catch (JSONException e) {
            }
            VolleyUtils.doPost(context, "/api/article/comment/", true, jsonObject.toString(), new VolleyUtils.volleyListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // Only the exact string "like" picks the first toast; "dislike" or any other
                    // value picks the second.
                    IconToast.showResult(CommentActivity.this.context, action.equals("like") ? "点赞成功" : "取消点赞成功", true);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking is keyed by the title text, and onPause ends the page with the
        // same key, so each start pairs with an end.
        MobclickAgent.onPageStart(titleComment.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleComment.getTitle());
        MobclickAgent.onPause(this);
    }

    @Override
    protected UMWeb buildShareWeb() {
        return null;
    }

    @Override
    protected void prepareShare() {

    }

    @Override
    protected void onSharePlatformClick(SnsPlatform platform, SHARE_MEDIA targetMedia) {
    }

    /**
     * Sends a DELETE with the id in the query string and no body; logged-out users are sent to the
     * login screen instead. Success and failure each show their own toast.
     */
    private void deleteComment(int commentId) {
        if (!((MyApp) MyApp.getContext()).isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            VolleyUtils.doDelete(context, "/api/article/comments/?comment_id=" + commentId, null, true, new VolleyUtils.volleyListener() {
                @Override
                public void onResponse(JSONObject response) {
                    IconToast.showResult(CommentActivity.this.context, "删除成功", true);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    IconToast.showResult(CommentActivity.this.context, "删除失败", true);
                }
            });
        }
    }
}
