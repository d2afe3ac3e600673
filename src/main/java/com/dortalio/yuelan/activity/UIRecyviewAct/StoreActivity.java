/*
 * Shows the user's saved articles, the list fetched from "/api/article/articles/?type=favorite".
 * initViews sets the title from the "title" extra that start() puts, and attaches the adapter. It
 * also wires two row callbacks: one opens an article and one deletes a row. loadData fetches the
 * inherited requestUrl with VolleyUtils.doGet, parses a StoreBean and adds its results. The getter
 * overrides give the base class this screen's views, last parsed bean, list URL and layout.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.acticle.BaseWebActivity;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.StoreAdapter;
import com.dortalio.yuelan.model.BaseBean;
import com.dortalio.yuelan.model.StoreBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

public class StoreActivity extends BaseUlRecycleActivity {


    @BindView(R.id.title_articles_stroe)
    ActivityTitle titleArticles;
    @BindView(R.id.recycler_articles_store)
    UltimateRecyclerView recyclerArticles;
    @BindView(R.id.mutitastus_store)
    LbMultipleStatusView mutitastusStore;

    private StoreAdapter adapter;
    private ArrayList<StoreBean.ResultsBean> articles = new ArrayList<>();
    private StoreBean storeBean;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // A missing "title" extra leaves the title text null.
        titleArticles.setText(getIntent().getStringExtra("title"));
        bindScrollToTop(titleArticles);
        adapter = new StoreAdapter(this, articles);
        setupRecyclerView(recyclerArticles);
        recyclerArticles.setAdapter(adapter);
        super.initViews();
        adapter.setDeleteListener(new StoreAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                try {
                    // Passes the row's id and true to BaseWebActivity.toggleMark, then removes the
                    // row locally without waiting. Any exception from the lookup or removal is
                    // swallowed, and the list is left as it was at that point.
                    BaseWebActivity.toggleMark(StoreActivity.this,
                            adapter.getObjects().get(position).getId(), true);
                    adapter.removeAt(position);
                    // Removing the last row switches to the empty view.
                    if (adapter.getObjects().size() == 0) {
                        mutitastusStore.showEmpty();
                    }
                } catch (Exception e) {
                }

            }
        });
        adapter.setItemClickListener(new StoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int id, String thumbnail) {
                // Opens the article with 5 and 102 as the two numeric arguments. The thumbnail
                // goes in the text slot.
                NewArticleWebActivity.launch(StoreActivity.this, id, 5, 102, thumbnail, null);
            }
        });


    }

    @Override
    public void loadData() {
        // Returns while the inherited loading flag is set, so repeated triggers do not overlap.
        if (loading) return;
        super.loadData();
        VolleyUtils.doGet(this, requestUrl, true, new VolleyUtils.volleyStringListener() {

            @Override
            public void onResponse(String response) {
                storeBean = gson.fromJson(response, StoreBean.class);
                onLoadSuccess(response);
                // A null or empty page adds nothing. If the adapter is also empty, the empty view
                // is shown and the list is hidden.
                if (storeBean.getResults() == null || storeBean.getResults().size() == 0) {
                    if (adapter.getObjects().size() == 0) {
                        mutitastusStore.showEmpty();
                        recyclerArticles.setVisibility(View.GONE);
                    }
                    return;
                }
                // Adds the page's results to the adapter in a single call.
                adapter.insert(storeBean.getResults());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadError(error);
            }
        });
    }

    @Override
    UltimateRecyclerView getRecyclerView() {
        return recyclerArticles;
    }

    @Override
    LbMultipleStatusView getStatusView() {
        return this.mutitastusStore;
    }

    @Override
    BaseBean getBean() {
        return this.storeBean;
    }

    @Override
    String getListUrl() {
        return "/api/article/articles/?type=favorite";
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    void onDataReady() {
        // Turns on the adapter's custom load-more view once the base class reports the data is
        // ready.
        adapter.enabled_custom_load_more_view = true;
    }
}
