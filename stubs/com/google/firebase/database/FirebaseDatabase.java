// Stand-in for Firebase Realtime Database: one in-process database holding the JSON tree in memory
// (maps and Long/Double/String/Boolean leaves); writes apply at once, callbacks go to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    // Nodes are never changed after they are stored: a write copies the maps along its path.
    private Object root;
    final List<Consumer<List<String>>> watches = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    Object get(List<String> path) {
        Object node = root;
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    void set(List<String> path, Object value) {
        root = put(root, path, 0, normalize(value, get(path)));
    }

    // Tells the child listeners whose data lies on or under path.
    void changed(List<String> path) {
        for (Consumer<List<String>> watch : new ArrayList<>(watches)) watch.accept(path);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        if (!(node instanceof Map) && value == null) return node;
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) copy.remove(key);
        else copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    // Turns a written value into stored form: ints as Long, lists as index-keyed maps, empty maps
    // as nothing, ServerValue.increment resolved against the old value.
    static Object normalize(Object value, Object old) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.containsKey(".sv")) {
                Number delta = (Number) ((Map<?, ?>) map.get(".sv")).get("increment");
                if (!(old instanceof Number)) return normalize(delta, null);
                if (old instanceof Long && delta instanceof Long) {
                    try {
                        return Math.addExact((Long) old, (Long) delta);
                    } catch (ArithmeticException ignored) {
                    }
                }
                return normalize(((Number) old).doubleValue() + delta.doubleValue(), null);
            }
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String key = (String) entry.getKey();
                Object child = normalize(entry.getValue(), old instanceof Map ? ((Map<?, ?>) old).get(key) : null);
                if (child != null) out.put(key, child);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof List) {
            Map<String, Object> asMap = new HashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) asMap.put(String.valueOf(i), list.get(i));
            return normalize(asMap, old);
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // The server hands integral numbers back as Long.
            return d == Math.rint(d) && Math.abs(d) < 9.2e18 ? (Object) (long) d : (Object) d;
        }
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // Model objects are refused; Firebase serialises them through their getters and public
        // fields.
        throw new IllegalArgumentException("Failed to parse node with class " + value.getClass());
    }
}
