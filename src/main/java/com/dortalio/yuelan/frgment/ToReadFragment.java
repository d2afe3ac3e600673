/*
 * Shows the user's to-read article list in a paged recycler view. Pages of ten come from the
 * server, and each item is also saved locally through LitePal so the list can still be shown
 * offline or after a network error. onActivityCreated registers a local broadcast receiver, builds
 * the views, then loads the first page; each load-more callback loads the next page using the
 * shared page counter. The receiver keeps the list in step with changes made elsewhere: an intent
 * carrying an article id removes that item, and one without an id adds the newest stored record.
 * Swiping an item toward the start side passes its article id to BaseActivity.removeToRead.
 */
package com.dortalio.yuelan.frgment;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.MainActivity;
import com.dortalio.yuelan.adapter.UltimateViewAdapt.ToReadAdapter;
import com.dortalio.yuelan.model.ToReadBean;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.recyclerview.DividerItemDecoration;
import com.dortalio.yuelan.view.recyclerview.ItemTouchCallback;
import com.dortalio.yuelan.view.recyclerview.ParallaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 待阅--已加入待阅的文章列表，支持滑动删除
 */
public class ToReadFragment extends BaseFragment implements com.marshalchen.ultimaterecyclerview.ui.emptyview.emptyViewOnShownListener{

    /**
     * Filled by ButterKnife in onCreateView, so both views are null before that call.
     */
    @BindView(R.id.title_toread) ActivityTitle titleToread;
    @BindView(R.id.recycler_to_read) ParallaxRecyclerView recyclerToRead;

    /**
     * Backing list handed to the adapter's constructor and also passed to removeInternal when a
     * broadcast removes an item.
     */
    private ArrayList<ToreadResultBean> toReadResults=new ArrayList<>();
    private ToReadAdapter toReadAdapter;
    private ItemTouchHelper itemTouchHelper;

    //代表页数
    private int page=1;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;

