/*
 * Part of the small replacement of glide-transformations: an empty ARGB bitmap, reused from
 * Glide's pool when it has one.
 */
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

final class Bitmaps {

    static Bitmap obtain(BitmapPool pool, int width, int height) {
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        return bitmap;
    }
}
