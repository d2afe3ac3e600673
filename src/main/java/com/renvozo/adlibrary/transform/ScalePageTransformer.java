package com.renvozo.adlibrary.transform;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float HALF_ALPHA = 0.5f;

    /**
     * setAlpha, setTranslationX and setScaleX need API 11. The annotation only silences lint; it
     * adds no version check.
     */
    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        Log.e("TAG", view + " , " + position);
        // Scale Animation
        if (position < -1) {
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 1) {
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Scale never drops below 0.85, and it reaches that floor at |position| 0.15. For
            // example, height 1000 at position 0.5 gives 1000 * 0.15 / 2 = 75.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // The sign flips by side, so pages on either side are pulled towards the centre.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            float scaleAboveMin = scaleFactor - MIN_SCALE;
            float scaleRange = 1.0f - MIN_SCALE;
            // Maps scale 0.85 to 1 onto alpha 0.5 to 1. Beyond |position| 0.15 every page
            // therefore sits at half alpha.
            float alpha = scaleAboveMin / scaleRange * HALF_ALPHA + HALF_ALPHA;
            view.setAlpha(alpha);

        }
        else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
