package com.dortalio.yuelan.view.slidableactivity.model;

/**
 * Follows a drag of a slidable activity's page.
 */
public interface SlidrListener {
    /**
     * 0 idle, 1 dragging, 2 settling.
     */
    void onStateChanged(int state);

    /**
     * How far the page is dragged, -1 (fully left) to 1 (fully right).
     */
    void onSwiping(float toward);

    void onSwipeStart();

    /**
     * The page was let go far or fast enough in a direction the config allows; the activity then
     * finishes.
     */
    void onSwipeFinished();
}
