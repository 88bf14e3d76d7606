package com.torrarix.witze.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.HelperClasses.Strings;
import java.util.function.BooleanSupplier;
import localserver.LocalServers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Shared test set-up: the app's in-process state lives on between tests of one run, so each test starts from here. */
public final class TestApp {
    private TestApp() {}

    /** Empties the database, signs out, clears the app's shared state and points it at the local servers. */
    public static void reset() throws Exception {
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signOut();
        Strings s = APIS.STRINGS;
        s.savedUser = null;
        s.currentInbox = null;
        s.postComment = s.postDetail = s.postFullscreen = null;
        s.isTesting = false;
        s.pointsUpdate = null;
        s.pointsForVideoAd = 0;
        s.comArray.clear();
        s.newlySharedPostsCounter.clear();
        s.sharedPostsInSession.clear();
        s.loadedComments.clear();
        s.loadedNotifications.clear();
        s.recentUsers.clear();
        s.seenUsersInSession.clear();
        s.userFromChat.clear();
        LocalServers.start();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userDefaults", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds; background threads (HTTP, ffmpeg) get up to 20 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
