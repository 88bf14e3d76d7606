/*
 * Robolectric tests that tap the smile, favourite and boost controls of post cells in the "Neu"
 * feed, using the ReactFixtures helpers. openNewest waits for the cells, click and menu act on the
 * cell with a given caption, and closeMenu waits out the menu lock. After each tap the tests read
 * back the post under Posts/Neu_DE/<id>, the users' points and boosts, the author's Notifications
 * entry, Feeds/Favorite, and the local push server. Per-category counters carry a suffix: the
 * Flachwitze post uses smiFW and poiFW, and the Alltag post uses smiAL and poiAL. A signed-out run
 * checks that reactions only offer sign-in, while hiding still works on the device.
 */
package com.torrarix.witze.app;

import static com.torrarix.witze.app.ReactFixtures.*;
import static com.torrarix.witze.app.ReadingFixtures.cell;
import static com.torrarix.witze.app.TestApp.pass;
import static com.torrarix.witze.app.TestApp.value;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.SignUp.SignInActivity;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import java.util.Map;
import localserver.LocalServers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Smile, favourite, boost: what a tap in a post cell leaves in the database. */
@RunWith(RobolectricTestRunner.class)
public class ReactTest {
    /**
     * Captions that the helpers use to find each post's cell. They must match the shared texts
     * exactly.
     */
    static final String JOKE1 = "Treffen sich zwei Jäger.", JOKE2 = "Was ist rot und schlecht für die Zähne?";

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @Test
    public void smileTogglesSmileCountsAndPoints() throws Exception {
        int author = TestApp.signUp("Anna", 0);
        int p1 = TestApp.share("Flachwitze", JOKE1);
        int p2 = TestApp.share("Alltag", JOKE2);
        int me = TestApp.signUp("Bernd", 100);
        BottomBarActivity a = openNewest(2);
        RecyclerView feed = a.findViewById(R.id.start_recycler_view);
        long myPoints = (Long) value("Users/" + me + "/poi");
        // The author's push count before the smile, so exactly one new push can be expected.
        int pushes = LocalServers.Push.messages(String.valueOf(author)).size();

        click(a, JOKE1, R.id.cell_posts_smiled_iv);
        pass(300);
        Map<?, ?> post = (Map<?, ?>) value("Posts/Neu_DE/" + p1);
        // The smile is stored as the smiler's id mapped to 0, with the Flachwitze counter smiFW at
        // 1.
        assertEquals(Map.of(String.valueOf(me), 0L), post.get("smil"));
        assertEquals(1L, post.get("smiFW"));
        long poi = (Long) post.get("poi");
        // The post score must lie between 110 and 113 while smiled, and between 100 and 103 after
        // the smile is taken back. That is a gap of 10. poiFW mirrors poi.
        assertTrue("score " + poi, poi >= 110 && poi <= 113);
        assertEquals(poi, post.get("poiFW"));
        assertEquals(1L, value("Users/" + author + "/smi"));
        // The smiler earns exactly one point for smiling.
        assertEquals(myPoints + 1, value("Users/" + me + "/poi"));
        assertEquals(2L, value("Notifications/" + author + "/" + p1 + "/tp"));
        long noted = (Long) value("Notifications/" + author + "/" + p1 + "/smi");
        TestApp.await(() -> LocalServers.Push.messages(String.valueOf(author)).size() == pushes + 1);
        // The new push carries data type "smile_Post" and is the one at the old count's index.
        assertEquals("smile_Post", LocalServers.Push.messages(String.valueOf(author)).get(pushes).getJSONObject("data").optString("tp"));
        assertEquals("1", ((TextView) cell(feed, JOKE1).findViewById(R.id.cell_posts_smiles_counter)).getText().toString());

        // A double tap on the second joke smiles it; on a smiled joke it takes nothing back.
        cell(feed, JOKE2).findViewById(R.id.cell_posts_caption_tv).performClick();
        // Together with the performClick just above, this makes two taps on the caption, which
        // count as a double tap.
        click(a, JOKE2, R.id.cell_posts_caption_tv);
        cell(feed, JOKE1).findViewById(R.id.cell_posts_caption_tv).performClick();
        // The same double tap on the already-smiled first joke must leave smiFW at 1 instead of
        // undoing the smile.
        click(a, JOKE1, R.id.cell_posts_caption_tv);
        pass(300);
        assertEquals(1L, value("Posts/Neu_DE/" + p2 + "/smiAL"));
        assertEquals(1L, value("Posts/Neu_DE/" + p1 + "/smiFW"));

        // Tapping the smile icon again undoes the smile. smil and the smile counter drop, and the
        // notification's smi falls by one from its noted value.
        click(a, JOKE1, R.id.cell_posts_smiled_iv);
        assertNull(value("Posts/Neu_DE/" + p1 + "/smil"));
        assertEquals(0L, value("Posts/Neu_DE/" + p1 + "/smiFW"));
        assertEquals(noted - 1, value("Notifications/" + author + "/" + p1 + "/smi"));
        poi = (Long) value("Posts/Neu_DE/" + p1 + "/poi");
        assertTrue("score " + poi, poi >= 100 && poi <= 103);
        // The point earned for smiling is not taken back when the smile is undone.
        assertEquals(myPoints + 1, value("Users/" + me + "/poi"));
        assertEquals("0", ((TextView) cell(feed, JOKE1).findViewById(R.id.cell_posts_smiles_counter)).getText().toString());
    }

