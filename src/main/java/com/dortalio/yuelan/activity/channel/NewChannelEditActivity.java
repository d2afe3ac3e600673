/*
 * Lets a logged-in user edit which article categories they follow, and sends the choice back to
 * the caller as an activity result. onCreate binds the views, shows a loading state and starts a
 * category request. On success, the categories are shown in a three-column grid whose adapter
 * tracks the selection. The save button builds a JSON list of the selected ids and sends it with a
 * PUT request. When that succeeds, the screen returns RESULT_OK to the caller and closes. Load
 * failures show an error state whose retry button repeats the request.
 */
package com.dortalio.yuelan.activity.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.adapter.NewChannelAdapter;
import com.dortalio.yuelan.model.CategoriesBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewChannelEditActivity extends BaseActivity {

    @BindView(R.id.recy)
    RecyclerView mRecy;

    @BindView(R.id.bt_threesence_save)
    Button btThreesenceSave;

    @BindView(R.id.multistatus_channeledit)
    LbMultipleStatusView multistatusChanneledit;

    @BindView(R.id.title_channel_edit)
    ActivityTitle activityTitle;
    /**
     * Filled by loadCategories in display order and handed directly to the adapter; the list is
     * only appended to here, never cleared.
     */
    private ArrayList<CategoriesBean> categories = new ArrayList<>();
    private NewChannelAdapter adapter;
    private boolean saving = false;

    /**
     * Request code this screen is opened with, so the caller can match the RESULT_OK it returns.
     */
    public static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_edit);
        ButterKnife.bind(this);
        initViews();
        loadCategories();
    }

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewChannelEditActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Starts in the loading state with the grid hidden; the grid is shown only after a successful
     * load.
     */
    private void initViews() {
        activityTitle.setText("我的频道");
        multistatusChanneledit.showLoading();
        mRecy.setVisibility(View.GONE);
        multistatusChanneledit.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multistatusChanneledit.showLoading();
                loadCategories();
            }
        });

    }


    /**
     * Turns the adapter's selected ids into a JSON array and PUTs it; for example, ids 3 and 7
     * become [{"category_id":3},{"category_id":7}].
     */
    @OnClick(R.id.bt_threesence_save)
    public void onClick() {
        // The adapter exists only after a successful load, so a click before that does nothing.
        if (adapter != null) {
            List<Integer> list = adapter.getSelectedIds();
            if (list != null) {
                JSONArray array = new JSONArray();
                // If a JSONException occurs, entries stop being added and the array built so far
                // is still sent.
                try {
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("category_id", list.get(i));
                        array.put(jsonObject);
                    }
                } catch (JSONException e) {

                }
                // On success the caller receives RESULT_OK and this screen closes; on failure the
                // error is passed to VolleyErrHandle and the screen stays open.
                VolleyUtils.doPut(this, "/api/article/categories/", true, array.toString(), new VolleyUtils.volleyListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        VolleyErrHandle.ErrorHandle(volleyError, NewChannelEditActivity.this);
                    }
                });
            }
        }
    }

    private void loadCategories() {
        // Loads only for a logged-in user; otherwise no request is made and the loading state set
        // in initViews stays on screen.
        if (((MyApp) MyApp.getContext()).isLogin()) {
            VolleyUtils.doApiV1Get(this, "/v1/categories/", true, new VolleyUtils.volleyStringListener() {
                @Override
                public void onResponse(String json) {
                    multistatusChanneledit.showContent();
                    mRecy.setVisibility(View.VISIBLE);
                    // non-system categories come first, system ones are appended after them
                    ArrayList<CategoriesBean> list = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(json);
                        CategoriesBean bean;
                        for (int i = 0; i < array.length(); i++) {

                            // Each array element is parsed with the activity's gson into a bean,
                            // and its is_system flag decides which group it joins.
                            bean = gson.fromJson(array.get(i).toString(), CategoriesBean.class);
                            if (bean.getIs_system() == 0) {
                                categories.add(bean);
                            } else {
                                list.add(bean);
                            }
                        }
                    } catch (JSONException e) {

                    }
                    // System categories are appended after the others, so a response of A(system),
                    // B, C(system) ends up ordered B, A, C.
                    categories.addAll(list);
                    GridLayoutManager manager = new GridLayoutManager(NewChannelEditActivity.this, 3);
                    mRecy.setLayoutManager(manager);
                    // The adapter is given the same list object, so the order built above is the
                    // order it displays.
                    adapter = new NewChannelAdapter(categories, NewChannelEditActivity.this);
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // items of view type 2 take one column, all others the whole row
                            return adapter.getItemViewType(position) == NewChannelAdapter.TYPE_ITEM ? 1 : 3;
                        }
                    });
                    mRecy.setAdapter(adapter);
                    // Any change to the selection enables the save button; nothing here disables
                    // it again.
                    adapter.setSelectionListener(new NewChannelAdapter.OnSelectionChangeListener() {
                        @Override
                        public void onSelectionChanged() {
                            btThreesenceSave.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed load is handed to the base activity, which shows the error on the
                    // status view; the retry button set in initViews then repeats the request.
                    showErrorStatus(volleyError, multistatusChanneledit);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking uses the title text as the page name; each onPageStart here
        // pairs with the onPageEnd in onPause.
        MobclickAgent.onPageStart(activityTitle.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(activityTitle.getTitle());
        MobclickAgent.onPause(this);

    }
}
