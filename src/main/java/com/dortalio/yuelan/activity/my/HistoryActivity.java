/*
 * Two-tab reading history screen. Each tab is a HistoryFragment built with a tab label and an
 * endpoint path, paged by a ViewPager whose tabs come from a SlidingTabLayout. currentPage follows
 * the shown tab through the page-change and tab-reselect callbacks. The clear button in the title
 * bar asks the fragment at that index to clear its history. The pager adapter shares the fragments
 * list by index, so the order set in initPager fixes both the tab order and which fragment a clear
 * reaches.
 */
package com.dortalio.yuelan.activity.my;

import android.app.Fragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.frgment.UIRecyviewFrg.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements OnTabSelectListener,
        HistoryFragment.OnFragmentInteractionListener {


    @BindView(R.id.vp)
    ViewPager vp;//设置adapter用来切换fragment
    @BindView(R.id.tl_1)
    SlidingTabLayout tl1;//标题栏组件，上面的东西
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_title_setting)
    TextView tvTitleSetting;
    private HistoryPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index into fragments of the page on screen; it starts at 0 because the pager first shows the
     * first tab.
     */
    private int currentPage = 0;

    private HistoryFragment recentFragment;
    private HistoryFragment changeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        initPager();
    }

    private void initPager() {

        // Index 0 holds the read list and index 1 the passed-by list, matching the two labels
        // getPageTitle returns for those positions.
        recentFragment = HistoryFragment.newInstance("最近读过",
                "/api/article/histories/");
        changeFragment = HistoryFragment.newInstance("最近路过",
                "/api/article/change-histories/");
        fragments.add(recentFragment);
        fragments.add(changeFragment);
        // The framework getFragmentManager matches the v13 FragmentPagerAdapter, which works with
        // android.app fragments.
        pagerAdapter = new HistoryPagerAdapter(getFragmentManager(), fragments);
        vp.setAdapter(pagerAdapter);
        //ViewPager滑动
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any change of the shown page, including a swipe, updates currentPage, which
                // keeps the clear button aimed at the visible list.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter is set above before the tab layout is attached, because the tabs are built
        // from the adapter's pages and titles.
        tl1.setViewPager(vp);
        //SlidingTabLayout点击
        tl1.setOnTabSelectListener(this);
    }

    @OnClick({R.id.title_back, R.id.tv_title_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_title_setting:
                // The cast holds because both entries added in initPager are HistoryFragment
                // instances; only the visible tab's list is cleared.
                HistoryFragment frag = (HistoryFragment) fragments.get(currentPage);
                frag.clearHistory();
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {
        // Tapping the tab that is already selected records its index again; the page shown does
        // not change.
        currentPage = position;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Adapter over the list passed in, which is the activity's fragments list itself, so position
     * n is the nth fragment added in initPager.
     */
    private class HistoryPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public HistoryPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initPager rather than new ones, so recentFragment and
            // changeFragment are the same objects the pager shows.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the first label and any other position the second; with two
            // fragments, 0 and 1 map to the two tabs.
            return position == 0 ? "读过" : "路过";
        }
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
}
