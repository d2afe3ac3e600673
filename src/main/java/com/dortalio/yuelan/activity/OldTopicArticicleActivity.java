/*
 * Lists the articles of one topic page by page, optionally filtered by a lazy-degree level picked
 * in a popup. onCreate needs a non-empty topicId extra, sets up the list and its listeners, then
 * loads page 1. Both load-more and a level change send their replies to handleArticlesResponse,
 * which appends the results and advances page. The adapter's change and to-read actions record the
 * action and save a show entry for the row below the first visible one. Coming back from an
 * article with a delete or heart result removes the row that was opened.
 */
package com.dortalio.yuelan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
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

/**
 * Description: 专题文章列表页
 */
public class OldTopicArticicleActivity extends BaseActivity {
    @BindView(R.id.title_topic_articles)
    ActivityTitle titleTopicArticles;
    @BindView(R.id.recycler_topic_articles)
    UltimateRecyclerView recyclerTopicArticles;
    @BindView(R.id.dragbutton_topic)
    DragButton dragButton;

    /**
     * 专题id
     */
    private String topicId;
    /**
     * 专题名称
     */
    private String title;
    /**
     * 文章Bean集合
     */
    private ArrayList<TopicArticlesBean.ResultsBean> articles = new ArrayList<>();
    /**
     * 页数
     */
    private int page = 1;
    /**
     * 适配器
     */
    private TopicArticlesAdapter adapter;

    /**
     * Kept as a field after setupViews attaches it; it drives touch gestures through a callback
     * built over the adapter.
     */
    private ItemTouchHelper itemTouchHelper;


    /**
     * 记录当前点击条目的index
     */
    private int clickedIndex = -1;

