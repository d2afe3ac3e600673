// Stand-in for UltimateRecyclerView's SwipeableUltimateViewAdapter (library not served here): an easyRegularAdapter
// whose rows are SwipeLayouts, opened one at a time in Single mode.
package com.marshalchen.ultimaterecyclerview;

import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerImpl;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

import java.util.List;

public abstract class SwipeableUltimateViewAdapter<T> extends easyRegularAdapter<T, UltimateRecyclerviewViewHolder>
        implements SwipeItemManagerInterface {

    protected SwipeItemManagerImpl mItemManger = new SwipeItemManagerImpl();

    public SwipeableUltimateViewAdapter(List<T> list) {
        super(list);
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, T data, int position) {
        mItemManger.bind(holder.swipeLayout);
    }

    @Override
    public void setMode(Mode mode) {
        mItemManger.setMode(mode);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }
}
