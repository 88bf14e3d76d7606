package com.torrarix.witze.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.HelperClasses.Strings;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import localserver.LocalServers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Shared test set-up: the app's in-process state lives on between tests of one run, so each test starts from here. */
public final class TestApp {
    private TestApp() {}

    /** Empties the database, signs out, clears the app's shared state and points it at the local servers. */
    public static void reset() throws Exception {
        // Removing the root deletes every path written by earlier tests.
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signOut();
        Strings s = APIS.STRINGS;
        // The APIS.STRINGS fields are static and outlive each test, so every one is reset here.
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
        // The local servers are started after the state is cleared, so the test runs against them.
        LocalServers.start();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userDefaults", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds; background threads (HTTP, ffmpeg) get up to 20 s. */
    public static void await(BooleanSupplier condition) {
        // The deadline is in wall-clock time, because background threads run on real time, not the
        // looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round runs callbacks that background threads have posted to the main looper.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                // The 20 ms sleep gives the background threads time to progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's delayed work run for the given seconds. */
    static void idle(int seconds) {
        // This advances the looper's clock and runs whatever falls due within it.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Lets the app's delayed work of the next ms run. */
    static void pass(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        // One extra idle pass runs work posted while the clock moved, and then returns.
        await(() -> true);
    }

    /**
     * Waits like await, letting the app's delayed work (postDelayed) fall due meanwhile: 50 ms of app time a round, so
     * that retries the app schedules (Top/Flop loads up to 15 times 300 ms apart) do not run out before answers arrive.
     */
    static void later(BooleanSupplier condition) {
        await(() -> {
            // At 50 ms a round, the 15 retries 300 ms apart (4,500 ms of app time) last at least
            // 90 rounds, about 1.8 s of real time.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The database value at path, read through the database stand-in. */
    static Object value(String path) {
        return value(FirebaseDatabase.getInstance().getReference(path));
    }

    static Object value(DatabaseReference ref) {
        // The read completes through the main looper, so it has to be awaited, not blocked on.
        Task<DataSnapshot> read = ref.get();
        await(read::isComplete);
        return read.getResult().getValue();
    }

    /** Writes a value at path in the database stand-in. */
    static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /** A plain activity to hand the app's calls (its prefs wrapper wants one). */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the screen with the intent, as far as shown and resumed. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static final String PASSWORD = "geheim123";
    /** The e-mail of the newest account signed up under each name (signUp). */
    static final Map<String, String> EMAILS = new HashMap<>();
    private static int accounts;

    /** Signs up as SignUpActivity does (Auth.createAccountEmail); points collected before sign-up become the user's poi. Leaves the new user signed in; returns the uid. */
    static int signUp(String name, int points) {
        Activity host = host();
        signOut(host);
        // The points must be stored before sign-up so the new account takes them over as poi.
        prefs().edit().putInt("poi", points).commit();
        String email = name.toLowerCase() + (++accounts) + "@example.org";
        EMAILS.put(name, email);
        // Lambdas may only capture effectively final locals, so results pass through one-element
        // arrays.
        boolean[] done = {false};
        APIS.AUTH.createAccountEmail(host, email, PASSWORD, name, () -> done[0] = true, () -> {
            throw new AssertionError("sign-up failed: " + name);
        });
        await(() -> done[0]);
        // This gives 0 when sign-up stored no current user.
        return prefs().getInt("currentUser", 0);
    }

    /** Signs out (the app's removeDefaults) and signs in with e-mail and password as SignInActivity does. */
    static void signIn(Activity host, String name) {
        signOut(host);
        boolean[] done = {false};
        APIS.AUTH.signIn(host, EMAILS.get(name), PASSWORD, () -> done[0] = true, () -> {
            throw new AssertionError("sign-in failed: " + name);
        });
        await(() -> done[0]);
    }

    static void signOut(Activity host) {
        APIS.AUTH.removeDefaults(true, host, false);
        FirebaseAuth.getInstance().signOut();
        // This clears the previous user's seen users so the next one starts fresh.
        APIS.STRINGS.seenUsersInSession.clear();
    }

    /** The user as the app loads it (USERS.getUser) for the signed-in user. */
    static User user(int uid) {
        User[] user = {null};
        APIS.USERS.getUser(host(), uid, u -> user[0] = u, e -> {
            throw new AssertionError("no user " + uid);
        });
        await(() -> user[0] != null);
        return user[0];
    }

    /** Follows uid as the signed-in user (FOLLOW.followAction, as the follow buttons do). */
    static void follow(int uid) {
        // The count can be 0, so -1 marks "no answer yet".
        int[] followers = {-1};
        APIS.FOLLOW.followAction(host(), user(uid), n -> followers[0] = n);
        await(() -> followers[0] >= 0);
    }

    /** A text post of the signed-in user in the category, shared as UploadAct shares one; returns its id. */
    static int share(String category, String txt) {
        Activity host = host();
        // 0 marks "not shared yet", so a post id of 0 would never end the wait.
        int[] id = {0};
        APIS.REFERENCES.databasePostsCounter(n -> APIS.UPLOAD.uploadNewPost(host, n.intValue(), "", category, txt, null, null, () -> id[0] = n.intValue()));
        await(() -> id[0] != 0);
        return id[0];
    }

    /** The post as the app loads it to show it (POSTS.getPost: author, media size). */
    static Posts loadPost(int id) {
        Posts[] post = {null};
        // Errors are ignored; a failed load ends with later's 20 s timeout.
        APIS.POSTS.getPost(host(), id, p -> post[0] = p, e -> {});
        // later, not await, so the app's delayed retries can fall due.
        later(() -> post[0] != null);
        return post[0];
    }

    /** Lays a list out anew, tall enough to bind every row (rows changed since are measured again); returns it. */
    static RecyclerView layout(RecyclerView list) {
        list.requestLayout();
        // A RecyclerView binds only rows that fit, so an exact 100,000 px height binds every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    /** The rows of a list, laid out tall enough to bind every row. */
    static List<View> rows(RecyclerView list) {
        layout(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The shown texts under a view, in layout order; a RecyclerView is laid out to bind every row. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Views that are not visible are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof RecyclerView) layout((RecyclerView) view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The newest showing dialog with a view whose text contains the given text, or null. */
    static Dialog dialogWith(String text) {
        // The copy is walked from the end, so the most recently shown dialog wins.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // Dismissed dialogs stay in Robolectric's list, so isShowing filters them out.
            if (d.isShowing() && find(d.getWindow().getDecorView(), text, false) != null) return d;
        }
        return null;
    }

    /** Clicks the view showing exactly this text (a dialog button) in the newest showing dialog holding it. */
    static void click(String text) {
        Dialog d = dialogWith(text);
        // The dialog is found by containment, but the button needs an exact match, so a longer
        // message text is not clicked.
        View button = d == null ? null : find(d.getWindow().getDecorView(), text, true);
        if (button == null) throw new AssertionError("no dialog button " + text);
        button.performClick();
        // Runs the work the click posted before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** The title of the SweetAlertDialog in front, or null when another dialog is in front. */
    static String sweetTitle() {
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog ? ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText() : null;
    }

    /** The AlertDialog in front. */
    static AlertDialog latestAlert() {
        // Throws ClassCastException when the front dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The text shown by the TextView with this id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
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

    /** The first shown view under view whose text is text (exact) or contains it. */
    static View find(View view, String text, boolean exact) {
        // Depth-first, so the first match in layout order is returned; hidden subtrees never
        // match.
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
}
