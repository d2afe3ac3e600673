package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.model.CommentBean;

import java.util.ArrayList;

/**
 * The paged comments of an article, one row each: avatar, name, time and text. The count header and
 * the load-more row belong to the list view, so every data row is a comment.
 */
public class CommentAdapter extends easyRegularAdapter<CommentBean.ResultsBean, CommentAdapter.ViewHolder> {
    private Context context;

    /**
     * The list is kept by reference, so comments the caller adds show after a notify call.
     */
    public CommentAdapter(Context context, ArrayList<CommentBean.ResultsBean> comments) {
        super(comments);
        this.context = context;
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_comment;
    }

    @Override
    protected ViewHolder newBindHolder(View view) {
        return new ViewHolder(view, true);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    protected void withBindHolder(ViewHolder holder, CommentBean.ResultsBean comment, int position) {
        VolleyUtils.doSetImage(context, comment.getAvator(), holder.ivCommentIcon, R.mipmap.default_toread, R.mipmap.default_toread);
        holder.tvCommentName.setText(comment.getNickname());
        holder.tvCommentTime.setText(LTextUtil.handleData(comment.getCreated_at()));
        holder.tvCommentContent.setText(comment.getContent());
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        ImageView ivCommentIcon;
        TextView tvCommentContent;
        TextView tvCommentTime;
        TextView tvCommentName;

        /**
         * Header and load-more rows are built with isItem false and look nothing up.
         */
        ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                ivCommentIcon = (ImageView) view.findViewById(R.id.iv_comment_icon);
                tvCommentContent = (TextView) view.findViewById(R.id.tv_comment_content);
                tvCommentTime = (TextView) view.findViewById(R.id.tv_comment_time);
                tvCommentName = (TextView) view.findViewById(R.id.tv_comment_name);
            }
        }
    }
}
