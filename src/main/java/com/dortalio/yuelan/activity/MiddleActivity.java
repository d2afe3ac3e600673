package com.dortalio.yuelan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.a_2;
import com.alibaba.android.arouter.facade.b.c;
import com.microquation.linkedme.android.util.LinkProperties;
import com.dortalio.yuelan.Utils.Common.ARouterManager;

/**
 * Deep-link trampoline. It routes the "link_url" link property through ARouterManager and shows no
 * UI of its own. The routing callbacks do nothing.
 */
public class MiddleActivity extends AppCompatActivity {
    private c arouterCallback = new c() {
        @Override
        public void a(a_2 postcard) {

        }

        @Override
        public void b(a_2 postcard) {

        }

        @Override
        public void c(a_2 postcard) {
        }

        @Override
        public void d(a_2 postcard) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if (linkProperties != null) {
                ARouterManager.start(this, (String) linkProperties.b().get("link_url"), arouterCallback);
            }
        }
        // Runs whether or not a link was present, so this activity never stays on screen.
        finish();
    }
}
