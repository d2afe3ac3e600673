/*
 * Shows the user's followed channels in a three-column grid under a "频道" title bar. After the
 * activity is created, the views and adapter are set up first and then /v1/categories/ is fetched.
 * Each response rebuilds the shared categories list: a placeholder entry with id -1 goes first,
 * followed only by channels with is_followed equal to 1. The adapter is then refreshed and two
 * guide overlays are queued. Position 1 in the grid opens channel editing, and a successful return
 * from that screen reloads the list.
 */
package com.dortalio.yuelan.frgment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.activity.UIRecyviewAct.NewTopickActicleActivity;
import com.dortalio.yuelan.activity.channel.NewChannelEditActivity;
import com.dortalio.yuelan.adapter.ChanneiAdapter;
import com.dortalio.yuelan.model.CategoriesBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.fancyshowcase.FancyShowCaseView;
import com.dortalio.yuelan.view.fancyshowcase.FancyShowCaseQueue;
import com.dortalio.yuelan.view.recyclerview.SpacingItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ChannelsFragment extends BaseFragment {


    @BindView(R.id.title_channel)
    ActivityTitle titleChannel;
    @BindView(R.id.recycler_channel)
    RecyclerView recyclerChannel;

    private ChanneiAdapter channelAdapter;
    private CategoriesBean selectedCategory;
    /**
     * The adapter gets this same list instance, so loadChannels refills it in place and
     * notifyDataSetChanged redraws the grid without a new adapter.
     */
    private ArrayList<CategoriesBean> categories = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews must run before loadChannels because the response callback calls
        // channelAdapter, and the views bound in onCreateView must already exist.
        setupViews();
        loadChannels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_channel, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void setupViews() {
        titleChannel.setText("频道");
        titleChannel.setBackImageGone();

        channelAdapter = new ChanneiAdapter(getActivity(), categories);
        // Three spans per row: an item of width 1 takes a third of the row, and width 3 takes all
        // of it.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        SpacingItemDecoration decoration = new SpacingItemDecoration(15);
        recyclerChannel.addItemDecoration(decoration);
        recyclerChannel.setAdapter(channelAdapter);
        recyclerChannel.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The default is full width. Only a view type other than 102 drops to one span, so
                // an IndexOutOfBoundsException from getItemViewType leaves the item full width.
                int spanSize = 3;
                try {
                    // 类型 102 的条目占满整行
                    if (channelAdapter.getItemViewType(position) != 102) {
                        spanSize = 1;
                    }
                } catch (IndexOutOfBoundsException e) {
                }
                return spanSize;
            }
        });
        channelAdapter.setOnItemClickListener(new ChanneiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Position 0 does nothing and position 1 opens editing. Any higher position n
                // reads categories.get(n - 1): position 2 gives categories[1], the first followed
                // channel, since index 0 is the placeholder.
                switch (postion) {
                    case 0:
                        break;

                    case 1:
                        //编辑频道
                    {
                        MyApp myApp = (MyApp)MyApp.getContext();
                        // Editing needs a login, so a logged-out user is sent to LoginActivity
                        // instead.
                        if (!myApp.isLogin()){
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }else {
                            NewChannelEditActivity.start(getActivity());
                        }

                        break;
                    }
                    default:
                    {
                        //进入对应频道
                        try {
                            NewTopickActicleActivity.start(getActivity(), "" + categories.get(postion - 1).getCategory_id(), categories.get(postion - 1).getName());
                        } catch (IndexOutOfBoundsException e) {
                            // If the list is shorter than the clicked position, for example while
                            // a reload has just cleared it, a "please wait" toast appears instead
                            // of a crash.
                            Toast.makeText(getActivity(), "正在刷新数据...请稍等", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
    }



    private void loadChannels() {

        VolleyUtils.doApiV1Get(getActivity(), "/v1/categories/", true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                // The list is cleared and the placeholder re-added on every response, so index 0
                // never holds a server channel.
                categories.clear();
                CategoriesBean top = new CategoriesBean();
                top.setCategory_id(-1);
                categories.add(top);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CategoriesBean categories_sub = gson.fromJson(jsonArray.get(i).toString(), CategoriesBean.class);
                        // For example, a response of [A followed, B not followed] leaves
                        // [placeholder, A].
                        if (categories_sub.getIs_followed() == 1) {   //只保留已关注的频道
                            categories.add(categories_sub);
                        }
                    }

                } catch (JSONException e) {

                }
                channelAdapter.notifyDataSetChanged();

                FancyShowCaseQueue fancyShowCaseQueue = new FancyShowCaseQueue();
                // The add-channel guide is queued before the read guide, and each one carries its
                // own showOnce key.
                fancyShowCaseQueue
                        .add(buildGuideShowCase(true))
                        .add(buildGuideShowCase(false))
                        .show();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request, categories and the grid keep their previous contents.
                VolleyErrHandle.ErrorHandle(error, getActivity());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from NewChannelEditActivity.REQUEST_CODE triggers a reload, and any other
        // result leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case NewChannelEditActivity.REQUEST_CODE:

                    loadChannels();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart in onResume and onPageEnd in onPause form a pair keyed by the title text, so
        // both must use the same title.
        MobclickAgent.onPageStart(titleChannel.getTitle());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleChannel.getTitle());
    }

    /**
     * The flag picks both the showOnce key and the overlay layout: true gives channel_add, false
     * gives channel_read.
     */
    private FancyShowCaseView buildGuideShowCase(boolean addChannel) {
        return new FancyShowCaseView.FancyShowCaseBuilder(getActivity())
                .backgroundColor(0).showOnce(addChannel ? "channel_add" : "channel_read")
                .customView(addChannel ? R.layout.fancyshowcase_channel_add : R.layout.fancyshowcase_channel_read, null)
                .fitSystemWindows(false)
                .closeOnTouch(true)
                .build();
    }
}
