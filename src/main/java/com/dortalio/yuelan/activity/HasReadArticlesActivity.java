/*
 * Lists articles from a URL passed by the caller and pages through the server's next links. The
 * user can clear the whole list, and on the "最近读过" page can also swipe single items away. nextUrl
 * starts at the passed url, and loadArticles appends each page and moves nextUrl forward. Clearing
 * sends a DELETE to the passed url and empties the list on success. A swipe sends a DELETE for
 * that article's id. A click opens ArticleWebActivity and remembers the row so onActivityResult
 * can redraw it.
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
import com.dortalio.yuelan.adapter.UltimateViewAdapt.HasReadAdapter;
import com.dortalio.yuelan.model.ArticlesBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.recyclerview.AdapterTouchCallback;
import com.dortalio.yuelan.view.recyclerview.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONObject;

public class HasReadArticlesActivity extends BaseActivity {

	@BindView(R.id.title_articles)
	ActivityTitle titleArticles;
	@BindView(R.id.recycler_articles)
	UltimateRecyclerView recyclerArticles;

	private ArrayList<ArticlesBean.ResultsBean> articles = new ArrayList<>();
	private HasReadAdapter adapter;

	private Intent intent;
	private String pageTitle;
	private String nextUrl;
	/**
	 * -1 means no article has been opened from this list yet.
	 */
	private int clickedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_articles);
		ButterKnife.bind(this);

		intent = getIntent();
		pageTitle = intent.getStringExtra("title");
		nextUrl = intent.getStringExtra("url");
		// A null or empty url stops the screen at startup, since nothing could be loaded.
		if (nextUrl == null || nextUrl.equals("")){
			throw new RuntimeException("入参非法：这个界面请传一个接口的url");
		}
		initViews();
		loadArticles();
	}

	public static void start(Context context, String title, String url) {
		Intent intent = new Intent(context,HasReadArticlesActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	private void initViews() {
		titleArticles.setSettingText("清空");
		titleArticles.setSettingTextColor(R.color.red_clear);
		titleArticles.setSettingOnClick(new ActivityTitle.OnSettingClickListener() {
			@Override
			public void onSettingClick() {
				// The empty view appears before the DELETE returns, so it shows even if clearing
				// fails and the list is kept.
				recyclerArticles.showEmptyView();
				clearHistory();
			}
		});


		titleArticles.setText(getIntent().getStringExtra("title"));
		adapter = new HasReadAdapter(this,articles);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setInitialPrefetchItemCount(5);
		recyclerArticles.setLayoutManager(manager);
		recyclerArticles.setAdapter(adapter);
		recyclerArticles.setLoadMoreView(R.layout.lv_lordmore);
		recyclerArticles.setEmptyView(R.layout.lv_empty_view_kanguang, UltimateRecyclerView.EMPTY_CLEAR_ALL);
		recyclerArticles.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL,R.drawable.recy_divider));
		recyclerArticles.setRefreshing(false);
		recyclerArticles.disableLoadmore();
		// The empty view is shown at first, before the first page has arrived.
		recyclerArticles.showEmptyView();

		if (pageTitle.equals("最近读过")){
			//如果不是最近读过 取消写滑动删除功能
			HistorySwipeCallback swipeCallback = new HistorySwipeCallback(adapter);
			ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
			// The helper is attached to the inner mRecyclerView of UltimateRecyclerView, not to
			// the wrapper view.
			itemTouchHelper.attachToRecyclerView(recyclerArticles.mRecyclerView);
			adapter.setSwipeListener(new HasReadAdapter.ItemSwipeListener() {
				@Override
				public void onItemSwipe(int position) {
					// The article id is read from the adapter's objects at the swiped position. A
					// successful response is not acted on, and errors go to VolleyErrHandle.
					VolleyUtils.doDelete(HasReadArticlesActivity.this, "/api/article/history/?article_id="+((ArticlesBean.ResultsBean) adapter.getObjects().get(position)).getArticle_id(), null, true, new VolleyUtils.volleyListener() {
						@Override
						public void onResponse(JSONObject response) {
							
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyErrHandle.ErrorHandle(error,HasReadArticlesActivity.this);
						}
					});
				}
			});

		}

		recyclerArticles.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				loadArticles();
			}
		});

		adapter.setClickListener(new HasReadAdapter.ArticleClickListener() {
			@Override
			public void onArticleClick(int position, int article_id, String thumbnail) {
				clickedPosition = position;
				ArticleWebActivity.start(HasReadArticlesActivity.this,article_id);
			}
		});
	}

	private void loadArticles(){

		VolleyUtils.doGet(this, nextUrl, true, new VolleyUtils.volleyStringListener() {
			@Override
			public void onResponse(String response) {
	        // Any exception while parsing or appending is swallowed. Load-more may already have
	        // been switched by then, but the list keeps what it had.
	        try {
	        	ArticlesBean articlesBean = gson.fromJson(response,ArticlesBean.class);

	        	if (articlesBean.getNext() != null && !articlesBean.getNext().equals("")){
	        		nextUrl = LTextUtil.handleNextUrl(articlesBean.getNext());
	        		recyclerArticles.reenableLoadmore();
	        	}else {
	        		recyclerArticles.disableLoadmore();
	        	}
	        	
	        	// An empty page ends here without notifying the adapter.
	        	if (articlesBean.getResults() == null || articlesBean.getResults().size() == 0){
					return;
				}
	        	for (ArticlesBean.ResultsBean article : articlesBean.getResults()){
					articles.add(article);
				}
	        	adapter.notifyDataSetChanged();

			} catch (Exception e){
			}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrHandle.ErrorHandle(error,HasReadArticlesActivity.this);
			}
		});
	}

	private void clearHistory(){
		// The DELETE targets the passed url, not nextUrl, which paging moves to the latest next link.
		VolleyUtils.doDelete(this, getIntent().getStringExtra("url"), null, true, new VolleyUtils.volleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				// Items are dropped only after the server accepts the DELETE.
				articles.clear();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrHandle.ErrorHandle(error,HasReadArticlesActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result pair is acted on. The row at clickedPosition is redrawn,
		// not removed from the list.
		if (resultCode == ArticleWebActivity.RESULT_DELETE && requestCode == ArticleWebActivity.REQUEST_CODE_READ){
			if (clickedPosition != -1){
				adapter.notifyItemChanged(clickedPosition);
			}
		}
	}
	


	private class HistorySwipeCallback extends AdapterTouchCallback {

		public HistorySwipeCallback(com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter adapter) {
			super(adapter);
		}

		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// Drag flags of 0 turn off dragging, and ItemTouchHelper.START allows swiping in the
			// start direction only.
			return makeMovementFlags(0, ItemTouchHelper.START);
		}
	};
}
