// Stand-in for Firebase Realtime Database: queries on the in-memory tree with Firebase's ordering
// (orderByKey: integer keys numerically, then strings; orderByChild: missing, false, true, numbers,
// strings, objects, ties by key), bounds and limits.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public class Query {
    static final String MIN_KEY = "[MIN_NAME]", MAX_KEY = "[MAX_NAME]";
    final FirebaseDatabase db;
    final List<String> path;
    private String orderChild; // null: order by key
    private Object[] start, end; // {value, key}
    private boolean endBefore, limitLast;
    private int limit;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(db, path);
        query.orderChild = orderChild;
        query.start = start;
        query.end = end;
        query.endBefore = endBefore;
        query.limit = limit;
        query.limitLast = limitLast;
        return query;
    }

    /**
     * Calling an orderBy method again replaces the earlier order here, where Firebase throws on a
     * second orderBy call.
     */
    public Query orderByChild(String childPath) {
        Query query = copy();
        query.orderChild = childPath;
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        query.orderChild = null;
        return query;
    }

    /**
     * A limit of 0 or less means no limit in this stub, and a later limit call overwrites an
     * earlier one, while Firebase throws for a limit that is not positive and for a second limit
     * on one query.
     */
    public Query limitToFirst(int limit) {
        Query query = copy();
        query.limit = limit;
        query.limitLast = false;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        query.limit = limit;
        query.limitLast = true;
        return query;
    }

    public Query startAt(String value) {
        return bound(true, value, MIN_KEY, false);
    }

    public Query endAt(String value) {
        return bound(false, value, MAX_KEY, false);
    }

    public Query endAt(double value, String key) {
        return bound(false, value, key, false);
    }

    public Query endBefore(String value) {
        return bound(false, value, MIN_KEY, true);
    }

    public Query endBefore(double value) {
        return bound(false, value, MIN_KEY, true);
    }

    public Query endBefore(double value, String key) {
        return bound(false, value, key, true);
    }

    public Query equalTo(String value) {
        return bound(true, value, MIN_KEY, false).bound(false, value, MAX_KEY, false);
    }

    public Query equalTo(double value) {
        return bound(true, value, MIN_KEY, false).bound(false, value, MAX_KEY, false);
    }

    /**
     * A second start or end bound overwrites the first here, where Firebase throws when startAt,
     * endAt or equalTo is set twice.
     */
    private Query bound(boolean isStart, Object value, String key, boolean exclusive) {
        Query query = copy();
        if (isStart) query.start = new Object[]{value, key};
        else {
            query.end = new Object[]{value, key};
            query.endBefore = exclusive;
        }
        return query;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = snapshot();
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
    }

    public Task<DataSnapshot> get() {
        DataSnapshot snapshot = snapshot();
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        FirebaseDatabase.post(() -> source.setResult(snapshot));
        return source.getTask();
    }

    // onChildAdded for the children there now, then added/changed/moved/removed for later writes.
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        List<Map<String, Object>> seen = new ArrayList<>(Collections.singletonList(Collections.emptyMap()));
        Consumer<List<String>> watch = changed -> {
            int n = Math.min(changed.size(), path.size());
            if (!changed.subList(0, n).equals(path.subList(0, n))) return;
            Object read = read();
            Map<String, Object> now = read instanceof LinkedHashMap ? castMap(read) : Collections.emptyMap();
            Map<String, Object> old = seen.set(0, now);
            List<String> oldOrder = new ArrayList<>(old.keySet()), newOrder = new ArrayList<>(now.keySet());
            oldOrder.retainAll(now.keySet());
            newOrder.retainAll(old.keySet());
            for (Map.Entry<String, Object> entry : old.entrySet())
                if (!now.containsKey(entry.getKey()))
                    FirebaseDatabase.post(() -> listener.onChildRemoved(new DataSnapshot(entry.getKey(), entry.getValue())));
            String previous = null;
            for (Map.Entry<String, Object> entry : now.entrySet()) {
                String key = entry.getKey(), before = previous;
                DataSnapshot snapshot = new DataSnapshot(key, entry.getValue());
                if (!old.containsKey(key)) FirebaseDatabase.post(() -> listener.onChildAdded(snapshot, before));
                else if (!Objects.equals(old.get(key), entry.getValue())) {
                    if (oldOrder.indexOf(key) != newOrder.indexOf(key))
                        FirebaseDatabase.post(() -> listener.onChildMoved(snapshot, before));
                    FirebaseDatabase.post(() -> listener.onChildChanged(snapshot, before));
                }
                previous = key;
            }
        };
        synchronized (db) {
            db.watches.add(watch);
            watch.accept(path);
        }
        return listener;
    }

    DataSnapshot snapshot() {
        synchronized (db) {
            return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), read());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    // The node's children that pass the bounds and limit, as a LinkedHashMap in query order.
    private Object read() {
        Object node = db.get(path);
        boolean filtered = start != null || end != null || limit > 0;
        if (!(node instanceof Map)) return filtered ? null : node;
        Map<String, Object> children = castMap(node);
        List<String> keys = new ArrayList<>();
        for (String key : children.keySet()) {
            Object value = children.get(key);
            if (start != null && compareTo(key, value, start) < 0) continue;
            if (end != null) {
                int c = compareTo(key, value, end);
                if (c > 0 || c == 0 && endBefore) continue;
            }
            keys.add(key);
        }
        keys.sort((a, b) -> {
            int c = orderChild == null ? 0 : compareValues(DataSnapshot.at(children.get(a), orderChild), DataSnapshot.at(children.get(b), orderChild));
            return c != 0 ? c : compareKeys(a, b);
        });
        if (limit > 0 && keys.size() > limit)
            keys = limitLast ? keys.subList(keys.size() - limit, keys.size()) : keys.subList(0, limit);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) out.put(key, children.get(key));
        return out.isEmpty() ? null : out;
    }

    private int compareTo(String key, Object value, Object[] bound) {
        if (orderChild == null) return compareKeys(key, (String) bound[0]);
        int c = compareValues(DataSnapshot.at(value, orderChild), bound[0]);
        return c != 0 ? c : compareKeys(key, (String) bound[1]);
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        return value instanceof String ? 4 : 5;
    }

    static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0 || a == null) return c;
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static Integer intKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    static int compareKeys(String a, String b) {
        if (a.equals(b)) return 0;
        if (a == MIN_KEY || b == MAX_KEY) return -1;
        if (b == MIN_KEY || a == MAX_KEY) return 1;
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    }
}
