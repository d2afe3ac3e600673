package com.dortalio.yuelan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.ResourceIds;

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
        drawableWidth = array.getDimensionPixelSize(R.styleable.MyRadioButton_drawableWidth, -1);
        drawableHeight = array.getDimensionPixelSize(R.styleable.MyRadioButton_drawableHeight, -1);
        array.recycle();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
                                                        Drawable right, Drawable bottom) {
        // The parent call gives every drawable its intrinsic size first. Only the top drawable is
        // then resized, and only when both the width and height attributes were set (both are
        // still 0 while the parent constructor runs).
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (top != null && drawableHeight > 0 && drawableWidth > 0) {
            top.setBounds(0, 0, drawableWidth, drawableHeight);
            setCompoundDrawables(left, top, right, bottom);
        }
    }
}
