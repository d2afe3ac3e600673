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

@Route(path = "/message/comment")
public class MyNewsActivity extends BaseActivity implements OnTabSelectListener, HistoryFragment.OnFragmentInteractionListener {


    @BindView(R.id.tl_1)
    SlidingTabLayout tl1;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.title_my_news)
    ActivityTitle titleMyNews;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private SendNewsFragment sendFragment;
    private GetNewsFragment getFragment;
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        titleMyNews.setText("评论");
        titleMyNews.setSettingText("全部已读");
        titleMyNews.setSettingOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead(currentTab);
            }
        });
        sendFragment = SendNewsFragment.newInstance("我发出的", "/api/auth/sent_messages/");
        getFragment = GetNewsFragment.newInstance("我收到的", "/api/auth/messages/");
        fragments.add(getFragment);
        fragments.add(sendFragment);
        NewsPagerAdapter adapter = new NewsPagerAdapter(getFragmentManager(), fragments);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tl1.setViewPager(vp);
        tl1.setOnTabSelectListener(this);
    }


    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {
        currentTab = position;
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

    private void markAllRead(final int tab) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operation_type", tab == 0 ? "receive" : "send");
        } catch (JSONException e) {
        }
        VolleyUtils.doPost(MyNewsActivity.this, "/api/auth/messages/", true, jsonObject.toString(), new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (tab == 0) {
                    getFragment.reloadAdapter();
                } else {
                    sendFragment.reloadAdapter();
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                IconToast.showResult(context, "请求失败,请重试", false);
            }
        });
    }

    private class NewsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public NewsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            return position == 0 ? "我收到的" : "我发出的";
        }
    }

}
