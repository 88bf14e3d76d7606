/*
 * Robolectric tests that drive the point and ad flows end to end: rewarded video ads from the gift
 * icon, the daily share bonus, the feedback and rating dialogs, ad consent on later starts, ads in
 * the feed, and the ad after shares. Each test starts from a reset app and a cleared ad object,
 * then seeds preferences or a user node through PointsFixtures.user and opens the bottom-bar
 * activity through StartFixtures. Points are checked twice: the int kept in preferences and the
 * number stored under the user's node, which reads back as a Long.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Minor.FeedbackActivity;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Video ads for points, sharing, rating and feedback, consent and ads in the feed. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // Runs after TestApp.reset so every test sees the ad fields cleared and consent not yet
        // asked, whatever the previous test left in APIS.ADMOB_ADS.
        PointsFixtures.freshAds();
    }

    /** Taps the gift icon and returns the points the ad offer names. */
    private static int offeredPoints(BottomBarActivity app) {
        app.findViewById(R.id.earn_points_gift_iv).performClick();
        // Lets pending work run so the offer dialog exists before dialogWith searches for it.
        TestApp.idle(0);
        Dialog offer = TestApp.dialogWith("Schau dir eine kurze Ad an");
        String text = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
        // Every non-digit is removed and the rest is parsed, so a message naming 12 points yields
        // 12.
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    @Test
    public void watchingVideoAdsGivesTheirPoints() {
        PointsFixtures.user(5, "Mia", 100, true, null);
        BottomBarActivity app = StartFixtures.tab(R.id.earn_points);
        int first = offeredPoints(app);
        // Only a lower bound is asserted; the exact offer is read from the dialog and reused
        // below.
        assertTrue(first >= 7);
        TestApp.click("Ansehen");
        assertEquals(100 + first, PointsFixtures.points());
        // The same sum as in preferences, but as a Long because that is how the stored node reads
        // back.
        assertEquals(100L + first, PointsFixtures.stored(5, "poi"));
        assertEquals(first + " Punkte erhalten!", ShadowToast.getTextOfLatestToast());

        // Right after an ad has been watched, a new tap finds none loaded and only toasts; the
        // next offer appears only after TestApp.idle(2), and its points add on top of the first.
        app.findViewById(R.id.earn_points_gift_iv).performClick();
        assertEquals("Zur Zeit keine Ad verfügbar!", ShadowToast.getTextOfLatestToast());
        TestApp.idle(2);
        int second = offeredPoints(app);
        TestApp.click("Ansehen");
        assertEquals(100 + first + second, PointsFixtures.points());
    }

    @Test
    public void sharingTheAppPaysOncePerDay() {
        PointsFixtures.user(5, "Mia", 100, true, null);
        // With sharedToday already true and a firstLaunch date in the past, two shares must still
        // end at exactly 110: one payment of 10, not two.
        TestApp.prefs().edit().putString("firstLaunch", "01-Jan.-2020").putBoolean("sharedToday", true).commit();
        BottomBarActivity app = StartFixtures.tab(R.id.earn_points);
        for (int i = 0; i < 2; i++) {
            app.findViewById(R.id.earn_points_share_app_iv).performClick();
            // Each tap starts a plain ACTION_SEND carrying the shared_app text, whether or not it
            // pays.
            Intent shared = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, shared.getAction());
            assertEquals(app.getString(R.string.shared_app), shared.getStringExtra(Intent.EXTRA_TEXT));
        }
        TestApp.idle(0);
        assertEquals(110, PointsFixtures.points());
        assertEquals(110L, PointsFixtures.stored(5, "poi"));
    }

    @Test
    public void feedbackIsStoredForTheTeam() {
        PointsFixtures.user(5, "Frieda", 0, true, null);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.feedback_send_bttn).performClick();
        // Sending with an empty text stores nothing under Feedback.
        assertNull(TestApp.value(APIS.REFERENCES.refsProblemRoot.child("Feedback")));

        ((EditText) feedback.findViewById(R.id.feedback_text_et)).setText("Mehr Tierwitze bitte");
        feedback.findViewById(R.id.feedback_send_bttn).performClick();
        Map<?, ?> stored = (Map<?, ?>) TestApp.value(APIS.REFERENCES.refsProblemRoot.child("Feedback"));
        // Entries sit under generated keys, so the only entry is taken rather than looked up by
        // key.
        Map<?, ?> entry = (Map<?, ?>) stored.values().iterator().next();
        assertEquals("Mehr Tierwitze bitte", entry.get("Feedback"));
        assertEquals(5L, entry.get("uid"));
        assertEquals("Frieda", entry.get("nm"));
        // The text field is cleared once the entry is stored.
        assertEquals("", ((EditText) feedback.findViewById(R.id.feedback_text_et)).getText().toString());
        TestApp.dialogWith("Danke für dein Feedback!").findViewById(R.id.confirm_button).performClick();
        TestApp.idle(1);
        assertTrue(feedback.isFinishing());

        Activity host = TestApp.host();
        // The second path goes through the shared feedback dialog: "Nein" opens a text prompt, and
        // "Senden" adds a second entry and pushes the text to topic "2" with the user's name in
        // the title.
        APIS.EXT.showFeedbackDialog(host);
        TestApp.click("Nein");
        TestApp.field(TestApp.dialogWith("Bitte gib dein Feedback ein:").getWindow().getDecorView()).setText("Zu viele Flachwitze");
        TestApp.click("Senden");
        assertEquals(2, ((Map<?, ?>) TestApp.value(APIS.REFERENCES.refsProblemRoot.child("Feedback"))).size());
        TestApp.await(() -> PointsFixtures.pushed("2", "Feedback von Frieda", "Zu viele Flachwitze"));
    }

    @Test
    public void likingTheAppLeadsToTheStore() {
        PointsFixtures.user(5, "Ronja", 0, true, null);
        Activity host = TestApp.host();
        APIS.EXT.showFeedbackDialog(host);
        // Two "Ja" answers lead to the store page of the app's package and a push naming the user.
        TestApp.click("Ja");
        TestApp.click("Ja");
        assertEquals(Uri.parse("market://details?id=com.torrarix.witze.app"), Shadows.shadowOf(host).getNextStartedActivity().getData());
        TestApp.await(() -> PointsFixtures.pushed("2", "User bewertet App", "Ronja"));
    }

    private static int feedSize(BottomBarActivity app) {
        return ((RecyclerView) app.findViewById(R.id.start_recycler_view)).getAdapter().getItemCount();
    }

    private static int adsInFeed(BottomBarActivity app) {
        RecyclerView feed = app.findViewById(R.id.start_recycler_view);
        int ads = 0;
        // Counts items whose view type is 1, the type the tests treat as an ad.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) if (feed.getAdapter().getItemViewType(i) == 1) ads++;
        return ads;
    }

    @Test
    public void laterStartsAskForConsentAndTheFeedShowsAds() {
        // Posts are shared as user 9 to fill one page, then the device is signed out (currentUser
        // 0) and marked as on its second start.
        TestApp.prefs().edit().putInt("currentUser", 9).commit();
        for (int i = 1; i <= APIS.STRINGS.posts_load_scale; i++) TestApp.share("Kurze Witze", "Witz Nummer " + i);
        TestApp.prefs().edit().putInt("currentUser", 0).putInt("starts", 2).putBoolean("hasViewedWalkthrough", true)
                .putBoolean(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, true).commit();
        BottomBarActivity app = StartFixtures.launch(3);
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(app);
        // On a later start consent is asked and obtained without further taps.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.getConsentStatus());
        // The feed grows past one page of posts only because an ad item is inserted; exactly one
        // is expected.
        TestApp.await(() -> feedSize(app) > APIS.STRINGS.posts_load_scale);
        assertEquals(1, adsInFeed(app));
    }

    @Test
    public void premiumUsersSeeNoAdsInTheFeed() {
        TestApp.prefs().edit().putInt("currentUser", 9).commit();
        for (int i = 1; i <= APIS.STRINGS.posts_load_scale; i++) TestApp.share("Kurze Witze", "Witz Nummer " + i);
        // The "ads" value is a time in seconds one day ahead, for example now/1000 + 86400, set
        // together with prm below.
        PointsFixtures.user(5, "Mia", 0, true, Map.of("ads", System.currentTimeMillis() / 1000 + 86400));
        TestApp.prefs().edit().putBoolean("prm", true).putInt("starts", 1).putBoolean(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, true).commit();
        BottomBarActivity app = StartFixtures.launch(3);
        // Consent stays UNKNOWN: a premium user is not asked.
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, UserMessagingPlatform.getConsentInformation(app).getConsentStatus());
        TestApp.await(() -> feedSize(app) >= APIS.STRINGS.posts_load_scale);
        // Extra idle time after the page loads gives any ad insertion the chance to happen before
        // asserting there is none.
        TestApp.idle(3);
        assertEquals(0, adsInFeed(app));
        assertTrue(TestApp.prefs().getBoolean("prm", false));
    }

    /** The call each share of an image or video (and each saved image) makes after handing it on. */
    private static int pointsAfterShare(BottomBarActivity app) {
        APIS.ADMOB_ADS.playInterstitialAllUsers(app, false);
        TestApp.idle(0);
        return PointsFixtures.points();
    }

    @Test
    public void guestsSeeAnAdAfterEveryFiftiethShareAtMostHourly() {
        // counter 48 sits just below the fiftieth share, and a fresh lastAppOpenLoadTime is set
        // before launch.
        TestApp.prefs().edit().putInt("starts", 2).putInt("counter", 48).putBoolean("hasViewedWalkthrough", true)
                .putLong(APIS.STRINGS.lastAppOpenLoadTime, System.currentTimeMillis()).commit();
        BottomBarActivity app = StartFixtures.launch(3);
        int points = PointsFixtures.points();
        // The first call pays nothing; the second pays pointsForVideoAd, shows both toasts and
        // leaves counter at 0.
        assertEquals(points, pointsAfterShare(app));
        int reward = APIS.STRINGS.pointsForVideoAd;
        assertTrue(reward > 0);
        assertEquals(points + reward, pointsAfterShare(app));
        assertTrue(ShadowToast.showedToast("Du hast " + reward + " Punkte erhalten."));
        assertEquals("Mit Account wird dir diese Werbung nicht angezeigt", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestApp.prefs().getInt("counter", -1));

        TestApp.idle(2);
        // With counter at 60 no ad plays again this soon, and none plays for a signed-in user even
        // with lastAdDisplayTime cleared; each call still counts, so 60 ends at 62.
        TestApp.prefs().edit().putInt("counter", 60).commit();
        assertEquals(points + reward, pointsAfterShare(app));
        TestApp.prefs().edit().putInt("currentUser", 5).putLong(APIS.STRINGS.lastAdDisplayTime, 0).commit();
        assertEquals(points + reward, pointsAfterShare(app));
        assertEquals(62, TestApp.prefs().getInt("counter", -1));
    }
}
