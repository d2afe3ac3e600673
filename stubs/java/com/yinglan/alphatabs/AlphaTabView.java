// Stand-in for AlphaTabsIndicator's AlphaTabView (library not served here): one bottom tab, its text (and icon, when
// given) in the normal or selected colour, with a red badge that shows a number or a dot.
package com.yinglan.alphatabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class AlphaTabView extends TextView {

    /**
     * Only these six names are read; other attributes of the library's AlphaTabView, such as the
     * padding between text and icon and the badge colour, are ignored here.
     */
    private static final String[] ATTRS = {"tabText", "tabTextSize", "textColorNormal", "textColorSelected",
            "tabIconNormal", "tabIconSelected"};

    private int colorNormal = Color.GRAY, colorSelected = Color.BLACK;
    private Drawable iconNormal, iconSelected;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** -1 no badge, 0 a dot, more than 0 the number shown. */
    private int badge = -1;

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        readAttributes(context, attrs);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        updateView();
    }

    /** The app declares the tab attributes; they are found by name, as the ids are the app's. */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        for (String name : ATTRS) {
            int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            if (id == 0) continue;
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            if (a.hasValue(0)) {
                switch (name) {
                    case "tabText": setText(a.getText(0)); break;
                    case "tabTextSize": setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, getTextSize())); break;
                    case "textColorNormal": colorNormal = a.getColor(0, colorNormal); break;
                    case "textColorSelected": colorSelected = a.getColor(0, colorSelected); break;
                    case "tabIconNormal": iconNormal = a.getDrawable(0); break;
                    default: iconSelected = a.getDrawable(0); break;
                }
            }
            a.recycle();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateView();
    }

    private void updateView() {
        // Selection swaps the colour and icon outright. The library's AlphaTabView blends them
        // with alpha as a linked ViewPager scrolls, which this stub does not do.
        setTextColor(isSelected() ? colorSelected : colorNormal);
        Drawable icon = isSelected() && iconSelected != null ? iconSelected : iconNormal;
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void showNumber(int number) {
        badge = number > 0 ? number : -1;
        invalidate();
    }

    public void showPoint() {
        badge = 0;
        invalidate();
    }

    public void removeShow() {
        badge = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badge < 0) return;
        float density = getResources().getDisplayMetrics().density;
        float radius = (badge == 0 ? 4 : 8) * density;
        float cx = getWidth() / 2f + 16 * density, cy = radius + 2 * density;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        if (badge > 0) {
            String text = badge > 99 ? "99+" : String.valueOf(badge);
            canvas.drawText(text, cx, cy - (badgeTextPaint.ascent() + badgeTextPaint.descent()) / 2, badgeTextPaint);
        }
    }
}
