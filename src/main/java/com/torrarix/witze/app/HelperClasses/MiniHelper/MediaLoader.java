/*
 * Runs two stages in a fixed order. The image stage measures the picture on a worker thread by
 * decoding only its bounds. The video stage then always runs on the main thread: it reuses a
 * cached file or downloads one with retries. Only the video stage leaves the group, so a caller
 * that entered once before calling can wait on the group until the post is ready.
 */
package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.IosDispatchGroup;
import com.torrarix.witze.app.Models.Posts;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a post's media before the post is handed out: the image's size gives post.rat
 * (width / height), a video is downloaded into the cache file that cellPosts plays
 * (cacheDir/<id>.mp4). Each part is tried ATTEMPTS times; the group is left exactly once, on the
 * main thread, whether loading worked or not.
 */
public class MediaLoader {
    /**
     * Three attempts means the first try plus two retries.
     */
    private static final int ATTEMPTS = 3;
    private static final long RETRY_DELAY_MS = 1000;

    public static void loadMediaWithRetryAndDispatch(Context context, Posts post, IosDispatchGroup group) {
        Handler main = new Handler(Looper.getMainLooper());
        // loadVideo is the only place that leaves the group, and every route through this method
        // ends by posting it.
        Runnable loadVideo = () -> {
            if (post.vUrl == null) {
                group.leave();
                return;
            }
            // An existing file counts as done. DownloadUtils creates dest only after a complete
            // download, so a present file is a finished one.
            File video = new File(context.getCacheDir(), post.id + ".mp4");
            if (video.exists()) group.leave();
            else downloadVideo(APIS.STRINGS.filesUrl + "/file/Videos-App/_" + post.id, video, ATTEMPTS, group);
        };
        // Without an image the measuring is skipped. loadVideo is still posted rather than run
        // directly, so the group is left on the main thread on this path too.
        if (post.url == null) {
            main.post(loadVideo);
            return;
        }
        String url = APIS.STRINGS.filesUrl + "/file/Postbilder/_" + post.id;
        new Thread(() -> {
            // If all three attempts fail, the thread sleeps twice for one second, rat keeps its
            // old value, and the video stage runs anyway.
            for (int attempt = 1; attempt <= ATTEMPTS; attempt++) {
                BitmapFactory.Options size = readImageSize(url);
                if (size != null && size.outWidth > 0 && size.outHeight > 0) {
                    // Float division gives the ratio. 1080×1350 gives 0.8.
                    post.rat = (float) size.outWidth / size.outHeight;
                    break;
                }
                // No sleep follows the last attempt.
                if (attempt < ATTEMPTS) SystemClock.sleep(RETRY_DELAY_MS);
            }
            main.post(loadVideo);
        }).start();
    }

    private static BitmapFactory.Options readImageSize(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the header for the dimensions and allocates no
                // pixels. A body that cannot be decoded leaves sizes the caller rejects as
                // non-positive.
                options.inJustDecodeBounds = true;
                try (InputStream in = connection.getInputStream()) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                return options;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * attemptsLeft counts down. Starting at 3 allows up to three downloads, one second apart.
     */
    private static void downloadVideo(String url, File dest, int attemptsLeft, IosDispatchGroup group) {
        DownloadUtils.downloadFile(url, dest, new DownloadUtils.DownloadListener() {
            @Override
            public void onDownloadComplete(File file) {
                group.leave();
            }

            @Override
            public void onError(Throwable error) {
                // The retry is scheduled on the main thread. The group is left only once the last
                // attempt fails, so it is never left twice.
                if (attemptsLeft > 1)
                    new Handler(Looper.getMainLooper()).postDelayed(() -> downloadVideo(url, dest, attemptsLeft - 1, group), RETRY_DELAY_MS);
                else group.leave();
            }
        });
    }
}
