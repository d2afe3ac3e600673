package com.dortalio.yuelan.view.recyclerview;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

/**
 * Row holder that AdapterTouchCallback talks to: it is told when a drag or swipe starts and ends,
 * and which position a swipe removed. Its parallax offsets are the parent bounds it reports.
 */
public class BaseViewHolder extends UltimateRecyclerviewViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * {item top, parent height, parent top} on screen, or null when there are none yet.
     */
    public int[] getParentBounds() {
        return null;
    }

    public int[] getOffsets() {
        return getParentBounds();
    }

    /**
     * Called with the adapter position of a row swiped away, before the adapter drops it.
     */
    public void onSwipeDelete(int position) {
    }

    public void showDeleteButton() {
    }

    public void hideDeleteButton() {
    }

    public void onItemSelected() {
    }

    public void onItemCleared() {
    }
}
