/*
 * Streams an HTTP GET response into a sibling ".part" file on a new thread per call, then renames
 * that file onto dest. Exactly one callback is posted to the main looper per call:
 * onDownloadComplete with dest, or onError with the exception. Every failure deletes the partial
 * file.
 */
package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file on a background thread and reports on the main thread. The bytes go
 * to a temporary file first, so dest only exists once it is complete.
 */
public class DownloadUtils {

    public interface DownloadListener {
        void onDownloadComplete(File file);

        void onError(Throwable error);
    }

    public static void downloadFile(String url, File dest, DownloadListener listener) {
        // The handler is bound to the main looper, so callbacks land on the main thread whichever
        // thread calls downloadFile.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File tmp = new File(dest.getPath() + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                try {
                    // Any status other than 200 counts as a failure, including 204 and 206.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    // try-with-resources closes both streams before the rename, so every written
                    // byte is in the file when it is moved.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // A failed rename is handled like a failed download and goes to onError.
                if (!tmp.renameTo(dest)) throw new IOException("Cannot move download to " + dest);
                main.post(() -> listener.onDownloadComplete(dest));
            } catch (Exception e) {
                // This runs on every failure path, including a failed rename, so no partial file
                // is left behind.
                tmp.delete();
                main.post(() -> listener.onError(e));
            }
        }).start();
    }
}