    /*当前懒惰程度，-1表示未选择*/
    private int lazyDegree = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_ariticle);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        topicId = intent.getStringExtra("topicId");
        // Every request URL embeds topicId, so an absent or empty extra stops the activity with a
        // RuntimeException before any view setup or request.
        if (topicId == null || topicId.equals("")) {
            throw new RuntimeException("必须入参topicId!!!!!");
        }
        setupViews();
        loadArticles();
    }

    /**
     * Puts the extras that onCreate reads; topicId must be non-empty.
     */
    public static void start(Context context, String topicId, String title) {
        Intent intent = new Intent(context, OldTopicArticicleActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void setupViews() {
        titleTopicArticles.setText(title);
        // The drag button shows the weary image and opens the lazy-degree popup when clicked.
        dragButton.setBackgroundResource(R.mipmap.weary);
        dragButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup receives the current level, which stays -1 until one has been chosen.
                LazyDegreePopup popup = new LazyDegreePopup(OldTopicArticicleActivity.this, lazyDegree);
                popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                popup.setLazyDegreeListener(new LazyDegreePopup.LazyDegreeListener() {
                    @Override
                    public void onLazyDegreeSelected(int index) {
                        // Choosing the level already in use sends nothing. A new level restarts at
                        // page 1, and its reply clears the adapter before appending, so rows from
                        // the old level do not remain.
                        if (index != lazyDegree) {
                            page = 1;
                            VolleyUtils.doGet(OldTopicArticicleActivity.this, "/api/article/articles/?topic_id=" + topicId + "&page=" + page + "&lazy_degree=" + index, true, new VolleyUtils.volleyStringListener() {
                                @Override
                                public void onResponse(String response) {
                                    adapter.removeAll();
                                    handleArticlesResponse(response);
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyErrHandle.ErrorHandle(error ,context);
                                }
                            });
                        }
                        // Stored on every pick, so later load-more requests through loadArticles
                        // carry this level.
                        lazyDegree = index;
                    }
                });
            }
        });
        recyclerTopicArticles.setHasFixedSize(false);
        adapter = new TopicArticlesAdapter(this, articles);
        recyclerTopicArticles.setLoadMoreView(LayoutInflater.from(this).inflate(R.layout.lv_lordmore, null));
        recyclerTopicArticles.setEmptyView(R.layout.cardview_swipedeck_lazyread, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        LbNoScrollLayoutManager manager = new LbNoScrollLayoutManager(this);
        manager.setScrollEnabled(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerTopicArticles.setLayoutManager(manager);
        recyclerTopicArticles.setAdapter(adapter);
        // Each load-more call asks for the page number held in page, which handleArticlesResponse
        // advanced after the last non-empty result.
        recyclerTopicArticles.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadArticles();
            }
        });
        recyclerTopicArticles.setRefreshing(false);
        recyclerTopicArticles.addItemDecoration(new DividerItemDecoration(OldTopicArticicleActivity.this, LinearLayoutManager.VERTICAL, R.drawable.recy_divider));
        AdapterTouchCallback callback = new AdapterTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // Attached to the wrapper's inner mRecyclerView rather than to the UltimateRecyclerView
        // itself.
        itemTouchHelper.attachToRecyclerView(recyclerTopicArticles.mRecyclerView);
        adapter.setArticleActionListener(new TopicArticlesAdapter.ArticleActionListener() {
            @Override
            public void onChange(int index) {
                // index is the row acted on; currentIndex + 1 is the row below the first visible
                // one, saved as shown with the current time. If that row does not exist, the
                // lookup throws inside the try and no show is saved.
                LbNoScrollLayoutManager manager = (LbNoScrollLayoutManager) recyclerTopicArticles.getLayoutManager();
                int currentIndex = manager.findFirstVisibleItemPosition();
                BaseActivity.recordAction(OldTopicArticicleActivity.this, adapter.getObjects().get(index).getId(), "change");
                try {
                    new ActionModel(adapter.getObjects().get(currentIndex + 1).getId(), TimeUtil.timeStamp2Date(System.currentTimeMillis()+"", null), "show").save();
                } catch (Exception e) {

                }
            }

            @Override
            public void onToRead(int index) {
                // Converted from the topic article, then added to the to-read list; the row below
                // the first visible one is saved as shown, the same way as in onChange.
                ToreadResultBean toreadBean = ToreadResultBean.setDateFromTopicArticlesBean(adapter.getObjects().get(index));
                LbNoScrollLayoutManager manager = (LbNoScrollLayoutManager) recyclerTopicArticles.getLayoutManager();
                int currentIndex = manager.findFirstVisibleItemPosition();
                BaseActivity.addToReadList(OldTopicArticicleActivity.this, toreadBean);
                try {
                    new ActionModel(adapter.getObjects().get(currentIndex + 1).getId(), TimeUtil.timeStamp2Date(System.currentTimeMillis()+"", null), "show").save();
                } catch (Exception e) {

                }
            }

        });
        adapter.setArticleClickListener(new TopicArticlesAdapter.OnArticleClickListener() {
            @Override
            public void onArticleClick(int index, int articleId, String thumbnail, String[] tags) {
                // Kept so that onActivityResult knows which row to remove.
                clickedIndex = index;
                ArticleWebActivity.start(OldTopicArticicleActivity.this, articleId, false);
            }
        });

    }

    private void loadArticles() {
        // For example, topicId 7 on page 2 with no level chosen gives
        // /api/article/articles/?topic_id=7&page=2; after choosing level 1 the path ends with
        // &lazy_degree=1.
        VolleyUtils.doGet(this, "/api/article/articles/?topic_id=" + topicId + "&page=" + page + (lazyDegree == -1 ? "" : "&lazy_degree=" + lazyDegree), true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                handleArticlesResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error ,context);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked; a delete result and a heart result both remove the row at
        // clickedIndex.
        switch (resultCode) {
            case ArticleWebActivity.RESULT_DELETE:
                adapter.onItemDismiss(clickedIndex);
                break;
            case ArticleWebActivity.RESULT_REDHEART:
                adapter.onItemDismiss(clickedIndex);
                break;
        }
    }

    private void handleArticlesResponse(String response) {
        TopicArticlesBean bean = gson.fromJson(response, TopicArticlesBean.class);
        // A missing or empty result list adds nothing and leaves page unchanged.
        if (bean.getResults() == null || bean.getResults().size() == 0) {
            // Load-more is turned off here, so the list stops asking for further pages.
            recyclerTopicArticles.disableLoadmore();
        } else {
            // Results are appended in reply order at the end of the adapter's list.
            for (TopicArticlesBean.ResultsBean res : bean.getResults()) {
                adapter.insertLast(res);
            }
            // 第一页时记录前三篇文章的展示
            if (page == 1) {
                // Caps at three: 5 results give 3 saved shows, 2 results give 2.
                int shownCount = bean.getResults().size() > 2 ? 3 : bean.getResults().size();
                for (int i = 0; i < shownCount; i++) {
                    TopicArticlesBean.ResultsBean res = bean.getResults().get(i);
                    new ActionModel(res.getId(), TimeUtil.timeStamp2Date(System.currentTimeMillis()+"", null), "show").save();
                }
            }
            // page moves only here, so an error reply leaves it unchanged for the next request.
            page++;
        }

    }

}
