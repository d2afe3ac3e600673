// Stand-in for LoyalNativeSlider's SliderLayout (library not served here): a ViewPager of slides that turns to the
// next slide every few seconds (pausing while touched), with a dot indicator.
package com.hkm.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.hkm.slider.Indicators.PagerIndicator;
import com.hkm.slider.SliderTypes.BaseSliderView;
import com.hkm.slider.Tricks.ViewPagerEx;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

    public enum PresetIndicators {
        Right_Top
    }

    private final ViewPagerEx mViewPager;
    private final PagerIndicator mIndicator;
    private final List<BaseSliderView> slides = new ArrayList<>();
    private long mSliderDuration = 4000;
    private boolean removeOnFailure;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = slides.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // From the last slide this jumps back to the first. The library's looping adapter
            // keeps scrolling forward instead.
            if (slides.size() > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % slides.size());
            postDelayed(this, mSliderDuration);
        }
    };

    private final BaseSliderView.ImageLoadListener loadListener = new BaseSliderView.ImageLoadListener() {
        @Override
        public void onEnd(boolean result, BaseSliderView target) {
            if (!result && removeOnFailure && slides.remove(target)) {
                adapter.notifyDataSetChanged();
                updateIndicator();
            }
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPagerEx(context);
        mViewPager.setAdapter(adapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new PagerIndicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private void updateIndicator() {
        mIndicator.setPages(slides.size(), mViewPager.getCurrentItem());
    }

    public <T extends BaseSliderView> void loadSliderList(List<T> slideSequence) {
        slides.clear();
        for (T slide : slideSequence) {
            slide.setOnImageLoadListener(loadListener);
            slides.add(slide);
        }
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        updateIndicator();
    }

    public void setRemoveItemOnFailureToLoad(boolean enabled) {
        removeOnFailure = enabled;
    }

    public void setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public void setDuration(long duration) {
        mSliderDuration = duration;
        restartCycle();
    }

    public void setPresetTransformer(TransformerL transformer) {
        // The transformer argument is ignored and the pager's transformer cleared, so slides turn
        // with the plain ViewPager slide. The library applies the chosen preset effect.
        mViewPager.setPageTransformer(false, null);
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_TOP);
        mIndicator.setLayoutParams(params);
    }

    public PagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    /** Makes each turn of the page take the given time. */
    public void setSliderTransformDuration(final int period, Interpolator interpolator) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, period);
                }
            });
        } catch (ReflectiveOperationException ignored) {
            // the pager keeps its own scroll time
        }
    }

    private void restartCycle() {
        removeCallbacks(cycle);
        if (getWindowToken() != null) postDelayed(cycle, mSliderDuration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) removeCallbacks(cycle);
        else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) restartCycle();
        return super.onInterceptTouchEvent(ev);
    }
}
