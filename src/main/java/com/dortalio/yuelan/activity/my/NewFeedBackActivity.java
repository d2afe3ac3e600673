package com.dortalio.yuelan.activity.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.R;

public class NewFeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_feed_back);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("反馈");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("反馈");
        MobclickAgent.onPause(this);
    }
}
