// Stand-in for CircularImageView (library not served here): an ImageView that draws its picture cropped to a circle.
package com.pkmmte.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        // This stub reads nothing from attrs, so the border, selector and shadow attributes that
        // the library's CircularImageView takes have no effect here.
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth(), height = getHeight();
        if (drawable == null || width == 0 || height == 0) return;
        int size = Math.min(width, height);
        // draws the picture centre-cropped into a square bitmap, then paints that through a circle
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas square = new Canvas(bitmap);
        int dw = Math.max(1, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size);
        int dh = Math.max(1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size);
        float scale = Math.max(size / (float) dw, size / (float) dh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - dw * scale) / 2, (size - dh * scale) / 2);
        square.concat(matrix);
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(square);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.translate((width - size) / 2f, (height - size) / 2f);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    }
}
