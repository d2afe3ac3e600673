/*
 * Hosts four tab fragments in one container and shows the selected one while hiding the previous
 * one. It also passes local broadcasts, activity results and permission results on to those
 * fragments. initTabs adds the lazy-read fragment and connects the tab indicator to selectTab,
 * which picks or rebuilds a fragment and hands it to switchFragment; currentFragment records which
 * fragment is visible. A local broadcast whose "article_id" extra is -1, -2 or -3 updates the
 * to-read badge, rebuilds the tabs and registers push again, or refreshes the user center. On
 * create the activity registers with XG push, using a stored string or fetching a token.
 */
package com.dortalio.yuelan.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.channel.NewChannelEditActivity;
import com.dortalio.yuelan.activity.sence.ThreeScenceActivity;
import com.dortalio.yuelan.frgment.ChannelsFragment;
import com.dortalio.yuelan.frgment.LazyReadFragment;
import com.dortalio.yuelan.frgment.NewToReadFragment;
import com.dortalio.yuelan.frgment.UserCenterFragment;
import com.dortalio.yuelan.model.ToreadResultBean;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {


    private AlphaTabsIndicator tabsIndicator;
    /**
     * The fragment switchFragment last showed; every hide and show decision compares against it.
     */
    private Fragment currentFragment;
    private ChannelsFragment channelsFragment = new ChannelsFragment();
    private LazyReadFragment lazyReadFragment = new LazyReadFragment();
    private UserCenterFragment userCenterFragment = new UserCenterFragment();
    private NewToReadFragment newToReadFragment = new NewToReadFragment();


    /**
     * Time in milliseconds of the last Back release that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Last index passed to selectTab, so rebuildTabs can select the same tab again.
     */
    private int currentTabIndex;
    /**
     * Set by rebuildTabs. The next selectTab for that tab creates a new instance and
     * clears the flag. The channels flag is set only while its instance is not added, since an
     * added one stays and reloads. The user center tab has no flag and its instance is never
     * replaced.
     */
    private boolean lazyReadStale;
    private boolean channelsStale;
    private boolean newToReadStale;



    public MainActivity() {
        // Starting with lazyReadFragment matters because initTabs adds that fragment directly, and
        // its selectTab(0) then finds current equal to target and adds nothing twice.
        currentFragment = lazyReadFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((MyApp) MyApp.getContext()).setLastLordsp();
        // Push registration runs only when allowed: a non-empty stored XG string is reused,
        // otherwise registerXGPush obtains one.
        if (((MyApp) MyApp.getContext()).getIsAllowPush()) {
            if (!TextUtils.isEmpty(((MyApp) MyApp.getContext()).getXGRegisteredString()))
                XGPushManager.registerPush(getApplicationContext(), ((MyApp) MyApp.getContext()).getXGRegisteredString());
            else {
                registerXGPush();
            }
        }
        // Must follow setContentView, because initTabs looks up main_frame and main_tab_group in
        // that layout.
        initTabs();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        // Registered here and unregistered in onDestroy, so broadcasts reach this activity only
        // while it exists.
        localBroadcastManager.registerReceiver(cartBroadCastReceiver, intentFilter);
    }
    
    /**
     * Because super is not called, the fragment manager writes nothing into outState, so a
     * recreated activity holds only the fragments initTabs adds.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态，避免fragment重复添加
    }

    BroadcastReceiver cartBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is used as a command code; a broadcast without it yields -1 and so also
            // refreshes the badge.
            int flag = intent.getIntExtra("article_id", -1);
            if (flag == -1) {
                updateToreadBadge(true);
            }
            if (flag == -2) {
                // Rebuilds the tabs first, then calls registerXGPush, which checks login state
                // itself.
                rebuildTabs();
                registerXGPush();
            }
            if(flag == -3){
                hideUserCenterBadge();
                if(userCenterFragment!=null&&userCenterFragment.isAdded())
                userCenterFragment.refreshUserInfo();
            }
        }
    };

    public void updateToreadBadge(boolean refresh) {
        //在待读tab上显示待读数量
        if (refresh) {
            // Tab 1 is the to-read tab; selectTab(1) clears this number with removeShow. With
            // refresh false nothing happens.
            tabsIndicator.getTabView(1).showNumber(ToreadResultBean.getToreadCount());
        }
    }

    /**
     * 隐藏用户中心tab上的badge
     */
    private void hideUserCenterBadge() {
        tabsIndicator.getTabView(3).showPoint();
    }


    private void initTabs() {
        // The first fragment is committed here directly, and selectTab(0) below only records the
        // index.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.main_frame, lazyReadFragment);
        transaction.commit();

        tabsIndicator = (AlphaTabsIndicator) findViewById(R.id.main_tab_group);
        tabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabIndex) {

                selectTab(tabIndex);
            }
        });
        selectTab(0);
    }


    /**
     * Records the index, swaps in a fresh fragment when rebuildTabs marked that tab stale, and
     * clears the badge on tabs 1 and 3. An index outside 0 to 3 only updates currentTabIndex.
     */
    public void selectTab(int page) {
        currentTabIndex = page;
        switch (page) {
            case 0:
                if (lazyReadStale) {
                    // The field is replaced before switching, so the new instance is not yet added
                    // and switchFragment adds it. The old instance was removed in
                    // rebuildTabs.
                    lazyReadFragment = new LazyReadFragment();
                    switchFragment(lazyReadFragment);
                    lazyReadStale = false;
                } else {
                    switchFragment(lazyReadFragment);
                }
                break;
            case 1:
                tabsIndicator.getTabView(1).removeShow();
                if (newToReadStale) {
                    newToReadFragment = new NewToReadFragment();
                    switchFragment(newToReadFragment);
                    newToReadStale = false;
                } else {
                    switchFragment(newToReadFragment);
                }
                break;
            case 2:
                if (channelsStale) {
                    channelsFragment = new ChannelsFragment();
                    switchFragment(channelsFragment);
                    channelsStale = false;
                } else {
                    switchFragment(channelsFragment);
                }
                break;

            case 3:
                tabsIndicator.getTabView(3).removeShow();
                switchFragment(userCenterFragment);
                break;
        }
    }

    /**
     * Selecting the visible fragment again does nothing. Otherwise the old fragment is hidden, not
     * removed, so its views and state survive. For example, going from tab 0 to tab 2 for the
     * first time adds channelsFragment, and returning to 0 just shows the hidden lazyReadFragment.
     */
    public void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentFragment != targetFragment) {
            // A tab that rebuildTabs removed is not hidden again.
            if (currentFragment.isAdded()) transaction.hide(currentFragment);
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.main_frame, targetFragment).commitAllowingStateLoss();
            } else {
                transaction.show(targetFragment).commitAllowingStateLoss();
            }
            currentFragment = targetFragment;
        }
    }

    /**
     * 监听返回键，700毫秒内连按两次退出程序
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
                // Only the key release is counted, so one Back press is measured once rather than
                // on both down and up.
                if (KeyEvent.ACTION_UP == e.getAction() && KeyEvent.KEYCODE_BACK == e.getKeyCode()) {

                    long now = System.currentTimeMillis();
                    // Example: a release at 1000 ms shows the toast and stores 1000. One at 1500
                    // (500 < 700) finishes and exits, while one at 1800 instead shows the toast
                    // again.
                    if (now - lastBackPressTime < 700) {
                        MainActivity.this.finish();
                        MobclickAgent.onKillProcess(MainActivity.this);
                        // After finishing and flushing analytics, the whole process is ended
                        // rather than just this activity.
                        System.exit(0);
                    } else {
                        Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
                        lastBackPressTime = now;
                    }
                }

                // Only Back is kept here; every other key goes on to the views and the system.
                return KeyEvent.KEYCODE_BACK == e.getKeyCode() || super.dispatchKeyEvent(e);
            }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each result by request code to the fragment that started it. The login result
        // goes to both the user center and the channels fragment, and unmatched codes are dropped.
        switch (requestCode) {
            case NewChannelEditActivity.REQUEST_CODE:
                if (channelsFragment != null)
                    channelsFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case ThreeScenceActivity.REQUEST_CODE:
            case 103:
                if (lazyReadFragment != null)
                    lazyReadFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 12:
                if (userCenterFragment != null)
                    userCenterFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case UserCenterFragment.loginRequestCode:
                if (userCenterFragment != null)
                    userCenterFragment.onActivityResult(requestCode, resultCode, data);
                if (channelsFragment != null)
                    channelsFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * 设置stale标志，移除已添加的fragment并刷新当前tab
     */
    public void rebuildTabs() {
        // Channels is marked stale only when not added; the other two are always marked, and the
        // user center is left as is.
        channelsStale = !channelsFragment.isAdded();
        lazyReadStale = true;
        newToReadStale = true;
        // If the current tab is 3, reselecting it changes nothing, and the stale tabs are rebuilt
        // when next chosen.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (lazyReadFragment.isAdded()) transaction.remove(lazyReadFragment);
        // An added channels fragment is reloaded in place by sending it the channel-edit result
        // with RESULT_OK and null data, the same path a real edit result takes.
        if (channelsFragment.isAdded()) channelsFragment.onActivityResult(NewChannelEditActivity.REQUEST_CODE, RESULT_OK, null);
        if (newToReadFragment.isAdded()) {
            transaction.remove(newToReadFragment);
        }
        transaction.commit();
        // The removals are done before the current tab is selected again.
        getFragmentManager().executePendingTransactions();
        // Reselecting the current tab rebuilds it at once when its stale flag is now set.
        selectTab(currentTabIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics session covers only the time this screen is in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        localBroadcastManager.unregisterReceiver(cartBroadCastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request 100 is given to both lazyReadFragment and newToReadFragment; other codes go
            // to the default handling.
            case 100:
                lazyReadFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                if (newToReadFragment != null)
                    newToReadFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * When logged in, fetches a token from "/v1/version_update/", stores its "account_token" in
     * the app and registers push with it. Parse failures and request errors are ignored, so no
     * registration happens then. When logged out, it registers with an empty account string.
     */
    private void registerXGPush() {
        //如果已经登录，则向信鸽注册token用作推送
        if (isLoggedIn()) {
            VolleyUtils.doApiV1Get(this, "/v1/version_update/", true, new VolleyUtils.volleyStringListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        ((MyApp) MyApp.getContext()).setXGtoken(responseObj.getString("account_token"));
                        XGPushManager.registerPush(context.getApplicationContext(), responseObj.getString("account_token"));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } else {
            XGPushManager.registerPush(context.getApplicationContext(), "");
        }
    }
}
