package com.dortalio.yuelan.Utils.Handle;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage, the same lazyread folder AppFileManger saves images to.
 */
public class FileHandle {
    /**
     * The folder's absolute path; the folder is made when missing.
     */
    public static String getStoregePathString() {
        File dir = new File(Environment.getExternalStorageDirectory(), "lazyread");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