    /**
     * Runs after onCreateView, so the bound views exist when setupViews uses them; the receiver is
     * registered before the first load.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");

        localBroadcastManager.registerReceiver(articleReceiver, intentFilter);

        setupViews();

        loadData();
    }

    /**
     * Every broadcast refreshes the to-read badge in MainActivity, whether or not the list
     * changes.
     */
    BroadcastReceiver articleReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((MainActivity) getActivity()).updateToreadBadge(true);
            // A missing extra yields -1, which selects the add branch below.
            int articleId=intent.getIntExtra("article_id",-1);
            if (articleId!=-1) {
                int index = indexOfArticle(articleId);
                if (index != -1){
                    toReadAdapter.removeInternal(toReadResults, index);
                    // Showing the empty view once the adapter's objects are gone keeps a blank
                    // list from staying on screen.
                    if (toReadAdapter.getObjects().size()==0){
                        recyclerToRead.showEmptyView();
                    }
                }
            } else {
                // Takes the most recently stored record as the added article; the index check
                // keeps it out if it is already listed, so repeated broadcasts do not duplicate
                // rows.
                ToreadResultBean toreadResultBean= DataSupport.findLast(ToreadResultBean.class);
                if (indexOfArticle(toreadResultBean.getArticleId())==-1) {
                    toReadAdapter.insertItem(toreadResultBean);
                    recyclerToRead.hideEmptyView();
                    // Scrolls back to the first row after the insert.
                    recyclerToRead.getLayoutManager().scrollToPosition(0);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frg_toread,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Configures the recycler view, its empty and load-more views, swipe handling and item
     * animations; the empty view is shown until data arrives.
     */
    private void setupViews(){
        titleToread.setText("待阅");
        titleToread.setBackImageGone();
        recyclerToRead.setHasFixedSize(false);
        toReadAdapter = new ToReadAdapter(getActivity(),toReadResults);
        recyclerToRead.setLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.lv_lordmore, null));
        // EMPTY_CLEAR_ALL is the mode passed for the to-read empty layout, and this fragment is
        // registered as its shown-listener.
        recyclerToRead.setEmptyView(R.layout.lv_empty_view_toread, UltimateRecyclerView.EMPTY_CLEAR_ALL,this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setInitialPrefetchItemCount(5);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerToRead.setLayoutManager(linearLayoutManager);
        recyclerToRead.setAdapter(toReadAdapter);
        recyclerToRead.showEmptyView();
        // Each load-more request fetches the page currently held in the page field.
        recyclerToRead.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override public void loadMore(int itemsBeforeMore, int maxLastVisiblePosition) {
                loadData();
            }
        });
        recyclerToRead.reenableLoadmore();
        recyclerToRead.setRefreshing(false);
        recyclerToRead.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.recy_divider));
        //滑动删除监听
        SwipeDragCallback swipeDragCallback = new SwipeDragCallback(toReadAdapter);
        itemTouchHelper = new ItemTouchHelper(swipeDragCallback);
        // The touch helper is attached to the inner mRecyclerView of the wrapper view, not to the
        // wrapper itself.
        itemTouchHelper.attachToRecyclerView(recyclerToRead.mRecyclerView);
        toReadAdapter.setSwipeDeleteListener(new ToReadAdapter.OnSwipeDeleteListener() {
            @Override
            public void onItemSwiped(int position) {
                try {
                    // The id is read at the swiped position; a size of 1 here means the last
                    // remaining item was swiped, so the empty view is shown.
                    int articleId= toReadAdapter.getObjects().get(position).getArticleId();
                    BaseActivity.removeToRead(getActivity(),articleId);
                    if (toReadAdapter.getObjects().size()==1){
                        recyclerToRead.showEmptyView();
                    }
                } catch (IndexOutOfBoundsException e) {

                }
                // Load-more is turned off after any swipe.
                recyclerToRead.disableLoadmore();
            }
        });
        recyclerToRead.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
        recyclerToRead.getItemAnimator().setAddDuration(500L);
        recyclerToRead.getItemAnimator().setRemoveDuration(500L);
        // Load-more starts disabled despite the earlier reenable; loadData turns it back on only
        // when a full page of ten arrives.
        recyclerToRead.disableLoadmore();

    }

    /**
     * When offline, every locally stored record is shown without being saved again, and no request
     * is sent. When online, the current page is requested.
     */
    private void loadData(){
        if (!((MyApp) MyApp.getContext()).isNetworkAvailable()) {
            List<ToreadResultBean> toreadResultBeen = DataSupport.findAll(ToreadResultBean.class);
            if (toreadResultBeen!=null&&toreadResultBeen.size()!=0){
                addArticles(toreadResultBeen,false);
                recyclerToRead.hideEmptyView();
                recyclerToRead.disableLoadmore();
            }
            return;
        }
        VolleyUtils.doGet(getActivity(), "/api/article/articles/to_read_list/?page="+page, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                ToReadBean toReadBean=gson.fromJson(response,ToReadBean.class);
                if (toReadBean!=null){
                    // An empty first page means the server list is empty, so the local copy is
                    // cleared to match.
                    if (page==1&&toReadBean.getResults().size()==0){
                        DataSupport.deleteAll(ToreadResultBean.class);
                        recyclerToRead.showEmptyView();
                        recyclerToRead.disableLoadmore();
                    } else {
                        page++;
                        // Exactly ten results counts as a full page, so more may follow. For
                        // example, page 1 with 10 items sets page to 2 and enables load-more; page
                        // 2 with 4 items adds them and disables it.
                        if (toReadBean.getResults().size() == 10) {
                            addArticles(toReadBean.getResults(),true);
                            recyclerToRead.hideEmptyView();
                            recyclerToRead.reenableLoadmore();
                        } else if (toReadBean.getResults().size() < 10) {
                            addArticles(toReadBean.getResults(),true);
                            recyclerToRead.hideEmptyView();
                            recyclerToRead.disableLoadmore();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                recyclerToRead.disableLoadmore();
                if (error.networkResponse==null&&toReadAdapter.getItemCount()<1){
                    List<ToreadResultBean> toreadResultBeen = DataSupport.findAll(ToreadResultBean.class);
                    addArticles(toreadResultBeen,false);
                }
                recyclerToRead.hideEmptyView();
                recyclerToRead.disableLoadmore();
            }
        });
    }

    /**
     * Appends items to the adapter; when isNew is true each item is also stored locally through
     * saveOrUpdata. A null or empty list just disables load-more.
     */
    private void addArticles(List<ToreadResultBean> toreadResultBeen,boolean isNew){
        if (toreadResultBeen==null||toreadResultBeen.size()==0){
            recyclerToRead.disableLoadmore();
            return;
        }
        for (ToreadResultBean item:toreadResultBeen){
            toReadAdapter.addItem(item);
            if (isNew){
                item.saveOrUpdata(null);
            }
        }
    }

    /**
     * Linear search of the adapter's objects by article id; returns the position, or -1 when the
     * id is absent or the search throws.
     */
    private int indexOfArticle(int articleId){
        List<ToreadResultBean> items=toReadAdapter.getObjects();
        try {
            for (int i=0;i<items.size();i++){
                if (items.get(i).getArticleId()==articleId){
                    return i;
                }
            }
        } catch (Exception e){
            return -1;
        }
        return -1;
    }

    @Override
    public void onEmptyViewShow(View v) {
        // 空视图显示时无需处理
    }

    /**
     * Drag flags are 0 and the only swipe direction is START.
     */
    private class SwipeDragCallback extends ItemTouchCallback{
        public SwipeDragCallback(com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter adapter) {
            super(adapter);
        }
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 不允许拖动，只允许向起始方向滑动
            return makeMovementFlags(0, ItemTouchHelper.START);
        }
    }

    /**
     * Unregisters the receiver that was registered in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(articleReceiver);
    }

}
