/*
 * Robolectric tests of reporting, blocking and unblocking other users from their profile and from
 * the blocked list. Users are made with TestApp.signUp and switched with TestApp.signIn on the
 * shared host activity. Dialogs are answered through press, options and reportFor. Results are
 * checked in the data tree under Users and Reported, and in the push messages collected by
 * LocalServers.Push. listed asks for a search screen on every call, so it shows what the current
 * user sees after each change.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Discover.SearchAct;
import com.torrarix.witze.app.Profile.SettingsActivity;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.Users.BlockedActivity;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import localserver.LocalServers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Reporting, blocking and unblocking a user; blocked users stay hidden both ways. */
@RunWith(RobolectricTestRunner.class)
public class BlockTest {
    /**
     * Set in setUp after the reset; tests pass it wherever a profile is opened or a user is signed
     * in.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        host = TestApp.host();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Waits for the dialog to close, so the next latestAlert call sees the dialog the click
        // opened rather than this one.
        TestApp.await(() -> !dialog.isShowing());
    }

    /** The profile's options menu (navbar_right_iv), then its report or block button. */
    private static void options(UserActivity profile, int button) {
        profile.findViewById(R.id.navbar_right_iv).performClick();
        press(TestApp.latestAlert(), button);
    }

    private static void reportFor(UserActivity profile, int reason, String text) {
        // The negative button of the options dialog leads to the reasons list; the block test uses
        // the neutral one.
        options(profile, DialogInterface.BUTTON_NEGATIVE);
        AlertDialog reasons = TestApp.latestAlert();
        reasons.getListView().performItemClick(null, reason, 0);
        TestApp.await(() -> !reasons.isShowing());
        // A null text stops after the list choice, for reasons that open no text dialog, like
        // reason 0 below.
        if (text == null) return;
        // The text field is the first child of the dialog's AppCompat custom frame.
        AlertDialog custom = TestApp.latestAlert();
        ((EditText) ((ViewGroup) custom.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        press(custom, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void reportNeedsAReasonAndCountsEachReport() throws Exception {
        TestApp.signUp("Anna", 0);
        TestApp.signUp("Pelko", 0);
        int bernd = TestApp.signUp("Bernd", 0);
        int clara = TestApp.signUp("Clara", 0);
        UserActivity profile = PeopleFixtures.profile(host, bernd);

        // A report with the short text Hi records nothing: no rep count and no Reported entry.
        reportFor(profile, 2, "Hi");
        assertNull(TestApp.value("Users/" + bernd + "/rep"));
        assertNull(TestApp.value("Reported/Users/" + bernd));

        reportFor(profile, 0, null);
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Bernd" + profile.getString(R.string.done_reporting), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        reportFor(profile, 2, "Schickt mir dauernd Spam");
        // Two accepted reports give rep 2, while Reported/Users/<bernd>/<clara> is keyed by the
        // reporter and holds the later report's text.
        TestApp.await(() -> Long.valueOf(2).equals(TestApp.value("Users/" + bernd + "/rep")));
        Map<?, ?> report = (Map<?, ?>) TestApp.value("Reported/Users/" + bernd + "/" + clara);
        assertEquals("Schickt mir dauernd Spam", report.get("rea"));
        assertEquals("Clara", report.get("ReportedBy"));
        for (String reason : new String[]{"Unangebrachte Beiträge", "Schickt mir dauernd Spam"}) {
            // Each accepted report also pushes a message to "2" naming the reporter, the reported
            // user and the reason.
            TestApp.await(() -> LocalServers.Push.messages("2").stream().anyMatch(m -> m.optString("body").equals("Clara hat Bernd gemeldet. Grund ist: " + reason)));
        }
    }

    private static boolean listed(String name) {
        SearchAct search = PeopleFixtures.search();
        // Looks for a row with that name in the search list of the screen returned for this call.
        return PeopleFixtures.row(search.findViewById(R.id.search_recycler_view), name) != null;
    }

    @Test
    public void blockHidesBothUsersFromEachOther() {
        TestApp.signUp("Anna", 0);
        TestApp.signUp("Pelko", 0);
        int clara = TestApp.signUp("Clara", 0);
        TestApp.signUp("Berta", 0);
        int bernd = TestApp.signUp("Bernd", 0);
        TestApp.follow(clara);
        TestApp.signIn(host, "Clara");
        assertTrue(listed("Bernd"));

        UserActivity profile = PeopleFixtures.profile(host, bernd);
        // Neutral picks block in the options dialog, and the positive press confirms it.
        options(profile, DialogInterface.BUTTON_NEUTRAL);
        press(TestApp.latestAlert(), DialogInterface.BUTTON_POSITIVE);
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bernd " + profile.getString(R.string.blocked_successfully), done.getTitleText());
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // After the confirm, one second of idling lets the profile finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(profile.isFinishing());
        assertEquals(1L, TestApp.value("Users/" + clara + "/blocks/" + bernd));
        assertEquals(1L, TestApp.value("Users/" + bernd + "/blocked/" + clara));
        // Blocking also counts as one report, marked blocked in Reported, and leaves no
        // notification under Clara for Bernd.
        assertEquals(1L, TestApp.value("Users/" + bernd + "/rep"));
        assertEquals(true, TestApp.value("Reported/Users/" + bernd + "/" + clara + "/blocked"));
        assertNull(TestApp.value("Notifications/" + clara + "/" + bernd));
        TestApp.await(() -> LocalServers.Push.messages("2").stream().anyMatch(m -> m.optString("title").equals("Clara blockiert Bernd")));

        assertFalse(listed("Bernd"));
        SearchAct search = PeopleFixtures.search();
        ((SearchView) search.findViewById(R.id.navigation_search_view)).setQuery("Ber", true);
        RecyclerView rows = search.findViewById(R.id.search_recycler_view);
        // Waits until Berta is present and Anna is absent, so the Ber results have loaded before
        // Bernd's absence is asserted; a stale or empty list would otherwise pass.
        TestApp.await(() -> PeopleFixtures.row(rows, "Berta") != null && PeopleFixtures.row(rows, "Anna") == null);
        assertNull(PeopleFixtures.row(rows, "Bernd"));

        // From Bernd's side Clara is hidden too, while others such as Anna still show.
        TestApp.signIn(host, "Bernd");
        assertTrue(listed("Anna"));
        assertFalse(listed("Clara"));
    }

    private static BlockedActivity blockedList() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_blocked_tv).performClick();
        // Opens Settings, taps the blocked entry and builds BlockedActivity from the intent that
        // tap started.
        return Robolectric.buildActivity(BlockedActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void unblockFromTheBlockedListReleasesEachUser() {
        int anna = TestApp.signUp("Anna", 0);
        int bernd = TestApp.signUp("Bernd", 0);
        int clara = TestApp.signUp("Clara", 0);
        for (int uid : new int[]{anna, bernd}) {
            boolean[] done = {false};
            // Blocks through the API directly, one user at a time: the loop waits for done before
            // blocking the next, and the second runnable is left empty.
            APIS.PROBLEMS_API.blockSpecificUser(clara, uid, () -> {
                APIS.PROBLEMS_API.getBlockedByUser(clara, uid);
                done[0] = true;
            }, () -> {});
            TestApp.await(() -> done[0]);
        }
        assertFalse(listed("Anna") || listed("Bernd"));

        BlockedActivity blocked = blockedList();
        RecyclerView rows = blocked.findViewById(R.id.blocked_recycler_view);
        TestApp.await(() -> PeopleFixtures.row(rows, "Anna") != null && PeopleFixtures.row(rows, "Bernd") != null);
        Button free = PeopleFixtures.row(rows, "Bernd").findViewById(R.id.cell_user_action_bttn);
        assertEquals(blocked.getString(R.string.free_user), free.getText().toString());
        free.performClick();
        // Unblocking Bernd removes his row and both block entries, leaving Anna's block in place.
        TestApp.await(() -> PeopleFixtures.row(rows, "Bernd") == null);
        assertEquals(blocked.getString(R.string.unblock_user), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertNull(TestApp.value("Users/" + clara + "/blocks/" + bernd));
        assertNull(TestApp.value("Users/" + bernd + "/blocked/" + clara));
        assertEquals(1L, TestApp.value("Users/" + anna + "/blocked/" + clara));
        assertTrue(listed("Bernd"));

        PeopleFixtures.row(rows, "Anna").findViewById(R.id.cell_user_action_bttn).performClick();
        TestApp.await(() -> PeopleFixtures.row(rows, "Anna") == null);
        // Removing the last row finishes the screen once the looper has idled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(blocked.isFinishing());
        assertTrue(listed("Anna"));

        BlockedActivity none = blockedList();
        // A new list with no blocks shows the info view with the empty_blocks text.
        TestApp.await(() -> none.findViewById(R.id.blocked_users_info_view).isShown());
        assertEquals(none.getString(R.string.empty_blocks), ((TextView) none.findViewById(R.id.info_view_tv2)).getText().toString());
    }
}
