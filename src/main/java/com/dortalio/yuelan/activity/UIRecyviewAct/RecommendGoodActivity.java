/*
 * Shows a paged list of recommended articles, registered with ARouter under /message/recomment.
 * initViews sets a fixed title and attaches the adapter to the recycler view before calling
 * super.initViews. loadData fetches the inherited requestUrl with VolleyUtils.doGet, parses a
 * RecoomendGoodListBean and adds its results. The getter overrides give the base class this
 * screen's views, last parsed bean, list URL and layout.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.ReCommendGoodAdapter;
import com.dortalio.yuelan.model.BaseBean;
import com.dortalio.yuelan.model.RecommendGoodBean;
import com.dortalio.yuelan.model.RecoomendGoodListBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

@Route(path = "/message/recomment")
public class RecommendGoodActivity extends BaseUlRecycleActivity {


    @BindView(R.id.title_my_recommend)
    ActivityTitle titleMyRecommend;
    @BindView(R.id.recycler_recommend)
    UltimateRecyclerView recyclerRecommend;
    @BindView(R.id.multiple_recommend)
    LbMultipleStatusView multipleRecommend;

    private RecoomendGoodListBean listBean;
    private ArrayList<RecommendGoodBean> goods = new ArrayList<>();
    private ReCommendGoodAdapter adapter;

    @Override
    public void loadData() {
        // Returns while the inherited loading flag is set, so overlapping triggers do not issue
        // duplicate requests.
        if (loading) return;
        super.loadData();
        VolleyUtils.doGet(this, requestUrl, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                listBean = gson.fromJson(response, RecoomendGoodListBean.class);
                // onLoadSuccess runs before the empty check, so the base class sees every
                // response, including empty ones.
                onLoadSuccess(response);
                // A null or empty result list adds nothing. The empty view appears only if no
                // earlier page filled the adapter.
                if (listBean.getResults() == null || listBean.getResults().size() == 0) {
                    if (adapter.getObjects().size() == 0) {
                        multipleRecommend.showEmpty();
                    }
                    return;
                }
                // Adds the whole page's results to the adapter in a single call.
                adapter.insert(listBean.getResults());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadError(error);
            }
        });

    }

    @Override
    public void initViews() {
        titleMyRecommend.setText("好文推荐");
        bindScrollToTop(titleMyRecommend);
        setupRecyclerView(recyclerRecommend);
        adapter = new ReCommendGoodAdapter(this, goods);
        recyclerRecommend.setAdapter(adapter);
        super.initViews();
    }

    @Override
    UltimateRecyclerView getRecyclerView() {
        return recyclerRecommend;
    }

    @Override
    LbMultipleStatusView getStatusView() {
        return this.multipleRecommend;
    }

    @Override
    BaseBean getBean() {
        return this.listBean;
    }

    @Override
    String getListUrl() {
        // A fixed path with no query. Paging is left to the inherited requestUrl handling.
        return "/api/auth/recommend_messages/";
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_recommend_good;
    }

    @Override
    void onDataReady() {
        // Turns on the adapter's custom load-more view once the base class reports the data is
        // ready.
        adapter.enabled_custom_load_more_view = true;
    }
}
