/*
 * Shows the system notice list. initViews builds the title, the adapter and the recycler. loadData
 * fetches one page of notices as JSON, parses it with Gson and appends any results to the adapter.
 * The loading flag, the request URL and paging come from BaseUlRecycleActivity, which this class
 * feeds through its getters for the recycler, the status view, the parsed bean and the list path.
 * Resume and pause report the page to Umeng analytics under the screen title.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.SystemAdapter;
import com.dortalio.yuelan.model.BaseBean;
import com.dortalio.yuelan.model.SystemNewBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

@Route(path = "/message/system")
public class SystemNewActivity extends BaseUlRecycleActivity {

    @BindView(R.id.title_system)
    ActivityTitle titleSystem;
    @BindView(R.id.recycler_system)
    UltimateRecyclerView recyclerSystem;

    private SystemAdapter adapter;
    @BindView(R.id.multiple_system)
    LbMultipleStatusView multipleSystem;

    private ArrayList<SystemNewBean.ResultsBean> results = new ArrayList<>();
    private SystemNewBean systemBean;

    @Override
    public void initViews() {
        titleSystem.setText("系统消息");
        bindScrollToTop(titleSystem);
        adapter = new SystemAdapter(this, results);
        setupRecyclerView(recyclerSystem, false, false);
        recyclerSystem.setAdapter(adapter);
        super.initViews();
    }

    @Override
    public void loadData() {
        // Returns at once while the base class reports a load in progress, so overlapping triggers
        // do not send duplicate requests.
        if (loading) return;
        super.loadData();
        VolleyUtils.doApiV1Get(this, requestUrl, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                // systemBean is set before onLoadSuccess runs, so getBean already returns this
                // page's bean during that call.
                systemBean = gson.fromJson(response, SystemNewBean.class);
                onLoadSuccess(response);
                // Only a non-empty page is appended; a null or empty results list leaves the
                // adapter unchanged.
                if (systemBean.getResults() != null && systemBean.getResults().size() != 0) {
                    adapter.insert(systemBean.getResults());
                } else if (adapter.getObjects().size() == 0) {
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadError(error);
            }
        });
    }
    @Override
    void onDataReady() {
        adapter.enabled_custom_load_more_view = true;
    }
    @Override
    UltimateRecyclerView getRecyclerView() {
        return recyclerSystem;
    }

    @Override
    LbMultipleStatusView getStatusView() {
        return multipleSystem;
    }

    @Override
    BaseBean getBean() {
        return systemBean;
    }

    @Override
    String getListUrl() {
        return "/v1/notices/";
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_system_new;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the title text set in initViews, and onPause ends the same name, so the
        // two calls must stay paired on one value.
        MobclickAgent.onPageStart(titleSystem.getTitle());//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleSystem.getTitle());
        MobclickAgent.onPause(this);
    }
}
