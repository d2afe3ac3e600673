package com.dortalio.yuelan.view.recyclerview;

import com.marshalchen.ultimaterecyclerview.itemTouchHelper.ItemTouchHelperAdapter;

/**
 * The name the to-read and favourites lists use for AdapterTouchCallback.
 */
public class ItemTouchCallback extends AdapterTouchCallback {

    public ItemTouchCallback(ItemTouchHelperAdapter adapter) {
        super(adapter);
    }
}
