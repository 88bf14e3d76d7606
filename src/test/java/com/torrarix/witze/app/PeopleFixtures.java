package com.torrarix.witze.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Discover.SearchAct;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Profile.UserActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;

/** Accounts and posts for the people tests, made through the app's own calls (sign-up, sign-in, upload). */
final class PeopleFixtures {
    static final String PASSWORD = "geheim123";
    private static final Map<String, String> EMAILS = new HashMap<>();
    private static int accounts;

    private PeopleFixtures() {}

    /** A plain activity to hand the app's calls as their context (its prefs need an Activity). */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Signs up as the app does (Auth.createAccountEmail); points collected before sign-up become the user's poi. Leaves the new user signed in. */
    static int signUp(Activity activity, String name, int points) {
        signOut(activity);
        TestApp.prefs().edit().putInt("poi", points).commit();
        String email = name.toLowerCase() + (++accounts) + "@example.org";
        EMAILS.put(name, email);
        boolean[] done = {false};
        APIS.AUTH.createAccountEmail(activity, email, PASSWORD, name, () -> done[0] = true, () -> {
            throw new AssertionError("sign-up failed: " + name);
        });
        TestApp.await(() -> done[0]);
        return TestApp.prefs().getInt("currentUser", 0);
    }

    /** Signs out (the app's removeDefaults) and signs in with e-mail and password as SignInActivity does. */
    static void signIn(Activity activity, String name) {
        signOut(activity);
        boolean[] done = {false};
        APIS.AUTH.signIn(activity, EMAILS.get(name), PASSWORD, () -> done[0] = true, () -> {
            throw new AssertionError("sign-in failed: " + name);
        });
        TestApp.await(() -> done[0]);
    }

    private static void signOut(Activity activity) {
        APIS.AUTH.removeDefaults(true, activity, false);
        FirebaseAuth.getInstance().signOut();
        APIS.STRINGS.seenUsersInSession.clear();
    }

    /** Shares a text post as the signed-in user, the way UploadAct does; returns its id. */
    static int share(Activity activity, String text) {
        int[] id = {0};
        APIS.REFERENCES.databasePostsCounter(postId -> APIS.UPLOAD.uploadNewPost(activity, postId.intValue(), "", "Flachwitze", text, null, null, () -> id[0] = postId.intValue()));
        TestApp.await(() -> id[0] != 0);
        return id[0];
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

    static Object db(String path) {
        Object[] value = {null};
        boolean[] done = {false};
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path).get().addOnCompleteListener(t -> {
            value[0] = t.getResult().getValue();
            done[0] = true;
        });
        TestApp.await(() -> done[0]);
        return value[0];
    }

    /** The row of a user list whose name is name, or null. */
    static View row(RecyclerView list, String name) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nm = list.getChildAt(i).findViewById(R.id.cell_user_name_tv);
            if (nm != null && nm.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** The texts of the shown views under root, in layout order; a RecyclerView is laid out tall enough to bind every row. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 100000);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
