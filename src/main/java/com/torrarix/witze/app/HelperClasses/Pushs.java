package com.torrarix.witze.app.HelperClasses;

import android.content.Context;
import android.util.Log;

import com.torrarix.witze.app.APIS.APIS;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends pushes to an FCM topic (a user's topic is their uid) through the push service at
 * APIS.STRINGS.pushUrl. Created before APIS.STRINGS, so settings are read only when sending.
 * The data keys tp, obj, id, frm and rea are what Messaging reads when the push is tapped.
 */
public class Pushs {

    public void sendPushToUser(Context context, String title, String body, String topic) {
        // Empty data object, so this push carries no tp or other keys.
        send(topic, title, body, new JSONObject());
    }

    public void sharePush(Context context, String message, Integer fromUid, Integer toUid, String title, String tp, Integer obj, Integer id) {
        JSONObject data = new JSONObject();
        try {
            data.put("tp", tp);
            // Values go in as strings. Null ones are left out of the data.
            if (obj != null) data.put("obj", obj.toString());
            if (id != null) data.put("id", id.toString());
            if (fromUid != null) data.put("frm", fromUid.toString());
            // A removed post's push carries the removal reason as its title.
            if ("removed_Post".equals(tp)) data.put("rea", title);
        } catch (Exception e) {
            // On a JSON error the push is still sent, with whatever keys were put before it.
            Log.e("Pushs", "sharePush", e);
        }
        // A null toUid is sent to the topic "null".
        send(String.valueOf(toUid), title, message, data);
    }

    private void send(String topic, String title, String body, JSONObject data) {
        // Network work can't run on the main thread. Fire and forget: callers get no result, and
        // failures are only logged.
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                JSONObject push = new JSONObject();
                push.put("topic", topic);
                push.put("title", title);
                push.put("body", body);
                push.put("data", data);
                connection = (HttpURLConnection) new URL(APIS.STRINGS.pushUrl + "/send").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(push.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Reading the code completes the request. A non-2xx answer is only logged.
                int code = connection.getResponseCode();
                if (code / 100 != 2) Log.e("Pushs", "push to " + topic + ": HTTP " + code);
            } catch (Exception e) {
                Log.e("Pushs", "push to " + topic, e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }
}
