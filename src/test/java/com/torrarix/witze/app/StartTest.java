package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Categories.CategoryFragment;
import com.torrarix.witze.app.Onboarding.OnboardingActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    private BottomBarActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        BottomBarActivity activity = Robolectric.buildActivity(BottomBarActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void firstStartShowsOnboarding() {
        BottomBarActivity activity = launch();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startAfterOnboardingShowsCategories() {
        RuntimeEnvironment.getApplication().getSharedPreferences("userDefaults", Context.MODE_PRIVATE)
                .edit().putBoolean("hasViewedWalkthrough", true).commit();
        BottomBarActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1") instanceof CategoryFragment);
        assertEquals(R.id.categories, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                activity.findViewById(R.id.bottom_navigation_bar)).getSelectedItemId());
    }
}
