/*
 * Lets a new user pick article categories, and is opened either from the main screen or at an
 * earlier step. onCreate reads whether it came from the main screen, shows a loading state and
 * requests the categories. These are shown in a three-column tree grid. The save button POSTs the
 * selected ids as a JSON array. Whether the POST succeeds or fails, the screen then leaves: it
 * opens MainActivity first when it was not started from there, and otherwise just closes.
 */
package com.dortalio.yuelan.activity.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.MainActivity;
import com.dortalio.yuelan.adapter.NewChannelTreeAdapter;
import com.dortalio.yuelan.model.CategoriesBean;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; initViews registers it on the save button, and onClick
 * dispatches by view id.
 */
public class NewUserChannelChooseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_threesence_save)
    Button btThreesenceSave;
    @BindView(R.id.multistatus_channeledit)
    LbMultipleStatusView multistatusChanneledit;
    @BindView(R.id.recycler_newuser_channeichoose)
    RecyclerView mRecy;

    @BindView(R.id.real_three_alph)
    RelativeLayout realThreeAlph;
    /**
     * Read from the "hasMain" extra; it decides whether MainActivity is started after saving.
     */
    private boolean fromMain;

    /**
     * Started with startActivity, not for a result, under the "hasMain" extra key that onCreate
     * reads back.
     */
    public static void start(boolean fromMain, Context context) {
        Intent intent = new Intent(context, NewUserChannelChooseActivity.class);
        intent.putExtra("hasMain", fromMain);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_channel_choose);
        ButterKnife.bind(this);
        fromMain = getIntent().getBooleanExtra("hasMain", false);
        initViews();
        loadCategories();
    }

    /**
     * Null until the first successful load, and the save handler checks for that.
     */
    private NewChannelTreeAdapter adapter;
    private ArrayList<CategoriesBean> categories = new ArrayList<>();

    private void loadCategories() {
        // Unlike the edit screen, no login check is made before this request.
        VolleyUtils.doGet(this, "/api/article/categories/", true, new VolleyUtils.volleyStringListener() {

            @Override
            public void onResponse(String response) {
                multistatusChanneledit.showContent();
                mRecy.setVisibility(View.VISIBLE);
                // non-system categories come first, system ones are appended after them
                ArrayList<CategoriesBean> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);
                    CategoriesBean bean;
                    for (int i = 0; i < array.length(); i++) {

                        bean = gson.fromJson(array.get(i).toString(), CategoriesBean.class);
                        if (bean.getIs_system() == 0) {
                            categories.add(bean);
                        } else {
                            list.add(bean);
                        }
                    }
                } catch (JSONException e) {

                }
                // System categories go after the others, so a response of A(system), B ends up
                // ordered B, A.
                categories.addAll(list);
                final GridLayoutManager manager = new GridLayoutManager(NewUserChannelChooseActivity.this, 3);
                mRecy.setLayoutManager(manager);
                adapter = new NewChannelTreeAdapter(categories, NewUserChannelChooseActivity.this, true);
                // Any selection change enables the save button; nothing here disables it again.
                adapter.setSelectionListener(new NewChannelTreeAdapter.OnSelectionChangeListener() {
                    @Override
                    public void onSelectionChanged() {
                        btThreesenceSave.setEnabled(true);
                    }
                });
                // Three columns per row: the adapter's TYPE_ITEM entries fill one column, and any
                // other view type spans the whole row.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // items of view type 2 take one column, all others the whole row
                        return adapter.getItemViewType(position) == NewChannelTreeAdapter.TYPE_ITEM ? 1 : 3;
                    }
                });
                mRecy.setAdapter(adapter);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load is shown on the status view, and its retry button calls
                // loadCategories again.
                showErrorStatus(volleyError, multistatusChanneledit);
            }
        });
    }

    private void initViews() {
        btThreesenceSave.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_threesence_save:
                // The result is set before the adapter is checked, so RESULT_OK is recorded even
                // when nothing is sent.
                setResult(RESULT_OK);
                if (adapter != null) {
                    List<Integer> list = adapter.getSelectedIds();
                    // With no selection list there is nothing to send, and the screen stays open.
                    if (list == null) return;
                    JSONArray array = new JSONArray();
                    try {
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("category_id", list.get(i));
                            array.put(jsonObject);
                        }
                    } catch (JSONException ignored) {

                    }
                    // Selected ids 3 and 7 are sent as [{"category_id":3},{"category_id":7}].
                    VolleyUtils.doPost(this, "/v1/categories/", true, array.toString(), new VolleyUtils.volleyListener() {
                        @Override
                        public void onResponse(JSONObject object) {
                            // When fromMain is false, MainActivity is opened before this screen
                            // finishes; when it is true, finishing returns to the existing main
                            // screen.
                            if (!fromMain) {
                                startActivity(new Intent(NewUserChannelChooseActivity.this, MainActivity.class));
                                finish();
                            } else
                                finish();
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // The error path repeats the success path, so a failed save still
                            // leaves this screen, and the error is not shown.
                            if (!fromMain) {
                                startActivity(new Intent(NewUserChannelChooseActivity.this, MainActivity.class));
                                finish();
                            } else
                                finish();
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fixed page name is used for analytics here, and onPause ends the same name.
        MobclickAgent.onPageStart("新用户频道选择");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("新用户频道选择");
        MobclickAgent.onPause(this);
    }
}
