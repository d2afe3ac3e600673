/*
 * Shows comments in two tabs: a ViewPager holds a GetNewsFragment at index 0 and a
 * SendNewsFragment at index 1, and a SlidingTabLayout mirrors the pager. currentPage follows the
 * visible tab through the page-change and tab-reselect callbacks. The title bar's "全部已读" action
 * posts that index to the server as "receive" or "send" and, on success, reloads the matching
 * fragment's list. onResume and onPause report the screen to MobclickAgent.
 */
package com.dortalio.yuelan.activity.my;

import android.app.Fragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.frgment.UIRecyviewFrg.GetNewsFragment;
import com.dortalio.yuelan.frgment.UIRecyviewFrg.HistoryFragment;
import com.dortalio.yuelan.frgment.UIRecyviewFrg.SendNewsFragment;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.IconToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评论界面
 */

@Route(path = "/message/comment")
public class MyCommentActivity extends BaseActivity implements OnTabSelectListener, HistoryFragment.OnFragmentInteractionListener {

    @BindView(R.id.title_my_news)
    ActivityTitle titleMyNews;
    @BindView(R.id.tl_1)
    SlidingTabLayout tl1;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Order is fixed: index 0 is received and index 1 is sent, and getPageTitle and
     * requestMessages both depend on this.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private SendNewsFragment sendNewsFragment;
    private GetNewsFragment getNewsFragment;
    /**
     * Starts at 0 because the pager opens on its first page; it only ever holds 0 or 1.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
        // Binding must come after setContentView so the ids exist, and before setupViews, which
        // uses the bound fields.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        titleMyNews.setText("评论");
        titleMyNews.setSettingText("全部已读   ");
        titleMyNews.setSettingOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentPage is read at click time, so the tab on screen when tapped is the one
                // marked read.
                requestMessages(currentPage);
            }
        });
        // The second argument is the endpoint each fragment loads its list from.
        sendNewsFragment = SendNewsFragment.newInstance("我发出的", "/api/auth/sent_messages/");
        getNewsFragment = GetNewsFragment.newInstance("我收到的", "/api/auth/messages/");
        fragmentList.add(getNewsFragment);
        fragmentList.add(sendNewsFragment);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getFragmentManager(), fragmentList);
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping and tab taps both change the pager page, so this keeps currentPage in
                // step with the visible list.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab layout builds its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        tl1.setViewPager(vp);
        tl1.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {
        // Reselecting a tab does not change the page, so currentPage is set here as well.
        currentPage = position;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Serves the fragments by position from the shared list; the count is the list size.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the sent label, matching the list order.
            return position == 0 ? "我收到的" : "我发出的";
        }
    }

    /**
     * type 0 becomes "receive" and any other value "send"; for example, currentPage 1 posts
     * {"operation_type":"send"}. Both cases go to the same endpoint.
     */
    private void requestMessages(final int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operation_type", type == 0 ? "receive" : "send");
        } catch (JSONException e) {
        }

        VolleyUtils.doPost(this, "/api/auth/messages/", true, jsonObject.toString(), new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                // type is captured when the request starts, so the reload hits the tab that was
                // active at the tap even if the user has switched since.
                if (type == 0) {
                    getNewsFragment.reloadAdapter();
                } else {
                    sendNewsFragment.reloadAdapter();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown; neither list is reloaded.
                IconToast.showResult(MyCommentActivity.this.context, "请求失败,请重试", false);
            }
        });
    }
}
