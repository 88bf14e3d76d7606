package com.torrarix.witze.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.Discover.SearchAct;
import com.torrarix.witze.app.Profile.UserActivity;
import org.robolectric.Robolectric;

/** Screens for the people tests, opened through the app's own calls. */
final class PeopleFixtures {
    private PeopleFixtures() {}

    /** A user's profile, opened the way the app does: UserActivity with the loaded user as extra. */
    static UserActivity profile(Activity host, int uid) {
        // The profile gets the loaded user under "user", the same extra PeopleTest reads back from
        // the search.
        Intent intent = new Intent(host, UserActivity.class).putExtra("user", TestApp.user(uid));
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /** The user search with its suggestions loaded. */
    static SearchAct search() {
        SearchAct search = Robolectric.buildActivity(SearchAct.class).setup().get();
        // Suggestions load asynchronously, and the adapter is only set once they have arrived.
        TestApp.await(() -> ((RecyclerView) search.findViewById(R.id.search_recycler_view)).getAdapter() != null);
        return search;
    }

    /** The row of a user list whose name is name, or null. */
    static View row(RecyclerView list, String name) {
        TestApp.texts(list);
        // Only rows currently laid out as children are searched, so a user scrolled out of view
        // reads as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nm = list.getChildAt(i).findViewById(R.id.cell_user_name_tv);
            // The name must match exactly, case included.
            if (nm != null && nm.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }
}
