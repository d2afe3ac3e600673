/*
 * Shows a timed launch banner before the main screen. onCreate reads a BannerBean from the
 * "banner" extra, draws its image with Glide over a splash background, and starts a countdown of
 * the bean's seconds. When the countdown ends, the skip label is tapped, or routing fails,
 * goToMain opens MainActivity and finishes this screen. Tapping the image routes to the bean's
 * link through ARouterManager instead. The timer is shared state: each exit path cancels it so its
 * onFinish cannot open the main screen a second time.
 */
package com.dortalio.yuelan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.bumptech.glide.Glide;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Common.ARouterManager;
import com.dortalio.yuelan.model.BannerBean;

public class BannerActivity extends AppCompatActivity {

    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_time_banner)
    TextView tvTimeBanner;
    @BindView(R.id.iv_banner_bg)
    ImageView ivBannerBg;

    private BannerBean bannerBean;

    private CountDownHelper countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        // A translucent status bar lets the banner draw behind it; on 5.0 and above the bar colour
        // is also made transparent.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout root must not fit system windows, otherwise it gets top padding and the image
        // stops short of the status bar area.
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        // Binding needs the inflated layout, and it must happen before the countdown starts
        // because onTick writes to tvTimeBanner.
        ButterKnife.bind(this);
        try {
            bannerBean = (BannerBean) getIntent().getSerializableExtra("banner");
        } catch (Exception e) {
            // An extra of another type counts as no banner.
        }
        // With no banner the screen is skipped at once; countDownTimer stays null, which is why
        // onDestroy checks it.
        if (bannerBean == null) {
            goToMain();
            return;
        }
        // skipMemoryCache keeps the images out of Glide's memory cache, and dontAnimate shows the
        // banner without a fade-in.
        Glide.with(this).load(bannerBean.getImage_url()).dontAnimate().skipMemoryCache(true).into(ivBanner);
        Glide.with(this).load(R.drawable.img_splash).skipMemoryCache(true).into(ivBannerBg);

        // The bean gives whole seconds and the timer wants milliseconds, ticking once a second;
        // for example, 3 seconds gives 3000 ms and four ticks at most.
        countDownTimer = new CountDownHelper(bannerBean.getSeconds() * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the countdown ends must not open the main screen later.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private class CountDownHelper extends CountDownTimer {

        private CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 2999 ms left shows as 2.
            tvTimeBanner.setText("跳过" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            goToMain();
        }
    }

    @OnClick({R.id.iv_banner, R.id.tv_time_banner})
    public void onViewClicked(View view) {
        // A tap on either view cancels the countdown; otherwise onFinish would later call goToMain
        // again.
        switch (view.getId()) {
            case R.id.iv_banner:
                // The link URL and navigationCallback go to the router; the callback decides
                // between the target screen and the main screen.
                ARouterManager.start(10, this, bannerBean.getLink_url(), navigationCallback);
                countDownTimer.cancel();
                finish();
                break;
            case R.id.tv_time_banner:
                goToMain();
                countDownTimer.cancel();
                break;
        }
    }

    /**
     * If the route cannot be found or is interrupted, the user falls back to the main screen; on
     * arrival, this screen only closes.
     */
    private NavigationCallback navigationCallback = new NavigationCallback() {
        @Override
        public void onFound(Postcard postcard) {
        }

        @Override
        public void onLost(Postcard postcard) {
            goToMain();
        }

        @Override
        public void onArrival(Postcard postcard) {
            finish();
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            goToMain();
        }
    };
}
