package com.torrarix.witze.app;

import static com.torrarix.witze.app.ReadingFixtures.*;
import static com.torrarix.witze.app.TestApp.later;
import static com.torrarix.witze.app.TestApp.pass;
import static com.torrarix.witze.app.TestApp.set;
import static com.torrarix.witze.app.TestApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Models.Posts;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Swiping Top/Flop in the discover tab. */
@RunWith(RobolectricTestRunner.class)
public class TopFlopTest {
    @Before
    public void setUp() throws Exception {
        // Removes data left by earlier tests of the run before any post is seeded.
        TestApp.reset();
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        // User 6 writes the posts and user 5 is the one signed in and rating, so a rating by 5
        // appears as key "5" under smil.
        user(5, "Anna");
        user(6, "Ben");
        login(5, "Anna");
    }

    /**
     * posts.get(0) throws when the adapter's list is empty, so callers first wait for rows to
     * arrive.
     */
    private static Posts top(RecyclerView list) {
        return (Posts) ((com.torrarix.witze.app.Cells.cellPosts) list.getAdapter()).posts.get(0);
    }

    @Test
    public void topSmilesFlopLowersBonusOnThePostShown() {
        // Twelve posts by user 6; the fourth argument falls as id rises (19000 for post 1, 8000
        // for post 12) while the fifth rises from 101 to 112.
        for (int id = 1; id <= 12; id++) post(id, "Kurze Witze", 6, 1000 * (20 - id), 100 + id, 0, "Witz " + id);
        // the newest and best one is locked, so it is never shown
        post(13, "Gesperrt", 6, 100, 200, 0, "gesperrt");
        // the category opened most is the favourite that Top/Flop draws from
        TestApp.prefs().edit().putInt("Kurze Witze", 5).commit();
        // launch(0) runs none of the delayed start work; openTopFlop moves the clock itself.
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = openTopFlop(a);
        int first = top(list).id;
        a.findViewById(R.id.discover_top_iv).performClick();
        // pass runs one second of delayed work and then idles the looper, so the write has landed
        // before value reads it.
        pass(1000);
        Map<?, ?> smil = (Map<?, ?>) value("Posts/Neu_DE/" + first + "/smil");
        assertTrue(smil != null && smil.containsKey("5"));
        // One Top takes smiKW from absent to 1.
        assertEquals(1L, value("Posts/Neu_DE/" + first + "/smiKW"));
        // The locked post 13 must never get a smile or a bonus change, even though it is the
        // newest.
        assertNull(value("Posts/Neu_DE/13/smil"));
        assertFalse(ids(list).contains(first));

        int second = top(list).id;
        Object poi = value("Users/5/poi");
        a.findViewById(R.id.discover_flop_iv).performClick();
        pass(1000);
        assertEquals(-1L, value("Posts/Neu_DE/" + second + "/bns"));
        assertNull(value("Posts/Neu_DE/13/bns"));
        // poi is read before the tap as a Long, so adding 1 gives a Long that compares equal to
        // the stored value; a Flop raises the rater's poi by one.
        assertEquals(((Long) poi) + 1, value("Users/5/poi"));
        assertFalse(ids(list).contains(second));
    }

    /** A card hidden through its menu leaves Top/Flop's queue too, so Top rates the card shown after it. */
    @Test
    public void hiddenCardLeavesTheQueue() {
        for (int id = 1; id <= 12; id++) post(id, "Kurze Witze", 6, 1000 * (20 - id), 100 + id, 0, "Witz " + id);
        TestApp.prefs().edit().putInt("Kurze Witze", 5).commit();
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = openTopFlop(a);
        int hidden = top(list).id;
        cell(list, top(list).txt).findViewById(R.id.cell_posts_option).performClick();
        // The hide entry belongs to the menu that the option tap opens, so the test waits for it
        // to exist before tapping.
        TestApp.await(() -> a.findViewById(R.id.constraint_share_hide_post) != null);
        ReactFixtures.tap(a, R.id.constraint_share_hide_post);
        // 1100 ms lets the hide's delayed work run; afterwards the top card must be a different
        // post.
        pass(1100);
        int shown = top(list).id;
        assertFalse(shown == hidden);
        a.findViewById(R.id.discover_top_iv).performClick();
        pass(1000);
        assertTrue(((Map<?, ?>) value("Posts/Neu_DE/" + shown + "/smil")).containsKey("5"));
        // Top went to the card shown after the hidden one; the hidden post has no smil node.
        assertNull(value("Posts/Neu_DE/" + hidden + "/smil"));
    }

