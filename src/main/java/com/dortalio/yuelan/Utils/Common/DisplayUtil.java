package com.dortalio.yuelan.Utils.Common;

import android.content.Context;

/**
 * Screen sizes and dp to px conversion, read from the context's display metrics.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        // Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getMobileWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMobileHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar height from the system dimension, or 0 when the system has none.
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
