package com.dortalio.yuelan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.dortalio.yuelan.ResourceIds;
import com.dortalio.yuelan.Utils.Common.DisplayUtil;

public class MyRadioButton extends AppCompatRadioButton {

    /**
     * A value of -1 means the attribute was not given, and the drawable then keeps its intrinsic
     * size.
     */
    private int drawableWidth = -1;
    private int drawableHeight = -1;

    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MyRadioButton);
        // Index 0 is the width and index 1 is the height. Both default to -1.
        drawableWidth = array.getDimensionPixelSize(0, -1);
        drawableHeight = array.getDimensionPixelSize(1, -1);
        array.recycle();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
                                                        Drawable right, Drawable bottom) {
        // Only the top drawable is resized, and only when both the width and height attributes
        // were set.
        if (top != null && drawableHeight != -1 && drawableWidth != -1) {
            top.setBounds(0, 0, DisplayUtil.dip2px(getContext(), drawableWidth), DisplayUtil.dip2px(getContext(), drawableHeight));
            setCompoundDrawables(left, top, right, bottom);
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