    @Test
    public void topOnAPostSmiledBeforeOnlyGivesAPoint() {
        for (int id = 1; id <= 10; id++) {
            // User 5 has already smiled at every post (smil/5 = 30), so whichever card comes first
            // was smiled before.
            post(id, "Memes", 6, 1000 * (20 - id), 100 + id, 1, "Witz " + id);
            set("Posts/Neu_DE/" + id + "/smil/5", 30);
        }
        TestApp.prefs().edit().putInt("Memes", 5).commit();
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = openTopFlop(a);
        int first = top(list).id;
        Object poi = value("Users/5/poi");
        a.findViewById(R.id.discover_top_iv).performClick();
        pass(1000);
        // Top on a card smiled before still adds one point to poi; smil keeps only user 5's entry,
        // and smiMD reads 1.
        assertEquals(((Long) poi) + 1, value("Users/5/poi"));
        assertEquals(1, ((Map<?, ?>) value("Posts/Neu_DE/" + first + "/smil")).size());
        assertEquals(1L, value("Posts/Neu_DE/" + first + "/smiMD"));
        assertFalse(ids(list).contains(first));
    }

    @Test
    public void poolSmallerThanAPageShowsItsCards() {
        // new posts without points: the points cursor that the start feed leaves stays 0, so every fetch finds them
        for (int id = 1; id <= 5; id++) post(id, "Memes", 6, 1000 * (20 - id), 0, 0, "Witz " + id);
        TestApp.prefs().edit().putInt("Memes", 5).commit();
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = openTopFlop(a);
        // With only five posts, row 0 is waited for explicitly before top is read.
        later(() -> list.findViewHolderForAdapterPosition(0) != null);
        int first = top(list).id;
        a.findViewById(R.id.discover_top_iv).performClick();
        pass(1000);
        assertTrue(((Map<?, ?>) value("Posts/Neu_DE/" + first + "/smil")).containsKey("5"));
        // later keeps advancing app time 50 ms a round, so refetches can run until a different
        // post heads the list.
        later(() -> list.findViewHolderForAdapterPosition(0) != null && top(list).id != first);
    }

    @Test
    public void nothingLeftToRateEndsWithAHint() {
        // No posts are seeded, so Top/Flop has nothing to fetch.
        BottomBarActivity a = StartFixtures.launch(0);
        pass(1000);
        a.findViewById(R.id.top_flop).performClick();
        // later advances app time while it waits, so the tab's scheduled retries can run out and
        // the hint toast can appear.
        later(() -> "Probier mal eine andere Kategorie, hier scheint es nicht weiter zu gehen".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = a.findViewById(R.id.discover_recylcerview);
        assertTrue(ids(list).isEmpty());
        // the buttons have nothing to rate
        a.findViewById(R.id.discover_top_iv).performClick();
        a.findViewById(R.id.discover_flop_iv).performClick();
        pass(1000);
        // With no card to rate, neither button changed the signed-in user's points: poi still
        // reads 0.
        assertEquals(0L, value("Users/5/poi"));
    }

    /** Opens the Top/Flop tab and waits for its first posts. */
    private static RecyclerView openTopFlop(BottomBarActivity a) {
        // Lets one second of the start work run first, since launch(0) ran none.
        pass(1000);
        a.findViewById(R.id.top_flop).performClick();
        pass(100);
        RecyclerView list = a.findViewById(R.id.discover_recylcerview);
        // Waits until at least three post ids are listed, then gives one more second so the list
        // settles before top reads it.
        later(() -> ids(list).size() >= 3);
        pass(1000);
        return list;
    }
}
