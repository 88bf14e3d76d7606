package com.torrarix.witze.app;

import android.app.Activity;
import android.content.Intent;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Helpers of the start, onboarding and settings tests: launching and following the app. */
final class StartFixtures {
    private StartFixtures() {}

    static BottomBarActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        BottomBarActivity activity = Robolectric.buildActivity(BottomBarActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }

    static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
