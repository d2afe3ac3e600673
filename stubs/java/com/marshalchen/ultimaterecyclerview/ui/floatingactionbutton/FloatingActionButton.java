// Stand-in for UltimateRecyclerView's FloatingActionButton (library not served here): a round image button of the normal
// size (a subclass may pick another), drawn as a filled circle that darkens while pressed.
package com.marshalchen.ultimaterecyclerview.ui.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(0xFF0D47A1));
        background.addState(new int[]{}, circle(0xFF1E88E5));
        setBackground(background);
    }

    private static ShapeDrawable circle(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    protected float getDimension(int id) {
        return getResources().getDimension(id);
    }

    /** Diameter in pixels of a button of the given size. */
    protected float getCircleSize(int size) {
        return (size == SIZE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int diameter = (int) getCircleSize(SIZE_NORMAL);
        setMeasuredDimension(diameter, diameter);
    }
}
