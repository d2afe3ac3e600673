/*
 * Draws the image as a circle or a rounded rectangle in place of normal ImageView drawing. Each
 * onDraw turns the drawable into a bitmap, or uses the bitmap decoded from the XML src when there
 * is none. It then scales that bitmap and masks it with SRC_IN into a new ARGB_8888 bitmap the
 * size of the padded content area. The circle flag picks a uniform fit with a centred circular
 * crop; otherwise the image is stretched and its corners are rounded.
 */
package com.dortalio.yuelan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.ResourceIds;

public class CustomImageView extends AppCompatImageView {

    /**
     * Corner radius in pixels for the rounded-rectangle path; the default 0 gives square corners.
     */
    private float cornerRadius;
    private boolean circle;
    private Paint paint;
    private Paint auxPaint;
    private Bitmap placeholderBitmap;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.customImageViewStyle);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CustomImageView, defStyle, 0);
        cornerRadius = typedArray.getDimension(R.styleable.CustomImageView_roundRadius, 0);
        circle = typedArray.getBoolean(R.styleable.CustomImageView_isCircle, false);

        // Reads the raw resource id of android:src from the XML; the decoded copy gives onDraw
        // something to show while getDrawable returns null.
        int resId = attrs != null ? attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0) : 0;
        if (resId != 0) placeholderBitmap = BitmapFactory.decodeResource(getResources(), resId);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        auxPaint = new Paint();
        auxPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Content size inside the padding; each masked bitmap is built at exactly this size and
        // drawn at the padding offset.
        int width = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();

        Drawable drawable = getDrawable();
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            // nothing to draw without a drawable or a src placeholder
            return;
        }

        // super.onDraw is never called, so ImageView's own drawable rendering and scale type have
        // no effect.
        if (circle) {
            bitmap = scaleToFit(bitmap, width, height);
            bitmap = cropToCircle(bitmap, width, height);
            canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), null);
        } else {
            bitmap = scaleBitmap(bitmap, width, height);
            bitmap = roundCorners(bitmap, width, height);
            canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), null);
        }
    }

    private Bitmap scaleToFit(Bitmap bitmap, int desWidth, int desHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int widthDiff = desWidth - bitmapWidth;
        int heightDiff = desHeight - bitmapHeight;

        // Shrinks when the target is no larger than the bitmap on either axis, using the ratio on
        // the bitmap's longer side; e.g. 400x200 into 100x100 gives scale 0.25 and a 100x50
        // bitmap. A smaller bitmap keeps its own size.
        if (widthDiff <= 0 || heightDiff <= 0) {
            float scale = bitmapWidth > bitmapHeight ? (float) desWidth / bitmapWidth : (float) desHeight / bitmapHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        } else {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, null, true);
        }
    }

    /**
     * Stretches each axis separately to exactly desWidth by desHeight, so aspect ratio is lost;
     * e.g. 200x100 into 100x100 scales by 0.5 and 1.0.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int desWidth, int desHeight) {
        float scaleWidth = (float) desWidth / bitmap.getWidth();
        float scaleHeight = (float) desHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private Bitmap roundCorners(Bitmap bitmap, int w, int h) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The opaque rounded rectangle is the mask: once SRC_IN is set, bitmap pixels survive only
        // where it was drawn.
        canvas.drawRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    private Bitmap cropToCircle(Bitmap bitmap, int w, int h) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Radius is half the smaller side, so the circle fits a non-square area.
        canvas.drawCircle(w/2, h/2, Math.min(w, h)/2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centres the bitmap; with the 100x50 example in a 100x100 area it lands at (0, 25),
        // leaving the circle's top and bottom transparent.
        canvas.drawBitmap(bitmap, (w - bitmap.getWidth()) / 2, (h - bitmap.getHeight()) / 2, paint);
        return output;
    }

    /**
     * Returns null only when there is no drawable and no placeholder. A BitmapDrawable yields its
     * own bitmap, and any other drawable is rendered at its intrinsic size, or at the view's size
     * when it has none.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable == null) {
            if (placeholderBitmap != null) bitmap = placeholderBitmap;
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth(),
                    drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Takes the spec sizes whatever their mode, so under wrap_content the view fills the space
        // the parent offers.
        setMeasuredDimension(widthSize, heightSize);
    }
}
