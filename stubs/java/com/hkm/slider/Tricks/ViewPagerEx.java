// Stand-in for LoyalNativeSlider's ViewPagerEx (library not served here): the slider's ViewPager.
package com.hkm.slider.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
