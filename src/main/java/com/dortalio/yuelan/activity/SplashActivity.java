/*
 * Shows a splash image, fetches a banner from the server, then after a fixed delay opens the next
 * screen and finishes. The banner field is written by the request callback and read by the delayed
 * runnable in navigateNext, so its value when the delay ends decides the route. First launch goes
 * to WelcomeActivity, an accepted banner to BannerActivity, and anything else to MainActivity.
 */
package com.dortalio.yuelan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.model.BannerBean;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    private MyApp app;
    private BannerBean banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The cast assumes MyApp.getContext returns the application object; navigateNext relies on
        // app for the first-launch check.
        app = (MyApp) MyApp.getContext();
        loadBanner();
    }

    private void loadBanner() {
        // Every outcome ends in navigateNext: a normal reply, an empty or unreadable reply,
        // missing banner fields, a load exception or a network error.
        VolleyUtils.doGet(this, "/banners/?platform=2", true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String result) {
                try {
                    banner = gson.fromJson(result, BannerBean.class);
                } catch (JsonSyntaxException e) {
                    // Not banner data: banner stays null.
                }
                // A banner with seconds equal to 0 counts as incomplete, just like a missing link
                // or image URL.
                if (banner == null || banner.getLink_url() == null || banner.getImage_url() == null || banner.getSeconds() == 0) {
                    // An empty or incomplete banner is not shown: navigateNext skips BannerActivity.
                    banner = null;
                    navigateNext();
                } else {
                    try {
                        // Integer.MIN_VALUE asks for the image at its original size
                        Glide.with(SplashActivity.this)
                                .load(banner.getImage_url())
                                .preload(Integer.MIN_VALUE, Integer.MIN_VALUE).onDestroy();
                        // Navigation is scheduled right after the preload is requested; it does
                        // not wait for the image to arrive.
                        navigateNext();
                    } catch (Exception e) {
                        // The banner stays set here, so a failed preload still leads to
                        // BannerActivity.
                        navigateNext();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                navigateNext();
            }
        });
    }

    private void navigateNext() {
        // The 2500 ms delay starts when the reply or error arrives, so the splash stays up for the
        // network time plus 2.5 seconds.
        ivSplash.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // The first-launch check comes first, so a valid banner is ignored on first
                // launch.
                if (app.isFirstlord()) {
                    intent.setClass(SplashActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                } else {
                    if (banner == null) {
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(SplashActivity.this, BannerActivity.class);
                        // Passing the bean as an extra needs BannerBean to be Serializable or
                        // Parcelable.
                        intent.putExtra("banner", banner);
                        startActivity(intent);
                        overridePendingTransition(R.anim.banner_fade_in, R.anim.banner_fade_out);
                    }
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();

            }
        }, 2500);
    }
}
