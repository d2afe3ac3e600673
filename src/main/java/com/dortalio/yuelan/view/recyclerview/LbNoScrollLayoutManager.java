/*
 * LinearLayoutManager whose vertical scrolling can be switched off and on at runtime.
 */
package com.dortalio.yuelan.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可以开关滚动的LayoutManager
 */

public class LbNoScrollLayoutManager extends LinearLayoutManager {

    /**
     * Starts enabled, so scrolling behaves normally until turned off.
     */
    private boolean scrollEnabled = true;

    public LbNoScrollLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    // allowed only while enabled and the base class allows it
    @Override
    public boolean canScrollVertically()
    {
        return scrollEnabled && super.canScrollVertically();
    }
}
