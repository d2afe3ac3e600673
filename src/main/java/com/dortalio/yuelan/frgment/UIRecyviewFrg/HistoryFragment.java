/*
 * Shows the paged reading history as ArticlesBean results in a HasReadAdapter, where a tap opens
 * NewArticleWebActivity for that item. Paging follows the base next link, and load-more is also
 * turned off on an empty page, a page under 10 results or a list of 50 or more items. clearHistory
 * sends DELETE to the first-page URL and empties the list on success. The host context must
 * implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.dortalio.yuelan.frgment.UIRecyviewFrg;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.HasReadAdapter;
import com.dortalio.yuelan.model.ArticlesBean;
import com.dortalio.yuelan.model.BaseBean;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * - 浏览历史界面 -
 */
public class HistoryFragment extends BaseUIRecycleFrg {
    private static final String ARG_PARAM1 = "title";
    private static final String ARG_PARAM2 = "url";
    @BindView(R.id.recycler_articles)
    UltimateRecyclerView recyclerArticles;
    @BindView(R.id.multistatus_hasread)
    LbMultipleStatusView multistatusHasread;
    /**
     * List the HasReadAdapter is built on.
     */
    private ArrayList<ArticlesBean.ResultsBean> results = new ArrayList<>();
    private String title;
    private String firstPageUrl;
    private HasReadAdapter adapter;
    /**
     * Host activity as the callback interface, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Latest parsed page, handed to the base through getBean.
     */
    private ArticlesBean pageBean;

    public HistoryFragment() {

    }

    /**
     * Values go into the arguments Bundle, which survives when the framework recreates the
     * fragment.
     */
    public static HistoryFragment newInstance(String title, String url) {
        HistoryFragment fragment = new HistoryFragment();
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
            super.loadData();
            VolleyUtils.doGet(getActivity(), url, true, new VolleyUtils.volleyStringListener() {
                @Override
                public void onResponse(String response) {
                    // Any exception while parsing or handling the page ends in the catch. There
                    // the empty state is shown only when getObjects() is empty, and load-more is turned off.
                    try {
                        // Parsed before onLoadSuccess because that method reads the page through
                        // getBean.
                        pageBean = gson.fromJson(response, ArticlesBean.class);

                        onLoadSuccess(response);
                        if (!(pageBean.getResults() == null || pageBean.getResults().size() == 0)) {
                            adapter.insert(pageBean.getResults());
                        } else {
                            // An empty page turns load-more off even if the page has a next link.
                            recyclerArticles.disableLoadmore();
                            if (adapter.getObjects().size() == 0) {
                                multistatusHasread.showEmpty();
                            }
                        }
                        // Also turns load-more off after a short page or a long list. For example, a page of
                        // 8 results, or getObjects().size() at 50 or more.
                        if (pageBean.getResults().size() < 10 || adapter.getObjects().size() >= 50) {
                            recyclerArticles.disableLoadmore();
                        }

                    } catch (Exception e) {
                        if (adapter.getObjects().size() == 0) {
                            multistatusHasread.showEmpty();
                        }
                        recyclerArticles.disableLoadmore();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures skip the try block and go to the base error handling.
                    onLoadError(error);
                }
            });
        }
    }

    @Override
    public void initViews() {
        // Adapter is built on the results list and attached before super.initViews sets up
        // load-more.
        adapter = new HasReadAdapter(getActivity(), results);
        setupRecyclerView(recyclerArticles, false, false);
        recyclerArticles.setAdapter(adapter);
        adapter.setClickListener(new HasReadAdapter.ArticleClickListener() {
            @Override
            public void onArticleClick(int position, final int id, String image) {
                // Opens the clicked item by its id and image; the second argument is 7 when title
                // equals "最近读过", otherwise 6, and 102 is passed unchanged.
                NewArticleWebActivity.launch(getActivity(), id, title.equals("最近读过") ? 7 : 6, 102, image, null);
            }
        });
        super.initViews();
    }

    public void clearHistory() {
        // Sends DELETE to firstPageUrl with no body. On success the list is emptied and the empty state
        // shown; on failure the list stays and the error is told in a toast.
        VolleyUtils.doDelete(getActivity(), firstPageUrl, null, true, new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Turning load-more off first keeps the listener from fetching more pages into the
                // list being cleared.
                recyclerArticles.disableLoadmore();
                adapter.removeAll();
                multistatusHasread.showEmpty();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error, getActivity());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time, so a host without the interface fails at once with a
        // RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    void enableLoadMore() {
        // Called by the base after each non-empty response.
        adapter.enabled_custom_load_more_view = true;

    }

    @Override
    UltimateRecyclerView getRecyclerView() {
        return recyclerArticles;
    }

    @Override
    LbMultipleStatusView getStatusView() {
        return multistatusHasread;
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
        return R.layout.activity_articles;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment holds no reference to the old host.
        listener = null;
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
     * Contract the host activity must implement for onAttach to succeed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
