// Stand-in for Firebase Realtime Database: a location in the in-memory tree; writes apply at once,
// their Tasks and CompletionListeners complete on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) if (!key.isEmpty()) childPath.add(key);
        return new DatabaseReference(db, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        return write(Collections.singletonMap("", value), null);
    }

    public void setValue(Object value, CompletionListener listener) {
        write(Collections.singletonMap("", value), listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null, listener);
    }

    // Keys may be paths ("a/b/c"); each one is set, the others under this node stay.
    public Task<Void> updateChildren(Map<String, Object> update) {
        return write(update, null);
    }

    private Task<Void> write(Map<String, Object> values, CompletionListener listener) {
        synchronized (db) {
            for (Map.Entry<String, Object> entry : values.entrySet()) db.set(child(entry.getKey()).path, entry.getValue());
            db.changed(path);
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseDatabase.post(() -> {
            source.setResult(null);
            if (listener != null) listener.onComplete(null, this);
        });
        return source.getTask();
    }

    // doTransaction runs at once on the calling thread and again (up to 25 times) when the node
    // changed meanwhile, e.g. by a write made inside doTransaction; onComplete runs on the main looper.
    public void runTransaction(Transaction.Handler handler) {
        DatabaseError error = null;
        boolean committed = false;
        Object value;
        synchronized (db) {
            for (int tries = 1; ; tries++) {
                value = db.get(path);
                Object result;
                try {
                    // Firebase calls doTransaction on its own worker thread, not the caller's.
                    MutableData data = new MutableData(value);
                    result = handler.doTransaction(data).data.value();
                } catch (Throwable e) {
                    error = new DatabaseError("User code called from the Firebase Database runloop threw an exception:\n" + e);
                    break;
                }
                if (!Objects.equals(value, db.get(path))) {
                    if (tries < 25) continue;
                    value = db.get(path);
                    error = new DatabaseError("The transaction had too many retries");
                    break;
                }
                db.set(path, result);
                db.changed(path);
                value = db.get(path);
                committed = true;
                break;
            }
        }
        DatabaseError finalError = error;
        boolean finalCommitted = committed;
        DataSnapshot snapshot = new DataSnapshot(getKey(), value);
        FirebaseDatabase.post(() -> handler.onComplete(finalError, finalCommitted, snapshot));
    }
}
