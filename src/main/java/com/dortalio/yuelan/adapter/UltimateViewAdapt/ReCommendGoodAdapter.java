/*
 * Shows RecommendGoodBean rows on top of the untyped easyRegularAdapter: withBindHolder casts the
 * holder and item and hands them to bindItem. bindItem fills the title, source name, tags,
 * thumbnail, formatted date and level icon, and makes a row tap open the article. As in the
 * to-read adapter, only newBindHolder yields a ButterKnife-bound holder; header, footer and
 * empty-view holders have null view fields. There are no swipe buttons and no action listener.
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
import com.bumptech.glide.RequestManager;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.model.RecommendGoodBean;
import com.dortalio.yuelan.view.tagView.Tag;
import com.dortalio.yuelan.view.tagView.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class is raw, so items arrive as Object; any item that is not a RecommendGoodBean makes
 * the cast in withBindHolder throw ClassCastException.
 */
public class ReCommendGoodAdapter extends easyRegularAdapter {

    private RequestManager requestManager;
    private Context context;

    /**
     * Shared by all rows; each bindItem clears and refills it.
     */
    private List<Tag> tagList = new ArrayList<>();

    class ViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(value = R.id.iv_stroe_thumbnail)
        ImageView ivStroeThumbnail;
        @BindView(value = R.id.tv_stroe_title)
        TextView tvStroeTitle;
        @BindView(value = R.id.taglist_item_channel)
        TagListView taglistItemChannel;
        @BindView(value = R.id.tv_stroe_sort)
        TextView tvStroeSort;
        @BindView(value = R.id.tv_time)
        TextView tvTime;

        @BindView(value = R.id.iv_waiting_item_level)
        ImageView ivItemLevel;



        ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Fields are bound only for item rows; otherwise they stay null.
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View itemView) {
        // Footer holders are unbound, so their view fields are null.
        return createHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View itemView) {
        return createUnboundHolder(itemView);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View itemView) {
        return createHolder(itemView);
    }

    @Override
    public UltimateRecyclerviewViewHolder getNoViewHolder(View itemView) {
        return createUnboundHolder(itemView);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newBindHolder(View itemView) {
        return createBoundHolder(itemView);
    }



    public ReCommendGoodAdapter(Context context, List<RecommendGoodBean> data) {
        super(data);
        this.context = context;
        // Glide is tied to the given context's lifecycle here, not to the application context used
        // by NewToreadAdapter.
        requestManager = Glide.with(this.context);
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, final Object item, final int position) {
        // Every normal row passes through here, so a holder not built by createBoundHolder would
        // fail on its null fields in bindItem.
        bindItem((ViewHolder) holder, (RecommendGoodBean) item, position);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_recommendgood;
    }

    protected ViewHolder createBoundHolder(View itemView) {
        return new ViewHolder(itemView, true);
    }

    public ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView, false);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The data list changes before the base class handles the move.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        removeAt(position);
        super.onItemDismiss(position);
    }


    public void addItem(RecommendGoodBean item) {
        // Appends at the end of the data.
        insertLast(item);
    }


    public ViewHolder createUnboundHolder(View view) {
        return new ViewHolder(view, false);
    }

    protected void bindItem(final ViewHolder holder, final RecommendGoodBean item, final int position) {

        holder.tvStroeTitle.setText(item.getTitle());
        holder.tvStroeSort.setText(item.getWeixin_name());

        tagList.clear();
        // getTags() is not null-checked here, so every item needs a non-null tag list. Example:
        // three tags give ids 0 to 2, each checked and sized 9.
        for (int i = 0; i < item.getTags().size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setSize(9);

            tag.setTitle(item.getTags().get(i));

            tagList.add(tag);
        }
        holder.taglistItemChannel.setTags(tagList);
        // The same resize query as the to-read list, cached on disk as the fetched source and
        // skipped in memory.
        requestManager.load(item.getThumbnail()+"?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0").centerCrop().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.new_defult_empty)
                .error(R.mipmap.new_defult_empty)
                .into(holder.ivStroeThumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the displayed image, the thumbnail URL is passed on without the resize
                // query, and the tags again must not be null.
                NewArticleWebActivity.launch(context, item.getId(), 9, 102, item.getThumbnail(), item.getTags().toArray(new String[item.getTags().size()]));
            }
        });

        // The creation time is shown as formatted by LTextUtil.handleData.
        holder.tvTime.setText(LTextUtil.handleData(item.getCreated_at()));

        // Values 1 to 5 pick their own drawable; any other value shows toread_pl_3.
        switch (item.getLazy_degree()) {
            case 1:
                requestManager.load(R.drawable.toread_pl_1).into(holder.ivItemLevel);

                break;
            case 2:
                requestManager.load(R.drawable.toread_pl_2).into(holder.ivItemLevel);

                break;
            case 3:
                requestManager.load(R.drawable.toread_pl_3).into(holder.ivItemLevel);

                break;
            case 4:
                requestManager.load(R.drawable.toread_pl_4).into(holder.ivItemLevel);

                break;
            case 5:
                requestManager.load(R.drawable.toread_pl_5).into(holder.ivItemLevel);

                break;
            default:
                requestManager.load(R.drawable.toread_pl_3).into(holder.ivItemLevel);

                break;
        }
    }

}
