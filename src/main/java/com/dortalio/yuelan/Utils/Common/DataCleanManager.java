package com.dortalio.yuelan.Utils.Common;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's internal and external cache folders.
 */
public class DataCleanManager {

    /**
     * True when everything in both cache folders was deleted. The folders themselves stay.
     */
    public static boolean clearAllCache(Context context) {
        boolean cleared = deleteChildren(context.getCacheDir());
        return deleteChildren(context.getExternalCacheDir()) && cleared;
    }

    private static boolean deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean cleared = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                cleared &= deleteChildren(child) && child.delete();
            }
        }
        return cleared;
    }
}
