/*
 * Image view that shifts its picture vertically through the image matrix as its listener reports
 * offsets, optionally scaling it to cover the view first. Measuring, laying out and each image
 * setter try to apply the effect while needsUpdate is true, and stop trying after the first
 * success. requestRecalculate re-arms this, and applyParallax can be called directly at any time.
 * The listener supplies three ints, read as a base, a range and a maximum.
 */
package com.dortalio.yuelan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dortalio.yuelan.R;

public class ParallaxImageView extends AppCompatImageView {

    /**
     * This default is used both when attrs is null and when the attribute is absent.
     */
    private final float defaultRatio = 1.4f;
    private float parallaxRatio = defaultRatio;
    private boolean scaleToFit = true;
    private boolean needsUpdate = true;
    private int offsetBase = -1;
    private int offsetRange = -1;
    private int offsetMax = -1;

    private ParallaxListener listener;

    public ParallaxImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The MATRIX scale type makes setImageMatrix control placement.
        setScaleType(ImageView.ScaleType.MATRIX);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParallaxImageView, 0, 0);
            parallaxRatio = typedArray.getFloat(R.styleable.ParallaxImageView_parallaxRatio, defaultRatio);
            scaleToFit = typedArray.getBoolean(R.styleable.ParallaxImageView_scaleToFit, scaleToFit);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateIfNeeded();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateIfNeeded();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateIfNeeded();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateIfNeeded();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateIfNeeded();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateIfNeeded();
    }

    /**
     * Only sets the flag; the effect is reapplied at the next measure, layout or image change.
     */
    public void requestRecalculate() {
        needsUpdate = true;
    }

    public void setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
    }

    public void setParallaxRatio(float parallaxRatio){
        this.parallaxRatio = parallaxRatio;
    }

    public void setListener(ParallaxListener listener) {
        this.listener = listener;
    }

    public ParallaxListener getListener() {
        return listener;
    }

    /**
     * Drops the listener and the picture, so a row that is thrown away holds no bitmap.
     */
    public void release() {
        listener = null;
        setImageDrawable(null);
    }

    /**
     * Returns false and leaves the matrix untouched while there is no image, no listener, or the
     * listener returns null.
     */
    public synchronized boolean applyParallax() {
        boolean applied = false;
        if (!(getDrawable() == null || getListener() == null) && getValues()) {
            applyTranslation();
            applied = true;
        }
        return applied;
    }

    private boolean updateIfNeeded() {
        // needsUpdate clears only when applyParallax succeeds, so layout passes keep retrying
        // until an image and a listener with offsets are present.
        if (needsUpdate) needsUpdate = !applyParallax();
        return !needsUpdate;
    }

    private boolean getValues() {
        boolean valuesObtained = false;
        // The array needs at least three entries; a shorter one throws
        // ArrayIndexOutOfBoundsException.
        int[] offsets = getListener().getOffsets();
        if (offsets != null) {
            offsetBase = offsets[0];
            offsetRange = offsets[1];
            offsetMax = offsets[2];
            valuesObtained = true;
        }
        return valuesObtained;
    }

    private void applyTranslation() {
        // The sum is halved in integer math before the subtraction. For example, base 100, range
        // 501 and max 600 give 1101 / 2 = 550, so the offset is 450.
        float offset = (offsetMax + offsetRange) / 2 - offsetBase;
        int drawableHeight = getDrawable().getIntrinsicHeight();
        int viewHeight = getMeasuredHeight();
        float factor = 1f;
        if (scaleToFit) {
            factor = computeScale();
            // drawableHeight stays an int, so the scaled height is truncated.
            drawableHeight *= factor;
        }
        float maxTranslation = drawableHeight - viewHeight;
        // The offset divided by the range gives a fraction. With ratio 1.4, a maxTranslation of
        // 300 and a fraction of 0.5, the shift is 0.5 * 300 * 1.4 / 2 - 150 = -45 px. A range of 0
        // gives a non-finite shift.
        float translation = (offset / offsetRange) * maxTranslation * parallaxRatio / 2 - maxTranslation / 2;
        applyMatrix(translation, factor);
    }

    private float computeScale() {
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        // Comparing cross products picks the larger scale, so the image covers the padded area. A
        // 1000x500 image in a 400x400 area gives 1000*400 > 500*400, so the factor is 400/500 =
        // 0.8 and the width overflows to 800.
        return drawableWidth * viewHeight > drawableHeight * viewWidth ?
                ((float) viewHeight) / drawableHeight : ((float) viewWidth) / drawableWidth;
    }

    private void applyMatrix(float translation, float factor) {
        Matrix imageMatrix = getImageMatrix();
        // setScale replaces the whole matrix, dropping the earlier translation. With a factor of 1
        // the old matrix is kept, and its translation is corrected below.
        if (factor != 1f) imageMatrix.setScale(factor, factor);
        float[] matrixValues = new float[9];
        imageMatrix.getValues(matrixValues);
        // Subtracting the current Y translation makes the move absolute, so the matrix ends with
        // exactly `translation` as its Y offset.
        float translateY = translation - matrixValues[Matrix.MTRANS_Y];
        imageMatrix.postTranslate(0, translateY);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    public interface ParallaxListener {
        /**
         * Return null while the offsets are unknown; the view then waits for its next attempt.
         */
        int[] getOffsets();
    }

}
