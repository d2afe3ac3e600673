// Stand-in for LoyalNativeSlider's PagerIndicator (library not served here): a row of dots, one per slide, the
// current one in the selected colour.
package com.hkm.slider.Indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class PagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE, unselectedColor = Color.GRAY;
    private int count, current;

    /**
     * This stub has only a Context constructor, unlike the library's PagerIndicator, which also
     * takes an AttributeSet so that a layout file can inflate it.
     */
    public PagerIndicator(Context context) {
        super(context);
    }

    /** Takes colour resource ids. */
    public void setDefaultIndicatorColor(int selectedColorRes, int unselectedColorRes) {
        selectedColor = getResources().getColor(selectedColorRes);
        unselectedColor = getResources().getColor(unselectedColorRes);
        invalidate();
    }

    public void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    private float dot() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (dot() * (2 * count + 1)), (int) (dot() * 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = dot();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : unselectedColor);
            canvas.drawCircle(d * (2 * i + 1.5f), d * 1.5f, d / 2, paint);
        }
    }
}
