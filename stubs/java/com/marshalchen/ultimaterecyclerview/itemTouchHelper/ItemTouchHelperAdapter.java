// Stand-in for UltimateRecyclerView's ItemTouchHelperAdapter (library not served here): the adapter side of a drag or swipe.
package com.marshalchen.ultimaterecyclerview.itemTouchHelper;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
