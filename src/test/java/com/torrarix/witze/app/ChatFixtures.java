package com.torrarix.witze.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.Shadows;

/** Screens for the chat and notification tests. */
final class ChatFixtures {
    private ChatFixtures() {}

    /** Starts the activity the given one asked to start, with the intent it gave. */
    static Activity follow(Activity from) {
        // Takes the intent off the shadow's queue, so a second call sees the next start; if
        // nothing was started, next is null and this throws.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            return TestApp.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of a list that shows the given text. */
    static View row(RecyclerView list, String text) {
        // The first row showing the text wins, so texts that are unique on screen are needed.
        for (View row : TestApp.rows(list)) if (TestApp.texts(row).contains(text)) return row;
        throw new AssertionError("no row shows " + text + " in " + TestApp.texts(list));
    }
}