    @Test
    public void favouriteTogglesSaveListAndFavouritesFeed() {
        TestApp.signUp("Anna", 0);
        int p1 = TestApp.share("Flachwitze", JOKE1);
        int p2 = TestApp.share("Alltag", JOKE2);
        int me = TestApp.signUp("Bernd", 0);
        BottomBarActivity a = openNewest(2);
        RecyclerView feed = a.findViewById(R.id.start_recycler_view);

        click(a, JOKE1, R.id.cell_posts_favorites);
        click(a, JOKE2, R.id.cell_posts_favorites);
        // Saving stores the user's id mapped to 0 under save and adds a Feeds/Favorite entry.
        assertEquals(Map.of(String.valueOf(me), 0L), value("Posts/Neu_DE/" + p1 + "/save"));
        // tm counts up with each save: the first save gets 1 and the second gets 2.
        assertEquals(1L, value("Feeds/Favorite/" + me + "/" + p1 + "/tm"));
        assertEquals(2L, value("Feeds/Favorite/" + me + "/" + p2 + "/tm"));
        assertEquals("1", ((TextView) cell(feed, JOKE2).findViewById(R.id.cell_posts_favorites_counter)).getText().toString());

        click(a, JOKE1, R.id.cell_posts_favorites);
        // Unsaving removes both the save map and the favourites-feed entry.
        assertNull(value("Posts/Neu_DE/" + p1 + "/save"));
        assertNull(value("Feeds/Favorite/" + me + "/" + p1));
        assertEquals("0", ((TextView) cell(feed, JOKE1).findViewById(R.id.cell_posts_favorites_counter)).getText().toString());

        // The post menu offers the favourite only while the post is not saved.
        menu(a, JOKE2);
        // The menu hides the favourite entry for the post that is still saved.
        assertEquals(View.GONE, a.findViewById(R.id.constraint_share_favorites).getVisibility());
        closeMenu(a);
        menu(a, JOKE1);
        tap(a, R.id.constraint_share_favorites);
        assertEquals("Favorit hinzugefügt", ShadowToast.getTextOfLatestToast());
        // Saving again from the menu gives tm 3, not 1, so a removed entry's number is not reused.
        assertEquals(3L, value("Feeds/Favorite/" + me + "/" + p1 + "/tm"));
    }

