/*
 * Stand-in for the Umeng share SDK: an image to share, from a URL or a bitmap. Nothing is sent, so
 * nothing is kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public void setThumb(UMImage thumb) {
    }
}
