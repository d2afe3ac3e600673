/*
 * Writes a bitmap as a JPEG into a lazyread folder under the external storage root, then
 * broadcasts a media-scanner request so the gallery indexes the file. The folder is created on
 * first use and each file is named from the current time in milliseconds. The boolean result is
 * true only when compression succeeded and no I/O error occurred.
 */
package com.dortalio.yuelan.Utils.Common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppFileManger {
    /**
     * 保存图片到相册,需要配合<uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />使用
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        boolean saved=false ;
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lazyread";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only this last folder level; if it fails, opening the stream below
            // throws and the method returns false.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality is 60 out of 100; compress returns false when encoding fails, and that
                // false becomes the return value.
                saved = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // 最后通知图库更新
              Uri uri = Uri.fromFile(file);
             context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
       return saved ;
    }

}
