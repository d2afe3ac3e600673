/*
 * A screen with no layout that reads LinkedME link properties from the launching intent and routes
 * their "link_url" control parameter through ARouterManager. It then finishes at once.
 */
package com.dortalio.yuelan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.microquation.linkedme.android.util.LinkProperties;
import com.dortalio.yuelan.Utils.Common.ARouterManager;

public class MiddleActivity extends AppCompatActivity {
    /**
     * All four navigation outcomes are ignored, so a route that is not found or is interrupted
     * fails silently.
     */
    private NavigationCallback arouterCallback = new NavigationCallback() {
        @Override
        public void onFound(Postcard postcard) {

        }

        @Override
        public void onLost(Postcard postcard) {

        }

        @Override
        public void onArrival(Postcard postcard) {
        }

        @Override
        public void onInterrupt(Postcard postcard) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if (linkProperties != null) {
                ARouterManager.start(this, linkProperties.getControlParams().get("link_url"), arouterCallback);
            }
        }
        // Called whether or not a link was found, so the activity never stays on screen.
        finish();
    }
}
