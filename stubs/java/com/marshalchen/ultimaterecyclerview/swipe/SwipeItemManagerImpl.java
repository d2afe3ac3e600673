// Stand-in for UltimateRecyclerView's SwipeItemManagerImpl (library not served here): keeps the open rows and, in
// Single mode, closes the others when one opens.
package com.marshalchen.ultimaterecyclerview.swipe;

import java.util.HashSet;
import java.util.Set;

public class SwipeItemManagerImpl implements SwipeItemManagerInterface, SwipeLayout.SwipeListener {

    private Mode mode = Mode.Single;
    private final Set<SwipeLayout> openLayouts = new HashSet<>();

    public void bind(SwipeLayout layout) {
        if (layout != null) layout.setSwipeListener(this);
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        openLayouts.clear();
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout open : openLayouts.toArray(new SwipeLayout[0])) {
            if (open != layout) open.close(true);
        }
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        if (mode == Mode.Single) closeAllExcept(layout);
        openLayouts.add(layout);
    }

    @Override
    public void onClose(SwipeLayout layout) {
        openLayouts.remove(layout);
    }
}
