/*
 * Builds and shows a full-screen dimming overlay. The nested builder writes straight into the
 * view's fields. show() then posts the view onto the activity's content view or decor view after
 * the delay. onLayout turns the focused view's window position into a hole rectangle, which onDraw
 * leaves undimmed and onTouchEvent uses to decide whether a tap closes the overlay. The queue
 * listener runs whenever a show case is skipped by showOnce or hidden.
 */
package com.dortalio.yuelan.view.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide overlay laid over the whole activity: a dimmed background with a hole around the
 * focused view, and an optional layout on top. A touch inside the hole closes the overlay and
 * reaches the view below; any other touch closes it only with closeOnTouch. A show case given
 * showOnce appears once per install.
 */
public class FancyShowCaseView extends FrameLayout {
    /**
     * Name of the preferences file that holds one boolean per show case id, set true once a
     * showOnce case has been attached.
     */
    private static final String PREFS = "FancyShowCaseView";

    private final Activity activity;
    private String id;
    private boolean showOnce;
    private int delay;
    /**
     * ARGB colour painted everywhere outside the hole.
     */
    private int backgroundColor = 0xB3000000;
    private int layoutRes;
    private OnViewInflateListener inflateListener;
    private View focusView;
    private FocusShape focusShape = FocusShape.CIRCLE;
    private int focusRadius;
    private int focusWidth;
    private boolean closeOnTouch = true;
    private boolean fitSystemWindows = true;
    private FancyShowCaseListener listener;
    private Runnable queueListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Hole bounds in this view's own coordinates, written by onLayout and read by onDraw and
     * onTouchEvent. It stays empty without a focus view, so the whole view is dimmed and no touch
     * counts as inside.
     */
    private final RectF focusRect = new RectF();

