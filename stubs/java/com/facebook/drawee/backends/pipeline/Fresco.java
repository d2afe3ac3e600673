/*
 * Stand-in for Fresco's entry point. The served Fresco cannot start under Robolectric: its SoLoader loads the image
 * pipeline's native Android libraries, which a JVM host has no directory for. Nothing in the app shows an image
 * through Fresco (Glide loads them all), so initialising it here does nothing.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context context) {
    }
}
