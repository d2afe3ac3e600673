/*
 * Base fragment for paged lists that load their pages over HTTP into an UltimateRecyclerView, with
 * a status view showing loading, content, empty or error. onCreateView inflates the subclass
 * layout and binds its views, then onActivityCreated runs initViews and loadData in that order.
 * Subclasses send the request after super.loadData and must set the parsed page, returned by
 * getBean, before calling onLoadSuccess; the request ends in onLoadSuccess or onLoadError. The
 * shared fields loading, url and bean carry paging state: url starts at getUrl and then follows
 * each page's next link.
 */
package com.dortalio.yuelan.frgment.UIRecyviewFrg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.dortalio.yuelan.activity.UIRecyviewAct.RecyclerLoadCallback;
import com.dortalio.yuelan.frgment.BaseFragment;
import com.dortalio.yuelan.model.BaseBean;
import com.dortalio.yuelan.view.LbMultipleStatusView;

public abstract class BaseUIRecycleFrg<T extends BaseBean> extends BaseFragment implements RecyclerLoadCallback {
    /**
     * True from loadData until onLoadSuccess or onLoadError; subclasses check it so a load-more or
     * retry during a pending request is dropped.
     */
    protected boolean loading = false;
    /**
     * Null until the first loadData, then the first-page URL, then each page's next link. It only
     * advances on success, so a retry after an error asks for the same page again.
     */
    protected String url;
    /**
     * Latest parsed page, read through getBean in onLoadSuccess.
     */
    protected T bean;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first: it attaches the load-more and retry listeners and shows the
        // loading state before any request is sent.
        initViews();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), null);
        // Fills the @BindView fields through the generated _ViewBinding class; getRecyclerView and
        // getStatusView return null until this has run.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Makes a tap on the given view jump the list back to position 0.
     */
    protected void bindScrollToTop(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls only when the adapter is an easyRegularAdapter with items.
                if (getRecyclerView() != null) {
                    if (!(getRecyclerView().getAdapter() instanceof easyRegularAdapter)) {
                        return;
                    }
                    easyRegularAdapter myAdapter = (easyRegularAdapter) getRecyclerView().getAdapter();
                    if (myAdapter.getObjects().size() == 0)
                        return;

                    // scrollToPosition jumps straight to the position without a smooth scroll.
                    RecyclerView.LayoutManager manager = getRecyclerView().getLayoutManager();
                    manager.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Only marks the load and settles url; the subclass override sends the request itself.
        loading = true;
        if (url == null) {
            url = getUrl();
        }

    }

    @Override
    public void initViews() {

        getRecyclerView().setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {

                // Re-enters the subclass loadData, whose loading check ignores the call while a
                // page is still pending.
                BaseUIRecycleFrg.this.loadData();

            }
        });

        // Turns load-more back on in case an earlier load turned it off.
        getRecyclerView().reenableLoadmore();
        getStatusView().showLoading();
        getStatusView().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows loading again and reloads from the current url, which is the page
                // that failed.
                getStatusView().showLoading();
                loadData();
            }
        });

    }

    @Override
    public void onLoadSuccess(String response) {
        if (getStatusView() != null) {
            getStatusView().showContent();
        }

        loading = false;
        // An empty body only shows content and clears loading; url and bean stay as they were.
        if (!TextUtils.isEmpty(response)) {
            if (getRecyclerView() != null) {
                bean = getBean();
                // An empty next link turns load-more off; otherwise the next load fetches that link.
                if (!TextUtils.isEmpty(bean.getNext()))
                    url = bean.getNext();
                else
                    getRecyclerView().disableLoadmore();

                // Subclass hook run after every non-empty response; in the shown subclasses it
                // sets the adapter's enabled_custom_load_more_view flag.
                enableLoadMore();

            }
        }

    }

    @Override
    public void onLoadError(VolleyError error) {
        // The empty view appears only when nothing is loaded yet, so earlier pages stay on screen
        // after a later failure.
        if (getRecyclerView().getAdapter() != null && getRecyclerView().getAdapter() instanceof easyRegularAdapter &&
                ((easyRegularAdapter) getRecyclerView().getAdapter()).getObjects()
                        .size() == 0) {
            getStatusView().showEmpty();
        }
        getRecyclerView().disableLoadmore();
        showErrorStatus(error, getStatusView());
        // Cleared last, so a later retry or load-more can start a new request.
        loading = false;
    }

    abstract UltimateRecyclerView getRecyclerView();

    abstract LbMultipleStatusView getStatusView();


    /**
     * Must return the page parsed from the latest response, set before onLoadSuccess is called;
     * its getNext() drives paging.
     */
    abstract T getBean();

    /**
     * Read only on the first loadData, while url is still null.
     */
    abstract String getUrl();

    abstract int getLayoutId();

    abstract void enableLoadMore();

}
