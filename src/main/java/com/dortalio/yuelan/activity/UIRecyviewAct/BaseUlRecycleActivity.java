/*
 * Base for activities that show a server list page by page. onCreate sets the layout, binds views,
 * runs initViews to hook load-more and retry onto the subclass's recycler and status view, then
 * calls loadData. A subclass's loadData calls this loadData to set up requestUrl, sends the
 * request itself, and reports back through onLoadSuccess or onLoadError. The loading flag and
 * requestUrl are the state shared across these calls: onLoadSuccess moves requestUrl to each
 * page's next link, or turns load-more off when there is none.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.model.BaseBean;
import com.dortalio.yuelan.view.LbMultipleStatusView;

public abstract class BaseUlRecycleActivity<T extends BaseBean> extends BaseActivity implements RecyclerLoadCallback{

    /**
     * Set true when a load starts and cleared by onLoadSuccess and onLoadError; subclasses check
     * it to drop a load-more that arrives while a request is in flight.
     */
    protected boolean loading=false;
    /**
     * Null until the first load, then getListUrl(), then each page's next link, so every loadData
     * call fetches the page after the last one received.
     */
    protected String requestUrl;
    protected T currentBean;
    abstract String getListUrl();
    abstract T getBean();
    abstract LbMultipleStatusView getStatusView();
    abstract UltimateRecyclerView getRecyclerView();
    abstract int getLayoutId();
    abstract void onDataReady();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout comes before binding and binding before initViews, because the abstract view
        // getters return bound fields that are null until ButterKnife.bind runs.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        loadData();
    }


    protected void bindScrollToTop(View view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls only when the recycler's adapter is an easyRegularAdapter with items.
                if (getRecyclerView()==null || !(getRecyclerView().getAdapter() instanceof easyRegularAdapter) || ((easyRegularAdapter) getRecyclerView().getAdapter()).getObjects().size()==0){
                    return;
                }
                getRecyclerView().getLayoutManager().scrollToPosition(0);
            }
        });
    }

    @Override
    public void loadData() {
        loading=true;
        // Filled only on the first call; later calls keep the next-page URL that onLoadSuccess
        // stored.
        if (requestUrl==null){
            requestUrl=getListUrl();
        }
    }

    @Override
    public void initViews() {
        getRecyclerView().setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Re-enters the subclass loadData, whose loading guard ignores a scroll that fires
                // while a request is still running.
                loadData();
            }
        });

        getStatusView().showLoading();
        getStatusView().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    @Override
    public void onLoadSuccess(String info) {
        if (getStatusView() != null) {
            getStatusView().showContent();
        }
        loading=false;
        // An empty response clears the flag and shows content, but leaves requestUrl and load-more
        // as they were, so the same URL is asked for again next time.
        if (TextUtils.isEmpty(info))
            return;
        if (getRecyclerView()==null){
            return;
        }
        // getBean returns the page the subclass parsed, so the subclass must parse the response
        // before calling this method; a null bean fails at the next line.
        currentBean=getBean();
        if (!TextUtils.isEmpty(currentBean.getNext())){
            requestUrl=currentBean.getNext();
        }else{
            // With no next link, load-more is turned off on the recycler.
            getRecyclerView().disableLoadmore();
        }
        onDataReady();
    }

    @Override
    public void onLoadError(VolleyError volleyError) {
        // The empty view is shown only when the adapter holds no items, so a failed later page
        // keeps earlier rows visible; load-more is turned off in either case.
        if (getRecyclerView().getAdapter()!=null && getRecyclerView().getAdapter() instanceof easyRegularAdapter
                && ((easyRegularAdapter) getRecyclerView().getAdapter()).getObjects().size()==0){
            getStatusView().showEmpty();
        }
        getRecyclerView().disableLoadmore();
        showErrorStatus(volleyError, getStatusView());
        loading=false;
    }

    /**
     * Puts the status view back into loading before requesting the same requestUrl again.
     */
    protected void retryLoad() {
        getStatusView().showLoading();
        loadData();
    }
}
