/*
 * Shows a paged list of stored articles fetched from the URL passed in the launching intent.
 * onCreate reads the title and url extras and refuses to run without a url. It then wires the
 * views in setupViews and fetches the first page in loadData. Each response swaps url for its next
 * link, so a later load-more call to loadData fetches the following page, while the status view
 * moves between loading, content, empty and error. Deleting a row calls
 * BaseWebActivity.markArticle for its id and removes it. Opening a row records its position so
 * onActivityResult can dismiss that row when the article screen reports a change.
 */
package com.dortalio.yuelan.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.BaseWebActivity;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.StoreAdapter;
import com.dortalio.yuelan.model.StoreBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

public class StoreActivity extends BaseActivity {

    @BindView(R.id.title_articles_stroe)
    ActivityTitle titleArticles;
    @BindView(R.id.recycler_articles_store)
    UltimateRecyclerView recyclerArticles;
    @BindView(R.id.mutitastus_store)
    LbMultipleStatusView mutitastusStore;

    private StoreAdapter adapter;
    private ScrollSmoothLineaerLayoutManager layoutManager;
    /**
     * Passed to the StoreAdapter constructor; items are then added through adapter.insert, and
     * every emptiness check reads adapter.getObjects() rather than this field.
     */
    private ArrayList<StoreBean.ResultsBean> results = new ArrayList<>();
    /**
     * Address the next loadData call fetches: first the intent extra, then each non-empty next
     * link from a response, after LTextUtil.handleNextUrl.
     */
    private String url;
    private Intent intent;
    /**
     * -1 means no row has been opened; set on item click and read in onActivityResult.
     */
    private int pendingPosition=-1;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);
        intent=getIntent();
        title=intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // A null or empty url throws before any view is set up, so the screen cannot open without
        // a source address.
        if(url==null||url.equals(""))
        {
            throw new RuntimeException("入参非法：这个界面请传一个接口的url");
        }
        // setupViews must run first, because the response callbacks in loadData use the adapter
        // and status view it creates.
        setupViews();
        loadData();
    }

    /**
     * Builds the intent with the two extras onCreate reads; url must be non-empty or onCreate
     * throws.
     */
    public static void start(Context context, String title, String url){
        Intent intent = new Intent(context,StoreActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    private void setupViews() {
        titleArticles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title jumps back to the first row, but only when the adapter holds
                // items.
                if(recyclerArticles!=null&&adapter.getObjects().size()!=0){
                    recyclerArticles.getLayoutManager().scrollToPosition(0);
                }
            }
        });
        // Loading stays visible until the first response or error switches the status view.
        mutitastusStore.showLoading();
        mutitastusStore.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        titleArticles.setText(getIntent().getStringExtra("title"));

        adapter = new StoreAdapter(this, results);
        layoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        setupRecyclerView(recyclerArticles, layoutManager, false, true);
        recyclerArticles.setAdapter(adapter);
        // Load-more starts off; only a response with a next link turns it on.
        recyclerArticles.disableLoadmore();

        adapter.setDeleteListener(new StoreAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                // The id is read before adapter.removeAt gets the same position, so it comes from the
                // list as it stood at the click.
                BaseWebActivity.markArticle(StoreActivity.this, adapter.getObjects().get(position).getId(), true);
                adapter.removeAt(position);
                // Removing the last row switches the screen to the empty state.
                if (adapter.getObjects().size() == 0) {
                    mutitastusStore.showEmpty();
                }
            }
        });
        recyclerArticles.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                    // Load-more refetches url, which by now holds the next-page link from the
                    // previous response.
                    loadData();
            }
        });
        adapter.setItemClickListener(new StoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, int id, String thumbnail) {
                // Remembered so that onActivityResult, which acts only on request code 102, the
                // same number passed below, can dismiss this row.
                pendingPosition=position;
                NewArticleWebActivity.launch(StoreActivity.this, id, 5, 102, thumbnail, null);
            }
        });
        // This retry listener, set after the earlier one, also returns the status view to loading
        // before fetching again.
        mutitastusStore.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mutitastusStore.showLoading();
                loadData();
            }
        });
    }

    private void loadData(){
        VolleyUtils.doGet(StoreActivity.this, url, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                recyclerArticles.setVisibility(View.VISIBLE);
                mutitastusStore.showContent();
                // Every response first turns load-more off; the next-link check below turns it
                // back on only when another page exists.
                recyclerArticles.disableLoadmore();
            try {
                StoreBean bean = gson.fromJson(response, StoreBean.class);
                if (null != bean.getNext() && !bean.getNext().equals("")) {
                    url = LTextUtil.handleNextUrl(bean.getNext());
                    recyclerArticles.reenableLoadmore();
                }
                // A non-empty page is appended; an empty page shows the empty state only if
                // nothing was loaded before, so a blank later page keeps earlier rows visible.
                if (null != bean.getResults() && !(bean.getResults().size() == 0)) {
                    adapter.insert(bean.getResults());
                } else {
                    if(adapter.getObjects().size()==0)
                    mutitastusStore.showEmpty();
                }
            }catch (Exception e){
                recyclerArticles.disableLoadmore();
                // an unreadable first page shows the error status with its retry
                if(adapter.getObjects().size()==0)
                    mutitastusStore.showError();
            }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // With no rows yet the list is hidden and the error status shown; with rows
                // already loaded they stay visible and only paging stops, and VolleyErrHandle gets
                // the error in both cases.
                if(adapter.getObjects().size()==0) {
                    recyclerArticles.setVisibility(View.GONE);
                    showErrorStatus(error, mutitastusStore);
                }
                recyclerArticles.disableLoadmore();
                VolleyErrHandle.ErrorHandle(error, StoreActivity.this);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_CHANGED result for request code 102 dismisses the remembered row; with
        // pendingPosition still -1 nothing is removed.
        if (resultCode == NewArticleWebActivity.RESULT_CHANGED && requestCode == 102) {
            if (pendingPosition != -1)
                adapter.onItemDismiss(pendingPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title text names the page for analytics; onPause ends the same page name.
        MobclickAgent.onPageStart(titleArticles.getTitle());
        MobclickAgent.onResume(StoreActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleArticles.getTitle());
        MobclickAgent.onPause(StoreActivity.this);
    }

    /**
     * Hands the adapter to ItemTouchCallback and limits the gestures it accepts through
     * getMovementFlags.
     */
    private class SwipeCallback extends com.dortalio.yuelan.view.recyclerview.ItemTouchCallback {

        public SwipeCallback(com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter mAdapter) {
            super(mAdapter);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // no dragging, swipe towards the start only
            int dragFlags = ItemTouchHelper.ACTION_STATE_IDLE;
            int slideFlags = ItemTouchHelper.START;
            return makeMovementFlags(dragFlags, slideFlags);
        }
    }
}
