package com.torrarix.witze.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Discover.SearchAct;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Profile.UserActivity;
import org.robolectric.Robolectric;

/** Accounts, follows and screens for the people tests, made through the app's own calls. */
final class PeopleFixtures {
    private static int accounts;

    private PeopleFixtures() {}

    /** Signs up as the app does (Auth.createAccountEmail); points collected before sign-up become the user's poi. Leaves the new user signed in. */
    static int signUp(Activity activity, String name, int points) {
        TestApp.signOut(activity);
        TestApp.prefs().edit().putInt("poi", points).commit();
        String email = name.toLowerCase() + (++accounts) + "@example.org";
        TestApp.EMAILS.put(name, email);
        boolean[] done = {false};
        APIS.AUTH.createAccountEmail(activity, email, TestApp.PASSWORD, name, () -> done[0] = true, () -> {
            throw new AssertionError("sign-up failed: " + name);
        });
        TestApp.await(() -> done[0]);
        return TestApp.prefs().getInt("currentUser", 0);
    }

    /** Follows uid as the signed-in user (FOLLOW.followAction, as the follow buttons do). */
    static void follow(Activity activity, int uid) {
        int[] followers = {-1};
        APIS.FOLLOW.followAction(activity, user(activity, uid), n -> followers[0] = n);
        TestApp.await(() -> followers[0] >= 0);
    }

    /** The user as the app loads it (USERS.getUser) for the signed-in user. */
    static User user(Activity activity, int uid) {
        User[] user = {null};
        APIS.USERS.getUser(activity, uid, u -> user[0] = u, e -> {
            throw new AssertionError("no user " + uid);
        });
        TestApp.await(() -> user[0] != null);
        return user[0];
    }

    /** A user's profile, opened the way the app does: UserActivity with the loaded user as extra. */
    static UserActivity profile(Activity host, int uid) {
        Intent intent = new Intent(host, UserActivity.class).putExtra("user", user(host, uid));
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /** The user search with its suggestions loaded. */
    static SearchAct search() {
        SearchAct search = Robolectric.buildActivity(SearchAct.class).setup().get();
        TestApp.await(() -> ((RecyclerView) search.findViewById(R.id.search_recycler_view)).getAdapter() != null);
        return search;
    }

    /** The row of a user list whose name is name, or null. */
    static View row(RecyclerView list, String name) {
        TestApp.texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nm = list.getChildAt(i).findViewById(R.id.cell_user_name_tv);
            if (nm != null && nm.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }
}
