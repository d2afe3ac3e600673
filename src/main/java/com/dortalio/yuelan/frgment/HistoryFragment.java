/*
 * Lists articles page by page from the URL in the fragment's arguments and can clear the whole
 * list with a DELETE to that URL. onCreateView binds the views, and onActivityCreated builds the
 * list and fetches the first page. Each response appends its results and moves url to the next
 * link, and paging stops on a short page or once 50 items are loaded. Tapping an article opens it
 * with a mode number chosen from the title, and the host activity must implement
 * OnFragmentInteractionListener or onAttach throws.
 */
package com.dortalio.yuelan.frgment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.acticle.NewArticleWebActivity;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.HasReadAdapter;
import com.dortalio.yuelan.model.ArticlesBean;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Activities that contain this fragment must implement the
 * {@link HistoryFragment.OnFragmentInteractionListener} interface.
 */
public class HistoryFragment extends BaseFragment {
    @BindView(R.id.recycler_articles)
    UltimateRecyclerView recyclerArticles;

    @BindView(R.id.multistatus_hasread)
    LbMultipleStatusView multistatusHasread;

    private String title;
    /**
     * Moves to each non-empty next link after a response; clearHistory reads the first-page
     * address from the arguments instead.
     */
    private String url;
    private ArrayList<ArticlesBean.ResultsBean> results = new ArrayList<>();
    private HasReadAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener listener;

    /**
     * Holds the position of the last tapped article; -1 until one is tapped.
     */
    private int selectedPosition = -1;

    public static HistoryFragment newInstance(String title, String url) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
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
            title = getArguments().getString("title");
            url = getArguments().getString("url");

        }
    }

    private void initViews() {
        adapter = new HasReadAdapter(getActivity(), results);
        setupRecyclerView(recyclerArticles, false, false);
        recyclerArticles.setAdapter(adapter);
        // Load-more stays off until a response carries a next link.
        recyclerArticles.disableLoadmore();

        multistatusHasread.showLoading();
        multistatusHasread.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multistatusHasread.showLoading();
                loadData();
            }
        });

        recyclerArticles.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Fetches url, which by now holds the next-page link.
                loadData();
            }
        });
        adapter.setClickListener(new HasReadAdapter.ArticleClickListener() {
            @Override
            public void onArticleClick(final int position, int id, String thumbnail) {
                selectedPosition = position;
                // title must be non-null here because equals is called on it; a title equal to the
                // fixed string passes 7, any other passes 6.
                NewArticleWebActivity.launch(getActivity(), id, title.equals("最近读过") ? 7 : 6, 102, thumbnail, null);
            }
        });
    }

    private void loadData() {
        VolleyUtils.doGet(getActivity(), url, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                // Shows the list again if an earlier empty page hid it.
                if (recyclerArticles.getVisibility() == View.GONE) {
                    recyclerArticles.setVisibility(View.VISIBLE);
                }
                multistatusHasread.showContent();

                try {
                    ArticlesBean bean = gson.fromJson(response, ArticlesBean.class);
                    // reenableLoadmore or disableLoadmore is decided here first, and the checks
                    // below may still call disableLoadmore.
                    if (null != bean.getNext() && !bean.getNext().equals("")) {
                        url = LTextUtil.handleNextUrl(bean.getNext());
                        recyclerArticles.reenableLoadmore();
                    } else {
                        recyclerArticles.disableLoadmore();
                    }

                    // An empty page hides the list and shows the empty state only when the adapter
                    // has no items.
                    if (null != bean.getResults() && !(bean.getResults().size() == 0)) {
                        adapter.insert(bean.getResults());
                    } else {
                        recyclerArticles.disableLoadmore();
                        if (adapter.getObjects().size() == 0) {
                            multistatusHasread.showEmpty();
                            recyclerArticles.setVisibility(View.GONE);
                        }
                    }

                    // a short page or 50 loaded items ends paging
                    if (bean.getResults().size() < 10 || adapter.getObjects().size() >= 50 ){
                        // Example: with pages of 10, the fifth page brings the adapter to 50, so
                        // disableLoadmore runs even after reenableLoadmore above. A null results
                        // list throws and goes to the catch block instead.
                        recyclerArticles.disableLoadmore();
                    }
                } catch (Exception e) {
                    // A parse failure shows the empty state, not the error state, when no items
                    // are loaded.
                    if (adapter.getObjects().size() == 0) {
                        multistatusHasread.showEmpty();
                    }
                    recyclerArticles.disableLoadmore();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Existing items stay visible after a failed later page; the error status is shown
                // in every case.
                if (adapter.getObjects().size() == 0) {
                    recyclerArticles.setVisibility(View.GONE);
                }
                showErrorStatus(error, multistatusHasread);
                recyclerArticles.disableLoadmore();
            }
        });
    }

    /**
     * The DELETE goes to the first-page address from the arguments, not to url, which loadData may
     * already have moved to a next-page link. On success the list shows the empty state; an error
     * is told in a toast.
     */
    public void clearHistory() {
        VolleyUtils.doDelete(getActivity(), getArguments().getString("url"), null, true, new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject json) {
                // Paging stops first so a pending load-more cannot refill the list just cleared.
                recyclerArticles.disableLoadmore();
                adapter.removeAll();
                multistatusHasread.showEmpty();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The list is left unchanged on a failed DELETE.
                VolleyErrHandle.ErrorHandle(error, getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_articles, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails fast with a
        // RuntimeException naming it.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same title.
        MobclickAgent.onPageStart(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
    }


    /**
     * Declares the one callback a host activity must provide; onAttach stores the host as this
     * type.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }


}
