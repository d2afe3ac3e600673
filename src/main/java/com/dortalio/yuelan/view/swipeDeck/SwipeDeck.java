package com.dortalio.yuelan.view.swipeDeck;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A deck of cards taken from an adapter in order, the top one in front and the next ones stacked
 * a little smaller behind it. The top card can be dragged sideways; let go past a third of the
 * width (or flung) it flies off, the deck moves on by one and the callback hears which side it
 * went. Cards the deck moved past can be brought back on top.
 */
public class SwipeDeck extends FrameLayout {
    private static final int VISIBLE_CARDS = 3;
    private static final long ANIMATION_MILLIS = 250;

    private Adapter adapter;
    private SwipeCallback callback;
    private int leftImageId;
    private int rightImageId;
    /**
     * Adapter position of the card on top.
     */
    private int topPosition;
    private int lastCount;
    private final float touchSlop;
    private VelocityTracker velocityTracker;
    private float downX;
    private boolean dragging;
    private boolean flying;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A shrinking list was replaced rather than appended to: start again at its head.
            int count = adapter.getCount();
            if (count < lastCount) {
                topPosition = 0;
            }
            lastCount = count;
            refresh();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topPosition = 0;
        lastCount = adapter.getCount();
        refresh();
    }

    public void setCallback(SwipeCallback callback) {
        this.callback = callback;
    }

    /**
     * Id of a view inside each card shown more strongly the further the top card is dragged left.
     */
    public void setLeftImage(int imageId) {
        leftImageId = imageId;
        refresh();
    }

    /**
     * Id of a view inside each card shown more strongly the further the top card is dragged right.
     */
    public void setRightImage(int imageId) {
        rightImageId = imageId;
        refresh();
    }

    /**
     * Takes the top card off without a callback, as when it was opened.
     */
    public void resetTopCard() {
        if (adapter != null && topPosition < adapter.getCount()) {
            topPosition++;
            refresh();
        }
    }

    /**
     * Puts back the card swiped off last, as when the swipe was refused.
     */
    public void swipeTopCard() {
        getBackCacheCardContainer();
    }

    /**
     * Brings back on top the card the deck moved past last.
     */
    public void getBackCacheCardContainer() {
        if (topPosition > 0) {
            topPosition--;
            refresh();
        }
    }

    /**
     * Rebuilds the visible cards: up to VISIBLE_CARDS from topPosition, the top one added last so
     * it lies in front.
     */
    private void refresh() {
        removeAllViews();
        if (adapter == null) return;
        int last = Math.min(adapter.getCount(), topPosition + VISIBLE_CARDS) - 1;
        for (int position = last; position >= topPosition; position--) {
            View card = adapter.getView(position, null, this);
            int depth = position - topPosition;
            float scale = 1f - 0.05f * depth;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(depth * 30 * getResources().getDisplayMetrics().density);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            showSideImages(card, 0);
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void showSideImages(View card, float toward) {
        if (leftImageId != 0) setAlpha(card.findViewById(leftImageId), toward < 0 ? -toward : 0);
        if (rightImageId != 0) setAlpha(card.findViewById(rightImageId), toward > 0 ? toward : 0);
    }

    private static void setAlpha(View view, float alpha) {
        if (view != null) view.setAlpha(Math.min(1f, alpha));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (flying || topCard() == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                trackVelocity(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event);
                if (Math.abs(event.getX() - downX) > touchSlop && canSwipeTop()) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null || flying) return false;
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop && canSwipeTop()) {
                    dragging = true;
                }
                if (dragging) {
                    float dx = event.getX() - downX;
                    card.setTranslationX(dx);
                    card.setRotation(dx / getWidth() * 15f);
                    showSideImages(card, dx / getWidth());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float dx = card.getTranslationX();
                    float velocity = velocityTracker.getXVelocity();
                    boolean fling = Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 4
                            && velocity * dx > 0;
                    if (Math.abs(dx) > getWidth() / 3f || fling) {
                        flyOff(card, dx > 0);
                    } else {
                        card.animate().translationX(0).rotation(0).setDuration(ANIMATION_MILLIS).start();
                        showSideImages(card, 0);
                    }
                }
                dragging = false;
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

    private boolean canSwipeTop() {
        return callback == null || callback.canSwipe(adapter.getItemId(topPosition));
    }

    private void flyOff(View card, final boolean right) {
        flying = true;
        final long stableId = adapter.getItemId(topPosition);
        card.animate().translationX((right ? 1.5f : -1.5f) * getWidth()).setDuration(ANIMATION_MILLIS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        flying = false;
                        topPosition++;
                        refresh();
                        if (callback != null) {
                            if (right) {
                                callback.onSwipedRight(stableId);
                            } else {
                                callback.onSwipedLeft(stableId);
                            }
                        }
                    }
                }).start();
    }

    public interface SwipeCallback {
        void onSwipedLeft(long stableId);

        void onSwipedRight(long stableId);

        boolean canSwipe(long stableId);
    }
}
