/*
 * Robolectric tests of the post menu's moderation and chat paths: the labels depend on who wrote
 * the post, hiding filters a post for the viewer, reporting counts the report and notifies the
 * admin, deleting an own post removes it from the stored feeds, and the friends panel writes chat
 * messages. Each test seeds users and posts through TestApp, where the last signUp is the acting
 * user, then opens the newest posts and drives the menu with ReactFixtures' menu, tap and
 * closeMenu. Calls to pass come before checks of results that the menu finishes only after a
 * delay, such as the menu closing.
 */
package com.torrarix.witze.app;

import static com.torrarix.witze.app.ReactFixtures.*;
import static com.torrarix.witze.app.TestApp.pass;
import static com.torrarix.witze.app.TestApp.value;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import java.util.Map;
import localserver.LocalServers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The post menu, hide, report, delete own post, send to friends by chat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateFixtures.Gallery.class)
public class PostMenuTest {
    static final String JOKE1 = "Treffen sich zwei Jäger.", JOKE2 = "Was ist rot und schlecht für die Zähne?";

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /**
     * Only VISIBLE counts as shown, so GONE and INVISIBLE both read as hidden.
     */
    private static boolean shown(BottomBarActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void menuFitsPostAndSendsItToFriendsByChat() throws Exception {
        int anna = TestApp.signUp("Anna", 0);
        int p1 = TestApp.share("Flachwitze", JOKE1);
        int clara = TestApp.signUp("Clara", 0);
        int bernd = TestApp.signUp("Bernd", 0);
        TestApp.share("Alltag", JOKE2);
        // Bernd follows Anna and Clara, so the friends list in the menu has exactly two entries.
        TestApp.follow(anna);
        TestApp.follow(clara);
        BottomBarActivity a = openNewest(2);

        // The same slot reads "Beitrag löschen" on Bernd's own post and "Beitrag melden" on
        // Anna's.
        menu(a, JOKE2);
        assertEquals("Beitrag löschen", TestApp.text(a, R.id.fragment_share_report_delete_tv));
        closeMenu(a);
        menu(a, JOKE1);
        assertEquals("Beitrag melden", TestApp.text(a, R.id.fragment_share_report_delete_tv));
        assertEquals("Text kopieren", TestApp.text(a, R.id.fragment_share_save_copy_tv));
        assertTrue(shown(a, R.id.constraint_share_read) && shown(a, R.id.constraint_share_facts) && shown(a, R.id.constraint_share_favorites));
        assertFalse(shown(a, R.id.fragment_share_text_layout));

        // The list is laid out first so its child views exist to count and click.
        RecyclerView friends = TestApp.layout(a.findViewById(R.id.fragment_share_recycler_view));
        assertEquals(2, friends.getChildCount());
        tap(a, R.id.fragment_share_bttn);
        // Tapping send with no friend selected writes no chat.
        assertNull(value("Chats"));
        for (int i = 0; i < 2; i++) friends.getChildAt(i).performClick();
        // Selecting friends reveals the text field for an extra message.
        assertTrue(shown(a, R.id.fragment_share_text_layout));
        ((EditText) a.findViewById(R.id.fragment_share_et)).setText("Kennst du den?");
        // Pushes persist across tests, so the count is taken before sending and only the increase
        // is checked.
        int pushes = LocalServers.Push.messages(String.valueOf(anna)).size();
        tap(a, R.id.fragment_share_bttn);
        pass(1000);
        for (int friend : new int[]{anna, clara}) {
            // Chat keys join the two uids smaller first, so uids 3 and 1 give "1_3" whoever sends.
            Map<?, ?> chat = (Map<?, ?>) value("Chats/" + Math.min(bernd, friend) + "_" + Math.max(bernd, friend));
            assertEquals(2, chat.size());
            Map<?, ?> shared = (Map<?, ?>) chat.values().stream().filter(m -> ((Map<?, ?>) m).containsKey("pId")).findFirst().get();
            // The shared post message carries the post id, its text, the author's name, the
            // sender's uid and sha 1; tm is copied from the entry because its value depends on the
            // clock.
            assertEquals(Map.of("pId", (long) p1, "txt", JOKE1, "org", "Anna", "frm", (long) bernd, "sha", 1L, "tm", shared.get("tm")), shared);
            assertTrue(chat.values().stream().anyMatch(m -> "Kennst du den?".equals(((Map<?, ?>) m).get("txt"))));
        }
        TestApp.await(() -> LocalServers.Push.messages(String.valueOf(anna)).size() == pushes + 1);
        // Anna gets one new push, whose data marks it as a chat message.
        assertEquals("message", LocalServers.Push.messages(String.valueOf(anna)).get(pushes).getJSONObject("data").optString("tp"));

        // Confirming the success dialog counts the share and closes the menu.
        assertEquals(a.getString(R.string.post_shared_successfully), TestApp.sweetTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        pass(1100);
        assertEquals(1L, value("Posts/Neu_DE/" + p1 + "/sha"));
        // The boost view is gone once the menu has closed.
        assertNull(a.findViewById(R.id.constraint_share_boost));
    }

    @Test
    public void hiddenPostIsFilteredForTheUser() {
        TestApp.signUp("Anna", 0);
        int p1 = TestApp.share("Flachwitze", JOKE1);
        int p2 = TestApp.share("Alltag", JOKE2);
        int bernd = TestApp.signUp("Bernd", 0);
        int own = TestApp.share("Kurze Witze", "Mein eigener Witz.");
        BottomBarActivity a = openNewest(3);

        menu(a, "Mein eigener Witz.");
        // Hiding an own post is refused with a toast and writes no filt.
        tap(a, R.id.constraint_share_hide_post);
        assertEquals("Du kannst deinen eigenen Beitrag nicht verstecken", ShadowToast.getTextOfLatestToast());
        assertNull(value("Posts/Neu_DE/" + own + "/filt"));
        closeMenu(a);

        menu(a, JOKE1);
        tap(a, R.id.constraint_share_hide_post);
        pass(1100);
        // Hiding stores the viewer's uid with 1 under filt, closes the menu and drops the post
        // from the feed, leaving two of three cells; the other post is untouched.
        assertEquals(Map.of(String.valueOf(bernd), 1L), value("Posts/Neu_DE/" + p1 + "/filt"));
        assertEquals(a.getString(R.string.filter_post), ShadowToast.getTextOfLatestToast());
        assertNull(a.findViewById(R.id.constraint_share_boost));
        assertEquals(2, cells(a.findViewById(R.id.start_recycler_view)));
        assertNull(value("Posts/Neu_DE/" + p2 + "/filt"));
    }

    @Test
    public void reportCountsAndTellsTheAdmin() {
        TestApp.signUp("Anna", 0);
        int p1 = TestApp.share("Flachwitze", JOKE1);
        int admin = TestApp.signUp("Tarlo", 0);
        int adminPost = TestApp.share("Kurze Witze", "Witz vom Chef.");
        int bernd = TestApp.signUp("Bernd", 0);
        BottomBarActivity a = openNewest(2);
        // Baseline counts of the admin's pushes, since pushes from earlier tests remain recorded.
        long reports = pushes(admin, "Post gemeldet"), refused = pushes(admin, "Bernd");

        menu(a, "Witz vom Chef.");
        tap(a, R.id.constraint_share_report);
        // Choosing reason 1 on the admin's post is refused with a toast naming the admin, and no
        // report is counted.
        pickReason(1);
        assertTrue(ShadowToast.showedToast("Du kannst Tarlo nicht blockieren"));
        assertNull(value("Posts/Neu_DE/" + adminPost + "/rep"));
        pass(1100);

        menu(a, JOKE1);
        tap(a, R.id.constraint_share_report);
        // Reason 0 reports the post: rep on the post becomes 1 and a Reported/Posts entry records
        // the reason, text, author, reporter and the reporter's uid.
        pickReason(0);
        assertEquals(a.getString(R.string.reported_post), TestApp.sweetTitle());
        assertEquals(1L, value("Posts/Neu_DE/" + p1 + "/rep"));
        assertEquals(Map.of("rep", 0L, "rea", a.getString(R.string.against_community_rules), "txt", JOKE1, "frm", "Anna",
                "ReportedBy", "Bernd", "uid", (long) bernd), value("Reported/Posts/" + p1));
        pass(1100);
        // A report also hides the post for the reporter, as hiding does.
        assertEquals(Map.of(String.valueOf(bernd), 1L), value("Posts/Neu_DE/" + p1 + "/filt"));
        // The admin gets one push titled as a report and one more matching the reporter's name.
        TestApp.await(() -> pushes(admin, "Post gemeldet") == reports + 1 && pushes(admin, "Bernd") == refused + 1);
    }

    private static void pickReason(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the reason at that index in the report dialog's list.
        Shadows.shadowOf(dialog.getListView()).performItemClick(which);
        TestApp.await(() -> true);
    }

    @Test
    public void ownPostsAreDeletedAfterConfirming() throws Exception {
        int admin = APIS.STRINGS.MainAccount;
        TestApp.signUp("Anna", 0);
        TestApp.share("Alltag", JOKE2);
        int bernd = TestApp.signUp("Bernd", 0);
        int p1 = TestApp.share("Flachwitze", JOKE1);
        int p2 = imagePost("Memes", "Mein Bild.", picture("Bild"));
        int p3 = TestApp.share("Kurze Witze", "Mein dritter Witz.");
        BottomBarActivity a = openNewest(4);
        long removals = pushes(admin, "Beitrag von Bernd gelöscht!");

        // On an own post the report slot asks to remove it; the positive button confirms, then a
        // toast follows and the menu closes.
        for (String txt : new String[]{JOKE1, "Mein Bild."}) {
            menu(a, txt);
            tap(a, R.id.constraint_share_report);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(a.getString(R.string.remove_post), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            pass(1100);
            assertEquals(a.getString(R.string.post_removed), ShadowToast.getTextOfLatestToast());
            assertNull(a.findViewById(R.id.constraint_share_boost));
        }
        // Deleted posts vanish from Posts/Neu_DE and from the author's Feeds/Shared list, while
        // the untouched p3 keeps its entry of 1.
        for (int gone : new int[]{p1, p2}) {
            assertNull(value("Posts/Neu_DE/" + gone));
            assertNull(value("Feeds/Shared/" + bernd + "/" + gone));
        }
        assertEquals(1L, value("Feeds/Shared/" + bernd + "/" + p3));
        // Only the deleted picture post leaves an entry under Problems/IMG; the text post leaves
        // none.
        assertNotNull(value("Problems/IMG/" + p2));
        assertNull(value("Problems/IMG/" + p1));
        // Two cells remain: Anna's joke and Bernd's third joke.
        assertEquals(2, cells(a.findViewById(R.id.start_recycler_view)));
        // The admin gets one removal push for each of the two deletions.
        TestApp.await(() -> pushes(admin, "Beitrag von Bernd gelöscht!") == removals + 2);
    }
}
