// Stand-in for Firebase Realtime Database: the node a transaction edits; children share the
// transaction's copy, so setValue on a child changes the whole result.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks child(), hasChild() and getChildrenCount(), which Firebase's MutableData has.
 */
public class MutableData {
    private final Object[] root;
    private final List<String> path;

    MutableData(Object value) {
        this(new Object[]{value}, new ArrayList<>());
    }

    private MutableData(Object[] root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    Object value() {
        return DataSnapshot.at(root[0], String.join("/", path));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Array-like nodes stay Maps here too, unlike Firebase's List.
     */
    public Object getValue() {
        return DataSnapshot.copy(value());
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) DataSnapshot.convert(value(), valueType);
    }

    public void setValue(Object value) {
        root[0] = FirebaseDatabase.put(root[0], path, 0, FirebaseDatabase.normalize(value, value()));
    }

    public Iterable<MutableData> getChildren() {
        List<MutableData> children = new ArrayList<>();
        for (String key : DataSnapshot.keys(value())) {
            List<String> childPath = new ArrayList<>(path);
            childPath.add(key);
            children.add(new MutableData(root, childPath));
        }
        return children;
    }
}
