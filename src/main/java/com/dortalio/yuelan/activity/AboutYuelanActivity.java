package com.dortalio.yuelan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class AboutYuelanActivity extends AppCompatActivity {

    private ActivityTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_yuelan);
        // The layout must contain a view with id title_about of type ActivityTitle, or this cast
        // fails.
        title = (ActivityTitle) findViewById(R.id.title_about);
        title.setText("关于阅懒");
    }
}
