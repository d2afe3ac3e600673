package com.dortalio.yuelan.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file on the calling thread (UpdateService runs it on its DownloadThread).
 * A failure is thrown, and onComplete is called only after the whole body is written.
 */
public class FileDownloader {

    public interface DownloadListener {
        /** Percent done, 0 to 100; only called when the length is known. */
        void onProgress(int progress);

        void onComplete();
    }

    /**
     * @param resume keep the bytes already in file and ask the server only for the rest
     */
    public static void download(String url, File file, boolean resume, DownloadListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        long done = resume && file.exists() ? file.length() : 0;
        if (done > 0) {
            conn.setRequestProperty("Range", "bytes=" + done + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                // The server sent the whole file, so it is written from the start.
                done = 0;
            }
            long length = conn.getContentLength();
            long total = length < 0 ? -1 : done + length;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            try {
                byte[] buffer = new byte[8192];
                int n;
                int last = -1;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && (int) (done * 100 / total) != last) {
                        last = (int) (done * 100 / total);
                        listener.onProgress(last);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        listener.onComplete();
    }
}
