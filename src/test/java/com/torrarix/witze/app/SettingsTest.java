/*
 * Runs the settings-related screens under Robolectric: a push reminder shown at launch that leads
 * to the notification kinds, the birthday prompt and picker, the app switches with cache clearing,
 * and the information pages with their links. Tests that need a signed-in user seed user 7 first.
 * They open activities with TestApp.open and follow each started intent into the next screen with
 * StartFixtures.next. setUp resets the test app and empties the static FirebaseMessaging.topics.
 * tearDown puts the process-wide default night mode back to following the system, because both
 * last from one test to the next.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Minor.BirthdayPickerActivity;
import com.torrarix.witze.app.Minor.InformationActivity;
import com.torrarix.witze.app.Minor.PricesActivity;
import com.torrarix.witze.app.Minor.UGCRulesActivity;
import com.torrarix.witze.app.Profile.DeveloperActivity;
import com.torrarix.witze.app.Profile.SettingsActivity;
import com.torrarix.witze.app.Profile.SettingsNotificationActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collection;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import localserver.LocalServers;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        FirebaseMessaging.topics.clear();
    }

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** A signed-in user 7 who has been using the app for a while and was seen today. */
    private static void signedInUser(int starts) {
        // Writes user 7 to the database and mirrors the sign-in in prefs. firstLaunch is today's
        // date formatted dd-MMM-yyyy with German month names. starts is the launch count each test
        // picks: 3 for the push reminder, 6 for the birthday prompt.
        Map<String, Object> user = new HashMap<>();
        user.put("nm", "lachsack");
        user.put("poi", 100);
        FirebaseDatabase.getInstance().getReference("Users/7").setValue(user);
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).putInt("starts", starts).putInt("currentUser", 7)
                .putString("firstLaunch", new SimpleDateFormat("dd-MMM-yyyy", Locale.GERMAN).format(new Date())).commit();
    }

    @Test
    public void pushReminderLeadsToPushKinds() {
        signedInUser(3);
        // generalPush is on, so the reminder lists the other three kinds and leaves out "-
        // Allgemeine".
        TestApp.prefs().edit().putBoolean("generalPush", true).commit();
        BottomBarActivity start = StartFixtures.launch(2);
        TextView reminder = (TextView) TestApp.find(TestApp.dialogWith("Benachrichtigungen aktivieren").getWindow().getDecorView(),
                "Du hast einige", false);
        String text = reminder.getText().toString();
        assertTrue(text, text.contains("- Beitrag des Tages") && text.contains("- Beliebte Beiträge") && text.contains("- Persönliche"));
        assertFalse(text, text.contains("- Allgemeine"));
        TestApp.click("Benachrichtigungen verwalten");
        Intent next = StartFixtures.next(start);
        assertEquals(SettingsNotificationActivity.class.getName(), next.getComponent().getClassName());

        SettingsNotificationActivity kinds = TestApp.open(SettingsNotificationActivity.class, next);
        assertTrue(((CompoundButton) kinds.findViewById(R.id.settings_notification_general_switch)).isChecked());
        // After tapping hot, personal and general, the topics must equal exactly pushedPost and
        // "7", the signed-in user's id; any extra topic fails the set comparison. The prefs must
        // then hold hot on and general off.
        kinds.findViewById(R.id.settings_notification_hot_switch).performClick();
        kinds.findViewById(R.id.settings_notification_personal_switch).performClick();
        kinds.findViewById(R.id.settings_notification_general_switch).performClick();
        assertEquals(Set.of("pushedPost", "7"), Set.copyOf(FirebaseMessaging.topics));
        assertTrue(TestApp.prefs().getBoolean("hotPostsPush", false));
        assertFalse(TestApp.prefs().getBoolean("generalPush", true));

        // Asked at most every three days, though the daily push is still off.
        start.finish();
        StartFixtures.launch(2);
        assertNull(TestApp.dialogWith("Benachrichtigungen aktivieren"));
    }

    @Test
    public void birthdayIsAskedAndStored() {
        signedInUser(6);
        // The push check is stamped as just run before the launch. The launch is then expected to
        // offer "Alter angeben", which opens BirthdayPickerActivity.
        TestApp.prefs().edit().putLong("lastExecutionCheckPush", System.currentTimeMillis()).commit();
        BottomBarActivity start = StartFixtures.launch(2);
        TestApp.click("Alter angeben");
        Intent next = StartFixtures.next(start);
        assertEquals(BirthdayPickerActivity.class.getName(), next.getComponent().getClassName());

        BirthdayPickerActivity picker = TestApp.open(BirthdayPickerActivity.class, next);
        // The picker first shows a dialog, closed by "Verstanden", before the date can be set.
        TestApp.click("Verstanden");
        DatePicker date = picker.findViewById(R.id.birthdayPicker);
        // Too young: the picker holds no date later than twelve years ago.
        date.updateDate(LocalDate.now().getYear() - 5, 3, 1);
        picker.findViewById(R.id.submitButton).performClick();
        // An entry five years back comes out as age 12, the youngest the picker allows. "Nein"
        // keeps the picker open for a second entry.
        assertNotNull(TestApp.dialogWith("Dein eingegebenes Alter ist: 12."));
        TestApp.click("Nein");
        // DatePicker months count from 0, so (1990, 0, 15) is 15 January 1990, the same day as
        // LocalDate.of(1990, 1, 15).
        date.updateDate(1990, 0, 15);
        picker.findViewById(R.id.submitButton).performClick();
        int age = Period.between(LocalDate.of(1990, 1, 15), LocalDate.now()).getYears();
        assertNotNull(TestApp.dialogWith("Dein eingegebenes Alter ist: " + age + "."));
        TestApp.click("Ja");
        assertTrue(picker.isFinishing());
        assertEquals(age, TestApp.prefs().getInt("age", 0));
        // ageTimestamp is stored as int seconds. floorDiv by 86400 gives the epoch day, which must
        // be 15 January 1990, and the same seconds must be stored under Users/7/age.
        long seconds = TestApp.prefs().getInt("ageTimestamp", 0);
        assertEquals(LocalDate.of(1990, 1, 15), LocalDate.ofEpochDay(Math.floorDiv(seconds, 86400L)));
        assertEquals(seconds, TestApp.value("Users/7/age"));

        // Reopening with the same intent shows the stored birthday rather than the default date.
        DatePicker again = TestApp.open(BirthdayPickerActivity.class, next).findViewById(R.id.birthdayPicker);
        assertEquals(1990, again.getYear());
        assertEquals(15, again.getDayOfMonth());
    }

    @Test
    public void settingsSwitchesAndCache() throws Exception {
        // Activities left by earlier test classes stay registered with AppCompat; a night-mode change would recreate them too.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        SettingsActivity settings = TestApp.open(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        // The adult and daily-login switches are tapped once each, dark mode twice. The two
        // dark-mode taps set the static default night mode to YES and then NO, leaving
        // is_darkmode_on false.
        settings.findViewById(R.id.settings_app_nsfw_switch).performClick();
        settings.findViewById(R.id.settings_app_daly_login_dialog_switch).performClick();
        settings.findViewById(R.id.settings_app_darkmode_switch).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        settings.findViewById(R.id.settings_app_darkmode_switch).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(TestApp.prefs().getBoolean("always_show_nsfw_content", false));
        assertTrue(TestApp.prefs().getBoolean("hide_daily_login_dialog", false));
        assertFalse(TestApp.prefs().getBoolean("is_darkmode_on", true));

        // A 4096-byte file in the cache directory. Tapping the cache entry must delete it and show
        // the toast.
        File video = new File(settings.getCacheDir(), "post_12.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        settings.findViewById(R.id.settings_cache_tv).performClick();
        assertFalse(video.exists());
        assertEquals("Cache geleert", ShadowToast.getTextOfLatestToast());

        // A fresh SettingsActivity reads the switch states back from prefs.
        SettingsActivity reopened = TestApp.open(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertTrue(((CompoundButton) reopened.findViewById(R.id.settings_app_nsfw_switch)).isChecked());
        assertFalse(((CompoundButton) reopened.findViewById(R.id.settings_app_darkmode_switch)).isChecked());
    }

    @Test
    public void infoPagesShowTheirTextsAndLinks() throws Exception {
        // "lachsack" is the name later expected as the body of the pushes sent from the developer
        // page.
        TestApp.prefs().edit().putString("nm", "lachsack").commit();
        SettingsActivity settings = TestApp.open(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        settings.findViewById(R.id.settings_privacy_tv).performClick();
        InformationActivity privacy = TestApp.open(InformationActivity.class, StartFixtures.next(settings));
        assertEquals("Datenschutz", TestApp.text(privacy.findViewById(R.id.navbar_info), R.id.navbar_standard_title_tv));
        clickLink(privacy.findViewById(R.id.information_info_tv));
        // The privacy text carries a clickable span that starts a view intent with the privacy
        // link string.
        assertEquals(settings.getString(R.string.link_to_privacy), StartFixtures.next(privacy).getDataString());
        privacy.findViewById(R.id.information_ugc_bttn).performClick();
        UGCRulesActivity rules = TestApp.open(UGCRulesActivity.class, StartFixtures.next(privacy));
        assertTrue(TestApp.text(rules.getWindow().getDecorView(), R.id.ugcrules_tv).startsWith("Regeln für Inhalte"));
        rules.findViewById(R.id.ugcrules_iv).performClick();
        assertTrue(rules.isFinishing());

        settings.findViewById(R.id.settings_info_tv).performClick();
        InformationActivity terms = TestApp.open(InformationActivity.class, StartFixtures.next(settings));
        assertEquals("Nutzungsbedingungen", TestApp.text(terms.findViewById(R.id.navbar_info), R.id.navbar_standard_title_tv));
        // The terms page shows the terms link string as its plain text, where the privacy page put
        // its link behind a span.
        assertEquals(settings.getString(R.string.link_to_terms_of_use), TestApp.text(terms.getWindow().getDecorView(), R.id.information_info_tv));

        settings.findViewById(R.id.settings_prices_tv).performClick();
        PricesActivity prices = TestApp.open(PricesActivity.class, StartFixtures.next(settings));
        assertTrue(TestApp.text(prices.getWindow().getDecorView(), R.id.prices_introduction_subtext).startsWith("Gewinne jede Woche 25€!"));

        settings.findViewById(R.id.settings_vip_tv4).performClick();
        DeveloperActivity developer = TestApp.open(DeveloperActivity.class, StartFixtures.next(settings));
        // Counts the messages under "2" before the taps, so the two new ones can be sliced off the
        // end. Their titles are compared as a set, so either order passes, and the body is checked
        // on the first one.
        int pushes = LocalServers.Push.messages("2").size();
        developer.findViewById(R.id.developer_tiktok_iv).performClick();
        assertEquals("https://www.tiktok.com/@example_user", StartFixtures.next(developer).getDataString());
        developer.findViewById(R.id.developer_instagram_icon).performClick();
        assertEquals("https://www.instagram.com/example_user/", StartFixtures.next(developer).getDataString());
        TestApp.await(() -> LocalServers.Push.messages("2").size() >= pushes + 2);
        List<JSONObject> sent = LocalServers.Push.messages("2").subList(pushes, pushes + 2);
        assertEquals(Set.of("Open TikTok", "Open Instagram"), Set.of(sent.get(0).getString("title"), sent.get(1).getString("title")));
        assertEquals("lachsack", sent.get(0).getString("body"));
    }

    /**
     * Clicks the first ClickableSpan in the text. The cast throws ClassCastException for plain
     * unstyled text, and the index throws ArrayIndexOutOfBoundsException when no span exists.
     */
    private static void clickLink(TextView view) {
        Spanned spanned = (Spanned) view.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(view);
    }
}
