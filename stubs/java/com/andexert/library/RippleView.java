// Stand-in for RippleView (library not served here): a layout that, when tapped, spreads a translucent circle from
// the touch point and, when the circle has filled it, tells the OnRippleCompleteListener.
package com.andexert.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener listener;
    private ValueAnimator animator;
    private float x, y, radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        // The attrs reach only the layout here. The library's rv_ attributes, such as ripple
        // colour, duration and zoom, are not read, so every ripple is this fixed translucent black
        // and lasts 300 ms, whatever the XML sets.
        paint.setColor(0x33000000);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return super.onTouchEvent(event);
    }

    private void track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() >= 0 && event.getY() >= 0 && event.getX() <= getWidth() && event.getY() <= getHeight()) {
            startRipple(event.getX(), event.getY());
        }
    }

    private void startRipple(float fromX, float fromY) {
        if (animator != null && animator.isRunning()) return;
        x = fromX;
        y = fromY;
        animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                radius = 0;
                invalidate();
                if (listener != null) listener.onComplete(RippleView.this);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0) canvas.drawCircle(x, y, radius, paint);
    }
}
