/*
 * Drives the categories tab of BottomBarActivity under Robolectric. Each test seeds user and post
 * nodes with ReadingFixtures, launches the activity through StartFixtures and clicks tiles or
 * controls. It then waits with later, which waits until a condition holds, or pass, which lets a
 * fixed time go by, and compares the post ids held by the list's adapter with an expected order.
 * setUp resets the test app first and creates users 5, 6 and 7, who author most seeded posts.
 * Private helpers build id ranges, switch the emulated network on or off, and fire a
 * pull-to-refresh without touch events.
 */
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

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading in the categories tab: tiles, paging, refresh, the feed, post of the day, sort and 18+, and what is left out. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    @Before
    public void setUp() throws Exception {
        // Resets the test app before anything is seeded, so nodes or prefs written by an earlier
        // test cannot reach this test's lists.
        TestApp.reset();
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        // Authors referenced by uid in the posts below: 5 is Anna, 6 is Ben, 7 is Cara. The feed
        // test later checks that a post by 7 shows the name Cara.
        user(5, "Anna");
        user(6, "Ben");
        user(7, "Cara");
    }

    /**
     * Inclusive on both ends, and counts down when from > to. range(24, 15) yields 24, 23, ..., 15
     * (ten ids), range(1, 10) yields 1 to 10, and from == to yields the single id.
     */
    private static List<Integer> range(int from, int to) {
        List<Integer> l = new ArrayList<>();
        for (int i = from; from > to ? i >= to : i <= to; i += from > to ? -1 : 1) l.add(i);
        return l;
    }

    /**
     * Emulates connectivity through Robolectric's shadow ConnectivityManager. On installs a
     * connected Wi-Fi NetworkInfo as the active network; off sets it to null, so
     * getActiveNetworkInfo reports no network.
     */
    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on) Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        else Shadows.shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** What the refresh layout reports at the end of a pull (its spinner animation is not drawn here). */
    private static void pullDown(SwipeRefreshLayout v) throws Exception {
        // Reads the private mListener field, which holds the OnRefreshListener the app registered,
        // and calls it directly. If the field has another name, getDeclaredField throws
        // NoSuchFieldException. pass(100) follows so the caller's checks see the refresh's
        // effects.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
        pass(100);
    }

    /**
     * Worked hot order: score is 100 + (id * 7) % 24, so id 17 gives 100 + 119 % 24 = 123, id 10
     * gives 122 and id 3 gives 121, down to id 2 with 114. The first page mixes both categories.
     * In the memes tile the smiles (id * 5) % 24 rank 19 (23), 14 (22), 23 (19), 18 (18) and so
     * on, leaving out 15 (3) and 24 (0).
     */
    @Test
    public void browseHotNewestPagesAndCategoryTile() {
        // ids 1..12 short jokes, 13..24 memes; scores rise with (id * 7) % 24, smiles with (id * 5) % 24
        for (int id = 1; id <= 24; id++)
            post(id, id <= 12 ? "Kurze Witze" : "Memes", id <= 12 ? 5 : 6, 1000 * id, 100 + (id * 7) % 24, (id * 5) % 24, "Witz " + id);
        // The launch fills the list before any tile is clicked, and its first page is the score
        // order checked below.
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = a.findViewById(R.id.start_recycler_view);
        later(() -> ids(list).size() >= 10);
        assertEquals(Arrays.asList(17, 10, 3, 20, 13, 6, 23, 16, 9, 2), ids(list));

        pass(1000);
        // The new-posts tile lists ids 24 down to 15 across both categories. Scrolling to the last
        // row then appends the second page, 14 down to 5.
        a.findViewById(R.id.constraint_new_posts).performClick();
        later(() -> ids(list).size() >= 10);
        assertEquals(range(24, 15), ids(list));
        pass(1000);
        list.smoothScrollToPosition(ids(list).size() - 1);
        later(() -> ids(list).size() >= 20);
        assertEquals(range(24, 5), ids(list));

        pass(1000);
        a.findViewById(R.id.constraint_layout_memes).performClick();
        later(() -> ids(list).size() >= 10);
        // the saved sort (smiles) holds for the category after "Neu" sorted by time
        assertEquals(Arrays.asList(19, 14, 23, 18, 13, 22, 17, 21, 16, 20), ids(list));
        // cell lays out the list and finds the visible row by its caption. The category label
        // starts with the category name and a middle dot.
        TextView label = cell(list, "Witz 19").findViewById(R.id.cell_posts_category_tv);
        assertTrue(label.getText().toString().startsWith("Memes · "));

        // a tile without posts ends with the app's hint, not with other categories' posts
        pass(1000);
        // Politics has no seeded posts. The wait ends on either a row or the hint toast, so posts
        // from other categories filling the list would end the wait and fail the empty check.
        a.findViewById(R.id.constraint_layout_politics).performClick();
        String hint = "Probiere mal eine andere Kategorie, hier scheint es nicht weiter zu gehen";
        later(() -> !ids(list).isEmpty() || hint.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ids(list).isEmpty());
    }

    /**
     * Two memes cannot fill a page, so the wait is on the end row. After it, both loading
     * indicators must be hidden.
     */
    @Test
    public void shortCategoryShowsItsPostsAndTheEnd() {
        post(1, "Memes", 5, 1000, 100, 0, "Witz 1");
        post(2, "Memes", 5, 2000, 100, 0, "Witz 2");
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = a.findViewById(R.id.start_recycler_view);
        pass(1000);
        a.findViewById(R.id.constraint_layout_memes).performClick();
        later(() -> ended(list));
        assertEquals(Arrays.asList(1, 2), ids(list));
        assertEquals(View.GONE, a.findViewById(R.id.start_progressbar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fragment_start_progress_bar).getVisibility());
    }

    @Test
    public void offlineReloadAndTooEarlyRefresh() throws Exception {
        // Fourteen posts, so the reconnect fills a ten-row page (ids 14 down to 5) and leaves the
        // rest unloaded.
        for (int id = 1; id <= 14; id++) post(id, "Alltag", 6, 1000 * id, 100, 0, "Witz " + id);
        // The network is turned off before the launch, so the first load of the new-posts tile
        // already finds no connection and the empty view shows the offline text.
        online(false);
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = a.findViewById(R.id.start_recycler_view);
        pass(500);
        a.findViewById(R.id.constraint_new_posts).performClick();
        pass(500);
        View empty = a.findViewById(R.id.start_empty_recycler_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Keine Internetverbindung", ((TextView) empty.findViewById(R.id.info_view_tv)).getText().toString());
        assertTrue(ids(list).isEmpty());

        online(true);
        // With the network back, the empty view's button retries the load; the empty view hides
        // and the first page appears.
        empty.findViewById(R.id.info_view_bttn).performClick();
        later(() -> ids(list).size() >= 10);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(range(14, 5), ids(list));

        // a pull right after choosing the tab is turned down
        pullDown(a.findViewById(R.id.start_swiperefresh));
        // The refused pull only shows the wait toast: the spinner stays off and the list is
        // unchanged.
        assertEquals("Warte einen Moment, bevor du neue Beiträge lädst", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.start_swiperefresh)).isRefreshing());
        assertEquals(range(14, 5), ids(list));
    }

    /**
     * User 5 follows posts 2 and 3 and a missing id 99. Only 2 and 3 become rows, followed by the
     * end row. Loading also deletes the dead entry 99 from the feed node, while the live entry 2
     * keeps its value 1, read back as a long.
     */
    @Test
    public void followedFeedDropsDeadEntries() {
        login(5, "Anna");
        // Even ids are by Ben (6) and odd ids by Cara (7), so the row for post 3 must name Cara.
        for (int id = 1; id <= 4; id++) post(id, "Sport", id % 2 == 0 ? 6 : 7, 1000 * id, 100, 0, "Witz " + id);
        set("Feeds/Feed/5/2", 1);
        set("Feeds/Feed/5/3", 1);
        set("Feeds/Feed/5/99", 1); // a post deleted since
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = a.findViewById(R.id.start_recycler_view);
        pass(1000);
        a.findViewById(R.id.constraint_layout_feed).performClick();
        later(() -> ids(list).size() == 2);
        pass(1000);
        assertEquals(Arrays.asList(3, 2), ids(list));
        assertTrue(ended(list));
        assertEquals(View.GONE, a.findViewById(R.id.fragment_start_progress_bar).getVisibility());
        assertEquals("Cara", ((TextView) cell(list, "Witz 3").findViewById(R.id.cell_posts_name_tv)).getText().toString());
        assertNull(value("Feeds/Feed/5/99"));
        assertEquals(1L, value("Feeds/Feed/5/2"));
    }

    @Test
    public void postOfTheDayThenEarlierOnes() {
        for (int id = 1; id <= 9; id++) post(id, "Kurze Witze", 6, 1000 * id, 100, 0, "Witz " + id);
        // Posts 4 and 9 are marked both in the post-of-the-day node and with a potd flag on the
        // post itself. The first load shows only 9, labelled with the post-of-the-day suffix, and
        // a 10000-pixel scroll loads 4 as the next row.
        for (int id : new int[]{4, 9}) {
            set("Posts/Witz des Tages/" + id, 1);
            set("Posts/Neu_DE/" + id + "/potd", 1);
        }
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = a.findViewById(R.id.start_recycler_view);
        pass(1000);
        a.findViewById(R.id.constraint_layout_post_of_the_day).performClick();
        later(() -> ids(list).size() == 1);
        pass(1000);
        assertEquals(Collections.singletonList(9), ids(list));
        assertTrue(((TextView) cell(list, "Witz 9").findViewById(R.id.cell_posts_category_tv)).getText().toString().endsWith(" · Beitrag des Tages"));
        list.smoothScrollBy(0, 10000);
        later(() -> ids(list).size() == 2);
        assertEquals(Arrays.asList(9, 4), ids(list));
    }

    @Test
    public void sortCategoryAndAllowAdultPosts() {
        // newer posts (higher ids) have fewer smiles
        for (int id = 1; id <= 10; id++) post(id, "Schwarzer Humor", 6, 1000 * (20 - id), 100, 20 - id, "Witz " + id);
        // Id 1 has 19 smiles and is the oldest (age 19000 s); id 10 has 10 smiles and is the
        // newest (age 10000 s). So the initial order, by smiles, is 1 to 10, and the time order is
        // 10 to 1.
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = a.findViewById(R.id.start_recycler_view);
        View sortOverlay = a.findViewById(R.id.start_sort_cl);
        pass(1000);
        // Outside a category tile the filter button only shows a toast, and the sort overlay stays
        // hidden.
        a.findViewById(R.id.start_filter_cl).performClick();
        assertEquals("Filter gehen nur in den Kategorien", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sortOverlay.getVisibility());

        a.findViewById(R.id.constraint_layout_dark_humor).performClick();
        later(() -> ids(list).size() == 10);
        pass(1000);
        assertEquals(range(1, 10), ids(list));
        // Each dark-humor row starts behind a blur. Tapping one uncovers only that row (Witz 9
        // stays blurred) and opens a dialog whose positive button stores always_show_nsfw_content.
        View blur = cell(list, "Witz 10").findViewById(R.id.post_cell_blurr_tv);
        assertEquals(View.VISIBLE, blur.getVisibility());
        blur.performClick();
        assertEquals(View.GONE, blur.getVisibility());
        assertEquals(View.VISIBLE, cell(list, "Witz 9").findViewById(R.id.post_cell_blurr_tv).getVisibility());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(100);
        assertTrue(TestApp.prefs().getBoolean("always_show_nsfw_content", false));

        // The overlay's adult switch reflects the stored choice. Picking the time sort closes the
        // overlay, reloads in order 10 to 1 and saves "tm" as the sort, and the reloaded rows are
        // no longer blurred.
        a.findViewById(R.id.start_filter_cl).performClick();
        assertEquals(View.VISIBLE, sortOverlay.getVisibility());
        assertTrue(((Switch) a.findViewById(R.id.start_sort_nsfw_switch)).isChecked());
        a.findViewById(R.id.start_sort_new_cl).performClick();
        assertEquals(View.GONE, sortOverlay.getVisibility());
        later(() -> ids(list).size() == 10);
        assertEquals(range(10, 1), ids(list));
        assertEquals("tm", TestApp.prefs().getString("ordered", ""));
        assertEquals(View.GONE, cell(list, "Witz 9").findViewById(R.id.post_cell_blurr_tv).getVisibility());
    }

    /**
     * Why each post is in or out: 2 is in Gesperrt by another user, 3 is by Cara, who blocked
     * Anna, 4 has Anna under its filt node, and 6 is by Dirk, whom Anna blocked. Post 5 stays
     * although it is in Gesperrt, because Anna wrote it. With new posts first, 7 (age 1000 s), 5
     * and 1 follow by age.
     */
    @Test
    public void lockedBlockedAndFilteredPostsAreLeftOut() {
        login(5, "Anna");
        user(8, "Dirk");
        set("Users/7/blocks/5", 1); // Cara blocked Anna
        set("Users/8/blocked/5", 1); // Anna blocked Dirk
        post(1, "Kurze Witze", 6, 7000, 100, 0, "frei");
        post(2, "Gesperrt", 6, 6000, 100, 0, "gesperrt");
        post(3, "Kurze Witze", 7, 5000, 100, 0, "von Cara");
        post(4, "Kurze Witze", 6, 4000, 100, 0, "ausgeblendet");
        set("Posts/Neu_DE/4/filt/5", 1);
        post(5, "Gesperrt", 5, 3000, 100, 0, "eigener");
        post(6, "Memes", 8, 2000, 100, 0, "von Dirk");
        post(7, "Memes", 6, 1000, 100, 0, "auch frei");
        TestApp.prefs().edit().putBoolean(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, true).commit();
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = a.findViewById(R.id.start_recycler_view);
        later(() -> ids(list).size() >= 3);
        // After three rows appear, three more seconds give any wrongly included post time to
        // arrive before the exact check.
        pass(3000);
        assertEquals(Arrays.asList(7, 5, 1), ids(list));
    }

    @Test
    public void scoreAddsSmilesSharesCommentsBonusAndLosesWithAge() {
        login(5, "Anna");
        post(1, "Kurze Witze", 6, 3600, 100, 3, "Witz");
        Context c = TestApp.host();
        Map<String, Object> p = new HashMap<>();
        p.put("tmKW", NOW - 3600);
        p.put("smiKW", 3);
        p.put("sha", 2);
        p.put("com", 4);
        p.put("bns", 50);
        p.put("poiKW", 100);
        // 100 basic + 50 bonus + 4 comments * 5 + 3 smiles * 10 + 2 shares * 20 - 4 quarter hours, plus 0..3 at random
        int score = APIS.POSTS.getNewScore(p, 1, null, c);
        assertTrue(String.valueOf(score), score >= 236 && score <= 239);
        // Passing true as the third argument moves both bounds up by exactly 25, to 261..264.
        int premium = APIS.POSTS.getNewScore(p, 1, true, c);
        assertTrue(String.valueOf(premium), premium >= 261 && premium <= 264);

        // five days old (480 quarter hours): far below the stored 100, but a smiler's own view never writes it back
        p.put("tmKW", NOW - 5 * 86400);
        Map<String, Object> smil = new HashMap<>();
        // The smil map is keyed by the signed-in user's id 5.
        smil.put("5", 30);
        p.put("smil", smil);
        // -240 is the 240 from above minus the 480 penalty. Eight calls each draw their own 0..3,
        // and afterwards the stored poi of post 1 is read back.
        for (int i = 0; i < 8; i++) {
            int old = APIS.POSTS.getNewScore(p, 1, null, c);
            assertTrue(String.valueOf(old), old >= -240 && old <= -237);
        }
        pass(100);
        assertEquals(100L, value("Posts/Neu_DE/1/poi"));
    }
}
