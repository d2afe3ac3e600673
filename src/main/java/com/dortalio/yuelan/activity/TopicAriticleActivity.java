/*
 * Shows the articles of one topic a few at a time from a queue of fetched articles that is
 * refilled page by page. Server replies go through handleResponse, which appends results to
 * pendingArticles and, for the reply to page 1, feeds six of them into the list. Each change,
 * to-read, delete or red-heart action then moves one more article into the list through feedItems,
 * which calls loadData again once fewer than five remain queued. The floating button picks a lazy
 * degree; a new value restarts paging at 1 and replaces the list and queue when the reply arrives.
 * page, lazyDegree and pendingArticles are shared by all of these paths.
 */
package com.dortalio.yuelan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.TimeUtil;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.TopicArticlesAdapter;
import com.dortalio.yuelan.model.ActionModel;
import com.dortalio.yuelan.model.TopicArticlesBean;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.DragButton;
import com.dortalio.yuelan.view.LazyDegreePopup;
import com.dortalio.yuelan.view.recyclerview.AdapterTouchCallback;
import com.dortalio.yuelan.view.recyclerview.DividerItemDecoration;
import com.dortalio.yuelan.view.recyclerview.LbNoScrollLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TopicAriticleActivity extends BaseActivity {



    @BindView(R.id.title_topic_articles)
    ActivityTitle titleTopicArticles;
    @BindView(R.id.recycler_topic_articles)
    UltimateRecyclerView recyclerTopicArticles;
    @BindView(R.id.dragbutton_topic)
    DragButton dragButton;




    private String title;
    /**
     * Required; every request URL is built from it.
     */
    private String topicId;
    private TopicArticlesAdapter adapter;
    private ArrayList<TopicArticlesBean.ResultsBean> results = new ArrayList<>();
    /**
     * The page the next load asks for. Starts at 1 and rises by one per non-empty response, before
     * that response feeds articles. Only the response to page 1 feeds the initial six articles.
     */
    private int page = 1;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Row opened last; onActivityResult removes it when the article screen reports a delete or red
     * heart.
     */
    private int clickedPosition = -1;
    /**
     * -1 means no degree chosen: loadData then leaves lazy_degree out of the query, and the popup
     * is opened with this value.
     */
    private int lazyDegree=-1;
    /**
     * Articles fetched but not yet shown; feedItems takes them from the front.
     */
    private List<TopicArticlesBean.ResultsBean> pendingArticles=new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_ariticle);
        ButterKnife.bind(this);



        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        topicId = intent.getStringExtra("topicId");
        // Without a topic id no request can be built, so creation stops here.
        if (topicId==null||topicId.equals(""))throw new RuntimeException("必须入参topicId!!!!!");

        initViews();
        loadData();
    }

    /**
     * Entry point that packs the topicId and title extras onCreate reads.
     */
    public static void start(Context context, String topicId, String title) {
        Intent intent = new Intent(context, TopicAriticleActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    private void initViews() {
        titleTopicArticles.setText(title);

        dragButton.setBackgroundResource(R.mipmap.weary);

       dragButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

              // The popup opens with the current degree so it can show the present choice.
              LazyDegreePopup popup=new LazyDegreePopup(TopicAriticleActivity.this,lazyDegree);
               popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
                popup.setLazyDegreeListener(new LazyDegreePopup.LazyDegreeListener() {
                    @Override
                    public void onLazyDegreeSelected(int lazyDegree) {


                        // Choosing the degree already in use sends no request.
                        if (lazyDegree!=TopicAriticleActivity.this.lazyDegree){
                            // Paging restarts so the new filter begins at its first page;
                            // handleResponse then raises page to 2 and feeds six articles again.
                            page=1;

                            // Unlike loadData, this request always sends lazy_degree, because a
                            // selection has just been made.
                            VolleyUtils.doGet(TopicAriticleActivity.this, "/api/article/articles/?topic_id="+ topicId +"&page="+ page +"&lazy_degree="+ lazyDegree, true, new VolleyUtils.volleyStringListener() {
                                @Override
                                public void onResponse(String response) {

                                    // The list and queue are cleared only once the reply arrives,
                                    // so old articles stay visible until then, and queued articles
                                    // from the old filter are never fed.
                                    adapter.removeAll();
                                    pendingArticles.clear();
                                    handleResponse(response);
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyErrHandle.ErrorHandle(error, context);
                                }
                            });

                        }
                        // Stored for every selection, so loads that feedItems triggers later use
                        // the new degree.
                        TopicAriticleActivity.this.lazyDegree=lazyDegree;

                    }
                });
           }
       });

        recyclerTopicArticles.setHasFixedSize(false);

        adapter = new TopicArticlesAdapter(this, results);
        recyclerTopicArticles.setEmptyView(R.layout.lv_empty_view_kanguang, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        LbNoScrollLayoutManager manager = new LbNoScrollLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);


        recyclerTopicArticles.setLayoutManager(manager);
        recyclerTopicArticles.setAdapter(adapter);
        recyclerTopicArticles.setRefreshing(false);
        recyclerTopicArticles.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.recy_divider));


        // Uses the base callback as is, unlike StoreActivity, which narrows it to one swipe
        // direction.
        AdapterTouchCallback callback=new AdapterTouchCallback(adapter);

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerTopicArticles.mRecyclerView);

        adapter.setArticleActionListener(new TopicArticlesAdapter.ArticleActionListener() {
            @Override
            public void onChange(int position) {

                // The article one after the first visible row gets a "show" ActionModel; when no
                // such article exists, the get throws and the catch below skips the record.
                int layoutPosition = ((LbNoScrollLayoutManager) recyclerTopicArticles.getLayoutManager()).findFirstVisibleItemPosition();


                // The action is recorded against the acted-on article's id before feedItems
                // changes the list.
                BaseActivity.recordAction(TopicAriticleActivity.this,adapter.getObjects().get(position).getId(), "change");

               try{
                   new ActionModel(adapter.getObjects().get(layoutPosition + 1).getId(), TimeUtil.timeStamp2Date(System.currentTimeMillis() + "", null), "show").save();
               }catch (Exception e){
                   // 后一篇文章可能不存在
               }


              // One queued article is appended for the one acted on.
              feedItems(1);
            }

            @Override
            public void onToRead(int position) {


                // Converted to a ToreadResultBean before being added to the read list.
                ToreadResultBean bean = ToreadResultBean.setDateFromTopicArticlesBean(adapter.getObjects().get(position));

                int layoutPosition = ((LbNoScrollLayoutManager) recyclerTopicArticles.getLayoutManager()).findFirstVisibleItemPosition();

                BaseActivity.addToReadList(TopicAriticleActivity.this,bean);

                try{
                    new ActionModel(adapter.getObjects().get(layoutPosition + 1).getId(), TimeUtil.timeStamp2Date(System.currentTimeMillis() + "", null), "show").save();
                }catch (Exception e){
                    // 后一篇文章可能不存在
                }
                // Feeds one replacement, the same as onChange.
                feedItems(1);
            }
        });

        adapter.setArticleClickListener(new TopicArticlesAdapter.OnArticleClickListener() {
            @Override

            public void onArticleClick(int position, int articleId, String thumbnail, String[] tags) {
                TopicAriticleActivity.this.clickedPosition = position;
                ArticleWebActivity.start(TopicAriticleActivity.this, articleId, false);
            }
        });


        // Load-more stays off; more articles arrive only when feedItems refills the queue.
        recyclerTopicArticles.disableLoadmore();

    }

    private void loadData() {

        // lazy_degree is omitted while the value is -1. For example, topic 7 on page 2 with no
        // degree chosen requests "/api/article/articles/?topic_id=7&page=2".
        VolleyUtils.doGet(TopicAriticleActivity.this, "/api/article/articles/?topic_id="+ topicId +"&page="+ page + (lazyDegree==-1?"":"&lazy_degree="+lazyDegree), true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {

                handleResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error, context);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only resultCode is checked; a delete and a red heart both remove the clicked row and
        // feed one queued article in its place.
        switch (resultCode) {


            case ArticleWebActivity.RESULT_DELETE:
               adapter.onItemDismiss(clickedPosition);
               feedItems(1);
                break;

            case ArticleWebActivity.RESULT_REDHEART:
                adapter.onItemDismiss(clickedPosition);
                feedItems(1);

                break;

        }

    }




    private void handleResponse(String response){

        TopicArticlesBean bean = gson.fromJson(response, TopicArticlesBean.class);

        // An empty page returns without advancing page, so the next loadData call from feedItems
        // asks for the same page again.
        if (bean.getResults() == null || bean.getResults().size() == 0) {
            recyclerTopicArticles.disableLoadmore();
            return;
        }

        for (TopicArticlesBean.ResultsBean article : bean.getResults()) {
           pendingArticles.add(article);
                }
         // Advanced before feeding, so a load that feedItems starts asks for the next page; 2
         // here means this is the reply to page 1.
         page++;
               //第一次刷新时，显示六篇文章
               if (page==2){

                // When fewer than six articles are queued, feedItems shows all of them and then
                // calls loadData.
                feedItems(6);


                // limit is min(size, 6): 10 results give 6, 4 results give 4, matching the
                // articles just fed from an empty queue.
                int limit=bean.getResults().size()>5?6:bean.getResults().size();
                   for (int i=0;i<limit;i++){
                       TopicArticlesBean.ResultsBean entity=bean.getResults().get(i);
                       new ActionModel(entity.getId(), TimeUtil.timeStamp2Date(System.currentTimeMillis()+"",null),"show").save();
                   }



               }





    }

    /**
     * Moves up to required articles from the front of pendingArticles to the end of the list. The
     * insert loop reads by index without removing, then finally removes the same number from the
     * front; running out of queued articles ends each loop through IndexOutOfBoundsException. For
     * example, with 3 queued and required 6, three are inserted, three removed, the queue is empty
     * and loadData runs.
     */
    private void feedItems(int required){

        try {
            int fed=0;

            while (fed<required){

                adapter.insertLast(pendingArticles.get(fed));
                fed++;
            }

        }catch (IndexOutOfBoundsException e){
            // 待显示的文章不足，已全部加入
        }finally {
            int removed=0;
            while (removed<required){
                try {
                    pendingArticles.remove(0);
                    removed++;
                }catch (IndexOutOfBoundsException e){
                    break;
                }

            }

            // Refill threshold: with 5 queued, feeding 1 leaves 4, so the current page is
            // requested; with 6 or more queued and 1 fed, no request is made.
            if (pendingArticles.size()<5)loadData();
        }
    }
}
