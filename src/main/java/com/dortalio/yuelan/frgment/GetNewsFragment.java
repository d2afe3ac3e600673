/*
 * Lists received news items page by page from the URL stored in the fragment's arguments.
 * newInstance puts the title and url into the arguments, onCreate reads them back, and
 * onCreateView binds the views. onActivityCreated then builds the list and fetches the first page.
 * Each response appends its results and replaces url with the next link, so load-more fetches the
 * next page through the same loadData. refresh asks the adapter to mark all items read, and the
 * title names the page for analytics on resume and pause.
 */
package com.dortalio.yuelan.frgment;

import android.content.Context;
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
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.MyNewsGetAdapter;
import com.dortalio.yuelan.model.MyNewsGetBean;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

public class GetNewsFragment extends BaseFragment {
    private String title;
    /**
     * Starts as the argument url and is replaced by each non-empty next link, so it always names
     * the page loadData fetches next.
     */
    private String url;
    @BindView(R.id.recycler_mynews)
    UltimateRecyclerView recyclerMynews;
    @BindView(R.id.multistatus_mynews)
    LbMultipleStatusView multistatusMynews;
    private MyNewsGetAdapter adapter;
    private ArrayList<MyNewsGetBean.ResultsBean> results=new ArrayList<>();
    private int  selectedPosition=-1;

    /**
     * Arguments survive fragment re-creation, which is why title and url travel in the Bundle
     * instead of fields.
     */
    public static GetNewsFragment newInstance(String title, String url) {
        GetNewsFragment fragment = new GetNewsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound in onCreateView, which runs before this callback, so initViews can use
        // them here.
        initViews();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and url stay null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");

        }

    }

    private void initViews(){
        adapter = new MyNewsGetAdapter(getActivity(),results,1);
        setupRecyclerView(recyclerMynews, false, false);
        recyclerMynews.setAdapter(adapter);
        // Load-more starts off; a response with a non-empty next link turns it on.
        recyclerMynews.disableLoadmore();
        multistatusMynews.showLoading();
        multistatusMynews.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry puts the status view back to loading, then fetches url again: the first
                // page, or the next page if one was already loaded.
                multistatusMynews.showLoading();
                loadData();
            }
        });

        recyclerMynews.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadData();
            }
        });

    }

    private void loadData(){
          VolleyUtils.doGet(getActivity(), url, true, new VolleyUtils.volleyStringListener() {
                        @Override
                        public void onResponse(String response) {
                            // Restores the list if an earlier empty first page hid it.
                            if (recyclerMynews.getVisibility() == View.GONE) {
                                recyclerMynews.setVisibility(View.VISIBLE);
                            }
                            multistatusMynews.showContent();
                        try {
                            MyNewsGetBean bean = gson.fromJson(response, MyNewsGetBean.class);
                            // An empty page hides the list and shows the empty state only when the
                            // adapter has no items at all.
                            if (null != bean.getResults() && !(bean.getResults().size() == 0)) {
                                adapter.insert(bean.getResults());
                            } else {
                                if(adapter.getObjects().size()==0) {
                                    multistatusMynews.showEmpty();
                                    recyclerMynews.setVisibility(View.GONE);
                                }
                            }
                            // A non-empty next link advances url and turns load-more on;
                            // otherwise it is turned off.
                            if (null != bean.getNext() && !bean.getNext().equals("")) {
                                url = LTextUtil.handleNextUrl(bean.getNext());
                                recyclerMynews.reenableLoadmore();
                            } else {
                                recyclerMynews.disableLoadmore();
                            }
                        }catch (Exception e){
                            // A response that cannot be parsed shows the empty state, not the
                            // error state, when nothing is loaded, and stops paging either way.
                            if(adapter.getObjects().size()==0)
                            multistatusMynews.showEmpty();
                            recyclerMynews.disableLoadmore();
                        }
                        }

                        // Network errors show the error view, whose retry loads url again.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showErrorStatus(error, multistatusMynews);
                            recyclerMynews.disableLoadmore();
                        }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the binding then looks the two views up inside this root.
        View view=inflater.inflate(R.layout.frg_mynews,null);
        ButterKnife.bind(this,view);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
    }

    /**
     * Leaves the list contents and url as they are and only asks the adapter to mark every item
     * read.
     */
    public void refresh() {
        adapter.markAllRead();
    }

}
