// Stand-in for UltimateRecyclerView's UltimateViewAdapter (library not served here): a RecyclerView adapter with an
// optional header row first and a load-more footer row last around the data rows.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements ItemTouchHelperAdapter {

    public static class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int HEADER = 1;
        public static final int FOOTER = 2;
    }

    /** Whether the footer row holding the load-more view is in the list. */
    public boolean enabled_custom_load_more_view = false;
    protected View customLoadMoreView;
    protected View customHeaderView;

    public abstract VH newFooterHolder(View view);

    public abstract VH newHeaderHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract int getAdapterItemCount();

    public void setCustomLoadMoreView(View view) {
        customLoadMoreView = view;
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void setCustomHeaderView(View view) {
        customHeaderView = view;
        notifyDataSetChanged();
    }

    public boolean hasHeaderView() {
        return customHeaderView != null;
    }

    public boolean enableLoadMore() {
        return enabled_custom_load_more_view;
    }

    public void enableLoadMore(boolean enable) {
        if (enable == enabled_custom_load_more_view) return;
        enabled_custom_load_more_view = enable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (hasHeaderView() ? 1 : 0) + (enableLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeaderView()) return VIEW_TYPES.HEADER;
        if (position == getItemCount() - 1 && enableLoadMore()) return VIEW_TYPES.FOOTER;
        return VIEW_TYPES.NORMAL;
    }

    /** Header and footer rows get a holder around an empty frame; their view is moved into it on bind. */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPES.HEADER || viewType == VIEW_TYPES.FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return viewType == VIEW_TYPES.HEADER ? newHeaderHolder(frame) : newFooterHolder(frame);
        }
        return onCreateViewHolder(parent);
    }

    /** Binds header and footer rows; data rows are bound by subclasses. Returns false for a data row. */
    protected boolean bindDecoration(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        View view = type == VIEW_TYPES.HEADER ? customHeaderView : type == VIEW_TYPES.FOOTER ? customLoadMoreView : null;
        if (view == null) return type != VIEW_TYPES.NORMAL;
        ViewGroup frame = (ViewGroup) holder.itemView;
        if (view.getParent() != frame) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            frame.removeAllViews();
            frame.addView(view);
        }
        return true;
    }

    /** Position in the data list of an adapter position. */
    protected int dataPosition(int position) {
        return hasHeaderView() ? position - 1 : position;
    }

    public <T> void swapPositions(List<T> list, int from, int to) {
        from = dataPosition(from);
        to = dataPosition(to);
        if (from < 0 || to < 0 || from >= list.size() || to >= list.size()) return;
        Collections.swap(list, from, to);
    }

    public final <T> void insertInternal(List<T> list, T item, int position) {
        list.add(position, item);
        notifyItemInserted(position + (hasHeaderView() ? 1 : 0));
    }

    public final <T> void insertInternal(List<T> newData, List<T> list) {
        int start = list.size() + (hasHeaderView() ? 1 : 0);
        list.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** Removes the item shown at an adapter position. */
    public final <T> void removeInternal(List<T> list, int position) {
        int index = dataPosition(position);
        if (index < 0 || index >= list.size()) return;
        list.remove(index);
        notifyItemRemoved(position);
    }

    public final <T> void clearInternal(List<T> list) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    /** Subclasses remove the item themselves; this only redraws the list. */
    @Override
    public void onItemDismiss(int position) {
        notifyDataSetChanged();
    }
}
