package com.dortalio.yuelan.Utils.Common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * Draws the whole content of a scroll view, including the part scrolled out of sight, into one
 * bitmap.
 */
public class ScreenShot {

    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // A white ground, so transparent parts of the page do not come out black in a JPEG share.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Called directly, draw applies no scroll offset, so the content is drawn from its top.
        scrollView.draw(canvas);
        return bitmap;
    }
}
