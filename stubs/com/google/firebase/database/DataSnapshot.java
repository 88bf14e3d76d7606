// Stand-in for Firebase Realtime Database: an unchanging copy of a node (or query result, children
// in query order); getValue(Class) maps it onto a model's public fields or setters as Firebase does.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Array-like children come back as a Map here, while Firebase's getValue() turns them into a
     * List.
     */
    public Object getValue() {
        return copy(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    public DataSnapshot child(String path) {
        String childKey = key;
        for (String part : path.split("/")) if (!part.isEmpty()) childKey = part;
        return new DataSnapshot(childKey, at(value, path));
    }

    public boolean hasChild(String path) {
        return at(value, path) != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String childKey : keys(value)) children.add(new DataSnapshot(childKey, ((Map<?, ?>) value).get(childKey)));
        return children;
    }

    static Object at(Object node, String path) {
        for (String part : path.split("/"))
            if (!part.isEmpty()) node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        return node;
    }

    // Child keys in query order for a query result, else in key order.
    static List<String> keys(Object node) {
        if (!(node instanceof Map)) return Collections.emptyList();
        List<String> keys = new ArrayList<>();
        for (Object childKey : ((Map<?, ?>) node).keySet()) keys.add((String) childKey);
        if (!(node instanceof LinkedHashMap)) keys.sort(Query::compareKeys);
        return keys;
    }

    // Objects come back as fresh HashMaps the caller may change.
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) out.put((String) entry.getKey(), copy(entry.getValue()));
        return out;
    }

    /**
     * Failures throw IllegalStateException here, where Firebase's mapper throws DatabaseException.
     */
    static Object convert(Object node, Type type) {
        if (node == null) return null;
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[]{Object.class, Object.class};
        if (raw == Object.class) return copy(node);
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> entry : map(node, "a Map").entrySet()) out.put((String) entry.getKey(), convert(entry.getValue(), args[1]));
            return out;
        }
        if (List.class.isAssignableFrom(raw)) {
            Map<?, ?> map = map(node, "a List");
            int max = -1;
            for (Object childKey : map.keySet()) {
                Integer index = ((String) childKey).matches("0|[1-9][0-9]{0,8}") ? Integer.valueOf((String) childKey) : null;
                if (index == null) fail(node, "a List");
                max = Math.max(max, index);
            }
            if (max >= 2 * map.size()) fail(node, "a List");
            List<Object> out = new ArrayList<>();
            for (int i = 0; i <= max; i++) out.add(convert(map.get(String.valueOf(i)), args[0]));
            return out;
        }
        if (raw == String.class) return node instanceof String ? node : fail(node, "String");
        if (raw == Boolean.class || raw == boolean.class) return node instanceof Boolean ? node : fail(node, "boolean");
        if (Number.class.isAssignableFrom(raw) || raw.isPrimitive()) {
            if (!(node instanceof Number)) return fail(node, raw.getSimpleName());
            Number number = (Number) node;
            double d = number.doubleValue();
            if (raw == Integer.class || raw == int.class) {
                if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) throw new IllegalStateException("Numeric value out of 32-bit integer range: " + d);
                return number.intValue();
            }
            if (raw == Long.class || raw == long.class) {
                if (d < Long.MIN_VALUE || d > Long.MAX_VALUE) throw new IllegalStateException("Numeric value out of 64-bit long range: " + d);
                return number.longValue();
            }
            if (raw == Double.class || raw == double.class) return d;
            if (raw == Float.class || raw == float.class) return (float) d;
            return fail(node, raw.getSimpleName());
        }
        // Enums, which Firebase builds from their name, end up here and fail because they have no
        // no-argument constructor.
        try {
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : map(node, raw.getName()).entrySet()) {
                String name = (String) entry.getKey();
                // Annotations such as @PropertyName, @Exclude and @IgnoreExtraProperties are not
                // read, and unknown keys are skipped without the warning Firebase logs.
                Method setter = setter(raw, name);
                if (setter != null) setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                else {
                    Field field = field(raw, name);
                    if (field != null) field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Class " + raw.getName() + " can't be built from the database", e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods())
            if (method.getName().equals(setterName) && method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())) return method;
        return null;
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field field = type.getField(name);
            int modifiers = field.getModifiers();
            return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Map<?, ?> map(Object node, String expected) {
        return node instanceof Map ? (Map<?, ?>) node : (Map<?, ?>) fail(node, expected);
    }

    private static Object fail(Object node, String expected) {
        throw new IllegalStateException("Failed to convert value of type " + node.getClass().getName() + " to " + expected);
    }
}
