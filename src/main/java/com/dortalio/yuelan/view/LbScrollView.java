/*
 * ScrollView that reports whether its first two children together, plus its vertical padding, are
 * taller than the view itself.
 */
package com.dortalio.yuelan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class LbScrollView extends ScrollView {

    public LbScrollView(Context context) {
        super(context);
    }

    public LbScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LbScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With fewer than two children it returns false. For example, a height of 800, children of 500
     * and 250, and 30 total padding give 800 < 780, which is false. Heights are 0 before layout,
     * so the result is meaningful only afterwards.
     */
    public boolean canScroll() {
        boolean canScroll = true;
        View child1 = getChildAt(0);
        View child2 = getChildAt(1);
        if (child1 != null && child2 != null) {
            int childHeight1 = child1.getHeight();
            int childHeight2 = child2.getHeight();
            int scrollViewHeight = getHeight();
            canScroll = scrollViewHeight < childHeight1 + childHeight2 + getPaddingTop() + getPaddingBottom();
        } else canScroll = false;
        return canScroll;
    }
}
