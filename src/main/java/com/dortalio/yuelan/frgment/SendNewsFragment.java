/*
 * Shows a paged list of sent news items loaded from a URL given in the fragment arguments.
 * newInstance puts title and url into the argument bundle and onCreate reads them back;
 * onCreateView binds the views, and onActivityCreated wires the list before the first request.
 * Each response appends its results to the adapter and replaces url with the next-page link. The
 * load-more listener and the retry button both simply call loadData again with whatever url now
 * holds. title also serves as the analytics page name between onResume and onPause.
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
import com.dortalio.yuelan.adapter.UltimateViewAdapt.MyNewsSendAdapter;
import com.dortalio.yuelan.model.MyNewsSendBean;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import java.util.ArrayList;

public class SendNewsFragment extends BaseFragment {

    @BindView(R.id.recycler_mynews)
    UltimateRecyclerView recyclerMynews;
    @BindView(R.id.multistatus_mynews)
    LbMultipleStatusView multistatusMynews;

    private MyNewsSendAdapter adapter;
    /**
     * Starts empty and is handed to the adapter when it is created in setupViews.
     */
    private ArrayList<MyNewsSendBean.ResultsBean> results=new ArrayList<>();
    private String title;
    private String url;
    private  int page=-1;

    /**
     * The values travel in the argument bundle rather than constructor fields, which the framework
     * restores when it recreates the fragment.
     */
    public static SendNewsFragment newInstance(String title, String url) {
        SendNewsFragment f = new SendNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews must run before loadData, because the response callback uses the adapter and
        // both bound views.
        setupViews();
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


    private void setupViews(){
       adapter=new MyNewsSendAdapter(getActivity(),results);

        setupRecyclerView(recyclerMynews,false, false);
        recyclerMynews.setAdapter(adapter);
        // Load-more starts disabled and is only re-enabled by a response that carries a next link,
        // so scrolling cannot start a request before the first page arrives.
        recyclerMynews.disableLoadmore();

        // The retry listener shows the loading state again and repeats the request against the
        // current url.
        multistatusMynews.showLoading();
        multistatusMynews.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multistatusMynews.showLoading();
                loadData();

            }
        });
        recyclerMynews.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // No URL is built here: loadData reads the url field, which the previous response
                // already moved to the next page.
                loadData();
            }
        });


    }

    private void loadData(){
        VolleyUtils.doGet(getActivity(), url, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String result) {
                // An earlier empty page hides the list, so it is shown again here.
                if (recyclerMynews.getVisibility()==View.GONE) recyclerMynews.setVisibility(View.VISIBLE);
                multistatusMynews.showContent();
                try {
                    MyNewsSendBean message = gson.fromJson(result, MyNewsSendBean.class);
                    // An empty page after earlier pages leaves the list as it is; only a first
                    // empty page shows the empty state.
                    if(message.getResults()==null||message.getResults().size()==0){
                        // The list is hidden only when no earlier page added items.
                        if(adapter.getObjects().size()==0){
                            multistatusMynews.showEmpty();
                            recyclerMynews.setVisibility(View.GONE);
                        }
                    }else {
                        // Results are appended, so pages accumulate in the order they arrive.
                        adapter.insert(message.getResults());
                    }
                    // A null or empty next link ends paging; otherwise url is replaced with the
                    // handled link and the next load-more request uses it.
                    if (message.getNext() == null || message.getNext().equals("")) {
                        recyclerMynews.disableLoadmore();//隐藏加载更多
                    } else {
                        url= LTextUtil.handleNextUrl(message.getNext());
                        recyclerMynews.reenableLoadmore();//显示加载更多
                    }
                }catch (Exception e){
                    // Any exception while parsing or applying the page lands here, including a
                    // null parsed message; the empty state appears only if nothing was loaded
                    // before, and paging stops.
                    if(adapter.getObjects().size()==0){
                        multistatusMynews.showEmpty();
                    }
                    recyclerMynews.disableLoadmore();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The base-class helper chooses what the status view shows; with load-more
                // disabled, the retry button is the only way to try again.
                showErrorStatus(error, multistatusMynews);
                recyclerMynews.disableLoadmore();
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.frg_mynews, null);
        ButterKnife.bind(this, v);
        return v;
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
     * Only changes the read state of items already loaded; it starts no new request.
     */
    public void refresh() {
        adapter.markAllRead();
    }
}
