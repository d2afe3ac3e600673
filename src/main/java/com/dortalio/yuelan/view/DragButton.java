/*
 * Makes a mini floating action button that the user can drag around the screen. Screen and status
 * bar sizes are cached once at construction and used to clamp each move. Touch handling keeps a
 * drag flag across one gesture: DOWN clears it, MOVE sets it, and while it is set the event is not
 * passed to the base class, so the release after a drag does not count as a click.
 */
package com.dortalio.yuelan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.marshalchen.ultimaterecyclerview.ui.floatingactionbutton.FloatingActionButton;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Common.DisplayUtil;

public class DragButton extends FloatingActionButton {
    
    private int statusBarHeight;

    /**
     * 定义了一个全局变量来记录手机屏幕的宽度
     */
    private int screenWidth;

    /**
     * 定义了一个全局变量来记录手机屏幕宽度的一半
     */
    private int halfScreenWidth;

    /**
     * 定义了一个全局变量来记录手机屏幕的高度
     */
    private int screenHeight;

    /**
     * 定义了一个全局变量来记录悬浮按钮的拖动状态，按下时重置为false，移动超过阈值时为true
     */
    private boolean isDrag = false;

    /**
     * 定义了一个全局变量来记录手指在悬浮按钮上的横坐标值
     */
    private int lastX;

    /**
     * 定义了一个全局变量来记录手指在悬浮按钮上的纵坐标值
     */
    private int lastY;

    
    public DragButton(Context context) {
        super(context);
        initScreenSize();
    }

    public DragButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();
    }

    public DragButton(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initScreenSize();
    }
    
    /**
     * Ignores the requested size and always uses the mini dimension.
     */
    @Override
    protected float getCircleSize(int size) {
        return getDimension(R.dimen.lb_fab_size_mini);
    }
    
    private void initScreenSize() {
        screenWidth = DisplayUtil.getMobileWidth(getContext());
        halfScreenWidth = screenWidth / 2;
        screenHeight = DisplayUtil.getMobileHeight(getContext());
        statusBarHeight = DisplayUtil.getStatusHeight(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int dragThreshold = 20;
        int curX = (int) event.getRawX();
        int curY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Stops parents such as scrolling containers from taking over the following MOVE
                // events.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = curX - lastX;
                int dy = curY - lastY;
                // The threshold tests the signed sum of both deltas; e.g. dx=15, dy=10 gives 25
                // and marks a drag, while dx=30, dy=-30 sums to 0 and sets nothing on this step.
                if (Math.abs(dx + dy) > dragThreshold) {
                    isDrag = true;
                }
                double distance = Math.sqrt(dx * dx + dy * dy);
                // A move that rounds to no distance clears the flag and leaves the position
                // unchanged.
                if ((int) distance == 0) {
                    isDrag = false;   // 这里需要重新设置拖动标志位为false, 否则点击事件就不会被触发了
                    break;
                }

                float newX = getX() + dx;
                float newY = getY() + dy;

                // Keeps the button horizontally within 0 to screenWidth minus its width, and
                // vertically below the status bar and above the screen bottom.
                if (newX < 0) {
                    newX = 0;
                } else if (newX > screenWidth - getWidth()) {
                    newX = screenWidth - getWidth();
                }

                if (newY < statusBarHeight) {
                    newY = statusBarHeight;
                } else if (newY + getHeight() > screenHeight) {
                    newY = screenHeight - getHeight();
                }
                setX(newX);
                setY(newY);
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    setPressed(false);
                }
                break;
            default:
                break;
        }
        // The short-circuit skips the base class while dragging, so no click fires on release.
        return isDrag || super.onTouchEvent(event);
    }
}