    private FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        // ViewGroups skip onDraw by default; without this the dim layer would never be painted.
        setWillNotDraw(false);
    }

    void setQueueListener(Runnable queueListener) {
        this.queueListener = queueListener;
    }

    public void show() {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // An already-shown case adds nothing, but the queue listener still runs so whatever
        // follows it is not held up.
        if (showOnce && prefs.getBoolean(id, false)) {
            if (queueListener != null) queueListener.run();
            return;
        }
        final ViewGroup root = fitSystemWindows
                ? (ViewGroup) activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
        // Posted even when the delay is 0, so the overlay is never attached before show() returns.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no overlay and no onShow, and the id is not marked as
                // shown.
                if (activity.isFinishing()) return;
                // Marked only when actually attached, so a case cut off by a finishing activity
                // can still appear later.
                if (showOnce) prefs.edit().putBoolean(id, true).apply();
                if (layoutRes != 0) {
                    // With attachToRoot false, the inflated layout keeps LayoutParams built for
                    // this FrameLayout and is added exactly once by addView.
                    View custom = LayoutInflater.from(activity).inflate(layoutRes, FancyShowCaseView.this, false);
                    addView(custom);
                    if (inflateListener != null) inflateListener.onViewInflated(custom);
                }
                root.addView(FancyShowCaseView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (listener != null) listener.onShow(id);
            }
        }, delay);
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        // When not attached, whether never shown or already hidden, it returns before any listener
        // is called, so a second hide() does nothing.
        if (parent == null) return;
        parent.removeView(this);
        if (listener != null) listener.onDismiss(id);
        if (queueListener != null) queueListener.run();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        focusRect.setEmpty();
        if (focusView == null) return;
        int[] target = new int[2];
        int[] self = new int[2];
        // Both positions are in window coordinates, so their difference is the focus view's offset
        // inside this overlay. For example, a 80x40 view at (100,300) with the overlay at (0,75)
        // gives a centre of (140,245).
        focusView.getLocationInWindow(target);
        getLocationInWindow(self);
        float cx = target[0] - self[0] + focusView.getWidth() / 2f;
        float cy = target[1] - self[1] + focusView.getHeight() / 2f;
        float halfW, halfH;
        if (focusShape == FocusShape.CIRCLE) {
            // A circle covers the longer side: in the 80x40 example the radius is 40, giving a
            // rectangle from (100,205) to (180,285).
            halfW = halfH = Math.max(focusView.getWidth(), focusView.getHeight()) / 2f;
        } else {
            // focusWidth overrides only the width; the height always comes from the focus view. A
            // width of 0 or less keeps the view's own width.
            halfW = (focusWidth > 0 ? focusWidth : focusView.getWidth()) / 2f;
            halfH = focusView.getHeight() / 2f;
        }
        focusRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // With no hole, the inverse fill of an empty path dims the entire view.
        if (!focusRect.isEmpty()) {
            if (focusShape == FocusShape.CIRCLE) {
                path.addCircle(focusRect.centerX(), focusRect.centerY(), focusRect.width() / 2f, Path.Direction.CW);
            } else {
                path.addRoundRect(focusRect, focusRadius, focusRadius, Path.Direction.CW);
            }
        }
        // Inverse fill paints everything outside the hole.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        paint.setColor(backgroundColor);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN decides what happens; every other action is consumed here.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return true;
        if (focusRect.contains(event.getX(), event.getY())) {
            // Removed after this touch is handed on, not while the parent walks its children.
            post(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            });
            // Leaving the down unconsumed lets the parent offer it to the views beneath, so the
            // focused view receives the tap.
            return false;
        }
        // Outside the hole the touch is always consumed. With closeOnTouch false, the overlay
        // stays up and nothing below is reached.
        if (closeOnTouch) hide();
        return true;
    }

    public interface OnViewInflateListener {
        void onViewInflated(View view);
    }

    public static class FancyShowCaseBuilder {
        private final FancyShowCaseView view;

        public FancyShowCaseBuilder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public FancyShowCaseBuilder id(String id) {
            view.id = id;
            return this;
        }

        /**
         * The id doubles as the preferences key and as the argument passed to onShow and
         * onDismiss.
         */
        public FancyShowCaseBuilder showOnce(String id) {
            view.id = id;
            view.showOnce = true;
            return this;
        }

        public FancyShowCaseBuilder delay(int delayMillis) {
            view.delay = delayMillis;
            return this;
        }

        public FancyShowCaseBuilder backgroundColor(int color) {
            view.backgroundColor = color;
            return this;
        }

        public FancyShowCaseBuilder customView(int layoutRes, OnViewInflateListener listener) {
            view.layoutRes = layoutRes;
            view.inflateListener = listener;
            return this;
        }

        public FancyShowCaseBuilder focusOn(View focusView) {
            view.focusView = focusView;
            return this;
        }

        public FancyShowCaseBuilder focusShape(FocusShape shape) {
            view.focusShape = shape;
            return this;
        }

        public FancyShowCaseBuilder focusRadius(int radius) {
            view.focusRadius = radius;
            return this;
        }

        public FancyShowCaseBuilder focusWidth(int width) {
            view.focusWidth = width;
            return this;
        }

        public FancyShowCaseBuilder closeOnTouch(boolean closeOnTouch) {
            view.closeOnTouch = closeOnTouch;
            return this;
        }

        /**
         * false lays the overlay over the status bar too (on the decor view); true keeps it in
         * the content area.
         */
        public FancyShowCaseBuilder fitSystemWindows(boolean fitSystemWindows) {
            view.fitSystemWindows = fitSystemWindows;
            return this;
        }

        /**
         * The focus is always drawn still; the app only ever turns the pulse off.
         */
        public FancyShowCaseBuilder enableFocusAnimation(boolean enable) {
            return this;
        }

        public FancyShowCaseBuilder listener(FancyShowCaseListener listener) {
            view.listener = listener;
            return this;
        }

        /**
         * Returns the single instance the builder writes into, so setters called after build()
         * still change it.
         */
        public FancyShowCaseView build() {
            return view;
        }
    }
}
