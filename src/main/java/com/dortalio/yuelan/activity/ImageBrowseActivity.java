package com.dortalio.yuelan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through an article's images, opening at the one that was clicked. A tap on a photo closes
 * the screen (PhotoPagerAdapter does that).
 */
public class ImageBrowseActivity extends BaseActivity {

    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_image_browse);
        pager.setAdapter(new PhotoPagerAdapter(this, getIntent().getStringArrayListExtra("urls")));
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
