package com.renvozo.adlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvozo.adlibrary.animation.SpringAnimator;
import com.renvozo.adlibrary.bean.AdInfo;

import java.util.List;

/**
 * A pop-up over an activity that shows one page per ad (picture, title, remark and a button) in a
 * pager, with a close button under it. Set it up with the setters, which return this manager,
 * then call show.
 */
public class AdManager {
    /**
     * The card's width as a share of the screen width, and the room under the picture for the
     * texts and the button.
     */
    private static final float WIDTH_SHARE = 0.8f;
    private static final int TEXT_AREA_DP = 150;
    private static final double BOUNCINESS = 8;
    private static final double SPEED = 2;
    /**
     * The dismiss type that SpringAnimator animates: the card moves up off the screen.
     */
    private static final int DISMISS_SLIDE_UP = 2;

    private final Activity activity;
    private final List<AdInfo> adInfos;
    private boolean overScreen;
    private int backViewColor = Color.parseColor("#bf000000");
    private float heightPerWidth = 0.75f;
    private boolean animated = true;
    private boolean closeable;
    private OnAdClickListener adClickListener;
    private ViewPager.PageTransformer pageTransformer;
    private View.OnClickListener closeClickListener;
    private AdOverlay adOverlay;

    public AdManager(Activity activity, List<AdInfo> adInfos) {
        this.activity = activity;
        this.adInfos = adInfos;
    }

    /**
     * True covers the whole window, status bar included; false only the activity's content.
     */
    public AdManager setOverScreen(boolean overScreen) {
        this.overScreen = overScreen;
        return this;
    }

    /**
     * The colour of the backdrop around the card.
     */
    public AdManager setBackViewColor(int backViewColor) {
        this.backViewColor = backViewColor;
        return this;
    }

    /**
     * The picture's height as a share of the card's width.
     */
    public AdManager setHeightPerWidth(float heightPerWidth) {
        this.heightPerWidth = heightPerWidth;
        return this;
    }

    /**
     * True springs the card in and slides it out; false shows and removes it in place.
     */
    public AdManager setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    /**
     * True lets a tap on the backdrop close the pop-up, as the close button does.
     */
    public AdManager setCloseable(boolean closeable) {
        this.closeable = closeable;
        return this;
    }

    public AdManager setOnAdClickListener(OnAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
        return this;
    }

    public AdManager setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    /**
     * Told when the user closes the pop-up, before it goes.
     */
    public AdManager setOnCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
        return this;
    }

    /**
     * Adds the pop-up over the activity. animType is one of the AdAnimTypes codes, used only when
     * animated.
     */
    public void show(int animType) {
        int cardWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * WIDTH_SHARE);
        int pictureHeight = (int) (cardWidth * heightPerWidth);

        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new AdPagerAdapter(pictureHeight));
        if (pageTransformer != null) {
            pager.setPageTransformer(true, pageTransformer);
        }
        Button closeButton = new Button(activity);
        closeButton.setId(View.generateViewId());
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(v);
            }
        });

        RelativeLayout content = new RelativeLayout(activity);
        content.setBackgroundColor(Color.WHITE);
        content.addView(pager, new RelativeLayout.LayoutParams(cardWidth, pictureHeight + dp(TEXT_AREA_DP)));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.BELOW, pager.getId());
        closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content.addView(closeButton, closeParams);

        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(backViewColor);
        // Clickable either way, so taps never reach the screen underneath.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeable) close(v);
            }
        });
        // A click on the card's background must not count as a tap on the backdrop.
        content.setClickable(true);
        overlay.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ViewGroup parent = overScreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        adOverlay = new AdOverlay(parent, overlay, content);
        parent.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adOverlay.setShowing(true);
        if (animated) {
            // Hidden until the spring starts moving it in from off the screen.
            content.setVisibility(View.INVISIBLE);
            SpringAnimator.getInstance().show(animType, content, BOUNCINESS, SPEED);
        }
    }

    /**
     * Removes the pop-up; nothing happens when it is not showing.
     */
    public void dismiss() {
        if (adOverlay == null || !adOverlay.isShowing()) return;
        SpringAnimator.getInstance().dismiss(animated ? DISMISS_SLIDE_UP : 0, adOverlay);
    }

    private void close(View view) {
        if (closeClickListener != null) closeClickListener.onClick(view);
        dismiss();
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * A page per ad. Clicks on the picture and on the button both go to the OnAdClickListener with
     * the clicked view.
     */
    private class AdPagerAdapter extends PagerAdapter {
        private final int pictureHeight;

        AdPagerAdapter(int pictureHeight) {
            this.pictureHeight = pictureHeight;
        }

        @Override
        public int getCount() {
            return adInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdInfo info = adInfos.get(position);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adClickListener != null) adClickListener.onAdClick(v, info);
                }
            };
            LinearLayout page = new LinearLayout(activity);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER_HORIZONTAL);
            page.setBackgroundColor(Color.WHITE);

            ImageView picture = new ImageView(activity);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setBackgroundColor(Color.LTGRAY);
            picture.setOnClickListener(clickListener);
            page.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pictureHeight));
            Glide.with(activity).load(info.getImageUrl()).into(picture);

            TextView title = new TextView(activity);
            title.setText(info.getTitle());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            page.addView(title);

            TextView remark = new TextView(activity);
            remark.setText(info.getRemark());
            remark.setTextColor(Color.DKGRAY);
            page.addView(remark);

            Button open = new Button(activity);
            open.setText("查看");
            open.setOnClickListener(clickListener);
            page.addView(open);

            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnAdClickListener {
        void onAdClick(View view, AdInfo info);
    }
}
