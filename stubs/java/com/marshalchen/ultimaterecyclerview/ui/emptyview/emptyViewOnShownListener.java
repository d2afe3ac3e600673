// Stand-in for UltimateRecyclerView's emptyViewOnShownListener (library not served here): told when the empty view shows.
package com.marshalchen.ultimaterecyclerview.ui.emptyview;

import android.view.View;

public interface emptyViewOnShownListener {
    void onEmptyViewShow(View mView);
}
