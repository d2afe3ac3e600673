/*
 * Shows a list of comments as rows with author, avatar, time, text, and like and reply counts,
 * plus a nested FloorView built from a comment's replies when it has any. The comments list is
 * shared by reference with the caller through the constructor, setComments and getComments.
 * addComment, addReply, like toggling and confirmed deletes all change that list in place before
 * notifying the RecyclerView. Most click handlers look the row up again through getAdapterPosition
 * at tap time, so they follow rows that moved after binding. Like and delete requests are sent
 * only when MyApp reports a login; otherwise LoginActivity opens.
 */
package com.dortalio.yuelan.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.Handle.TimeUtil;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.activity.acticle.CommentActivity;
import com.dortalio.yuelan.model.CommentBean;
import com.dortalio.yuelan.view.IconToast;
import com.dortalio.yuelan.view.floorview.CommentFloorList;
import com.dortalio.yuelan.view.floorview.CommentFloorViewFactory;
import com.dortalio.yuelan.view.floorview.FloorView;

import java.util.ArrayList;
import java.util.List;

import me.kareluo.ui.OptionMenuView;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWebCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnReplyListener replyListener;
    private List<CommentBean.ResultsBean> comments;
    /**
     * Reassigned on every bind that has replies, so it only ever holds the most recently bound
     * row's reply list.
     */
    private CommentFloorList floorCommentList;
    /**
     * One factory instance is handed to every row's FloorView.
     */
    private CommentFloorViewFactory floorFactory = new CommentFloorViewFactory();
    private LayoutInflater inflater;
    /**
     * Passed unchanged to CommentActivity.start when the reply area is tapped.
     */
    private int commentType;
    /**
     * Created once from the constructor's context and reused for every image load in the rows.
     */
    private RequestManager glideManager;

    public NewWebCommentAdapter(Context context, List<CommentBean.ResultsBean> comments, int commentType) {
        this.comments = comments;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.commentType = commentType;
        glideManager = Glide.with(context);
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so rows keep showing the old
     * data until the caller notifies.
     */
    public void setComments(List<CommentBean.ResultsBean> comments) {
        this.comments = comments;
    }

    public List<CommentBean.ResultsBean> getComments() {
        return comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_new_web_comment, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        // bean is fixed at bind time and used by the popup menu, while the like handler instead
        // re-reads the list by the current position.
        final CommentBean.ResultsBean bean = comments.get(position);
        myHolder.tvNewWebCommentName.setText(bean.getNickname());
        myHolder.tvNewWebCommentTime.setText(LTextUtil.handleData(bean.getCreated_at()));
        myHolder.tvNewWebCommentContent.setText(bean.getContent());
        // The avatar is cropped to a circle, with the head image shown while it loads.
        glideManager.load(bean.getAvator())
                .placeholder(R.mipmap.head)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).into(myHolder.ivNewWebCommentIcon);
        List<CommentBean.ResultsBean.RepliesBean> replies = bean.getReplies();
        // A null or empty reply list hides the floor view with GONE, so it takes no space in the
        // row; otherwise a fresh CommentFloorList wraps this row's replies.
        if (null != replies && replies.size() > 0) {
            myHolder.floors_parent.setVisibility(View.VISIBLE);
            floorCommentList = new CommentFloorList(replies);
            myHolder.floors_parent.setComments(floorCommentList);
            myHolder.floors_parent.setFactory(floorFactory);
            myHolder.floors_parent.init();
        } else {
            myHolder.floors_parent.setVisibility(View.GONE);
        }
        myHolder.floors_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts CommentActivity with the comment now at this holder's position, passing
                // that position and commentType along.
                CommentActivity.start(context, comments.get(myHolder.getAdapterPosition()), myHolder.getAdapterPosition(), commentType);
            }
        });
        // The reply icon follows isComment(), while the popup menu below is chosen by
        // getIs_comment().
        glideManager.load(bean.isComment() ? R.drawable.new_web_comment_comment : R.drawable.new_web_comment_notcom)
                .dontAnimate().into(myHolder.ivNewWebCommentComment);
        myHolder.tvNewWebCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments whose getIs_comment() is 1, which addComment and addReply set for the
                // user's own entries, get the menu that includes delete.
                me.kareluo.ui.PopupMenuView popupMenu = new me.kareluo.ui.PopupMenuView(context,
                        bean.getIs_comment()==1? R.menu.menu_pop_with_delete :R.menu.menu_pop,
                        new MenuBuilder(context));
                popupMenu.show(myHolder.tvNewWebCommentContent);
                popupMenu.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                    @Override
                    public boolean onOptionMenuClick(int i, me.kareluo.ui.OptionMenu item) {
                        // Three menu actions: copy the text to the clipboard, hand the comment id,
                        // the current position and the author to the reply listener, or delete the
                        // comment.
                        switch (item.getId()) {
                            case R.id.menu_collect:
                                ClipboardManager myClipboard;
                                myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData myClip = ClipData.newPlainText("\u9605\u61d2\u590d\u5236\u7684\u94fe\u63a5", bean.getContent());
                                myClipboard.setPrimaryClip(myClip);
                                IconToast.showResult(context, "\u590d\u5236\u6210\u529f", true);
                                break;
                            case R.id.menu_tang:
                                if (replyListener != null)
                                    replyListener.onReply(bean.getComment_id(), myHolder.getAdapterPosition(), bean.getNickname());
                                break;
                            case R.id.menu_del:
                                deleteComment(myHolder.getAdapterPosition(), bean.getComment_id());
                        }
                        return true;
                    }
                });
            }
        });

        myHolder.realNewWebUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the author area opens the same popup as tapping the text.
                myHolder.tvNewWebCommentContent.callOnClick();
            }
        });
        glideManager.load(bean.getIs_like() == 0 ? R.drawable.new_web_comment_notagree : R.drawable.new_web_comment_agree)
                .dontAnimate().into(myHolder.ivNewWebCommentAgree);
        myHolder.tvNewWebCommentAgreeNum.setText("" + bean.getLike_num());
        // The reply count shows the size of the reply list, or 0 when that list is null.
        myHolder.tvNewWebCommentCommentNum.setText(null == bean.getReplies() ? "0" : "" + bean.getReplies().size());
        myHolder.tvNewWebCommentAgreeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like locally before any request: is_like 0 with like_num 5 becomes 1
                // and 6 and posts like; tapping again returns to 0 and 5 and posts dislike.
                if (comments.get(myHolder.getAdapterPosition()).getIs_like() == 0) {
                    comments.get(myHolder.getAdapterPosition()).setIs_like(1);
                    comments.get(myHolder.getAdapterPosition()).setLike_num(comments.get(myHolder.getAdapterPosition()).getLike_num() + 1);
                    postLikeAction("like", comments.get(myHolder.getAdapterPosition()).getComment_id());
                } else {
                    comments.get(myHolder.getAdapterPosition()).setIs_like(0);
                    comments.get(myHolder.getAdapterPosition()).setLike_num(comments.get(myHolder.getAdapterPosition()).getLike_num() - 1);
                    postLikeAction("dislike", comments.get(myHolder.getAdapterPosition()).getComment_id());
                }
                // Rebinding the row redraws the like icon and the count from the updated bean.
                notifyItemChanged(myHolder.getAdapterPosition());
            }
        });
        myHolder.ivNewWebCommentAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like icon delegates to the count's handler, so both toggle the same way.
                myHolder.tvNewWebCommentAgreeNum.callOnClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * ButterKnife.bind fills these fields through the generated MyViewHolder binding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_new_web_comment_agree)
        ImageView ivNewWebCommentAgree;
        @BindView(R.id.iv_new_web_comment_comment)
        ImageView ivNewWebCommentComment;
        @BindView(R.id.iv_new_web_comment_icon)
        ImageView ivNewWebCommentIcon;
        @BindView(R.id.tv_new_web_comment_agree_num)
        TextView tvNewWebCommentAgreeNum;
        @BindView(R.id.tv_new_web_comment_comment_num)
        TextView tvNewWebCommentCommentNum;
        @BindView(R.id.tv_new_web_comment_content)
        TextView tvNewWebCommentContent;
        @BindView(R.id.tv_new_web_comment_name)
        TextView tvNewWebCommentName;
        @BindView(R.id.tv_new_web_comment_time)
        TextView tvNewWebCommentTime;
        @BindView(R.id.floors_parent)
        FloorView floors_parent;
        @BindView(R.id.real_new_web_user)
        RelativeLayout realNewWebUser;

        MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Sends comment_id and action_type as a JSON body to the comment endpoint; on success, a toast
     * chosen by actionType confirms the like or unlike.
     */
    private void postLikeAction(final String actionType, int id) {
        // Without a login the request is not sent, and the login screen opens instead.
        if (!((MyApp) MyApp.getContext()).isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("comment_id", id);
                jsonObject.put("action_type", actionType);
            } catch (JSONException e) {
            }
            VolleyUtils.doPost(context, "/api/article/comment/", true, jsonObject.toString(), new VolleyUtils.volleyListener() {
                @Override
                public void onResponse(JSONObject result) {
                    IconToast.showResult(context, actionType.equals("like") ? "\u70b9\u8d5e\u6210\u529f" : "\u53d6\u6d88\u70b9\u8d5e\u6210\u529f", true);
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    /**
     * Builds an entry for the current user from MyApp's avatar and nickname, with zero likes and
     * getIs_comment() set to 1, then inserts it at the top and notifies only that insertion.
     */
    public void addComment(String comment, String time, int id) {
        CommentBean.ResultsBean comm = new CommentBean.ResultsBean();
        comm.setLike_num(0);
        comm.setIs_like(0);
        comm.setAvator(((MyApp)MyApp.getContext()).getUserIcon());
        comm.setNickname(((MyApp)MyApp.getContext()).getNickname());
        comm.setContent(comment);
        comm.setComment_id(id);
        comm.setIs_comment(1);
        // The time string goes through TimeUtil.timeStamp2Date before it is stored as created_at.
        comm.setCreated_at(TimeUtil.timeStamp2Date(time, null));
        // A non-null empty list lets addReply append to this comment straight away.
        comm.setReplies(new ArrayList<CommentBean.ResultsBean.RepliesBean>());
        comments.add(0, comm);
        notifyItemInserted(0);
    }

    /**
     * Appends a reply by the current user to the comment at position and rebinds that row, which
     * rebuilds its floor view and reply count.
     */
    public void addReply(String reply, int position) {
        CommentBean.ResultsBean.RepliesBean bean = new CommentBean.ResultsBean.RepliesBean();

        bean.setNickname(((MyApp) MyApp.getContext()).getNickname());
        bean.setContent(reply);
        bean.setIs_comment(1);
        // position must be a valid index, and that comment's reply list must be non-null for the
        // add to succeed.
        comments.get(position).getReplies().add(bean);
        notifyItemChanged(position);
    }

    public void setReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Receives the comment id, its current adapter position and its author's nickname when the
     * reply item is chosen in the popup menu.
     */
    public interface OnReplyListener {
        void onReply(int id, int position, String name);
    }


    /**
     * position is taken at tap time; when the server answers, the row is found again by the
     * comment's id, as rows may have been inserted or removed in between.
     */
    private void deleteComment(final int position, final int id) {
        // Without a login no request is sent, and the login screen opens instead.
        if (!((MyApp) MyApp.getContext()).isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {


            // The comment id travels in the query string of a DELETE request, with null passed as
            // the body argument.
            VolleyUtils.doDelete(context, "/api/article/comments/?comment_id=" + id, null , true, new VolleyUtils.volleyListener() {
                @Override
                public void onResponse(JSONObject result) {
                    // Linear search by id; if no row still has that id, nothing is removed, yet
                    // the success toast below still shows.
                    for (int i = 0; i < comments.size(); i++) {
                        if (comments.get(i).getComment_id() == id) {
                            removeComment(i);
                            break;
                        }
                    }
                    IconToast.showResult(context, "\u5220\u9664\u6210\u529f", true);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    IconToast.showResult(context, "\u5220\u9664\u5931\u8d25", true);
                }
            });
        }

    }

      /**
       * Removes the row at position and notifies just that removal; an index out of range makes
       * List.remove throw IndexOutOfBoundsException.
       */
      public void removeComment(int position) {
          // Locking on the list only excludes other code that synchronizes on the same list
          // object.
          synchronized (comments) {
                comments.remove(position);
            }
          notifyItemRemoved(position);

        }
    }
