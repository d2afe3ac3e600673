/*
 * Adds a scroll listener to the wrapped RecyclerView that walks every attached row's view tree and
 * calls applyParallax on each ParallaxImageView it finds. No image shifts until setupParallax has
 * run.
 */
package com.dortalio.yuelan.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dortalio.yuelan.view.ParallaxImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * An UltimateRecyclerView whose rows' ParallaxImageViews shift their picture as the list scrolls,
 * once setupParallax has been called.
 */
public class ParallaxRecyclerView extends UltimateRecyclerView {

    public ParallaxRecyclerView(Context context) {
        super(context);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call registers one more listener on the inner list.
     */
    public void setupParallax() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dx and dy are ignored; every attached row is refreshed after each scroll step.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    applyParallax(recyclerView.getChildAt(i));
                }
            }
        });
    }

    private static void applyParallax(View view) {
        // A match ends the descent. Views that are neither a ParallaxImageView nor a ViewGroup are
        // skipped.
        if (view instanceof ParallaxImageView) {
            ((ParallaxImageView) view).applyParallax();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyParallax(group.getChildAt(i));
            }
        }
    }
}
