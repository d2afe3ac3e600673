/*
 * Shows a list of read articles in an UltimateRecyclerView, filling each row with a thumbnail,
 * title, source name and time from an ArticlesBean.ResultsBean. The library gets data-row holders
 * from newBindHolder, whose views are bound, and withBindHolder then casts the row object and
 * fills the row through bindView. Row taps go to an ArticleClickListener and footer scroll events
 * go to an ItemSwipeListener. Both listeners are optional and are set after construction. Moves
 * and dismissals change the backing list before the base class is told.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.model.ArticlesBean;
import com.dortalio.yuelan.view.recyclerview.ScrollEventHolder;

import java.util.ArrayList;

/**
 * 已读文章adapter
 */

public class HasReadAdapter extends easyRegularAdapter {

    private Context context;
    /**
     * May stay null, and taps are then ignored.
     */
    private ArticleClickListener clickListener;

    public HasReadAdapter(Context context, ArrayList<ArticlesBean.ResultsBean> dataList){
        super(dataList);
        this.context = context;
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.lv_articles;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newBindHolder(View view) {
        // Data rows need bound views because bindView writes to every view field.
        return createBoundViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        // Holders from here and from newFooterHolder skip ButterKnife, so they must never reach
        // bindView.
        return createViewHolder(view);
    }

    protected ViewHolder createBoundViewHolder(View view){
        return new ViewHolder(view,true);
    }

    public ViewHolder createViewHolder(View view){
        return new ViewHolder(view,false);
    }


    public void setClickListener(ArticleClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder viewHolder, Object data, int position) {
        bindView((ViewHolder) viewHolder, (ArticlesBean.ResultsBean) data, position);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The entries are swapped first, so the base class works on data that is already
        // reordered.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed before the base class reacts, so every later position shifts down
        // by one.
        removeAt(position);
        super.onItemDismiss(position);
    }


    public void addItem(ArticlesBean.ResultsBean resultsBean) {
        insertLast(resultsBean);
    }

    class ViewHolder extends ScrollEventHolder {
        @BindView(R.id.iv_articles_thumbnail)
        ImageView ivArticlesThumbnail;
        @BindView(R.id.tv_articles_title)
        TextView tvArticlesTitle;
        @BindView(R.id.tv_articles_sort)
        TextView tvArticlesSort;
        @BindView(R.id.tv_articles_time)
        TextView tvArticlesTime;
        @BindView(R.id.last)
        TextView tvListEnd;

        /**
         * With isItem false, ButterKnife is not run and all view fields stay null.
         */
        ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if(isItem){
                ButterKnife.bind(this,itemView);
            }
        }

        @Override
        public void onFooterScrolled(int position) {
            // The event is forwarded only when a swipe listener has been set. Otherwise it is
            // dropped.
            if (swipeListener != null) {
                swipeListener.onItemSwipe(position);
            }
        }
    }

    protected void bindView(final ViewHolder holder, final ArticlesBean.ResultsBean item, final int position) {
        // The memory cache is skipped and the source file is cached on disk. The query added to
        // the URL asks the image host for a 750 by 720 fill crop, and the same default image
        // covers both loading and failure.
        Glide.with(context)
                .load(item.getArticle_thumbnail()+ "?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0")
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.new_defult_empty)
                .error(R.mipmap.new_defult_empty)
                .into(holder.ivArticlesThumbnail);
        holder.tvArticlesTitle.setText(item.getArticle_title());
        holder.tvArticlesTime.setText(LTextUtil.handleData(item.getCreated_at()));
        holder.tvArticlesSort.setText(item.getWeixin_name());
        // position is captured when the row is bound and is passed to the listener together with
        // the article id and the thumbnail.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onArticleClick(position, item.getArticle_id(), item.getArticle_thumbnail());
                }
            }
        });
        //最后一项且正好是第50篇文章时显示底部提示
        if((position==getAdapterItemCount()-1) &&position==49){
            holder.tvListEnd.setVisibility(View.VISIBLE);
        }else {
            holder.tvListEnd.setVisibility(View.GONE);
        }
    }

    private ItemSwipeListener swipeListener;
    public void setSwipeListener(ItemSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface ItemSwipeListener {
        void onItemSwipe(int position);
    }

    public interface ArticleClickListener {
        void onArticleClick(int position,int articleId,String thumbnail);
    }
}
