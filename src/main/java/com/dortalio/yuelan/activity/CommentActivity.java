/*
 * Shows one article's comments with paged loading and lets a logged-in user post a new one.
 * commentUrl always holds the next page to fetch. loadComments appends each page to comments and
 * moves commentUrl to the server's next link, and enables load-more only while such a link exists.
 * Sending redirects to LoginActivity when the user is not logged in. Otherwise it posts the
 * comment, then resets commentUrl to the first page, clears the list and reloads. The header's
 * count text is refreshed from each non-empty page.
 */
package com.dortalio.yuelan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.CommentAdapter;
import com.dortalio.yuelan.model.CommentBean;
import com.dortalio.yuelan.view.ActivityTitle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity {

	@BindView(R.id.title_comment)
	ActivityTitle titleComment;
	@BindView(R.id.ultimate_comment)
	UltimateRecyclerView ultimateComment;
	@BindView(R.id.edit_comment)
	EditText editComment;
	@BindView(R.id.bt_comment_send)
	Button btCommentSend;

	private ArrayList<CommentBean.ResultsBean> comments = new ArrayList<>();
	private TextView commentCountView;
	private int articleId;
	private CommentAdapter commentAdapter;
	private String commentUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		ButterKnife.bind(this);

		// Defaults to -1 when no id extra was passed, and that value still goes into the URL.
		articleId = getIntent().getIntExtra("id", -1);
		commentAdapter = new CommentAdapter(this, comments);
		commentUrl = "/api/article/comments?article_id="+articleId;
		
		initViews();
		loadComments();
	}

	public static void start(Context context, int id) {
		Intent intent = new Intent(context,CommentActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	private void initViews() {
		titleComment.setText("评论");
		LinearLayoutManager manager = new LinearLayoutManager(this);
		ultimateComment.setLayoutManager(manager);
		ultimateComment.setHasFixedSize(true);
		
		View commentHeader = LayoutInflater.from(this).inflate(R.layout.item_comment_header, null);
		commentCountView = (TextView)commentHeader.findViewById(R.id.tv_num_comment);
		
		ultimateComment.setLoadMoreView(LayoutInflater.from(this).inflate(R.layout.lv_lordmore, null));
		ultimateComment.setEmptyView(R.layout.lv_empty_view_toread, UltimateRecyclerView.EMPTY_CLEAR_ALL);
		ultimateComment.setNormalHeader(commentHeader);
		ultimateComment.setRefreshing(false);
		ultimateComment.setAdapter(commentAdapter);
		// Load-more stays off until a response reports a next page.
		ultimateComment.disableLoadmore();
		ultimateComment.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				loadComments();
			}
		});

		btCommentSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!((MyApp)MyApp.getContext()).isLogin()){
					startActivity(new Intent(CommentActivity.this,LoginActivity.class));
				}else {
					JSONObject object = new JSONObject();
					try {
						object.put("article_id",articleId);
						object.put("content",editComment.getText().toString());
					} catch (JSONException e){
					}

					// The action is recorded as soon as send is tapped, before the POST returns,
					// so the call happens whatever the outcome.
					recordAction(CommentActivity.this,articleId,"comment");
					VolleyUtils.doPost(CommentActivity.this, "/api/article/comments/", true,object, new VolleyUtils.volleyListener() {
						@Override
						public void onResponse(JSONObject response) {
							// commentUrl may already point at a later page, so it is reset;
							// otherwise the reload would skip the newest comments.
							commentUrl = "/api/article/comments?article_id="+articleId;
							// The list is cleared first so the reloaded first page is not appended
							// after the old entries.
							comments.clear();
							commentAdapter.notifyDataSetChanged();
							loadComments();
							// The input is cleared only after a successful post, so failed text
							// stays editable.
							editComment.setText("");
						}
						
						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyErrHandle.ErrorHandle(error,CommentActivity.this);
						}
					});
				}
			}
		});
	}
	private void loadComments() {
		VolleyUtils.doGet(this, commentUrl,false, new VolleyUtils.volleyStringListener() {

			@Override
			public void onResponse(String response) {

				CommentBean commentBean  = gson.fromJson(response,CommentBean.class);

				// A null or empty next link marks the last page.
				if (commentBean.getNext() != null && !commentBean.getNext().equals("")){
					commentUrl = LTextUtil.handleNextUrl(commentBean.getNext());
					ultimateComment.reenableLoadmore();
				}else {
					ultimateComment.disableLoadmore();
				}//判断是否有更多
				// An empty page returns before the count update, so the header keeps its previous
				// number.
				if (commentBean.getResults() == null || commentBean.getResults().size() == 0){
					return;
				}
				for (CommentBean.ResultsBean result : commentBean.getResults()){
					comments.add(result);

				}
				commentAdapter.notifyDataSetChanged();
				commentCountView.setText("评论("+commentBean.getCount()+")");
			}

			// Load errors are ignored, and the list stays as it was.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}
}
