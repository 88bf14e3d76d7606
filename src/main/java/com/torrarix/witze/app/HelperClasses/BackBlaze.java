/*
 * Wraps three HTTP calls to the B2 storage API: account authorization, fetching an upload URL for
 * a bucket, and POSTing image or video bytes to that URL. The intended order is authorizeAccount,
 * then getBackBlazeUploadUrl with the returned apiUrl and authorizationToken, then one of the
 * share methods with the returned uploadUrl and authToken. authorizeAccount does its network work
 * on a thread it starts itself and caches the token and apiUrl in preferences. The other calls
 * block the calling thread, so on Android they must run off the main thread. Results go back
 * through ReturnInterfaces callbacks, and success is decided by an HTTP 200 status checked in each
 * finally block.
 */
package com.torrarix.witze.app.HelperClasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BackBlaze {
    /**
     * Returns at once; both callbacks run on a background thread, and on success the map holds the
     * keys apiUrl, authorizationToken and downloadUrl.
     */
    public void authorizeAccount(Context context, ReturnInterfaces.onSuccessHashMap onSuccessHashMap, ReturnInterfaces.onError onError) throws IOException {

        // Shared with the worker thread, which fills it before the success callback receives it.
        HashMap<String, Object> hashMap = new HashMap<>();

        // Already authorized: report success with an empty map
        if (APIS.USER_DEFAULTS.getString(APIS.STRINGS.authorizationToken, context) != null &&
                !APIS.USER_DEFAULTS.getString(APIS.STRINGS.authorizationToken, context).isEmpty() &&
                APIS.USER_DEFAULTS.getString(APIS.STRINGS.apiUrl, context) != null &&
                !APIS.USER_DEFAULTS.getString(APIS.STRINGS.apiUrl, context).isEmpty()) {
            Thread thread2 = new Thread(() -> {
                try {
                    onSuccessHashMap.onSuccessMap(hashMap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            thread2.start();
            return;
        }

        // One-element array so the lambda can assign the connection while the local variable stays
        // effectively final.
        final HttpURLConnection[] backBlazeHttpURLConnection = {null};

        String keyID = "YOUR_KEY_ID";
        String applicationKey = "YOUR_APPLICATION_KEY";

        String credentials = keyID + ":" + applicationKey;

        // NO_WRAP keeps Base64 from appending a line break, which would otherwise end up inside
        // the header value.
        String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        Thread thread = new Thread(() -> {
            String apiUrl1 = "";
            String authorizationToken1 = "";
            String downloadUrl1 = "";
            try {
                backBlazeHttpURLConnection[0] = (HttpURLConnection) (new URL(APIS.STRINGS.b2ApiUrl + "/b2api/v2/b2_authorize_account").openConnection());
                backBlazeHttpURLConnection[0].setRequestMethod("GET");

                backBlazeHttpURLConnection[0].setRequestProperty("Authorization", authHeader);

                InputStream in = new BufferedInputStream(backBlazeHttpURLConnection[0].getInputStream());

                String encodedResults = encodeJSON(in);

                JSONObject jsonObject = new JSONObject(encodedResults);

                // Every key is visited, but only the three matched below are used; any other field
                // in the response is skipped.
                Iterator<?> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    try {
                        Object obj = jsonObject.get(key);
                        if (key.equals("authorizationToken")) {
                            authorizationToken1 = obj.toString();
                            // Persisted so that the next call finds both values and takes the
                            // early-return branch above.
                            APIS.USER_DEFAULTS.setString(APIS.STRINGS.authorizationToken, obj.toString(), context);
                        }
                        if (key.equals("apiUrl")) {
                            apiUrl1 = obj.toString();
                            APIS.USER_DEFAULTS.setString(APIS.STRINGS.apiUrl, obj.toString(), context);
                        }

                        if (key.equals("downloadUrl")) {
                            // Only returned in the map, not persisted, so the cached branch has no
                            // downloadUrl to report.
                            downloadUrl1 = obj.toString();
                        }
                    } catch (JSONException ignored) {
                        onError.onError();
                    }
                }
                // A key missing from the response leaves its entry as an empty string.
                hashMap.put("apiUrl", apiUrl1);
                hashMap.put("authorizationToken", authorizationToken1);
                hashMap.put("downloadUrl", downloadUrl1);
                in.close();
            } catch (Exception ignored) {
                onError.onError();
            } finally {
                // Success is decided by the HTTP status, not by how parsing went; getResponseCode
                // only reports the status of the request already made.
                try {
                    if (backBlazeHttpURLConnection[0] != null &&
                            backBlazeHttpURLConnection[0].getResponseCode() == HttpURLConnection.HTTP_OK) {
                        backBlazeHttpURLConnection[0].disconnect();
                        onSuccessHashMap.onSuccessMap(hashMap);
                    } else {
                        onError.onError();
                        backBlazeHttpURLConnection[0].disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    backBlazeHttpURLConnection[0].disconnect();
                }
            }
        });

        thread.start();
    }

    /**
     * Runs on the caller's thread; on success the map holds the keys uploadUrl and authToken.
     */
    public void getBackBlazeUploadUrl(String apiUrl, String authorizationToken,
                                      String bucketID, ReturnInterfaces.onSuccessHashMap onSuccessHashMap, ReturnInterfaces.onError onError) throws IOException {

        // The bucket ID is placed into the JSON text as given, e.g. "abc" gives
        // {"bucketId":"abc"}.
        final String jsonString = "{\"bucketId\":\"" + bucketID + "\"}";
        final byte[] postData = jsonString.getBytes(StandardCharsets.UTF_8);
        HashMap<String, Object> hashMap = new HashMap<>();
        String uploadUrl1 = "";
        String authToken = "";
        HttpURLConnection backBlazeHttpURLConnection = null;
        try {
            backBlazeHttpURLConnection = (HttpURLConnection) (new URL(apiUrl + "/b2api/v2/b2_get_upload_url").openConnection());
            backBlazeHttpURLConnection.setRequestMethod("POST");

            backBlazeHttpURLConnection.setRequestProperty("Authorization", authorizationToken);
            backBlazeHttpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            backBlazeHttpURLConnection.setRequestProperty("charset", "utf-8");
            // The length is the UTF-8 byte count of the body; for bucket "abc" that is 18.
            backBlazeHttpURLConnection.setRequestProperty("Content-Length", Integer.toString(postData.length));
            backBlazeHttpURLConnection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(backBlazeHttpURLConnection.getOutputStream());
            wr.write(postData);

            // Reading the input stream sends the request and waits for the response; encodeJSON
            // also closes that stream.
            String encodedResults = encodeJSON(backBlazeHttpURLConnection.getInputStream());

            JSONObject jsonObject = new JSONObject(encodedResults);

            Iterator<?> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                try {
                    Object obj = jsonObject.get(key);
                    if (key.equals("uploadUrl"))
                        uploadUrl1 = obj.toString();

                    if (key.equals("authorizationToken"))
                        authToken = obj.toString();
                } catch (JSONException ignored) {
                    onError.onError();
                }
            }
            wr.close();
            wr.flush();
            hashMap.put("uploadUrl", uploadUrl1);
            hashMap.put("authToken", authToken);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            onError.onError();
            if (backBlazeHttpURLConnection != null)
                backBlazeHttpURLConnection.disconnect();
        } finally {
            // A non-200 status returns from here without calling the success callback.
            if (backBlazeHttpURLConnection != null) {
                backBlazeHttpURLConnection.disconnect();

                if (backBlazeHttpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return;

                backBlazeHttpURLConnection.disconnect();

                onSuccessHashMap.onSuccessMap(hashMap);
            } else {
                onError.onError();
            }
        }
    }

    /**
     * Decodes the image behind a content Uri, re-encodes it as JPEG and uploads it to a URL from
     * getBackBlazeUploadUrl; returnInteger receives 1 when the server answers 200.
     */
    public static void shareImageBackBlaze(Context context,
                                           String fileName,
                                           String uploadUrl,
                                           String accountToken,
                                           Uri image,
                                           ReturnInterfaces.returnInteger returnInteger,
                                           ReturnInterfaces.onError onError) throws IOException {

        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), image);
        } catch (IOException ignored) {
            onError.onError();
            ignored.printStackTrace();
        }
        // getBitmap can fail with an IOException, which leaves bitmap null; this check ends the
        // method before any upload.
        if (bitmap == null) {
            onError.onError();
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 10 on the 0 to 100 scale, so the upload is a small, heavily compressed JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
        byte[] byteArray = stream.toByteArray();
        Integer doneAction = 1;

        HttpURLConnection backBlazeHttpURLConnection = null;
        try {
            backBlazeHttpURLConnection = (HttpURLConnection) (new URL(uploadUrl).openConnection());
            backBlazeHttpURLConnection.setRequestMethod("POST");
            backBlazeHttpURLConnection.setRequestProperty("Authorization", accountToken);
            backBlazeHttpURLConnection.setRequestProperty("Content-Type", "image/jpg");

            // The stored name is the given name with a leading underscore, e.g. "pic.jpg" becomes
            // "_pic.jpg".
            backBlazeHttpURLConnection.setRequestProperty("X-Bz-File-Name", "_" + fileName);
            // Sends this fixed value in place of a SHA-1 digest of the body, so no digest is
            // computed here.
            backBlazeHttpURLConnection.setRequestProperty("X-Bz-Content-Sha1", "do_not_verify");

            backBlazeHttpURLConnection.setDoOutput(true);
            backBlazeHttpURLConnection.setDoInput(true);

            DataOutputStream wr = new DataOutputStream(backBlazeHttpURLConnection.getOutputStream());
            wr.write(byteArray);
            wr.close();
            wr.flush();
        } catch (Exception ignored) {
            ignored.printStackTrace();
            onError.onError();
            if (backBlazeHttpURLConnection != null)
                backBlazeHttpURLConnection.disconnect();
        } finally {
            // This getResponseCode call is outside any try, so an IOException from it reaches the
            // caller through the throws clause.
            if (backBlazeHttpURLConnection != null && backBlazeHttpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                backBlazeHttpURLConnection.disconnect();
                returnInteger.returnInt(doneAction);
            } else {
                onError.onError();
                if (backBlazeHttpURLConnection != null)
                    backBlazeHttpURLConnection.disconnect();
            }
        }
    }

    /**
     * uri is a file system path opened with File, not a content Uri; the whole file is read into
     * memory before the upload.
     */
    public static void shareVideoBackBlaze(String fileName,
                                           String uploadUrl,
                                           String accountToken,
                                           String uri,
                                           ReturnInterfaces.returnInteger returnInteger,
                                           ReturnInterfaces.onError onError) {
        Integer doneAction = 1;

        // A missing file has length 0, but opening it throws, so the catch below reports the error
        // and returns before any network call.
        File file = new File(uri);
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        HttpURLConnection backBlazeHttpURLConnection = null;
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (IOException ignored) {
            ignored.printStackTrace();
            onError.onError();
            return;
        }
        try {
            backBlazeHttpURLConnection = (HttpURLConnection) (new URL(uploadUrl).openConnection());
            backBlazeHttpURLConnection.setRequestMethod("POST");
            backBlazeHttpURLConnection.setRequestProperty("Authorization", accountToken);
            backBlazeHttpURLConnection.setRequestProperty("Content-Type", "video/mp4");
            backBlazeHttpURLConnection.setRequestProperty("X-Bz-File-Name", "_" + fileName);
            backBlazeHttpURLConnection.setRequestProperty("X-Bz-Content-Sha1", "do_not_verify");
            backBlazeHttpURLConnection.setDoOutput(true);
            backBlazeHttpURLConnection.setDoInput(true);

            DataOutputStream wr = new DataOutputStream(backBlazeHttpURLConnection.getOutputStream());
            wr.write(bytes);
            wr.close();
            wr.flush();
        } catch (Exception ignored) {
            ignored.printStackTrace();
            onError.onError();
        } finally {
            try {
                // Unlike the image upload, an IOException from getResponseCode is caught here and
                // reported through onError.
                if (backBlazeHttpURLConnection != null && backBlazeHttpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    backBlazeHttpURLConnection.disconnect();
                    returnInteger.returnInt(doneAction);
                } else {
                    onError.onError();
                    if (backBlazeHttpURLConnection != null)
                        backBlazeHttpURLConnection.disconnect();
                }
            } catch (IOException ignored) {
                ignored.printStackTrace();
                onError.onError();
                if (backBlazeHttpURLConnection != null)
                    backBlazeHttpURLConnection.disconnect();
            }
        }
    }

    /**
     * Reads the whole stream one char at a time into a String and returns the raw text; the reader
     * uses the platform default charset and closing it also closes the stream.
     */
    public static String encodeJSON(InputStream stream) throws IOException {
        InputStreamReader input = new InputStreamReader(stream);
        StringBuilder textBuilder = new StringBuilder();
        int cp;
        while ((cp = input.read()) != -1)
            textBuilder.append((char) cp);
        input.close();
        return textBuilder.toString();
    }
}
