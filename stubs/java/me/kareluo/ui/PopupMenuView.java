// Stand-in for OptionMenuView's PopupMenuView (library not served here): a dark pop-up above a view holding the
// entries of a menu resource; it closes when an entry's listener returns true.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuView extends PopupWindow {

    private final OptionMenuView menuView;

    public PopupMenuView(Context context, int menuRes, Menu menu) {
        super(context);
        new MenuInflater(context).inflate(menuRes, menu);
        List<OptionMenu> options = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) options.add(new OptionMenu(menu.getItem(i)));
        }
        menuView = new OptionMenuView(context);
        menuView.setOptionMenus(options);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xEE333333));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnMenuClickListener(final OptionMenuView.OnOptionMenuClickListener listener) {
        menuView.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                boolean handled = listener != null && listener.onOptionMenuClick(position, menu);
                if (handled) dismiss();
                return handled;
            }
        });
    }

    /** Shows the entries centred above the anchor. */
    public void show(View anchor) {
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = menuView.getMeasuredWidth(), height = menuView.getMeasuredHeight();
        showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -(anchor.getHeight() + height));
    }
}
