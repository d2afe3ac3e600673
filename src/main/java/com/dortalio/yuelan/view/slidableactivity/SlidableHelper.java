/*
 * Wraps the decor view's first child in a SlideLayout that takes over horizontal drags.
 * onInterceptTouchEvent watches the down and the moves until a mostly horizontal move past the
 * touch slop starts a drag. onTouchEvent then shifts the content with the finger through moveTo.
 * On up or cancel, release uses the offset and the fling velocity to animate the page either out,
 * finishing the activity, or back to rest. The config supplies thresholds, texts, colours and the
 * listener.
 */
package com.dortalio.yuelan.view.slidableactivity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortalio.yuelan.view.slidableactivity.model.SlidrConfig;
import com.dortalio.yuelan.view.slidableactivity.model.SlidrListener;

/**
 * Makes an activity's page draggable sideways. Behind the page a scrim shows the config's add text
 * (dragging right) or delete text (dragging left). Let go past the distance threshold, or flung
 * faster than the velocity threshold, in an allowed direction, the page slides out, the listener
 * hears onSwipeFinished and the activity finishes; otherwise it slides back.
 */
public class SlidableHelper {

    /**
     * The decor view must already have a first child; that view is moved into the SlideLayout, and
     * the SlideLayout takes its place at index 0.
     */
    public static void attach(Activity activity, SlidrConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        decor.addView(new SlideLayout(activity, content, config), 0);
    }

    private static class SlideLayout extends FrameLayout {
        /**
         * Values reported through the listener's onStateChanged.
         */
        private static final int STATE_IDLE = 0;
        private static final int STATE_DRAGGING = 1;
        private static final int STATE_SETTLING = 2;

        private final Activity activity;
        private final View content;
        private final TextView backdrop;
        private final SlidrConfig config;
        /**
         * Sensitivity divides the system slop: a sensitivity of 2 halves the distance a finger
         * must travel before a drag can start.
         */
        private final float touchSlop;
        private VelocityTracker velocityTracker;
        /**
         * Down position: the reference point for the slop test and for every later translation.
         */
        private float downX, downY;
        private boolean dragging;
        /**
         * Set on each down; while true, that gesture cannot start a drag.
         */
        private boolean blocked;

        SlideLayout(Activity activity, View content, SlidrConfig config) {
            super(activity);
            this.activity = activity;
            this.content = content;
            this.config = config;
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop() / config.getSensitivity();
            backdrop = new TextView(activity);
            backdrop.setTextColor(Color.WHITE);
            backdrop.setTextSize(18);
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            backdrop.setPadding(padding, 0, padding, 0);
            backdrop.setBackgroundColor(config.getScrimColor());
            // Added first, so it sits behind the content and is revealed only while a drag moves
            // the page aside.
            backdrop.setVisibility(INVISIBLE);
            addView(backdrop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(content);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    dragging = false;
                    float edgeWidth = config.getEdgeSize() * getWidth();
                    // Blocked while the page is still offset, or in edge mode when the down lands
                    // in the middle band. With an edge size of 0.1 on a 1080px layout, only x <=
                    // 108 or x >= 972 may start a drag.
                    blocked = content.getTranslationX() != 0
                            || config.isEdge() && downX > edgeWidth && downX < getWidth() - edgeWidth;
                    trackVelocity(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    trackVelocity(event);
                    float dx = event.getX() - downX;
                    // The move must pass the slop and be more horizontal than vertical.
                    if (!blocked && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                        startDrag();
                    }
                    break;
                default:
                    break;
            }
            // Returning true once dragging starts takes the rest of the gesture away from the
            // children.
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            trackVelocity(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        // If no child took the down, later events skip interception and arrive
                        // here, so the start-of-drag test is run again.
                        onInterceptTouchEvent(event);
                    }
                    if (dragging) {
                        moveTo(event.getX() - downX);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Velocity in pixels per second, the unit the velocity threshold is
                        // compared in.
                        velocityTracker.computeCurrentVelocity(1000);
                        release(velocityTracker.getXVelocity());
                    }
                    dragging = false;
                    // The tracker is released at the end of every gesture, and trackVelocity
                    // obtains a fresh one on the next event.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    break;
                default:
                    break;
            }
            return true;
        }

        private void trackVelocity(MotionEvent event) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }

        private void startDrag() {
            dragging = true;
            // Stops ancestors from stealing the gesture mid-drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            backdrop.setVisibility(VISIBLE);
            listener().onStateChanged(STATE_DRAGGING);
            listener().onSwipeStart();
        }

        private void moveTo(float x) {
            int width = getWidth();
            // Clamped to at most one width in either direction.
            x = Math.max(-width, Math.min(width, x));
            content.setTranslationX(x);
            // For example, x = -270 on a 1080px layout gives -0.25: the delete text,
            // right-aligned, at a quarter of the way from the start alpha to the end alpha.
            float toward = width == 0 ? 0 : x / width;
            backdrop.setText(x >= 0 ? config.getAddText() : config.getDeleteText());
            backdrop.setGravity(Gravity.CENTER_VERTICAL | (x >= 0 ? Gravity.LEFT : Gravity.RIGHT));
            float fraction = Math.abs(toward);
            backdrop.setAlpha(config.getScrimStartAlpha() + (config.getScrimEndAlpha() - config.getScrimStartAlpha()) * fraction);
            // The status bar blend needs Lollipop or later, and is skipped when either colour is
            // -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && config.getPrimaryColor() != -1 && config.getSecondaryColor() != -1) {
                activity.getWindow().setStatusBarColor((Integer) new ArgbEvaluator()
                        .evaluate(fraction, config.getPrimaryColor(), config.getSecondaryColor()));
            }
            listener().onSwiping(toward);
        }

        private void release(float velocityX) {
            final float x = content.getTranslationX();
            // The drag direction must be enabled; an offset of exactly 0 is never allowed.
            boolean allowed = x > 0 ? config.canAdd() : x < 0 && config.canDelete();
            // A fling counts only in the same direction as the offset; flinging back toward rest
            // never finishes the page.
            boolean fast = Math.abs(velocityX) > config.getVelocityThreshold() && velocityX * x > 0;
            // For example, a distance threshold of 0.25 on a 1080px layout needs more than 270px
            // of offset unless the fling is fast.
            final boolean finish = allowed && (fast || Math.abs(x) > config.getDistanceThreshold() * getWidth());
            listener().onStateChanged(STATE_SETTLING);
            // Slides fully off in the drag direction, or back to 0, over 200ms.
            content.animate().translationX(finish ? Math.signum(x) * getWidth() : 0).setDuration(200)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            listener().onStateChanged(STATE_IDLE);
                            if (finish) {
                                listener().onSwipeFinished();
                                activity.finish();
                                // The page has already slid away, so the window's own exit
                                // animation is turned off.
                                activity.overridePendingTransition(0, 0);
                            } else {
                                // On return to rest, the backdrop is hidden again and the listener
                                // hears an offset of 0.
                                backdrop.setVisibility(INVISIBLE);
                                listener().onSwiping(0);
                            }
                        }
                    }).start();
        }

        private SlidrListener listener() {
            return config.getListener();
        }
    }
}
