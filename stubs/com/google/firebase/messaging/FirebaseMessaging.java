// Stand-in for Firebase Cloud Messaging's client: keeps this device's topic subscriptions.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /** The topics this device is subscribed to. */
    public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (!isValid(topic)) return invalid(topic);
        topics.add(topic);
        // Succeeds at once, with no server call.
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        if (!isValid(topic)) return invalid(topic);
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    /**
     * A "/topics/" prefix, which Firebase strips, makes a name invalid here.
     */
    private static boolean isValid(String topic) {
        return topic != null && topic.matches("[a-zA-Z0-9_.~%-]{1,900}");
    }

    private static Task<Void> invalid(String topic) {
        return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
    }
}
