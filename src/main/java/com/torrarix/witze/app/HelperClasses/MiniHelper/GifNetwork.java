/*
 * Searches GIFs on a new thread per call and posts exactly one callback to the main looper.
 * Network errors, non-200 statuses and malformed JSON all end in onFailure. Only the id of each
 * result is kept.
 */
package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.os.Handler;
import android.os.Looper;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Models.Gif;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF search against the Giphy search API at APIS.STRINGS.gifUrl. Each result becomes a Gif whose
 * gUrl is the Giphy id (EXT.rebuildGifURL turns it into the media URL). Callbacks run on the main
 * thread.
 */
public class GifNetwork {
    /**
     * This value is sent as the limit parameter, so at most this many results come back, and
     * possibly fewer.
     */
    private static final int LIMIT = 30;

    public interface GifCallback {
        void onSuccess(List<Gif> gifs);

        void onFailure(String errorMessage);
    }

    public static void fetchGifs(String query, GifCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // The query is URL-encoded, so "happy cat" is sent as "happy+cat" and an "&"
                // cannot split the parameters. A null query throws here and ends in onFailure.
                URL url = new URL(APIS.STRINGS.gifUrl + "/v1/gifs/search?q=" + URLEncoder.encode(query, "UTF-8") + "&limit=" + LIMIT);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                String body;
                try {
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + code);
                    body = readAll(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
                // A body without a "data" array throws JSONException, which ends in onFailure.
                JSONArray data = new JSONObject(body).getJSONArray("data");
                List<Gif> gifs = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    Gif gif = new Gif();
                    // Only the id is stored, so the list holds ids and no media URLs.
                    gif.gUrl = data.getJSONObject(i).getString("id");
                    gifs.add(gif);
                }
                main.post(() -> callback.onSuccess(gifs));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null", so the
                // callback never receives null.
                main.post(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /**
     * Package-private because OpenAIConnector shares it. It closes the stream and decodes UTF-8
     * only after all bytes are collected, so a multi-byte character split across two reads stays
     * intact.
     */
    static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
