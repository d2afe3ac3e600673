/*
 * Shows a paged list of MyNewsSendBean results in a MyNewsSendAdapter, laid out with the same
 * frg_mynews layout and view ids as GetNewsFragment. newInstance puts a title and first-page URL
 * into the arguments, which onCreate reads back. Each loadData sends a GET to the current url,
 * parses the body with Gson into pageBean, lets the base advance paging, and then appends the page
 * or shows the empty state. The title names the page in the MobclickAgent start and end calls.
 */
package com.dortalio.yuelan.frgment.UIRecyviewFrg;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.MyNewsSendAdapter;
import com.dortalio.yuelan.model.BaseBean;
import com.dortalio.yuelan.model.MyNewsSendBean;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

public class SendNewsFragment extends BaseUIRecycleFrg {
    private static final String ARG_PARAM1 = "title";
    private static final String ARG_PARAM2 = "url";
    @BindView(R.id.recycler_mynews)
    UltimateRecyclerView recyclerMynews;
    @BindView(R.id.multistatus_mynews)
    LbMultipleStatusView multistatusMynews;
    /**
     * List the adapter is built on.
     */
    private ArrayList<MyNewsSendBean.ResultsBean> results = new ArrayList<>();
    private String title;
    private String firstPageUrl;
    private MyNewsSendAdapter adapter;
    /**
     * Latest parsed page, handed to the base through getBean.
     */
    private MyNewsSendBean pageBean;


    public SendNewsFragment() {
    }

    /**
     * Values go into the arguments Bundle, which survives when the framework recreates the
     * fragment.
     */
    public static SendNewsFragment newInstance(String title, String url) {
        SendNewsFragment fragment = new SendNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            firstPageUrl = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void loadData() {
        // super.loadData sets loading to true, so further calls are ignored until this request
        // ends.
        if (!loading) {
            // Must run before doGet, because it sets url on the first call.
            super.loadData();
            VolleyUtils.doGet(getActivity(), url, true, new VolleyUtils.volleyStringListener() {
                @Override
                public void onResponse(String response) {

                    // Parsed before onLoadSuccess because that method reads the page through
                    // getBean.
                    pageBean = gson.fromJson(response, MyNewsSendBean.class);

                    onLoadSuccess(response);

                    // An empty page adds nothing and shows the empty state only when getObjects()
                    // is also empty.
                    if (!(pageBean.getResults() == null || pageBean.getResults().size() == 0)) {
                        adapter.insert(pageBean.getResults());
                    } else if (adapter.getObjects().size() == 0) {
                        multistatusMynews.showEmpty();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The base shows the error and turns load-more off; the page is fetched again
                    // only on retry.
                    onLoadError(error);
                }
            });
        }
    }

    @Override
    public void initViews() {
        // Built on the results list and attached before super.initViews sets up load-more, whose
        // loads insert into this adapter.
        adapter = new MyNewsSendAdapter(getActivity(), results);
        setupRecyclerView(recyclerMynews, false, false);
        recyclerMynews.setAdapter(adapter);
        super.initViews();
    }

    @Override
    void enableLoadMore() {
        // Called by the base after each non-empty response.
        adapter.enabled_custom_load_more_view = true;
    }

    @Override
    UltimateRecyclerView getRecyclerView() {
        return recyclerMynews;
    }

    @Override
    LbMultipleStatusView getStatusView() {
        return multistatusMynews;
    }

    @Override
    BaseBean getBean() {
        return pageBean;
    }

    @Override
    String getUrl() {
        return firstPageUrl;
    }

    @Override
    int getLayoutId() {
        // Same layout as GetNewsFragment, so both bind recycler_mynews and multistatus_mynews.
        return R.layout.frg_mynews;
    }

    @Override
    public void onAttach(Context context) {
        // Unlike HistoryFragment, no interface is required of the host here.
        super.onAttach(context);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same title so MobclickAgent pairs the two calls.
        MobclickAgent.onPageStart(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
    }

    /**
     * Passes straight to markAllRead on the adapter; no data is fetched again.
     */
    public void reloadAdapter() {
        adapter.markAllRead();
    }
}