    @Test
    public void guestGetsSignInDialogInsteadOfReacting() {
        TestApp.signUp("Anna", 0);
        int p1 = TestApp.share("Flachwitze", JOKE1);
        int p2 = TestApp.share("Alltag", JOKE2);
        // Signed out, every reaction below must open the sign-in offer instead of writing
        // anything.
        TestApp.signOut(TestApp.host());
        BottomBarActivity a = openNewest(2);

        click(a, JOKE1, R.id.cell_posts_smiled_iv);
        assertSignInOffered(a);
        click(a, JOKE2, R.id.cell_posts_favorites);
        assertSignInOffered(a);
        menu(a, JOKE1);
        // For a guest, the menu also hides its share list and its favourite entry.
        assertEquals(View.GONE, a.findViewById(R.id.fragment_share_recycler_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.constraint_share_favorites).getVisibility());
        tap(a, R.id.constraint_share_boost);
        assertSignInOffered(a);
        assertNull(value("Posts/Neu_DE/" + p1 + "/smil"));
        assertNull(value("Posts/Neu_DE/" + p2 + "/save"));
        assertNull(value("Posts/Neu_DE/" + p1 + "/bns"));

        // Hiding works without an account: the post is kept out on this device only.
        tap(a, R.id.constraint_share_hide_post);
        pass(1100);
        assertTrue(TestApp.prefs().getBoolean(String.valueOf(p1), false));
        assertNull(value("Posts/Neu_DE/" + p1 + "/filt"));
        assertEquals(1, cells(a.findViewById(R.id.start_recycler_view)));
    }

    private static void assertSignInOffered(BottomBarActivity a) {
        // The latest dialog must carry the no_account_found title. Its negative button is the one
        // that starts SignInActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.no_account_found), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.await(() -> true);
        assertEquals(SignInActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boostSpendsDailyBoostsUntilNoneAreLeft() {
        int author = TestApp.signUp("Anna", 0);
        int p1 = TestApp.share("Flachwitze", JOKE1);
        int p2 = TestApp.share("Alltag", JOKE2);
        int me = TestApp.signUp("Bernd", 0);
        // An old firstLaunch value is stored before launch. After opening, the user holds 2 boosts
        // for the day.
        TestApp.prefs().edit().putString("firstLaunch", "01-Jan.-2000").commit();
        BottomBarActivity a = openNewest(2);
        assertEquals(2L, value("Users/" + me + "/boosts"));

        menu(a, JOKE1);
        // The menu is closed between boosts to wait out its one-second reopen lock.
        tap(a, R.id.constraint_share_boost);
        closeMenu(a);
        menu(a, JOKE2);
        tap(a, R.id.constraint_share_boost);
        assertEquals(0L, value("Users/" + me + "/boosts"));
        Map<?, ?> post = (Map<?, ?>) value("Posts/Neu_DE/" + p1);
        // Each boost writes bns 50 and raises the post score from 100 to 150 in both poi and the
        // category field.
        assertEquals(50L, post.get("bns"));
        assertEquals(150L, post.get("poi"));
        assertEquals(150L, post.get("poiFW"));
        assertEquals(150L, value("Posts/Neu_DE/" + p2 + "/poiAL"));
        // The author's notification for the second boosted post has type 12.
        assertEquals(12L, value("Notifications/" + author + "/" + p2 + "/tp"));
        assertTrue(ShadowToast.showedToast("Beitrag geboosted. 0 Boosts heute übrig."));

        // With 0 boosts left, another tap shows the limit message, and the post keeps its single
        // bns of 50.
        tap(a, R.id.constraint_share_boost);
        assertEquals("Du hast alle deine Boosts für heute aufgebraucht. Mit Premium hast Du mehr Boosts pro Tag!", TestApp.sweetTitle());
        assertEquals(50L, value("Posts/Neu_DE/" + p2 + "/bns"));
    }
}
