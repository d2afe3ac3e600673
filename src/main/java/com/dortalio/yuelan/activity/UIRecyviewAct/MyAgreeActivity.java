/*
 * Shows the user's like messages as a paged list on top of BaseUlRecycleActivity. initViews sets
 * up the title bar and the adapter before the base wiring runs; loadData sends a GET to
 * requestUrl, parses the reply into newsBean, and passes it through onLoadSuccess before appending
 * the results to the adapter. The title's setting action marks every item read through the
 * adapter, and onResume/onPause report page start and end to the analytics agent under the title
 * text.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.MyNewsGetAdapter;
import com.dortalio.yuelan.model.BaseBean;
import com.dortalio.yuelan.model.MyNewsGetBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

@Route(path = "/message/like")
public class MyAgreeActivity extends BaseUlRecycleActivity {

    @BindView(R.id.title_my_agree)
    ActivityTitle titleMyAgree;
    @BindView(R.id.recycler_agree)
    UltimateRecyclerView recyclerAgree;
    @BindView(R.id.multiple_myagree)
    LbMultipleStatusView multipleMyagree;

    /**
     * Backing list given to the adapter at construction; new pages arrive through adapter.insert
     * rather than through this field directly.
     */
    private ArrayList<MyNewsGetBean.ResultsBean> newsList=new ArrayList<>();
    private MyNewsGetAdapter adapter;
    /**
     * Latest parsed page; null until the first response and read back by the base class through
     * getBean.
     */
    private MyNewsGetBean newsBean;

    @Override
    public void initViews() {
        titleMyAgree.setText("赞");
        titleMyAgree.setSettingText("全部已读");
        titleMyAgree.setSettingOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });
        bindScrollToTop(titleMyAgree);
        adapter=new MyNewsGetAdapter(this,newsList,2);
        setupRecyclerView(recyclerAgree,false,false);
        recyclerAgree.setAdapter(adapter);
        // Base wiring runs last, so the load-more listener and the loading state attach to a
        // recycler that already has its adapter.
        super.initViews();
    }

    @Override
    public void loadData() {
        // Drops a call while a request is outstanding; the flag is cleared only in onLoadSuccess
        // or onLoadError.
        if (loading){
            return;
        }
        // Must run before doGet, since it sets loading and fills requestUrl on the first call.
        super.loadData();
        VolleyUtils.doGet(this, requestUrl, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                newsBean=gson.fromJson(response,MyNewsGetBean.class);
                // Runs before results are appended, so the load-more flag is set before adapter.insert(). A null
                // newsBean fails at the next line.
                onLoadSuccess(response);
                if (newsBean.getResults()==null || newsBean.getResults().size()==0){
                    // The empty view is shown only when adapter.getObjects() is also empty, so an empty
                    // last page keeps earlier items.
                    if (adapter.getObjects().size()==0){
                        multipleMyagree.showEmpty();
                    }
                }else{
                    adapter.insert(newsBean.getResults());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoadError(volleyError);
            }
        });
    }

    @Override
    void onDataReady() {
        // Called from onLoadSuccess only when the response was non-empty and the recycler exists.
        adapter.enabled_custom_load_more_view=true;
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_my_agree;
    }

    @Override
    String getListUrl() {
        // First-page path, used only while requestUrl is still null; later pages use the next link
        // from each response.
        return "/api/auth/like_messages/";
    }

    @Override
    BaseBean getBean() {
        return newsBean;
    }

    @Override
    UltimateRecyclerView getRecyclerView() {
        return recyclerAgree;
    }

    @Override
    LbMultipleStatusView getStatusView() {
        return multipleMyagree;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title text is the page name for analytics, so onPageStart here and onPageEnd in
        // onPause use the same name.
        MobclickAgent.onPageStart(titleMyAgree.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleMyAgree.getTitle());
        MobclickAgent.onPause(this);
    }

    public void markAllRead() {
        adapter.markAllRead();
    }
}
