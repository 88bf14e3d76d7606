/*
 * Sends the prompt as a single chat-completion request on a new thread. The first choice's text,
 * or the error, is posted to the activity's UI thread. Any network failure, non-200 status or
 * unexpected response shape ends in onError, which carries no detail.
 */
package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.app.Activity;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One chat completion request (OpenAI API at APIS.STRINGS.openAiUrl) with the prompt as the only
 * user message. The answer text or the error is delivered on the activity's UI thread.
 */
public class OpenAIConnector {
    /**
     * Sent as the model field of every request.
     */
    private static final String MODEL = "gpt-4o-mini";

    public static void gptSendRequest(Activity activity, String prompt, ReturnInterfaces.onSuccessString onAnswer, ReturnInterfaces.onError onError) {
        new Thread(() -> {
            try {
                // The body is {"model":..., "messages":[{"role":"user","content":prompt}]}, with
                // no system message and no earlier turns.
                JSONObject message = new JSONObject().put("role", "user").put("content", prompt);
                JSONObject request = new JSONObject().put("model", MODEL).put("messages", new JSONArray().put(message));
                HttpURLConnection connection = (HttpURLConnection) new URL(APIS.STRINGS.openAiUrl + "/v1/chat/completions").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(60000);
                connection.setRequestProperty("Content-Type", "application/json");
                String body;
                try {
                    try (OutputStream out = connection.getOutputStream()) {
                        // The body is written before getResponseCode, because reading the status
                        // sends the request. UTF-8 keeps non-ASCII prompts intact.
                        out.write(request.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + code);
                    body = GifNetwork.readAll(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
                // Only the first choice is used. A missing choices, message or content field
                // throws and ends in onError.
                String answer = new JSONObject(body).getJSONArray("choices").getJSONObject(0)
                        .getJSONObject("message").getString("content");
                activity.runOnUiThread(() -> onAnswer.onSuccessString(answer));
            } catch (Exception e) {
                activity.runOnUiThread(onError::onError);
            }
        }).start();
    }
}
