package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Categories.CategoryFragment;
import com.google.firebase.database.FirebaseDatabase;
import com.torrarix.witze.app.Profile.SettingsNotificationActivity;
import java.util.HashMap;
import java.util.Map;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.robolectric.shadows.ShadowToast;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @Test
    public void startAfterOnboardingShowsCategories() {
        // Written to the same "userDefaults" file that TestApp.prefs reads; commit makes it stored
        // before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userDefaults", Context.MODE_PRIVATE)
                .edit().putBoolean("hasViewedWalkthrough", true).commit();
        // launch(2) lets two seconds of the app's delayed start-up work run before the checks.
        BottomBarActivity activity = StartFixtures.launch(2);
        // The categories fragment is looked up under the tag "1"; finding it there also shows the
        // categories tab is the one opened at start.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1") instanceof CategoryFragment);
        com.google.android.material.bottomnavigation.BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation_bar);
        assertEquals(R.id.categories, bar.getSelectedItemId());
        // another tab hides the categories shown at start
        bar.setSelectedItemId(R.id.top_flop);
        // Runs the work the tab switch posted, so the fragment transaction is applied before
        // isHidden is read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isHidden());
    }

    @Test
    public void startCountsAndShowsServerMessageOnce() {
        // The stored count of 3 must become 4 after this launch and stay 4 after the second one.
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).putInt("starts", 3).commit();
        FirebaseDatabase.getInstance().getReference("Counters/Posts").setValue(42);
        FirebaseDatabase.getInstance().getReference("AppInfo/txt").setValue("Neue Regeln ab Montag");
        BottomBarActivity first = StartFixtures.launch(2);
        // Four more seconds let the delayed counter read and the server message fall due.
        TestApp.idle(4);
        assertEquals(4, TestApp.prefs().getInt("starts", 0));
        assertEquals(42, TestApp.prefs().getInt("Posts", 0));
        // No version_code was stored before, so the launch stores 241 without showing the
        // "aktualisiert" update dialog.
        assertEquals(241, TestApp.prefs().getInt("version_code", 0));
        assertNull(TestApp.dialogWith("aktualisiert"));
        // click throws when no showing dialog has a view reading exactly "Verstanden", so this
        // also proves the server message was shown; afterwards no showing dialog holds it.
        TestApp.click("Verstanden");
        assertNull(TestApp.dialogWith("Neue Regeln"));
        first.finish();

        // Opened again a minute later: no second count, the counter is not read again, the message is not repeated.
        FirebaseDatabase.getInstance().getReference("Counters/Posts").setValue(50);
        // The relaunch must not finish itself; starts stays 4 and Posts keeps 42 instead of the
        // new 50, so the counting and the counter read did not run again.
        assertTrue(!StartFixtures.launch(2).isFinishing());
        TestApp.idle(4);
        assertEquals(4, TestApp.prefs().getInt("starts", 0));
        assertEquals(42, TestApp.prefs().getInt("Posts", 0));
        assertNull(TestApp.dialogWith("Neue Regeln"));
    }

    @Test
    public void updateShowsWhatIsNewOnce() {
        // A stored 240, one below the 241 the launch stores, makes this start an update.
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).putInt("version_code", 240).commit();
        BottomBarActivity first = StartFixtures.launch(2);
        assertNotNull(TestApp.dialogWith("Die App wurde aktualisiert!"));
        assertEquals(241, TestApp.prefs().getInt("version_code", 0));
        TestApp.click("Benachrichtigungen verwalten");
        // next reads the intent the button started; Robolectric does not run the started screen.
        assertEquals(SettingsNotificationActivity.class.getName(), StartFixtures.next(first).getComponent().getClassName());
        first.finish();
        // 241 is now stored, so the second launch shows no update dialog.
        StartFixtures.launch(2);
        assertNull(TestApp.dialogWith("Die App wurde aktualisiert!"));
    }

    @Test
    public void movedAppShowsBlockingNotice() {
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        Map<String, Object> info = new HashMap<>();
        info.put("newApp", true);
        info.put("link", "https://play.example/store/neu");
        // Setting the whole AppInfo node with newApp true and a link is what brings up the
        // moved-app notice at launch.
        FirebaseDatabase.getInstance().getReference("AppInfo").setValue(info);
        BottomBarActivity activity = StartFixtures.launch(2);
        // Tapping "Öffnen" must start ACTION_VIEW with exactly the stored link as its data.
        TestApp.click("Öffnen");
        Intent store = StartFixtures.next(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.example/store/neu", store.getDataString());
        // One second after the store was opened, a showing dialog still holds the notice, so
        // opening the link does not clear it.
        TestApp.idle(1);
        assertNotNull(TestApp.dialogWith("Flax ist umgezogen"));
    }

    @Test
    public void dailyLoginRewardsOncePerDay() {
        // Yesterday in the app's "dd-MMM-yyyy" German form (86400000 ms is 24 hours); stored as
        // firstLaunch it makes this launch a new day.
        String yesterday = new SimpleDateFormat("dd-MMM-yyyy", Locale.GERMAN).format(new Date(System.currentTimeMillis() - 86400000L));
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).putInt("starts", 2).putInt("currentUser", 7)
                .putString("firstLaunch", yesterday).commit();
        Map<String, Object> user = new HashMap<>();
        user.put("nm", "lachsack");
        user.put("poi", 100);
        user.put("boosts", 0);
        // User 7 starts with 100 points and 0 boosts, so the reward shows up as the difference.
        FirebaseDatabase.getInstance().getReference("Users/7").setValue(user);
        BottomBarActivity first = StartFixtures.launch(2);
        TestApp.idle(4);
        // Answering the daily dialog sets hide_daily_login_dialog; a toast with the reward
        // follows.
        TestApp.click("Nicht mehr fragen");
        assertTrue(TestApp.prefs().getBoolean("hide_daily_login_dialog", false));
        String toast = ShadowToast.getTextOfLatestToast();
        // Keeps only the toast's digits; for a toast whose only digits are 12, points is 12 and
        // poi must then read 112. The reward must lie within 5 to 25.
        int points = Integer.parseInt(toast.replaceAll("\\D", ""));
        assertTrue(toast, points >= 5 && points <= 25);
        assertEquals(100L + points, TestApp.value("Users/7/poi"));
        assertEquals(2L, TestApp.value("Users/7/boosts"));
        first.finish();

        // The same day again: the boosts used up since stay used, no second reward.
        FirebaseDatabase.getInstance().getReference("Users/7/boosts").setValue(0);
        StartFixtures.launch(2);
        TestApp.idle(4);
        assertEquals(0L, TestApp.value("Users/7/boosts"));
        assertEquals(100L + points, TestApp.value("Users/7/poi"));
    }
}
