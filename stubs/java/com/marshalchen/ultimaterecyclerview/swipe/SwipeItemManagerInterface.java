// Stand-in for UltimateRecyclerView's SwipeItemManagerInterface (library not served here): how swiped-open rows are managed.
package com.marshalchen.ultimaterecyclerview.swipe;

public interface SwipeItemManagerInterface {

    enum Mode {
        Single, Multiple
    }

    void setMode(Mode mode);

    void closeAllExcept(SwipeLayout layout);
}
