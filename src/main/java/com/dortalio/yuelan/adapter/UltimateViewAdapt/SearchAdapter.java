/*
 * Lists search results as rows showing a thumbnail, a source name and a title with the search
 * keyword highlighted, and launches NewArticleWebActivity with the row's id when a row is tapped.
 * The base adapter asks this class for holders through its factory hooks; only the holder made by
 * newBindHolder has its view fields bound, so header, footer and other holders carry null fields.
 * Each normal row goes through withBindHolder, which casts holder and item and hands off to
 * bindItem. setKeyword must be called before rows are bound for the keyword to show, since the
 * highlight is applied only at bind time.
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
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.model.SearchBean;
import com.dortalio.yuelan.view.tagView.Tag;
import com.dortalio.yuelan.view.tagView.TagListView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends easyRegularAdapter {


    private Context context;
    private List<Tag> tags = new ArrayList<>();
    /**
     * Keyword highlighted in titles; it is read when each row is bound, so rows already on screen
     * keep the old highlight until they are rebound.
     */
    private String keyword;


    public SearchAdapter(Context context, ArrayList<SearchBean.ResultsBean> list) {
        super(list);
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Only this factory passes true, so only holders for normal rows run the field binding.
     */
    protected SearchAdapter.ViewHolder createBoundViewHolder(View view) {
        return new SearchAdapter.ViewHolder(view, true);
    }

    public SearchAdapter.ViewHolder createViewHolder(View view) {
        return new SearchAdapter.ViewHolder(view, false);
    }

    public SearchAdapter.ViewHolder createUnboundViewHolder(View view) {
        return new SearchAdapter.ViewHolder(view, false);
    }


    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_search;
    }

    // Binds one search result to its holder
    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object bean, int position) {
        bindItem((SearchAdapter.ViewHolder) holder, (SearchBean.ResultsBean) bean, position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two stored items, then lets the base class handle the move.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        removeAt(position);
        super.onItemDismiss(position);
    }

    public void addResult(SearchBean.ResultsBean resultsBean) {
        insertLast(resultsBean);
    }

    public void insertResult(SearchBean.ResultsBean resultsBean) {
        insertFirst(resultsBean);
    }




    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createUnboundViewHolder(view);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newBindHolder(View view) {
        return createBoundViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder getNoViewHolder(View view) {
        return createUnboundViewHolder(view);
    }



    protected void bindItem(SearchAdapter.ViewHolder holder, final SearchBean.ResultsBean bean, int position) {
        // The thumbnail URL gets a fixed resize query asking for a 240 by 240 fill; the image is
        // kept out of the memory cache and cached on disk after transformation, with the same
        // drawable shown while loading and on error.
        Glide.with(context).load(bean.getThumbnail() + "?x-oss-process=image/resize,m_fill,h_240,w_240,limit_0")
                .centerCrop()
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.new_defult_empty)
                .error(R.mipmap.new_defult_empty)
                .into(holder.ivSearchThumbnail);

        holder.tvSearchSort.setText(bean.getWeixin_name());

        // Highlights the search keyword inside the title
        com.textspan.KeywordSpanner.with(holder.tvItemSearchTitle, bean.getTitle())
                .color(R.color.common_orange_dark, new String[]{keyword})
                .apply();

        // The listener captures this row's bean, so a tap opens the article bound here, passing
        // its id and unresized thumbnail URL along with fixed arguments.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewArticleWebActivity.launch(context,
                        bean.getId(),
                        4,
                        102,
                        bean.getThumbnail(),
                        null);

            }
        });
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {


        @BindView(R.id.iv_search_thumbnail)
        ImageView ivSearchThumbnail;
        @BindView(R.id.tv_item_search_title)
        TextView tvItemSearchTitle;
        @BindView(R.id.taglist_item_search)
        TagListView taglistItemSearch;
        @BindView(R.id.tv_search_sort)
        TextView tvSearchSort;

        /**
         * isItem decides whether the annotated fields are bound; with false they all stay null, so
         * such a holder must not reach bindItem.
         */
        public ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                ButterKnife.bind(this, view);
            }
        }


    }

}
