package com.torrarix.witze.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Accounts, switching between them, and reading screens and the database for the chat and notification tests. */
final class ChatFixtures {
    private static final Map<String, String> EMAILS = new HashMap<>();
    private static int accounts;

    private ChatFixtures() {}

    /** A plain activity to hand the app's calls (its prefs wrapper wants one). */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Signs up as SignUpActivity does (Auth.createAccountEmail) and stays signed in; returns the uid. */
    static int account(String name) {
        Activity host = host();
        signOut(host);
        String email = name.toLowerCase() + (++accounts) + "@chat.example.org";
        EMAILS.put(name, email);
        boolean[] done = {false};
        APIS.AUTH.createAccountEmail(host, email, "geheim123", name, () -> done[0] = true, () -> {
            throw new AssertionError("sign-up failed: " + name);
        });
        TestApp.await(() -> done[0]);
        return APIS.USER_DEFAULTS.getInt("currentUser", host);
    }

    /** Signs out and in again as name, the way SignInActivity signs in. */
    static void signIn(String name) {
        Activity host = host();
        signOut(host);
        boolean[] done = {false};
        APIS.AUTH.signIn(host, EMAILS.get(name), "geheim123", () -> done[0] = true, () -> {
            throw new AssertionError("sign-in failed: " + name);
        });
        TestApp.await(() -> done[0]);
    }

    private static void signOut(Activity host) {
        APIS.AUTH.removeDefaults(true, host, false);
        FirebaseAuth.getInstance().signOut();
        APIS.STRINGS.seenUsersInSession.clear();
    }

    /** A text post of the signed-in user, shared as UploadAct shares one; returns its id. */
    static int share(String txt) {
        int[] id = {0};
        APIS.REFERENCES.databasePostsCounter(n -> APIS.UPLOAD.uploadNewPost(host(), n.intValue(), "", "Flachwitze", txt, null, null, () -> id[0] = n.intValue()));
        TestApp.await(() -> id[0] != 0);
        return id[0];
    }

    /** The user as the app loads it (USERS.getUser). */
    static User user(int uid) {
        User[] user = {null};
        APIS.USERS.getUser(host(), uid, u -> user[0] = u, e -> {});
        TestApp.await(() -> user[0] != null);
        return user[0];
    }

    /** The post as the app loads it (POSTS.getPost). */
    static Posts post(int id) {
        Posts[] post = {null};
        APIS.POSTS.getPost(host(), id, p -> post[0] = p, e -> {});
        TestApp.await(() -> post[0] != null);
        return post[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the activity the given one asked to start, with the intent it gave. */
    static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Object value(String path) {
        AtomicReference<DataSnapshot> snap = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).get().addOnSuccessListener(snap::set);
        TestApp.await(() -> snap.get() != null);
        return snap.get().getValue();
    }

    /** The rows of a list, laid out tall enough to bind every row. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The shown texts under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof RecyclerView) rows((RecyclerView) view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The row of a list that shows the given text. */
    static View row(RecyclerView list, String text) {
        for (View row : rows(list)) if (texts(row).contains(text)) return row;
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }
}
