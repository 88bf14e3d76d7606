package com.torrarix.witze.app;

import com.google.android.ump.UserMessagingPlatform;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.HelperClasses.AdmobAds;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import localserver.LocalServers;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the quiz, points and purchase tests: users, ads, points, pushes. */
final class PointsFixtures {
    private PointsFixtures() {}

    /** Stores a user node and, when signIn, signs this device in as that user (onboarding done). */
    static void user(int uid, String name, int points, boolean signIn, Map<String, Object> extra) {
        // The map is copied into a HashMap because Map.of is immutable and extra may be merged in.
        Map<String, Object> node = new HashMap<>(Map.of("nm", name, "poi", points, "f_er", 0, "f_ing", 0, "smi", 0));
        // Keys in extra replace the defaults above.
        if (extra != null) node.putAll(extra);
        APIS.REFERENCES.databaseSpecificUser(uid).setValue(node);
        // The walkthrough flag is set even without signing in, so started screens skip onboarding.
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        if (signIn) TestApp.prefs().edit().putInt("currentUser", uid).putString("nm", name).putInt("poi", points).commit();
    }

    /** The app's ad state as after a fresh process start (APIS.ADMOB_ADS lives on between tests), consent not yet asked. */
    static void freshAds() throws Exception {
        for (Field f : AdmobAds.class.getDeclaredFields()) {
            // Static and final fields keep their values; only per-instance state is reset.
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            f.setAccessible(true);
            // Booleans become false, Lists new and empty, all other fields null. A field of
            // another primitive type would make set(null) throw.
            f.set(APIS.ADMOB_ADS, f.getType() == boolean.class ? false : f.getType() == List.class ? new ArrayList<>() : null);
        }
        // Consent is reset too, so a start asks for it as if for the first time.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
    }

    static int points() {
        return TestApp.prefs().getInt("poi", 0);
    }

    /** A field of the user's node as stored. */
    static Object stored(int uid, String key) {
        return TestApp.value(APIS.REFERENCES.databaseSpecificUser(uid).child(key));
    }

    /** Whether a push with this title and body reached the topic (pushes stay recorded across tests: use unique texts). */
    static boolean pushed(String topic, String title, String body) {
        // A push matches only when both title and body are equal to the given texts.
        for (JSONObject push : LocalServers.Push.messages(topic)) {
            if (push.optString("title").equals(title) && push.optString("body").equals(body)) return true;
        }
        return false;
    }
}
