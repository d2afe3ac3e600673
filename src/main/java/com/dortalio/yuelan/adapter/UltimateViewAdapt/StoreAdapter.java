/*
 * Shows a swipeable list of items, each row with a thumbnail, title, source name and formatted
 * creation time, plus a delete button. Taps are not handled here but passed out: the row content
 * reports to the OnItemClickListener and the delete button to the OnDeleteListener, each only if
 * one is set. Holders for normal rows are made bound through newBindHolder, while header, footer
 * and other holders stay unbound with null fields. Swipe mode is forced to single, and
 * withBindHolder passes each row on to the swipeable base class after filling it.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.model.StoreBean;

import java.util.ArrayList;

public class StoreAdapter extends SwipeableUltimateViewAdapter<StoreBean.ResultsBean> {

    private Context context;
    /**
     * Both listeners may stay null; the matching taps are then ignored.
     */
    private OnItemClickListener itemClickListener;
    private OnDeleteListener deleteListener;

    public StoreAdapter(Context context, ArrayList<StoreBean.ResultsBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_store;
    }

    protected StoreAdapter.ViewHolder createBoundViewHolder(View view) {
        return new StoreAdapter.ViewHolder(view, true);
    }

    public StoreAdapter.ViewHolder createViewHolder(View view) {
        return new StoreAdapter.ViewHolder(view, false);
    }

    public StoreAdapter.ViewHolder createUnboundViewHolder(View view) {
        return new StoreAdapter.ViewHolder(view, false);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two stored items, then lets the base class handle the move.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    public void addResult(StoreBean.ResultsBean resultsBean) {
        insertLast(resultsBean);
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


    // Always uses single swipe mode, whatever mode is requested
    @Override
    public void setMode(SwipeItemManagerInterface.Mode mode) {
        mode = SwipeItemManagerInterface.Mode.Single;
        mItemManger.setMode(mode);
    }





    @Override
    protected void withBindHolder(final UltimateRecyclerviewViewHolder holder, final StoreBean.ResultsBean bean, final int position) {
        StoreAdapter.ViewHolder viewHolder = (StoreAdapter.ViewHolder) holder;

        viewHolder.tvStroeTitle.setText(bean.getTitle());
        viewHolder.tvStroeSort.setText(bean.getWeixin_name());
        viewHolder.tvTime.setText(LTextUtil.handleData(bean.getCreated_at()));
        // The click reports the position passed at bind time with the bound bean's id and raw
        // thumbnail URL; unlike the delete button it does not reread the position when tapped.
        viewHolder.realContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position,
                            bean.getId(), bean.getThumbnail());
                }
            }
        });

        // Requests a 750 by 720 fill of the thumbnail through a fixed query, skips the memory
        // cache and caches the source data on disk; the same drawable covers loading and failure.
        Glide.with(context)
                .load(bean.getThumbnail() + "?x-oss-process=image/resize,m_fill,h_720,w_750,limit_0")
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.new_defult_empty)
                .error(R.mipmap.new_defult_empty)
                .into(viewHolder.ivStroeThumbnail);

        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // Reads the holder's position at tap time, so it reflects moves and removals
                    // notified since binding; RecyclerView gives NO_POSITION (-1) when the row is
                    // no longer laid out for the adapter.
                    deleteListener.onDelete(holder.getAdapterPosition());
                }
            }
        });


        // Runs last, so the base class's own binding follows this row's setup.
        super.withBindHolder(holder, bean, position);
    }

    public interface OnItemClickListener {
        /**
         * id and thumbnail come straight from the bound bean; position is the bind-time index.
         */
        void onItemClick(int position, int id, String thumbnail);

    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.iv_store_delete)
        ImageView ivDelete;
        @BindView(R.id.iv_stroe_thumbnail)
        ImageView ivStroeThumbnail;
        @BindView(R.id.tv_stroe_title)
        TextView tvStroeTitle;
        @BindView(R.id.tv_stroe_sort)
        TextView tvStroeSort;
        @BindView(R.id.tv_stroe_time)
        TextView tvTime;
        @BindView(R.id.real_content)
        RelativeLayout realContent;

        /**
         * Fields are bound only when isItem is true; otherwise they remain null and the holder
         * cannot be filled by withBindHolder.
         */
        ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
