// Stand-in servers on 127.0.0.1 for the hosts the app calls over HTTP (Backblaze B2, the push
// service, OpenAI chat completions, the GIF search and its GIF files). start() runs them on a free port and points
// the app's base-URL settings in APIS.STRINGS at this machine; the start and the tests use it.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torrarix.witze.app.APIS.APIS;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public class LocalServers {
    private static HttpServer server;
    private static String base;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/b2api/", new B2());
            server.createContext("/file/", new B2());
            server.createContext("/send", new Push());
            server.createContext("/v1/chat/completions", new OpenAI());
            server.createContext("/v1/gifs/search", new Gifs());
            server.createContext("/media/", new Gifs());
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        APIS.STRINGS.b2ApiUrl = base;
        APIS.STRINGS.filesUrl = base;
        APIS.STRINGS.pushUrl = base;
        APIS.STRINGS.openAiUrl = base;
        APIS.STRINGS.gifUrl = base;
        APIS.STRINGS.gifMediaUrl = base;
        return base;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static void json(HttpExchange ex, int code, JSONObject o) throws IOException {
        send(ex, code, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Backblaze B2: one account, buckets by id and name, files kept in memory. */
    public static class B2 implements HttpHandler {
        public static final String ACCOUNT = "YOUR_KEY_ID:YOUR_APPLICATION_KEY";
        /** Bucket ids as the app names them, and the bucket names its files are read from. */
        static final Map<String, String> BUCKETS = Map.of(
                "YOUR_PROFILE_IMAGE_BUCKET_ID", "Profilbilder",
                "YOUR_IMAGE_BUCKET_ID", "Postbilder",
                "YOUR_VIDEO_BUCKET_ID", "Videos-App",
                "YOUR_BUCKET_ID", "Kommentarbilder");
        static final Map<String, byte[]> FILES = new HashMap<>();
        static final Map<String, String> TYPES = new HashMap<>();
        static final List<String> TOKENS = new ArrayList<>();

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (path.startsWith("/file/")) {
                byte[] data;
                synchronized (FILES) { data = FILES.get(URLDecoder.decode(path.substring(6), "UTF-8")); }
                if (data == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, TYPES.get(URLDecoder.decode(path.substring(6), "UTF-8")), data);
                return;
            }
            if (path.endsWith("/b2_authorize_account")) {
                String given = auth == null || !auth.startsWith("Basic ") ? "" :
                        new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                if (!given.equals(ACCOUNT)) { json(ex, 401, new JSONObject(Map.of("code", "unauthorized"))); return; }
                String token = token();
                // Only the token and the two URLs are returned; B2 also answers with the account
                // id, allowed capabilities and part sizes.
                json(ex, 200, new JSONObject(Map.of("authorizationToken", token, "apiUrl", base, "downloadUrl", base)));
                return;
            }
            synchronized (FILES) {
                // Any token handed out here passes any call, while B2 keeps account tokens and
                // upload tokens apart.
                if (auth == null || !TOKENS.contains(auth)) { json(ex, 401, new JSONObject(Map.of("code", "bad_auth_token"))); return; }
            }
            if (path.endsWith("/b2_get_upload_url")) {
                String bucketId;
                try {
                    bucketId = new JSONObject(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)).optString("bucketId");
                } catch (Exception e) {
                    bucketId = "";
                }
                if (!BUCKETS.containsKey(bucketId)) { json(ex, 400, new JSONObject(Map.of("code", "bad_bucket_id"))); return; }
                json(ex, 200, new JSONObject(Map.of("bucketId", bucketId, "uploadUrl", base + "/b2api/v2/upload/" + bucketId, "authorizationToken", token())));
            } else if (path.startsWith("/b2api/v2/upload/")) {
                String bucket = BUCKETS.get(path.substring("/b2api/v2/upload/".length()));
                // B2 rejects uploads without an X-Bz-Content-Sha1 header, but this stub neither
                // reads nor checks it.
                String name = URLDecoder.decode(ex.getRequestHeaders().getFirst("X-Bz-File-Name"), "UTF-8");
                byte[] data = read(ex.getRequestBody());
                synchronized (FILES) {
                    FILES.put(bucket + "/" + name, data);
                    TYPES.put(bucket + "/" + name, ex.getRequestHeaders().getFirst("Content-Type"));
                }
                json(ex, 200, new JSONObject(Map.of("fileName", name, "contentLength", data.length)));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        }

        static String token() {
            String t = UUID.randomUUID().toString();
            synchronized (FILES) { TOKENS.add(t); }
            return t;
        }

        public static byte[] file(String bucket, String name) {
            synchronized (FILES) { return FILES.get(bucket + "/" + name); }
        }
    }

    /** Push service: keeps every message sent to a topic. */
    public static class Push implements HttpHandler {
        static final Map<String, List<JSONObject>> TOPICS = new HashMap<>();

        @Override
        public void handle(HttpExchange ex) throws IOException {
            JSONObject msg;
            try {
                msg = new JSONObject(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                send(ex, 400, "text/plain", new byte[0]);
                return;
            }
            if (msg.optString("topic").isEmpty()) { send(ex, 400, "text/plain", new byte[0]); return; }
            synchronized (TOPICS) { TOPICS.computeIfAbsent(msg.optString("topic"), k -> new ArrayList<>()).add(msg); }
            json(ex, 200, new JSONObject(Map.of("name", UUID.randomUUID().toString())));
        }

        public static List<JSONObject> messages(String topic) {
            synchronized (TOPICS) { return new ArrayList<>(TOPICS.getOrDefault(topic, new ArrayList<>())); }
        }
    }

    /** OpenAI chat completions: a plain stand-in that answers in the form the app parses, built from the prompt. */
    public static class OpenAI implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String prompt;
            try {
                JSONArray messages = new JSONObject(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)).getJSONArray("messages");
                prompt = messages.getJSONObject(messages.length() - 1).getString("content");
            } catch (Exception e) {
                json(ex, 400, new JSONObject(Map.of("error", Map.of("message", "bad request"))));
                return;
            }
            String answer;
            int topic = prompt.indexOf("Thema: ");
            if (prompt.contains("Quizfrage") && topic >= 0) {
                String t = prompt.substring(topic + 7, prompt.indexOf('.', topic) < 0 ? prompt.length() : prompt.indexOf('.', topic));
                answer = "Frage: Zu welchem Thema ist diese Frage?\nA) " + t + "\nB) Kochen mit Socken\nC) Tanzende Steine\nD) Fliegende Fische im Keller\nLösung: A) " + t;
            } else {
                int start = prompt.indexOf(": ");
                String content = start < 0 ? prompt : prompt.substring(start + 2, Math.max(start + 2, prompt.indexOf(".\n") < 0 ? prompt.length() : prompt.indexOf(".\n")));
                answer = "Wusstet Du, dass es zu \"" + content.trim() + "\" mehr zu wissen gibt, als man denkt?";
            }
            JSONObject message = new JSONObject(Map.of("role", "assistant", "content", answer));
            JSONObject choice = new JSONObject(Map.of("index", 0, "message", message));
            // The reply holds only object and choices; the real API also sends an id, the model,
            // usage and a finish_reason for each choice.
            json(ex, 200, new JSONObject(Map.of("object", "chat.completion", "choices", new JSONArray(List.of(choice)))));
        }
    }

    /** GIF search: a few GIF ids with tags, searched by the words of the query. */
    public static class Gifs implements HttpHandler {
        static final Map<String, String> GIFS = Map.of(
                "l0MYt5jPR6QX5pnqM", "lachen lustig haha laugh",
                "3o7abKhOpu0NwenH3O", "katze cat tier",
                "xT9IgG50Fb7Mi0prBC", "hund dog tier",
                "26ufdipQqU2lhNA4g", "applaus klatschen bravo",
                "l3q2K5jinAlChoCLS", "traurig weinen sad",
                "3o6Zt481isNVuQI1l6", "party feiern tanzen");

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                // A one-pixel GIF in a colour of its own for each known id.
                String id = path.split("/")[2];
                if (!GIFS.containsKey(id)) { send(ex, 404, "text/plain", new byte[0]); return; }
                int c = id.hashCode();
                byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) (c >> 16), (byte) (c >> 8), (byte) c, 0, 0, 0,
                        0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};
                send(ex, 200, "image/gif", gif);
                return;
            }
            String q = "";
            int limit = 25;
            String query = ex.getRequestURI().getRawQuery();
            for (String part : query == null ? new String[0] : query.split("&")) {
                String[] kv = part.split("=", 2);
                if (kv.length < 2) continue;
                if (kv[0].equals("q")) q = URLDecoder.decode(kv[1], "UTF-8").toLowerCase();
                if (kv[0].equals("limit")) limit = Integer.parseInt(kv[1]);
            }
            JSONArray data = new JSONArray();
            for (Map.Entry<String, String> gif : GIFS.entrySet()) {
                for (String word : q.split("\\s+")) {
                    if (!word.isEmpty() && gif.getValue().contains(word) && data.length() < limit) {
                        data.put(new JSONObject(Map.of("id", gif.getKey(), "type", "gif", "title", gif.getValue())));
                        break;
                    }
                }
            }
            json(ex, 200, new JSONObject(Map.of("data", data)));
        }
    }
}
