// Stand-in for AlphaTabsIndicator's OnTabChangedListner (library not served here; the name's spelling is the library's).
package com.yinglan.alphatabs;

public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
