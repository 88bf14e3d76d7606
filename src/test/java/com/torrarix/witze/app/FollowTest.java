/*
 * Drives follow and unfollow through the real screens under Robolectric and checks both the
 * visible counts and the database paths they write. Each test resets the app, builds users with
 * signUp, follow and signIn, opens profiles through PeopleFixtures, and opens the followers screen
 * from the intent the profile starts. The first test follows and then unfollows from a profile,
 * checking Follower, Following, the Users counters, Notifications, the push and the follower's own
 * f_ing preference after each step. The second walks the followers and following tabs, follows
 * from a row, and follows from the info view an empty list shows.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.Users.FollowActivity;
import java.util.concurrent.TimeUnit;
import localserver.LocalServers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Follow and unfollow, the followers and following lists. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    /**
     * Activity the fixtures open screens from; fetched again in every setUp after the reset.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        host = TestApp.host();
    }

    @Test
    public void followAndUnfollowFromTheProfileRecountsBothSides() throws Exception {
        // Bernd follows Anna and Clara follows Bernd, so Anna starts with one follower, and Clara,
        // left signed in, follows one user; Pelko takes no part here.
        int anna = TestApp.signUp("Anna", 0);
        TestApp.signUp("Pelko", 0);
        int bernd = TestApp.signUp("Bernd", 0);
        TestApp.follow(anna);
        int clara = TestApp.signUp("Clara", 0);
        TestApp.follow(bernd);

        UserActivity annas = PeopleFixtures.profile(host, anna);
        // Clara does not follow Anna yet, so the button must read follow_now before the tap.
        TestApp.await(() -> annas.getString(R.string.follow_now).equals(TestApp.text(annas, R.id.profile_follow_bttn)));
        annas.findViewById(R.id.profile_follow_bttn).performClick();
        // Bernd plus Clara gives 2 followers; the n_l entries hold the names lower-cased, and the
        // counters are read back as Long.
        TestApp.await(() -> "2".equals(TestApp.text(annas, R.id.profile_followers_tv)));
        assertEquals(annas.getString(R.string.following), TestApp.text(annas, R.id.profile_follow_bttn));
        assertEquals("clara", TestApp.value("Follower/" + anna + "/" + clara + "/n_l"));
        assertEquals("anna", TestApp.value("Following/" + clara + "/" + anna + "/n_l"));
        assertEquals(2L, TestApp.value("Users/" + anna + "/f_er"));
        assertEquals(APIS.EXT.getNotificationInteger("follow").longValue(), TestApp.value("Notifications/" + anna + "/" + clara + "/tp"));
        TestApp.await(() -> LocalServers.Push.messages(String.valueOf(anna)).stream().anyMatch(m -> m.optString("title").startsWith("Clara ")));
        // Clara's own following count in preferences reaches 2: Bernd plus Anna.
        TestApp.await(() -> TestApp.prefs().getInt("f_ing", 0) == 2);
        assertEquals(2L, TestApp.value("Users/" + clara + "/f_ing"));

        // Lets two seconds of main-looper work run before the second tap, which unfollows.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        annas.findViewById(R.id.profile_follow_bttn).performClick();
        TestApp.await(() -> "1".equals(TestApp.text(annas, R.id.profile_followers_tv)));
        assertEquals(annas.getString(R.string.follow_now), TestApp.text(annas, R.id.profile_follow_bttn));
        // Unfollowing deletes the whole Follower, Following and Notifications entries, not just
        // their fields, and both counters drop back by one.
        assertNull(TestApp.value("Follower/" + anna + "/" + clara));
        assertNull(TestApp.value("Following/" + clara + "/" + anna));
        assertNull(TestApp.value("Notifications/" + anna + "/" + clara));
        assertEquals(1L, TestApp.value("Users/" + anna + "/f_er"));
        TestApp.await(() -> TestApp.prefs().getInt("f_ing", 0) == 1);
        assertEquals(1L, TestApp.value("Users/" + clara + "/f_ing"));
    }

    /**
     * Taps the followers count on a profile and builds a FollowActivity from the intent that tap
     * started; the await only makes sure the view exists first.
     */
    private static FollowActivity followers(UserActivity profile) {
        TestApp.await(() -> profile.findViewById(R.id.profile_followers_tv) != null);
        profile.findViewById(R.id.profile_followers_tv).performClick();
        Intent next = Shadows.shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(FollowActivity.class, next).setup().get();
    }

    @Test
    public void followerAndFollowingTabsListTheUsersAndOfferFollowWhenEmpty() throws Exception {
        // Bernd follows Anna, Anna follows Bernd, and Clara follows Anna, so Anna has two
        // followers (Bernd, Clara), follows one user (Bernd), and Clara is left signed in.
        int anna = TestApp.signUp("Anna", 0);
        int pelko = TestApp.signUp("Pelko", 0);
        int bernd = TestApp.signUp("Bernd", 0);
        TestApp.follow(anna);
        TestApp.signIn(host, "Anna");
        TestApp.follow(bernd);
        int clara = TestApp.signUp("Clara", 0);
        TestApp.follow(anna);

        FollowActivity list = followers(PeopleFixtures.profile(host, anna));
        RecyclerView rows = list.findViewById(R.id.followers_recyclerview);
        TestApp.await(() -> PeopleFixtures.row(rows, "Bernd") != null && PeopleFixtures.row(rows, "Clara") != null);
        assertTrue(TestApp.text(list, R.id.followers_show_followers_bttn).endsWith(" 2"));
        assertTrue(TestApp.text(list, R.id.followers_show_following_bttn).endsWith(" 1"));
        // Clara's own row shows no action button; Bernd's offers follow_now because Clara does not
        // follow him yet.
        assertFalse(PeopleFixtures.row(rows, "Clara").findViewById(R.id.cell_user_action_bttn).isShown());
        Button followBernd = PeopleFixtures.row(rows, "Bernd").findViewById(R.id.cell_user_action_bttn);
        assertEquals(list.getString(R.string.follow_now), followBernd.getText().toString());
        followBernd.performClick();
        // After the tap Clara follows Anna and Bernd, so her f_ing becomes 2.
        TestApp.await(() -> TestApp.prefs().getInt("f_ing", 0) == 2);
        assertEquals("bernd", TestApp.value("Following/" + clara + "/" + bernd + "/n_l"));

        // The following tab refills the same RecyclerView and lists only Bernd, the one user Anna
        // follows.
        list.findViewById(R.id.followers_show_following_bttn).performClick();
        TestApp.await(() -> PeopleFixtures.row(rows, "Bernd") != null);
        assertNull(PeopleFixtures.row(rows, "Clara"));

        // Pelko has no followers, so the info view is shown in place of the list; its button
        // follows Pelko and finishes the screen, raising his f_er to 1.
        FollowActivity empty = followers(PeopleFixtures.profile(host, pelko));
        TestApp.await(() -> empty.findViewById(R.id.followers_info_view).isShown());
        assertEquals("Pelko " + empty.getString(R.string.user_followers), TestApp.text(empty, R.id.info_view_tv));
        empty.findViewById(R.id.info_view_bttn).performClick();
        TestApp.await(empty::isFinishing);
        assertEquals(1L, TestApp.value("Users/" + pelko + "/f_er"));
    }
}
