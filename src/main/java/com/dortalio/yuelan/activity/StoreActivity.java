/*
 * Shows a paged list of stored articles fetched from a URL passed in the launch intent, and lets
 * the user swipe rows away or open them. onCreate reads the title and url extras, builds the list
 * in initViews, then calls loadData for the first page. Each response overwrites url with the
 * server's next-page link and turns load-more on or off, so later loads started by the load-more
 * listener continue from that page. A row is removed when the adapter reports a delete, or when
 * the article screen returns a delete result; clickedPosition carries the tapped row across that
 * round trip.
 */
package com.dortalio.yuelan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.StoreAdapter;
import com.dortalio.yuelan.model.StoreBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.recyclerview.AdapterTouchCallback;
import com.dortalio.yuelan.view.recyclerview.DividerItemDecoration;

import java.util.ArrayList;

public class StoreActivity extends BaseActivity {


    @BindView(R.id.title_articles_stroe)
    ActivityTitle titleArticles;
    @BindView(R.id.recycler_articles_store)
    UltimateRecyclerView recyclerArticles;

    private Intent intent;
    private StoreAdapter adapter;
    private String title;
    private String url;
    /**
     * Backing list handed to the adapter at construction; later responses append to it through
     * adapter.addResult.
     */
    private ArrayList<StoreBean.ResultsBean> results=new ArrayList<>();
    /**
     * -1 means no row has been tapped yet, and onActivityResult ignores results while it holds
     * that value.
     */
    private int clickedPosition=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);
        intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // A missing or empty url stops creation, since loadData has nothing to fetch.
        if (url==null||url.equals(""))throw new RuntimeException("入参非法：这个界面请传一个接口的url");

        initViews();
        loadData();
    }

    /**
     * Entry point that packs the title and url extras onCreate requires; passing an empty url
     * makes onCreate throw.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void initViews() {
        titleArticles.setText(getIntent().getStringExtra("title"));

        adapter=new StoreAdapter(this,results);

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setInitialPrefetchItemCount(5);
        manager.setOrientation(LinearLayoutManager.VERTICAL);



        recyclerArticles.setLayoutManager(manager);
        recyclerArticles.setAdapter(adapter);
        recyclerArticles.setLoadMoreView(R.layout.lv_lordmore);
        // The empty view is shown and load-more is switched off up front; only a response carrying
        // a next link turns load-more back on.
        recyclerArticles.setEmptyView(R.layout.lv_empty_view_shoucang, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        recyclerArticles.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.recy_divider));
        recyclerArticles.setRefreshing(false);
        recyclerArticles.showEmptyView();
        recyclerArticles.disableLoadmore();

        // Rows can only be swiped toward the start; StoreDragCallback allows no drag.
        StoreDragCallback dragCallback=new StoreDragCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerArticles.mRecyclerView);


       adapter.setDeleteListener(new StoreAdapter.OnDeleteListener() {
           @Override
           public void onDelete(int position) {

            // markArticle gets the row's id before the row is removed, because after removeAt the
            // same position holds a different item or none.
            BaseWebActivity.markArticle(StoreActivity.this, adapter.getObjects().get(position).getId(),true);

             // Size is checked before removal: a size of 1 means this delete empties the list, so
             // the empty view is shown.
             if (adapter.getObjects().size()==1)recyclerArticles.showEmptyView();
             adapter.removeAt(position);
           }
       });



        recyclerArticles.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Reuses loadData, which fetches whatever next-page url the last response stored.
                loadData();
            }
        });

        adapter.setItemClickListener(new StoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int articleId, String thumbnail) {

                // Remembered so onActivityResult can remove this row if the article screen reports
                // a delete.
                clickedPosition=position;
                ArticleWebActivity.start(StoreActivity.this,articleId,false,true,ArticleWebActivity.REQUEST_CODE_READ);
            }
        });


    }

    private void loadData() {
        VolleyUtils.doGet(this, url, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {


                try{
                    StoreBean bean = gson.fromJson(response, StoreBean.class);

                    // A non-empty next link becomes the url for the following load and re-enables
                    // load-more; with no link, load-more is disabled and the list stops asking.
                    if (bean.getNext()!=null&&!bean.getNext().equals("")) {
                        url = LTextUtil.handleNextUrl(bean.getNext());
                       recyclerArticles.reenableLoadmore();


                    } else recyclerArticles.disableLoadmore();
                    // Load-more state is already set by this point, so an empty page only skips
                    // adding rows.
                    if (bean.getResults()==null||bean.getResults().size()==0)return;
                    for (StoreBean.ResultsBean article : bean.getResults()) {
                        adapter.addResult(article);
                    }

                }catch (Exception e){
                    // 忽略无法解析的响应
                }

            }


            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyErrHandle.ErrorHandle(error,StoreActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // A row is removed only for a delete result coming back from the read request, and only
       // while a tapped row is remembered.
       if (resultCode==ArticleWebActivity.RESULT_DELETE&&requestCode==ArticleWebActivity.REQUEST_CODE_READ&&clickedPosition!=-1){

          adapter.onItemDismiss(clickedPosition);
       }
    }

    /**
     * Narrows the shared touch callback to a single swipe direction.
     */
    private class StoreDragCallback extends AdapterTouchCallback {


        public StoreDragCallback(com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter adapter) {
            super(adapter);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag flags of 0 turn reordering off; only a swipe toward START is allowed.
            return this.makeMovementFlags(0, ItemTouchHelper.START);
        }

    }
}
