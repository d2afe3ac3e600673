package com.dortalio.yuelan.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class LoadingImageView extends AppCompatImageView {
    public LoadingImageView(Context context) {
        super(context);
        startFrameAnimation();
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startFrameAnimation();
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    startFrameAnimation();
    }

    /**
     * The drawable must already be an AnimationDrawable when the constructor runs; without one
     * nothing starts, and another drawable makes the cast throw. Images set later are not started.
     */
    private void startFrameAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable)getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
}
