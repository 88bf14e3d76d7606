/*
 * Checks user search and the best list through their screens, with users made by TestApp.signUp
 * with given points and followers made by follow. The search test reads rows by name through
 * PeopleFixtures.row after each query and finally opens a profile from a row. The best-list test
 * opens the bestlist tab of BottomBarActivity, checks the podium fields and the numbered rows
 * below them when ranked by points, then switches to followers and checks the new order.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Discover.SearchAct;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Profile.UserActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Searching users by name, the best list with its podium. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    /**
     * Activity fetched again after each reset; the statistics call uses it.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        host = TestApp.host();
    }

    @Test
    public void searchFindsNamesByPrefixAndOpensTheProfile() {
        // Clara signs up last and follows Bernd; she is left out of the suggestions while the
        // other four are shown.
        int anna = TestApp.signUp("Anna", 0);
        TestApp.signUp("Andreas", 0);
        TestApp.signUp("Johanna", 0);
        int bernd = TestApp.signUp("Bernd", 0);
        TestApp.signUp("Clara", 0);
        TestApp.follow(bernd);

        SearchAct search = PeopleFixtures.search();
        RecyclerView rows = search.findViewById(R.id.search_recycler_view);
        for (String name : new String[]{"Anna", "Andreas", "Johanna", "Bernd"}) assertFalse(PeopleFixtures.row(rows, name) == null);
        assertNull(PeopleFixtures.row(rows, "Clara"));

        ((SearchView) search.findViewById(R.id.navigation_search_view)).setQuery("An", true);
        // After "An", only names starting with it match: Johanna contains "an" but is not listed.
        TestApp.await(() -> PeopleFixtures.row(rows, "Anna") != null && PeopleFixtures.row(rows, "Andreas") != null);
        assertNull(PeopleFixtures.row(rows, "Johanna"));
        assertNull(PeopleFixtures.row(rows, "Bernd"));

        ((SearchView) search.findViewById(R.id.navigation_search_view)).setQuery("be", true);
        // Lower-case "be" finds Bernd, so matching ignores case.
        TestApp.await(() -> PeopleFixtures.row(rows, "Bernd") != null);
        assertNull(PeopleFixtures.row(rows, "Anna"));

        ((SearchView) search.findViewById(R.id.navigation_search_view)).setQuery("Xaver", true);
        // A query with no match shows the empty view with empty_result.
        View blank = search.findViewById(R.id.search_empty_recycler_view);
        TestApp.await(blank::isShown);
        assertEquals(search.getString(R.string.empty_result), ((TextView) blank.findViewById(R.id.info_view_tv)).getText().toString());

        ((SearchView) search.findViewById(R.id.navigation_search_view)).setQuery("anna", true);
        // The full name "anna" narrows the list to Anna alone, and her row starts UserActivity
        // with her User.
        TestApp.await(() -> PeopleFixtures.row(rows, "Anna") != null && PeopleFixtures.row(rows, "Andreas") == null);
        PeopleFixtures.row(rows, "Anna").performClick();
        Intent next = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(anna, next.<User>getParcelableExtra("user").uid.intValue());
    }

    @Test
    public void bestListShowsThePodiumThenRanksAndReordersByFollowers() {
        // Points are Bernd 300, Dora 100, Anna 500, Clara 900 and Emil 700; followers are Bernd 3
        // (Dora, Anna, Clara), Dora 2 (Anna, Clara) and Anna 1 (Clara).
        int bernd = TestApp.signUp("Bernd", 300);
        int dora = TestApp.signUp("Dora", 100);
        TestApp.follow(bernd);
        int anna = TestApp.signUp("Anna", 500);
        TestApp.follow(bernd);
        TestApp.follow(dora);
        int clara = TestApp.signUp("Clara", 900);
        TestApp.follow(bernd);
        TestApp.follow(dora);
        TestApp.follow(anna);
        int emil = TestApp.signUp("Emil", 700);
        // Called for each of the five users before the list is loaded.
        for (int uid : new int[]{bernd, dora, anna, clara, emil}) APIS.USERS.correctUserStatistics(host, uid);
        // no points, no followers yet: neither field is written
        TestApp.signUp("Fritz", 0);
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        // The walkthrough is marked seen before the bestlist tab opens.
        BottomBarActivity main = StartFixtures.tab(R.id.bestlist);
        TestApp.await(() -> main.findViewById(R.id.bestlist_recyclerview) != null);
        RecyclerView list = main.findViewById(R.id.bestlist_recyclerview);

        TestApp.await(() -> PeopleFixtures.row(list, "Dora") != null);
        // By points the podium is Clara 900, Emil 700, Anna 500; the rows go on with Bernd as 4.
        // and Dora as 5., and Fritz shows 0 points.
        assertEquals("Clara Emil Anna", TestApp.text(list, R.id.bestlist_first_place_username_tv) + " " + TestApp.text(list, R.id.bestlist_second_place_username_tv) + " " + TestApp.text(list, R.id.bestlist_third_place_username_tv));
        assertEquals("900", TestApp.text(list, R.id.bestlist_first_place_counter_tv));
        assertEquals("4.", TestApp.text(PeopleFixtures.row(list, "Bernd"), R.id.cell_user_counter_tv));
        assertEquals("300 " + main.getString(R.string.points), TestApp.text(PeopleFixtures.row(list, "Bernd"), R.id.cell_user_status_tv));
        assertEquals("5.", TestApp.text(PeopleFixtures.row(list, "Dora"), R.id.cell_user_counter_tv));
        assertEquals("0 " + main.getString(R.string.points), TestApp.text(PeopleFixtures.row(list, "Fritz"), R.id.cell_user_status_tv));

        // Ranking by followers puts Bernd 3, Dora 2 and Anna 1 on the podium; Fritz, signed up
        // last, has no action button on his row.
        list.findViewById(R.id.bestlist_follower_bttn).performClick();
        TestApp.await(() -> "Bernd".equals(TestApp.text(list, R.id.bestlist_first_place_username_tv)));
        assertEquals("Dora Anna", TestApp.text(list, R.id.bestlist_second_place_username_tv) + " " + TestApp.text(list, R.id.bestlist_third_place_username_tv));
        assertEquals("3 2 1", TestApp.text(list, R.id.bestlist_first_place_counter_tv) + " " + TestApp.text(list, R.id.bestlist_second_place_counter_tv) + " " + TestApp.text(list, R.id.bestlist_third_place_counter_tv));
        assertFalse(PeopleFixtures.row(list, "Fritz").findViewById(R.id.cell_user_action_bttn).isShown());
    }
}
