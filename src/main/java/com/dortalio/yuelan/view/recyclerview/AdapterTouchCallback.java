package com.dortalio.yuelan.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dortalio.yuelan.adapter.UltimateViewAdapt.TopicArticlesAdapter;
import com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter;

/**
 * Long-press drag up and down and swipe either way, passed on to the adapter as onItemMove and
 * onItemDismiss (a topic list's adapter also hears the swipe's direction first). A BaseViewHolder
 * row is also told of the drag or swipe; subclasses narrow the movement flags.
 */
public class AdapterTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public AdapterTouchCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows only trade places with rows of their own kind, never with headers or footers.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // The row hears of it first, while the adapter still holds its item.
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).onSwipeDelete(position);
        }
        if (adapter instanceof TopicArticlesAdapter) {
            ((TopicArticlesAdapter) adapter).onItemSwiped(position, direction);
        }
        adapter.onItemDismiss(position);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder instanceof BaseViewHolder) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                ((BaseViewHolder) viewHolder).onItemSelected();
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                ((BaseViewHolder) viewHolder).showDeleteButton();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).onItemCleared();
            ((BaseViewHolder) viewHolder).hideDeleteButton();
        }
    }
}
