package com.torrarix.witze.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Accounts, users, posts and screens for the chat and notification tests. */
final class ChatFixtures {
    private static int accounts;

    private ChatFixtures() {}

    /** Signs up as SignUpActivity does (Auth.createAccountEmail) and stays signed in; returns the uid. */
    static int account(String name) {
        Activity host = TestApp.host();
        TestApp.signOut(host);
        String email = name.toLowerCase() + (++accounts) + "@chat.example.org";
        TestApp.EMAILS.put(name, email);
        boolean[] done = {false};
        APIS.AUTH.createAccountEmail(host, email, "geheim123", name, () -> done[0] = true, () -> {
            throw new AssertionError("sign-up failed: " + name);
        });
        TestApp.await(() -> done[0]);
        return APIS.USER_DEFAULTS.getInt("currentUser", host);
    }

    /** The user as the app loads it (USERS.getUser). */
    static User user(int uid) {
        User[] user = {null};
        APIS.USERS.getUser(TestApp.host(), uid, u -> user[0] = u, e -> {});
        TestApp.await(() -> user[0] != null);
        return user[0];
    }

    /** The post as the app loads it (POSTS.getPost). */
    static Posts post(int id) {
        Posts[] post = {null};
        APIS.POSTS.getPost(TestApp.host(), id, p -> post[0] = p, e -> {});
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

    /** The row of a list that shows the given text. */
    static View row(RecyclerView list, String text) {
        for (View row : TestApp.rows(list)) if (TestApp.texts(row).contains(text)) return row;
        throw new AssertionError("no row shows " + text + " in " + TestApp.texts(list));
    }
}
