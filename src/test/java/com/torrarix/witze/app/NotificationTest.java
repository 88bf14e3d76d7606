/*
 * Checks the notifications screen and push launches against data built through the app's own
 * upload, follow and remove calls. seed() gives a fresh user two posts and several incoming
 * events, and stores in the fields the ids the assertions compare against, plus the push count
 * from before seeding. Three tests open NotificationAct and check which rows appear, what a tap on
 * each row starts, how the filter buttons narrow the list, and that a refresh picks up a new
 * follow. The last test relaunches BottomBarActivity with a sent push's data as extras through
 * tap() and checks the activity it starts next.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Discover.DetailAct;
import com.torrarix.witze.app.Minor.RemovedPostActivity;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Notifications.NotificationAct;
import com.torrarix.witze.app.Profile.UserActivity;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import localserver.LocalServers;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Counts seed() calls so each run signs up a different name; it is static because JUnit makes
     * a new instance for every test.
     */
    private static int runs;
    /**
     * Set by seed() or by the test itself; pushes is the number of pushes to anna before seeding,
     * so tap() only looks at later ones.
     */
    private int anna, bob, dora, kept, removed, comment, pushes;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /** A comment as CommentFragment uploads it; its notification goes out a second later. */
    private static int comment(int postId, String txt) {
        // The counter callback sets the id asynchronously, so a one-element array carries it out
        // of the lambda and the await blocks until it is nonzero.
        int[] id = {0};
        APIS.REFERENCES.databaseCommentsCounter(n -> id[0] = n.intValue());
        TestApp.await(() -> id[0] != 0);
        // The comment is written as whichever user is signed in, read from the currentUser
        // preference.
        int uid = TestApp.prefs().getInt("currentUser", 0);
        APIS.UPLOAD.uploadNewComment(new ArrayList<>(), TestApp.host(), id[0], txt, uid, null, TestApp.loadPost(postId), null, c -> {});
        return id[0];
    }

    /**
     * Anna's two posts; Bob follows her, Carl comments on the first, Dora mentions her under the
     * second and follows her (three days ago). Anna then deletes the second post. Follows are keyed
     * by the follower, other notifications by their object: the uids are kept apart from comment ids.
     */
    private void seed() {
        // The app's mention lookup keeps listening for its name, so every run mentions a new one.
        String name = "Annika" + (++runs);
        // The two posts shared next are Anna's, since she is the user just signed up.
        anna = TestApp.signUp(name, 0);
        pushes = LocalServers.Push.messages(String.valueOf(anna)).size();
        kept = TestApp.share("Flachwitze", "Behalten");
        removed = TestApp.share("Flachwitze", "Weg damit");
        TestApp.signUp("Carl", 0);
        dora = TestApp.signUp("Dora", 0);
        bob = TestApp.signUp("Bob", 0);
        TestApp.follow(anna);
        // Waits for Bob's follow notification before another user signs in.
        TestApp.await(() -> TestApp.value("Notifications/" + anna + "/" + bob) != null);
        TestApp.signIn(TestApp.host(), "Carl");
        comment = comment(kept, "Haha");
        // Carl's comment on the kept post becomes a notification keyed by the comment id.
        TestApp.later(() -> TestApp.value("Notifications/" + anna + "/" + comment) != null);
        TestApp.signIn(TestApp.host(), "Dora");
        // Dora's mention sits under the post removed at the end, so its notification later points
        // at a deleted post.
        int mention = comment(removed, "@" + name + " schau mal");
        TestApp.later(() -> TestApp.value("Notifications/" + anna + "/" + mention) != null);
        TestApp.follow(anna);
        TestApp.await(() -> TestApp.value("Notifications/" + anna + "/" + dora) != null);
        // Moves Dora's follow notification time three days back, in seconds since the epoch (3 *
        // 86400 = 259200 s); the list test expects this entry to be dropped rather than shown.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Notifications/" + anna + "/" + dora + "/tm")
                .setValue(System.currentTimeMillis() / 1000 - 3 * 24 * 60 * 60);
        // Anna signs back in and removes her second post with a null reason, so every screen
        // opened afterwards is hers.
        TestApp.signIn(TestApp.host(), name);
        APIS.POSTS.removePost(TestApp.host(), TestApp.loadPost(removed), null, () -> {});
    }

    @Test
    public void notificationsShowRecentOnesAndOpenTheirTarget() {
        seed();
        NotificationAct screen = TestApp.open(NotificationAct.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.notifications_recycler_view);
        // Bob, Carl and Dora each get a row; 'folgt dir jetzt' occurs once because only Bob's
        // follow is shown, while Dora appears through her mention.
        TestApp.await(() -> TestApp.texts(list).containsAll(List.of("Bob", "Carl", "Dora")));
        List<String> shown = TestApp.texts(list);
        assertTrue(shown.containsAll(List.of("folgt dir jetzt", "hat deinen Beitrag kommentiert")));
        assertEquals(shown.toString(), 1, shown.stream().filter("folgt dir jetzt"::equals).count());
        // Opening the screen deletes the three-day-old follow entry and leaves Bob's rd unset, and
        // the title carries 3.
        assertNull(TestApp.value("Notifications/" + anna + "/" + dora));
        assertNull(TestApp.value("Notifications/" + anna + "/" + bob + "/rd"));
        assertEquals("Benachrichtigungen (3)", ((TextView) screen.findViewById(R.id.navbar_standard_title_tv)).getText().toString());

        // A comment row starts DetailAct with ext set and the comment id, after putting the kept
        // post into APIS.STRINGS.postDetail.
        ChatFixtures.row(list, "Carl").performClick();
        TestApp.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailAct.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("ext", false));
        assertEquals(comment, detail.getIntExtra("cId", 0));
        assertEquals(Integer.valueOf(kept), APIS.STRINGS.postDetail.id);

        // A follow row starts UserActivity with the follower's User as the parcelable extra.
        ChatFixtures.row(list, "Bob").performClick();
        TestApp.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent profile = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(Integer.valueOf(bob), ((User) profile.getParcelableExtra("user")).uid);

        // Dora's mention points at a deleted post: the notification goes, nothing opens.
        ChatFixtures.row(list, "Dora").performClick();
        TestApp.await(() -> !TestApp.texts(list).contains("Dora"));
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        // Only Bob's follow and Carl's comment remain, keyed by Bob's uid and by the comment id.
        assertEquals(Set.of(String.valueOf(bob), String.valueOf(comment)), ((Map<?, ?>) TestApp.value("Notifications/" + anna)).keySet());
    }

    @Test
    public void filtersShowOneTypeEach() {
        seed();
        NotificationAct screen = TestApp.open(NotificationAct.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.notifications_recycler_view);
        TestApp.await(() -> TestApp.texts(list).containsAll(List.of("Bob", "Carl", "Dora")));
        // Buttons and expected names are paired by index: followers shows Bob, mentions shows
        // Dora, and comments shows Carl, each as the only row.
        int[] buttons = {R.id.notifications_sort_followers_bttn, R.id.notifications_sort_mentions_bttn, R.id.notifications_sort_comments_bttn};
        String[] names = {"Bob", "Dora", "Carl"};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            TestApp.await(() -> TestApp.rows(list).size() == 1);
            assertEquals(names[i], TestApp.texts(list).get(0));
        }
        // The all button brings back all three rows.
        screen.findViewById(R.id.notifications_sort_all_bttn).performClick();
        TestApp.await(() -> TestApp.texts(list).containsAll(List.of("Bob", "Carl", "Dora")));
    }

    /** An empty filter still leads back to "Alle", and a pull to refresh fetches a follow that came in meanwhile. */
    @Test
    public void emptyFilterLeadsBackAndRefreshFetchesNewOnes() {
        // Only Bob follows Anja, so the comments filter yields an empty list.
        anna = TestApp.signUp("Anja", 0);
        TestApp.signUp("Bob", 0);
        TestApp.follow(anna);
        TestApp.signIn(TestApp.host(), "Anja");
        NotificationAct screen = TestApp.open(NotificationAct.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.notifications_recycler_view);
        TestApp.await(() -> TestApp.texts(list).contains("Bob"));
        screen.findViewById(R.id.notifications_sort_comments_bttn).performClick();
        TestApp.await(() -> TestApp.rows(list).isEmpty());
        screen.findViewById(R.id.notifications_sort_all_bttn).performClick();
        TestApp.await(() -> TestApp.texts(list).contains("Bob"));

        // Dora follows Anja while the screen stays open, then Anja signs back in before the
        // refresh.
        TestApp.signUp("Dora", 0);
        TestApp.follow(anna);
        TestApp.signIn(TestApp.host(), "Anja");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull gesture would call it.
        SwipeRefreshLayout refresh = screen.findViewById(R.id.notifications_pullToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        TestApp.await(() -> TestApp.texts(list).containsAll(List.of("Bob", "Dora")));
    }

    /** Starts the app as a tapped push does, with the push's data as launch extras; returns what it opened. */
    private Intent tap(String tp) throws Exception {
        // Takes the first push to anna after the seed baseline whose data tp matches; "follow",
        // for example, picks Bob's follow push over Dora's later one.
        JSONObject data = null;
        List<JSONObject> sent = LocalServers.Push.messages(String.valueOf(anna));
        for (JSONObject push : sent.subList(pushes, sent.size())) {
            if (data == null && push.getJSONObject("data").optString("tp").equals(tp)) data = push.getJSONObject("data");
        }
        // Every data field becomes a String extra on a MAIN/LAUNCHER intent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            launch.putExtra(key, data.getString(key));
        }
        BottomBarActivity app = TestApp.open(BottomBarActivity.class, launch);
        // Waits for BottomBarActivity to start its next activity and returns that intent.
        TestApp.later(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedPushOpensItsTarget() throws Exception {
        seed();
        // Marks the walkthrough as seen, the flag the onboarding flow sets at its end, before any
        // launch.
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        Intent profile = tap("follow");
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(Integer.valueOf(bob), ((User) profile.getParcelableExtra("user")).uid);

        // The comment push leads to DetailAct for Carl's comment and loads the kept post as
        // postDetail.
        Intent detail = tap("comment");
        assertEquals(DetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(comment, detail.getIntExtra("cId", 0));
        assertEquals(Integer.valueOf(kept), APIS.STRINGS.postDetail.id);

        // A moderator's removal (here the author's own, the only one removePost lets through) tells the author why.
        APIS.POSTS.removePost(TestApp.host(), TestApp.loadPost(kept), "Spam", () -> {});
        // Waits until a push with removed_Post reaches anna; tap then hands its rea on to
        // RemovedPostActivity.
        TestApp.await(() -> LocalServers.Push.messages(String.valueOf(anna)).toString().contains("removed_Post"));
        Intent removal = tap("removed_Post");
        assertEquals(RemovedPostActivity.class.getName(), removal.getComponent().getClassName());
        assertEquals("Spam", removal.getStringExtra("rea"));
    }
}
