// Stand-in for AlphaTabsIndicator (library not served here): a row of AlphaTabView children; a tap selects that tab
// and tells the listener.
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AlphaTabsIndicator extends LinearLayout {

    private final List<AlphaTabView> tabs = new ArrayList<>();
    private OnTabChangedListner listener;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof AlphaTabView)) continue;
            final int index = tabs.size();
            AlphaTabView tab = (AlphaTabView) getChildAt(i);
            tabs.add(tab);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only selects the tab and calls the listener. The library's indicator
                    // can also be linked to a ViewPager whose page it moves, and this stub has no
                    // such link.
                    select(index);
                    if (listener != null) listener.onTabSelected(index);
                }
            });
        }
        if (!tabs.isEmpty()) select(0);
    }

    private void select(int index) {
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).setSelected(i == index);
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        this.listener = listener;
    }

    public AlphaTabView getTabView(int tabIndex) {
        return tabs.get(tabIndex);
    }
}
