package com.dortalio.yuelan.view.recyclerview;

import android.view.View;

/**
 * Holder that hears of its row being swiped off through onFooterScrolled.
 */
public class ScrollEventHolder extends BaseViewHolder {

    public ScrollEventHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onSwipeDelete(int position) {
        onFooterScrolled(position);
    }

    public void onFooterScrolled(int position) {
    }
}
