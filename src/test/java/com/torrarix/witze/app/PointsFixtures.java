package com.torrarix.witze.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.HelperClasses.AdmobAds;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import localserver.LocalServers;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Helpers of the quiz, points and purchase tests: users, the app start, dialogs, database reads, pushes. */
final class PointsFixtures {
    private PointsFixtures() {}

    /** Stores a user node and, when signIn, signs this device in as that user (onboarding done). */
    static void user(int uid, String name, int points, boolean signIn, Map<String, Object> extra) {
        Map<String, Object> node = new HashMap<>(Map.of("nm", name, "poi", points, "f_er", 0, "f_ing", 0, "smi", 0));
        if (extra != null) node.putAll(extra);
        APIS.REFERENCES.databaseSpecificUser(uid).setValue(node);
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        if (signIn) TestApp.prefs().edit().putInt("currentUser", uid).putString("nm", name).putInt("poi", points).commit();
    }

    /** Starts the app from the launcher and lets its start-up work run. */
    static BottomBarActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        BottomBarActivity activity = Robolectric.buildActivity(BottomBarActivity.class, intent).setup().get();
        idle(3);
        return activity;
    }

    /** The started app with its earn-points tab open. */
    static BottomBarActivity earnPointsTab() {
        BottomBarActivity app = launch();
        ((BottomNavigationView) app.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.earn_points);
        idle(1);
        return app;
    }

    /** The app's ad state as after a fresh process start (APIS.ADMOB_ADS lives on between tests), consent not yet asked. */
    static void freshAds() throws Exception {
        for (Field f : AdmobAds.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(APIS.ADMOB_ADS, f.getType() == boolean.class ? false : f.getType() == List.class ? new ArrayList<>() : null);
        }
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
    }

    /** A text post of this user in the category, shared as UploadAct shares it; leaves the user signed in. */
    static void post(int uid, String category, String txt) {
        TestApp.prefs().edit().putInt("currentUser", uid).commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        boolean[] done = {false};
        APIS.REFERENCES.databasePostsCounter(n -> APIS.UPLOAD.uploadNewPost(host, n.intValue(), "", category, txt, null, null, () -> done[0] = true));
        TestApp.await(() -> done[0]);
    }

    static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    static Object value(DatabaseReference ref) {
        Task<DataSnapshot> read = ref.get();
        TestApp.await(read::isComplete);
        return read.getResult().getValue();
    }

    static int points() {
        return TestApp.prefs().getInt("poi", 0);
    }

    /** The newest showing dialog with a view whose text contains the given text, or null. */
    static Dialog dialog(String text) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && find(d.getWindow().getDecorView(), text, false) != null) return d;
        }
        return null;
    }

    /** Clicks the view showing exactly this text in the newest showing dialog holding it. */
    static void click(String text) {
        Dialog d = dialog(text);
        View button = d == null ? null : find(d.getWindow().getDecorView(), text, true);
        if (button == null) throw new AssertionError("no dialog button " + text);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text field in this view tree, or null. */
    static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a push with this title and body reached the topic (pushes stay recorded across tests: use unique texts). */
    static boolean pushed(String topic, String title, String body) {
        for (JSONObject push : LocalServers.Push.messages(topic)) {
            if (push.optString("title").equals(title) && push.optString("body").equals(body)) return true;
        }
        return false;
    }
}
