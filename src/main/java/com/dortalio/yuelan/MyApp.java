/*
 * Sets up the app's libraries at startup and keeps the user's session and flag values in the
 * private "Login" preferences file. attachBaseContext runs first and installs MultiDex and Tinker,
 * then onCreate initializes the libraries in a fixed order and opens the preferences store. All
 * the getters and setters read or write that one store through the shared sharedPreferences field.
 * The debug flag picks extra logging in onCreate and is passed to Bugly.
 */
package com.dortalio.yuelan;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$channel;
import com.alibaba.android.arouter.routes.ARouter$$Group$$message;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.android.walle.WalleChannelReader;
import com.microquation.linkedme.android.LinkedME;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.renvozo.adlibrary.util.DisplayInfo;
import com.dortalio.yuelan.activity.MainActivity;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class MyApp  extends LitePalApplication {
    /**
     * Assigned in onCreate; every accessor below dereferences it, so none of them can be called
     * before onCreate has run.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Read by onCreate and initBugly, so it stays false for both unless setDebug was called before
     * they ran.
     */
    private boolean debug = false;
    static {
        // A static block runs when the class loads, before attachBaseContext and onCreate, so
        // these share keys are registered before UMShareAPI.init.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET","http://www.baidu.com");
    }

    public String getToken() {
        return sharedPreferences.getString("token", null);
    }

    public boolean isLogin() {
        // Both null and "" count as logged out; the token is read from preferences twice.
        return getToken() != null && !getToken().equals("");
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable, as does a network that is present but not connected.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setToken(String token) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getToken right after sees the new token.
        sharedPreferences.edit().putString("token", token).apply();
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        UMShareAPI.init(this, "YOUR_UMENG_APP_KEY");
        initBugly();
        // The preferences store only exists from this line on, so nothing earlier in onCreate may
        // use the accessors of this class.
        sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Walle reads the channel from the APK; initBugly gives Bugly the same value, so analytics
        // and crash reports use one channel.
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", WalleChannelReader.getChannel(getApplicationContext())));
        MobclickAgent.setScenarioType(getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
        // Fills the static DisplayInfo sizes that SpringAnimator.slideFromAngle reads to size its
        // start offset, so it must run before any slide animation.
        initDisplayOpinion();
        Fresco.initialize(this);
        // ARouter.init finds the route groups by scanning the APK's dex files, and the host has no
        // dex files to scan, so the groups that arouter-compiler makes are registered here. They go
        // in before init, which looks up ARouter's own interceptor service by its route.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("channel", new ARouter$$Group$$channel());
            LogisticsCenter.addRouteGroupDynamic("message", new ARouter$$Group$$message());
        } catch (ReflectiveOperationException e) {
            // A missing or failing group class stops startup here, instead of leaving those routes
            // unregistered.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        // The debug branch also turns on logging in LinkedME, analytics and ARouter; both branches
        // create the LinkedME instance.
        if(isDebug()){
            LinkedME.getInstance(this).setDebug();
            MobclickAgent.setDebugMode(isDebug());
            ARouter.openLog();
            ARouter.openDebug();
        }else{
            LinkedME.getInstance(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, and the secondary dex files must be installed
        // before any class in them is loaded.
        MultiDex.install(base);
        Beta.installTinker();
    }


    public SharedPreferences getSysInitSharedPreferences() {
        return sharedPreferences;
    }

    public void setSysInitSharedPreferences(SharedPreferences sharedPreferences) {
        // Swaps the store that every accessor in this class uses, so all the keys below are then
        // read from and written to the new one.
        this.sharedPreferences = sharedPreferences;
    }

    public void setLastLordsp() {
        // Stores the current time in milliseconds as a string; isFirstlord checks only that some
        // value is there.
        sharedPreferences.edit().putString("lastLordTime", "" + System.currentTimeMillis()).apply();

    }

    public boolean isFirstlord() {
        // True until setLastLordsp has stored any value under "lastLordTime".
        return sharedPreferences.getString("lastLordTime", null) == null ? true : false;
    }

    public void setHasLordMain() {
        // Same pattern under "sence_load"; notHasLordMain is true until this has run.
        sharedPreferences.edit().putString("sence_load", "" + System.currentTimeMillis()).apply();

    }

    public boolean notHasLordMain() {
        return  sharedPreferences.getString("sence_load", null) == null ? true : false;
    }


    public void setUserIcon(String icon) {
        sharedPreferences.edit().putString("avator", icon).apply();

    }
    public String getUserIcon() {
        return  sharedPreferences.getString("avator", null) ;
    }

    public void setNickname(String nickname) {
        sharedPreferences.edit().putString("nickname", nickname).apply();

    }
    public String getNickname() {
        return  sharedPreferences.getString("nickname", null) ;
    }


    public void setSence(int sense) {
        sharedPreferences.edit().putInt("sence", sense).apply();

    }

    public int getSence() {
        // Returns -1 when setSence has never stored a value.
        return  sharedPreferences.getInt("sence", -1);
    }

    /**
     * 初始化屏幕尺寸信息
     */
    private void initDisplayOpinion() {
        // 获取屏幕宽高分辨率
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        DisplayInfo.density = dm.density; // 屏幕密度（1.5/1.0/0.75）
        DisplayInfo.densityDpi = dm.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
        // 屏幕分辨率
        DisplayInfo.screenWidthPx = dm.widthPixels;
        DisplayInfo.screenHeightPx = dm.heightPixels;
        DisplayInfo.screenWidthDp = DisplayInfo.pxToDp(getApplicationContext(), dm.widthPixels); // 屏幕宽
        DisplayInfo.screenHeightDp = DisplayInfo.pxToDp(getApplicationContext(), dm.heightPixels); // 屏幕高
    }

    /**
     * 集成bugly信息
     */
    private void initBugly(){
        // 自动初始化
        Beta.autoInit = true;
        // 设置是否自动检查版本更新,初始化时有效
        Beta.autoCheckUpgrade = true;
        // 设置升级检查周期为60s
        Beta.upgradeCheckPeriod = 1 * 60 * 1000;
        // 设置通知栏大图标，largeIconId为项目中的图片资源ID
        Beta.largeIconId = R.mipmap.ic_launcher;
        // 设置通知栏小图标，smallIconId为项目中的图片资源Id
        Beta.smallIconId = R.mipmap.ic_launcher;
        // Upgrade downloads go to the shared public Downloads folder.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;
        // 设置是否显示弹窗中的apk信息
        Beta.canShowApkInfo = false;
        // 只允许在MainActivity上显示更新弹窗
        Beta.canShowUpgradeActs.add(MainActivity.class);
        //渠道指定
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(WalleChannelReader.getChannel(getApplicationContext()));
        // The Beta fields above are set before this call because they take effect at
        // initialization; isDebug here is the same flag that onCreate checks.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", isDebug(), strategy);
    }

    public void setFirstLoadNewToread() {
        // isFirstLoadNewToread checks only whether the key exists; the stored "true" is never
        // parsed.
        sharedPreferences.edit().putString("newtoread", "true").apply();
    }
    public boolean isFirstLoadNewToread() {
        return sharedPreferences.getString("newtoread",null)==null ? true : false;
    }

    public void setXGtoken(String token) {
        sharedPreferences.edit().putString("XGtoken",token).apply();
    }
    public String getXGRegisteredString() {
        // Reads the "XGtoken" key written by setXGtoken; null if it was never set.
        return sharedPreferences.getString("XGtoken",null) ;
    }

    public void setIsAllowPush(boolean isAllowPush) {
        sharedPreferences.edit().putBoolean("isAllowPush", isAllowPush).apply();
    }
    public boolean getIsAllowPush() {
        // If no value has been stored, push counts as allowed until setIsAllowPush(false) is
        // called.
        return sharedPreferences.getBoolean("isAllowPush",true) ;
    }



}
