package com.dortalio.yuelan.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into a file on the calling thread, telling the listener the percentage done and
 * the end.
 */
public class FileDownloader {

    /**
     * With resume true and part of the file already there, only the rest is asked for and
     * appended; otherwise the file is written anew. A failed request or write throws, and
     * onComplete is not called.
     */
    public static void download(String url, File file, boolean resume, DownloadListener listener) throws IOException {
        long done = resume && file.exists() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("Download failed with HTTP " + code);
            }
            // A server that ignores the range sends the whole file again.
            if (code == HttpURLConnection.HTTP_OK) done = 0;
            int length = connection.getContentLength();
            long total = length < 0 ? -1 : done + length;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            try {
                byte[] buffer = new byte[8192];
                int read;
                int lastProgress = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Reported once per whole percent, and only when the size is known.
                    if (total > 0 && listener != null && (int) (done * 100 / total) != lastProgress) {
                        lastProgress = (int) (done * 100 / total);
                        listener.onProgress(lastProgress);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (listener != null) listener.onComplete();
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onComplete();
    }
}
