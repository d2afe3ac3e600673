/*
 * Intro screen of three full-screen images in a ViewPager with a row of dot indicators. Page
 * swipes and dot taps both go through updateDots, which keeps selectedIndex and the dots' enabled
 * states in step, the current page's dot being the disabled one. On the last page the dot row is
 * hidden and the button row shown; the buttons open the login or main screen and finish this one.
 */
package com.dortalio.yuelan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

    @BindView(R.id.viewpager_welcome)
    ViewPager viewPager;
    @BindView(R.id.bt_welcome_login)
    Button btWelcomeLogin;
    @BindView(R.id.bt_welcome_test)
    Button btWelcomeTest;
    @BindView(R.id.linear_welcome_button)
    LinearLayout linearWelcomeButton;
    @BindView(R.id.ll)
    LinearLayout linearLayout;
    /**
     * Shared with pagerAdapter, which is built around this list in initViews before initPages
     * fills it.
     */
    private ArrayList<View> pageViews;
    private final int[] welcomeImageIds = {R.mipmap.welcome_1, R.mipmap.welcome_2, R.mipmap.welcome_3};
    private ViewPagerAdapter pagerAdapter;
    private ImageView[] dots; //保存小圆点
    private int selectedIndex; //圆点当前索引号
    /**
     * Glide request manager tied to this activity, created before initPages uses it.
     */
    private RequestManager requestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding must run before initViews(), which sets listeners on the bound
        // buttons; in the other order they are still null.
        ButterKnife.bind(this);
        requestManager= Glide.with(this);
        initViews();
        initPages();
    }

    private void initViews() {
        pageViews=new ArrayList<>();
        // The adapter wraps the still-empty list; pages are added in initPages before the adapter
        // is set on the pager.
        pagerAdapter=new ViewPagerAdapter(pageViews);
        btWelcomeLogin.setOnClickListener(this);
        btWelcomeTest.setOnClickListener(this);
    }

    private void initPages() {
        ImageView imageView;
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i=0;i<welcomeImageIds.length;i++){
            imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each image is decoded at a fixed 560x920 size and kept out of Glide's memory cache.
            requestManager
                    .load(welcomeImageIds[i])
                    .override(560,920)
                    .skipMemoryCache(true)
                    .into(imageView);
            pageViews.add(imageView);
        }
        // Set only after all pages are in the list, so the pager sees the full count on first
        // layout.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        initDots();
    }

    private void initDots(){
        // Takes the first three children of linearLayout as dots; the layout must hold at least
        // that many ImageView children, or the cast or the enabled call fails.
        dots=new ImageView[welcomeImageIds.length];
        for (int i=0;i<welcomeImageIds.length;i++){
            dots[i]= (ImageView) linearLayout.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(this);
            // The page index is stored in the tag and read back in onClick's default branch.
            dots[i].setTag(i);
        }
        selectedIndex=0;
        dots[selectedIndex].setEnabled(false);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        // Any view other than the two buttons falls to default and must be a dot carrying an
        // Integer tag.
        switch (v.getId()){
            case R.id.bt_welcome_login:
                intent.setClass(this, LoginActivity.class);
                intent.putExtra("fromSplash", true);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_welcome_test:
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                int position= (int) v.getTag();
                // If the pager's page listener has already updated the dots for this position, the
                // updateDots call below finds selectedIndex equal to position and does nothing.
                moveToPage(position);
                updateDots(position);
        }
    }

    private void moveToPage(int position) {
        if (position >= 0 && position < welcomeImageIds.length) {
            viewPager.setCurrentItem(position);
        }
    }

    private void updateDots(int position){
        // Example: selectedIndex 0, position 2: dot 2 is disabled, dot 0 enabled, selectedIndex
        // becomes 2, and since 2 is the last index the dots hide and the buttons show. A repeat of
        // the current position or an out-of-range position changes nothing.
        if(position>=0 && position<=welcomeImageIds.length-1 && selectedIndex!=position){
            dots[position].setEnabled(false);
            dots[selectedIndex].setEnabled(true);
            selectedIndex=position;
            if (position==welcomeImageIds.length-1){
                linearLayout.setVisibility(View.GONE);
                linearWelcomeButton.setVisibility(View.VISIBLE);
            }else{
                linearLayout.setVisibility(View.VISIBLE);
                linearWelcomeButton.setVisibility(View.GONE);
            }
        }
    }
}
