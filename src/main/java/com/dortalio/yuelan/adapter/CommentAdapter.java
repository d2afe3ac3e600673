/*
 * Shows comments in a RecyclerView, with a count header on top. getItemViewType gives position 0
 * the header type and every later position the item type. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills either the count label or one comment row. The constructor
 * stores the caller's list reference, so that list's size drives both the header text and
 * getItemCount.
 */
package com.dortalio.yuelan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pkmmte.view.CircularImageView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.model.CommentBean;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type constants are returned by getItemViewType and compared in
     * onCreateViewHolder; they only need to differ.
     */
    private final int typeHeader = 0;
    private final int typeItem = 1;
    private Context context;
    private ArrayList<CommentBean.ResultsBean> comments;

    public CommentAdapter(Context context, ArrayList<CommentBean.ResultsBean> comments) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return typeHeader;
        }
        return typeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than typeHeader gets a comment-row ViewHolder.
        return viewType == typeHeader ? new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_header, null)) : new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not on position. The header label ends with the
        // comment count in parentheses, for example (12) for twelve comments.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // position 0 is the header, so comments start at position 1
            CommentBean.ResultsBean resultsBean = comments.get(position - 1);
            // With three comments, rows 1 to 3 read indices 0 to 2. default_toread is passed for
            // both image arguments of the avatar load.
            VolleyUtils.doSetImage(context, resultsBean.getAvator(),
                            viewHolder.ivCommentIcon, R.mipmap.default_toread, R.mipmap.default_toread);
                viewHolder.tvCommentContent.setText(resultsBean.getContent());
                viewHolder.tvCommentTime.setText(LTextUtil.handleData(resultsBean.getCreated_at()));
                viewHolder.tvCommentName.setText(resultsBean.getNickname());
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tvnum.setText("评论(" + comments.size() + ")");
        }
    }


    /**
     * One row for the header plus one per comment. With an empty comment list this returns 0, so
     * the header row is not shown either.
     */
    @Override
    public int getItemCount() {
        return comments.size() == 0 ? 0 : comments.size() + 1;
    }

    /**
     * Row holder whose four view fields stay null until ButterKnife.bind runs in its constructor.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.iv_comment_icon)
        CircularImageView ivCommentIcon;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.tv_comment_name)
        TextView tvCommentName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class HeaderViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_num_comment)
        TextView tvnum;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
