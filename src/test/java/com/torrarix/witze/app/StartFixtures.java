package com.torrarix.witze.app;

import android.app.Activity;
import android.content.Intent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Launching the app as the launcher does, opening a tab of its bottom bar and following the app. */
final class StartFixtures {
    private StartFixtures() {}

    /** Starts the app from the launcher and lets its delayed start-up work of the given seconds run (0: the test moves the clock itself). */
    static BottomBarActivity launch(int seconds) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume.
        BottomBarActivity activity = Robolectric.buildActivity(BottomBarActivity.class, intent).setup().get();
        TestApp.idle(seconds);
        return activity;
    }

    /** The started app with this tab of its bottom bar open. */
    static BottomBarActivity tab(int item) {
        // Three seconds of start-up work, then one more second for the tab switch below.
        BottomBarActivity app = launch(3);
        ((BottomNavigationView) app.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(item);
        TestApp.idle(1);
        return app;
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the next one, or null.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
