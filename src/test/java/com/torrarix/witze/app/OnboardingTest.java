/*
 * Walks the first start under Robolectric: the onboarding pages, the notification permission, the
 * age picker and the topic choice, all through the app's screens and dialogs. The first test
 * follows one launch through to BottomBarActivity, checking the preferences and topic
 * subscriptions each step writes and the points granted at the end. The other two build
 * OnboardingActivity or TopicActivity directly to check the age bounds and the three-topic
 * minimum. pickAge() and tapTopic() drive the latest dialog's picker and the topic cells, and
 * setUp() clears the recorded topic subscriptions so the containsAll checks see only this test's.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Onboarding.OnboardingActivity;
import com.torrarix.witze.app.Upload.TopicActivity;
import java.util.Calendar;
import java.util.List;
import localserver.LocalServers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        FirebaseMessaging.topics.clear();
    }

    @Test
    public void onboardingTakesAgeTopicsAndGivesPoints() throws Exception {
        // Pushes to user 2 are counted before the launch, so the 'Erster Start' wait skips older
        // ones.
        int adminPushes = LocalServers.Push.messages("2").size();
        Intent first = StartFixtures.next(StartFixtures.launch(2));
        assertEquals(OnboardingActivity.class.getName(), first.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, first).setup().get();
        TestApp.await(() -> LocalServers.Push.messages("2").stream().skip(adminPushes)
                .anyMatch(push -> push.optString("title").startsWith("Erster Start")));

        // Three forward taps reach page 4 of 5, the notifications page.
        for (int i = 0; i < 3; i++) onboarding.findViewById(R.id.onboarding_forward_bttn).performClick();
        assertEquals("4/5", TestApp.text(onboarding, R.id.onboarding_pages_tv));
        TestApp.click("Ja, Mitteilungen aktivieren");
        // Accepting requests POST_NOTIFICATIONS; the grant and the result callback are supplied by
        // hand, which sets pushAllowed and subscribes all, postOfTheDay and pushedPost.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(onboarding).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(TestApp.prefs().getBoolean("pushAllowed", false));
        assertTrue(FirebaseMessaging.topics.containsAll(List.of("all", "postOfTheDay", "pushedPost")));

        onboarding.findViewById(R.id.onboarding_forward_bttn).performClick();
        assertEquals("Starten", TestApp.text(onboarding, R.id.onboarding_forward_bttn));
        // Tapping Starten opens the age picker dialog.
        onboarding.findViewById(R.id.onboarding_forward_bttn).performClick();
        // A mistaken age is not confirmed; the picker comes back.
        pickAge(14);
        // Each OK shows a confirmation: Nein brings the picker back, and Ja stores the age.
        assertNotNull(TestApp.dialogWith("Bist Du 14 Jahre alt?"));
        TestApp.click("Nein");
        pickAge(25);
        TestApp.click("Ja");
        assertEquals(25, TestApp.prefs().getInt("age", 0));
        assertTrue(TestApp.prefs().getBoolean("set_Age", false));
        // ageTimestamp is stored in seconds and converted to milliseconds; only its year is
        // compared, which must be this year minus 25.
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(TestApp.prefs().getInt("ageTimestamp", 0) * 1000L);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 25, born.get(Calendar.YEAR));
        TestApp.idle(1);
        Intent next = StartFixtures.next(onboarding);
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());

        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, next).setup().get();
        assertEquals(onboarding.getString(R.string.pick_three_topics), TestApp.text(topics, R.id.activity_topic_choice_tv));
        // With two topics the continue text shows the 2/3 count and tapping it opens no dialog.
        tapTopic(topics, "Arbeit");
        tapTopic(topics, "Reisen");
        assertEquals("2/3 Themen ausgewählt", TestApp.text(topics, R.id.activity_topic_continue_tv));
        // Too few topics: continue does nothing yet.
        topics.findViewById(R.id.activity_topic_continue_tv).performClick();
        TestApp.idle(1);
        assertNull(TestApp.dialogWith("Tutorial abgeschlossen"));
        tapTopic(topics, "Familie");
        topics.findViewById(R.id.activity_topic_continue_tv).performClick();
        TestApp.idle(1);
        // All non-digits are stripped from the dialog text, so the points must be its only digits;
        // they must lie between 25 and 125 and match the stored poi.
        String done = ((TextView) TestApp.find(TestApp.dialogWith("Tutorial abgeschlossen").getWindow().getDecorView(),
                "Tutorial abgeschlossen", false)).getText().toString();
        int points = Integer.parseInt(done.replaceAll("\\D", ""));
        assertTrue(done, points >= 25 && points <= 125);
        assertTrue(FirebaseMessaging.topics.containsAll(List.of("postde", "allde", "upd_androidde")));
        TestApp.click("Verstanden");
        assertTrue(TestApp.prefs().getBoolean("hasViewedWalkthrough", false));
        assertEquals(points, TestApp.prefs().getInt("poi", 0));
        assertEquals(BottomBarActivity.class.getName(), StartFixtures.next(topics).getComponent().getClassName());
        assertTrue(topics.isFinishing());
    }

    @Test
    public void ageBelowTwelveCannotBeChosenNorOnboardingLeft() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // After five forward taps and declining notifications, a back press must leave the
        // activity running.
        for (int i = 0; i < 5; i++) onboarding.findViewById(R.id.onboarding_forward_bttn).performClick();
        TestApp.click("Nein, nicht aktivieren");
        onboarding.onBackPressed();
        assertTrue(!onboarding.isFinishing());
        // Picks outside the range are bounded: 9 is asked back as 12 and 120 as 99, and no age is
        // stored while unconfirmed.
        pickAge(9);
        assertNotNull(TestApp.dialogWith("Bist Du 12 Jahre alt?"));
        TestApp.click("Nein");
        pickAge(120);
        assertNotNull(TestApp.dialogWith("Bist Du 99 Jahre alt?"));
        assertEquals(0, TestApp.prefs().getInt("age", 0));
    }

    @Test
    public void droppingATopicBelowThreeLocksContinue() {
        // Builds TopicActivity with no intent, without going through onboarding.
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        for (String topic : new String[]{"Memes", "Religion", "Haushalt"}) tapTopic(topics, topic);
        // With three topics selected the continue text switches to continue_actions; tapping one
        // again deselects it.
        assertEquals(topics.getString(R.string.continue_actions), TestApp.text(topics, R.id.activity_topic_continue_tv));
        tapTopic(topics, "Religion");
        assertEquals("2/3 Themen ausgewählt", TestApp.text(topics, R.id.activity_topic_continue_tv));
        topics.findViewById(R.id.activity_topic_continue_tv).performClick();
        TestApp.idle(1);
        assertNull(TestApp.dialogWith("Tutorial abgeschlossen"));
        // selected_topics is only checked for what it contains, so no storage format is assumed.
        String stored = TestApp.prefs().getString("selected_topics", "");
        assertTrue(stored, stored.contains("Memes") && stored.contains("Haushalt") && !stored.contains("Religion"));
    }

    /**
     * Sets the number picker of the latest dialog and confirms with OK.
     */
    private static void pickAge(int age) {
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker);
        picker.setValue(age);
        TestApp.click("OK");
    }

    /**
     * Clicks the parent of the view showing the topic name, then idles a second so the selection
     * and count text update.
     */
    private static void tapTopic(Activity activity, String topic) {
        ((View) TestApp.find(activity.getWindow().getDecorView(), topic, true).getParent()).performClick();
        TestApp.idle(1);
    }
}
