// Stand-in for UltimateRecyclerView's SwipeLayout (library not served here): a row whose last child (the surface)
// slides left under the finger to uncover its first child (the bottom view, laid at the right edge).
package com.marshalchen.ultimaterecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final int touchSlop;
    private SwipeListener swipeListener;
    private float downX, downY, startTranslation;
    private boolean dragging, open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int dragDistance() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public void open(boolean smooth) {
        slideTo(-dragDistance(), smooth);
        if (!open) {
            open = true;
            if (swipeListener != null) swipeListener.onOpen(this);
        }
    }

    public void close(boolean smooth) {
        slideTo(0, smooth);
        if (open) {
            open = false;
            if (swipeListener != null) swipeListener.onClose(this);
        }
    }

    private void slideTo(float x, boolean smooth) {
        View surface = surface();
        if (surface == null) return;
        surface.animate().cancel();
        if (smooth) surface.animate().translationX(x).setDuration(200).start();
        else surface.setTranslationX(x);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows one gesture; returns true once it has become a horizontal drag. */
    private boolean track(MotionEvent ev) {
        View surface = surface();
        if (surface == null || dragDistance() == 0) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = surface.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    surface.setTranslationX(Math.max(-dragDistance(), Math.min(0, startTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The library's SwipeLayout also weighs fling speed and uses other open and
                    // close thresholds on release; this stub only checks whether the surface has
                    // passed half the drag distance.
                    if (surface.getTranslationX() < -dragDistance() / 2f) open(true);
                    else close(true);
                }
                dragging = false;
                break;
        }
        return dragging;
    }
}
