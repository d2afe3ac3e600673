/*
 * Builds the pop-up's content in code as a vertical, rounded white list with one picture per entry
 * of DEGREE_IMAGES, and shades the entry equal to the given degree. Each entry's click sends its
 * 1-based degree to the listener, if one is set, and then dismisses the window.
 */
package com.dortalio.yuelan.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dortalio.yuelan.R;

/**
 * A pop-up listing the five lazy degrees (1 to 5) as their level pictures, the current one
 * marked. A tap on one reports it to the listener and closes the pop-up.
 */
public class LazyDegreePopup extends PopupWindow {
    /**
     * Index i holds the picture for degree i + 1; the array's length sets how many entries appear.
     */
    private static final int[] DEGREE_IMAGES = {R.drawable.toread_pl_1, R.drawable.toread_pl_2,
            R.drawable.toread_pl_3, R.drawable.toread_pl_4, R.drawable.toread_pl_5};

    private LazyDegreeListener lazyDegreeListener;

    public LazyDegreePopup(Activity activity, int lazyDegree) {
        super(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding);
        list.setBackground(background);
        for (int i = 0; i < DEGREE_IMAGES.length; i++) {
            // Degrees start at 1, so a lazyDegree of 0, or one above the array length, shades no
            // entry.
            final int degree = i + 1;
            ImageView item = new ImageView(activity);
            item.setImageResource(DEGREE_IMAGES[i]);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            if (degree == lazyDegree) {
                item.setBackgroundColor(activity.getResources().getColor(R.color.gray_f5f5f5));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lazyDegreeListener != null) {
                        lazyDegreeListener.onLazyDegreeSelected(degree);
                    }
                    dismiss();
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a touch outside the pop-up close it, and
        // let the pop-up take key events such as back.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Read at click time, so a listener set after construction still receives the choice.
     */
    public void setLazyDegreeListener(LazyDegreeListener lazyDegreeListener) {
        this.lazyDegreeListener = lazyDegreeListener;
    }

    public interface LazyDegreeListener {
        void onLazyDegreeSelected(int lazyDegree);
    }
}
