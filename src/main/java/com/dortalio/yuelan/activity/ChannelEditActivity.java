/*
 * Lets the user reorder and change their followed channels in a three-column grid, then posts the
 * new order back to the server. onCreate reads the ChannelBean extra and puts a fixed "热点" entry
 * at the front of its user list. It then builds the title bar and the grid. The adapter's change
 * listener sets channelChanged, and the title bar's setting click checks that flag before calling
 * saveChannels. start must be given an Activity context, because it casts it to launch for a
 * result with REQUEST_CODE.
 */
package com.dortalio.yuelan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AndroidRuntimeException;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.ChannelEditAdapter;
import com.dortalio.yuelan.model.ChannelBean;
import com.dortalio.yuelan.model.SystemBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.helper.DragCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelEditActivity extends BaseActivity{

	public static final int REQUEST_CODE = 100;

	@BindView(R.id.title_channel_edit)
	ActivityTitle activityTitle;
	@BindView(R.id.recy)
	RecyclerView mRecy;

	private ChannelBean channelBean;
	private ChannelEditAdapter channelAdapter;
	private boolean channelChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_edit);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		// A missing channelBean extra is a hard failure, not something the screen can fall back
		// from.
		if (intent.getSerializableExtra("channelBean") == null) {
			throw new AndroidRuntimeException("在这里入参chnanelbean");
		}
		channelBean = (ChannelBean) intent.getSerializableExtra("channelBean");
		SystemBean hot = new SystemBean(0);
		hot.setThumbnail("http://images.example/topic/topic0.jpg");
		hot.setName("热点");
		// The entry goes in at index 0 before the adapter is built, so it is shown first and is
		// also posted by saveChannels with sort 0.
		channelBean.getUser().add(0,hot);

		initTitle();
		initRecycler();

	}

	public static void start(Context context,ChannelBean channelBean) {
		Intent intent = new Intent(context,ChannelEditActivity.class);
		intent.putExtra("channelBean", channelBean);
		((Activity) context).startActivityForResult(intent,REQUEST_CODE);
	}
	private void initTitle(){
		activityTitle.setText("频道编辑");
		activityTitle.setSettingOnClick(new ActivityTitle.OnSettingClickListener() {
			@Override
			public void onSettingClick() {
				// With no change, the click does nothing. RESULT_OK is set before the POST
				// returns, so the caller sees OK once finish runs on success.
				if(channelChanged){
					saveChannels();
					setResult(RESULT_OK);
				}
			}
		});
	}

	private void initRecycler() {
		GridLayoutManager manager = new GridLayoutManager(this,3);
		mRecy.setLayoutManager(manager);
		ChannelDragCallback dragCallback = new ChannelDragCallback();
		final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
		itemTouchHelper.attachToRecyclerView(mRecy);

		channelAdapter = new ChannelEditAdapter(this,itemTouchHelper,channelBean.getUser(),channelBean.getSystem());

		// View types 1 and 3 take one of the three columns, and every other type spans all three.
		// A row therefore holds three such cells, or a single item of another type.
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int type = channelAdapter.getItemViewType(position);
				if (type == 1 || type == 3) {
					return 1;
				} else {
					return 3;
				}
			}
		});

		channelAdapter.setOnChannelChangeListener(new ChannelEditAdapter.OnChannelChangeListener() {
			@Override
			public void onChannelChange() {
				channelChanged =true;
				activityTitle.setSettingText("完成");
				activityTitle.setSettingTextColor(R.color.common_orange);
			}
		});
		mRecy.setAdapter(channelAdapter);
	}

	class ChannelDragCallback extends DragCallback {
		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
			// A move onto a type-1 holder is refused, and every other target is left to
			// DragCallback.
			if (target.getItemViewType() == 1){
				return false;
			}
			return super.onMove(recyclerView, source, target);
		}
	}

	private void saveChannels(){
		JSONArray sortedChannels = new JSONArray();
		List<SystemBean> channels = channelAdapter.getUserChannels() ;
		if (channels != null){
			try {
				for(int i = 0; i < channels.size(); i++){
					JSONObject obj = new JSONObject();
					obj.put("topic_id",channels.get(i).getTopic_id());
					// The sort value is the list position: the first channel gets 0 and the third
					// gets 2.
					obj.put("sort",i);
					sortedChannels.put(obj);
				}
			} catch (JSONException e){
			}
		}
		VolleyUtils.doPost(this, "/api/article/topics/", true, sortedChannels, new VolleyUtils.volleyListener() {
			@Override
			public void onResponse(JSONObject response) {
				// The screen closes only on success. On error it stays open with the edits kept.
				finish();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrHandle.ErrorHandle(error,ChannelEditActivity.this);
			}
		});
	}
}
