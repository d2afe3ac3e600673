/*
 * Lays out one orange, rounded TextView tile per character of the number and drives all of them
 * from one ValueAnimator. setNumber discards the old tiles and any running animation. On each
 * frame, every tile is set to its digit times the animation fraction, so all tiles finish
 * together. setTextSize restyles the existing tiles and stores the size for tiles built later.
 */
package com.dortalio.yuelan.view.ScrollNumberWithItemBg;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortalio.yuelan.R;

/**
 * Shows a number one digit per tile, each tile rolling up from 0 to its digit when the number is
 * set.
 */
public class MultiScrollNumber extends LinearLayout {
    /**
     * In sp; applied to tiles built later, and to existing ones through setTextSize.
     */
    private int textSize = 16;
    /**
     * Milliseconds a tile takes per step of its digit.
     */
    private int scrollVelocity = 50;
    private ValueAnimator animator;

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setScrollVelocity(int scrollVelocity) {
        this.scrollVelocity = scrollVelocity;
    }

    public void setNumber(int number) {
        // Cancelled first so an earlier animation's updates do not keep writing into the new tiles
        // by index.
        if (animator != null) animator.cancel();
        removeAllViews();
        final String digits = String.valueOf(number);
        // This 2dp unit scales every spacing: side margins of one unit, padding of three units
        // across and one down, and a corner radius of two.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        for (int i = 0; i < digits.length(); i++) {
            TextView tile = new TextView(getContext());
            tile.setGravity(Gravity.CENTER);
            tile.setTextColor(Color.WHITE);
            tile.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tile.setPadding(margin * 3, margin, margin * 3, margin);
            GradientDrawable background = new GradientDrawable();
            background.setColor(getResources().getColor(R.color.common_orange));
            background.setCornerRadius(margin * 2);
            tile.setBackground(background);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(tile, lp);
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Nine steps cover the largest digit, so with the default 50 ms the roll takes 450 ms for
        // any number; smaller digits step more slowly within that time.
        animator.setDuration(9L * scrollVelocity);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Truncation means a 7 at fraction 0.5 shows 3, and reaches 7 only at fraction 1.
                for (int i = 0; i < digits.length(); i++) {
                    char c = digits.charAt(i);
                    // A minus sign shows as it is; a digit rolls up from 0.
                    String shown = Character.isDigit(c) ? String.valueOf((int) ((c - '0') * fraction)) : String.valueOf(c);
                    ((TextView) getChildAt(i)).setText(shown);
                }
            }
        });
        animator.start();
    }
}
