// Stand-in for UltimateRecyclerView (library not served here): a frame holding a RecyclerView inside a
// SwipeRefreshLayout, with a load-more footer and listener, an empty view, and a plain or parallax header.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.marshalchen.ultimaterecyclerview.ui.emptyview.emptyViewOnShownListener;

public class UltimateRecyclerView extends FrameLayout {

    /** Empty-view policy: the empty view replaces the whole list, header and footer included. */
    public static final int EMPTY_CLEAR_ALL = 0;

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private final FrameLayout emptyFrame;
    private View emptyView, loadMoreView, headerView, parallaxHeader;
    private int emptyLayoutId;
    private emptyViewOnShownListener emptyListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true, loadingMore;
    private int countAtLoadMore;
    private UltimateViewAdapter adapter;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (emptyLayoutId == 0 || adapter == null) return;
            if (adapter.getAdapterItemCount() == 0) showEmptyView();
            else hideEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyFrame = new FrameLayout(context);
        emptyFrame.setVisibility(GONE);
        addView(emptyFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (parallaxHeader != null && parallaxHeader.getParent() != null) {
                    parallaxHeader.setTranslationY(-((View) parallaxHeader.getParent()).getTop() / 2f);
                }
                checkLoadMore();
            }
        });
    }

    /** Asks for more once the last row shows; the next ask waits until rows were added or loading is switched again. */
    private void checkLoadMore() {
        if (adapter == null) return;
        if (loadingMore && adapter.getItemCount() > countAtLoadMore) loadingMore = false;
        if (!loadMoreEnabled || loadingMore || onLoadMoreListener == null) return;
        int children = mRecyclerView.getChildCount();
        if (children == 0) return;
        int last = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(children - 1));
        int count = adapter.getItemCount();
        if (adapter.getAdapterItemCount() > 0 && last >= count - 1) {
            loadingMore = true;
            countAtLoadMore = count;
            onLoadMoreListener.loadMore(count, last);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void reenableLoadmore() {
        loadMoreEnabled = true;
        loadingMore = false;
        if (adapter != null) adapter.enableLoadMore(true);
        if (loadMoreView != null) loadMoreView.setVisibility(VISIBLE);
    }

    public void disableLoadmore() {
        loadMoreEnabled = false;
        loadingMore = false;
        if (loadMoreView != null) loadMoreView.setVisibility(GONE);
    }

    public void setLoadMoreView(int layoutId) {
        setLoadMoreView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setLoadMoreView(View view) {
        loadMoreView = view;
        if (!loadMoreEnabled) view.setVisibility(GONE);
        if (adapter != null) adapter.setCustomLoadMoreView(view);
    }

    public void setEmptyView(int layoutId, int emptyViewPolicy) {
        setEmptyView(layoutId, emptyViewPolicy, null);
    }

    /**
     * The policy argument is ignored here, though the library honours it; this stub always behaves
     * as EMPTY_CLEAR_ALL and hides the whole list, header and footer included, while the empty
     * view shows.
     */
    public void setEmptyView(int layoutId, int emptyViewPolicy, emptyViewOnShownListener listener) {
        emptyLayoutId = layoutId;
        emptyListener = listener;
        emptyView = null;
        emptyFrame.removeAllViews();
    }

    public void showEmptyView() {
        if (emptyLayoutId == 0) return;
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(emptyLayoutId, emptyFrame, false);
            emptyFrame.addView(emptyView);
        }
        emptyFrame.setVisibility(VISIBLE);
        mSwipeRefreshLayout.setVisibility(INVISIBLE);
        if (emptyListener != null) emptyListener.onEmptyViewShow(emptyView);
    }

    public void hideEmptyView() {
        emptyFrame.setVisibility(GONE);
        mSwipeRefreshLayout.setVisibility(VISIBLE);
    }

    public void setNormalHeader(View view) {
        headerView = view;
        if (adapter != null) adapter.setCustomHeaderView(view);
    }

    public void setParallaxHeader(View view) {
        parallaxHeader = view;
        setNormalHeader(view);
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(emptyObserver);
        this.adapter = adapter;
        if (loadMoreView == null) setLoadMoreView(new ProgressBar(getContext()));
        adapter.setCustomLoadMoreView(loadMoreView);
        if (headerView != null) adapter.setCustomHeaderView(headerView);
        adapter.registerAdapterDataObserver(emptyObserver);
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return mRecyclerView.getItemAnimator();
    }
}
