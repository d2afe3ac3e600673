/*
 * Tilts ViewPager pages about their bottom centre in step with their offset, up to 20 degrees
 * either way, and leaves pages beyond one page away unrotated.
 */
package com.renvozo.adlibrary.transform;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotatePageTransformer implements ViewPager.PageTransformer {

    /**
     * Holds the angle computed in the latest call; it is rewritten on every call and used only
     * within it.
     */
    private float rotation;
    private static final float MAX_ROTATION = 20.0f;

    private float pivotOffset;
    private static final float HALF = 0.5f;
    private static final float MIN_SCALE = 0.85f;


    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        Log.e("TAG", view + " , " + position);
        // Rotation Animation
        if (position < -1) {
            // Pages more than one page away get rotation 0, so a page that slides out keeps no
            // tilt.
            ViewHelper.setRotation(view, 0);
        } else if (position <= 1){
            // Both branches compute position × 20: -0.5 gives -10 degrees (counter-clockwise) and
            // 1 gives 20.
            if( position < 0 ){ //[-1,0)
                rotation = (MAX_ROTATION * (position));
                ViewHelper.setPivotX(view, view.getMeasuredWidth() * HALF);// 设置旋转中心点
                // The pivot sits at the bottom edge, so the page swings about its bottom centre.
                ViewHelper.setPivotY(view, view.getMeasuredHeight());
                ViewHelper.setRotation(view, rotation);

            }else{ // [0,1]
                rotation = (MAX_ROTATION * (position)) ;
                ViewHelper.setPivotX(view, view.getMeasuredWidth() * HALF);// 设置旋转中心点
                ViewHelper.setPivotY(view, view.getMeasuredHeight());
                ViewHelper.setRotation(view, rotation);
            }
        } else{
            ViewHelper.setRotation(view, 0);
        }
    }
}
