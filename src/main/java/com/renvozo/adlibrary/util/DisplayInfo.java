package com.renvozo.adlibrary.util;

import android.content.Context;

/**
 * The screen's density and size, filled once by the application at start.
 */
public class DisplayInfo {
    public static float density;
    public static int densityDpi;
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static int screenWidthDp;
    public static int screenHeightDp;

    /**
     * Rounded to the nearest dp: 1080 px at density 3 gives 360.
     */
    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
