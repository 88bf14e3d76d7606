/*
 * Robolectric tests of the chat screens run against the local servers that TestApp reaches,
 * checking both what the screens show and what lands at database paths such as Unread, Inboxes,
 * InboxChannels and Chats. Each test signs users up with TestApp.signUp, and the assertions expect
 * the user signed up last to be the one the screens act as. The send helper writes messages
 * through the app's own upload call and spaces them one second apart, so inbox order is
 * predictable. setUp resets TestApp before each test, and tearDown puts back the shared inbox page
 * size that one test lowers.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Chat.ChattingActivity;
import com.torrarix.witze.app.Chat.InboxActivity;
import com.torrarix.witze.app.Chat.NewChatActivity;
import com.torrarix.witze.app.Discover.DetailAct;
import com.torrarix.witze.app.Models.User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import localserver.LocalServers;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from TestApp's reset state, so users, messages and preferences from an
        // earlier test cannot shift ids, counts or order.
        TestApp.reset();
    }

    @After
    public void tearDown() {
        // APIS.STRINGS is a static object shared by every test; inboxPagesOlderChatsBelow sets
        // inbox_load_scale to 2, so the default is copied back from a fresh Strings instance.
        APIS.STRINGS.inbox_load_scale = new com.torrarix.witze.app.HelperClasses.Strings().inbox_load_scale;
    }

    /** A text message as ChattingActivity hands it to the upload; returns in the next second, so the next message is later. */
    private static void send(int from, int to, String txt) {
        // The keys are the fields ChattingActivity sends for a text message: the text, the sender
        // uid and the time in whole seconds.
        HashMap<String, Object> message = new HashMap<>();
        message.put("txt", txt);
        message.put("frm", from);
        long second = System.currentTimeMillis() / 1000;
        message.put("tm", second);
        APIS.UPLOAD.uploadNewMessage(from, to, message, TestApp.host());
        // Waiting for the receiver's Unread entry confirms the upload reached the database before
        // the inbox time is read below.
        TestApp.await(() -> TestApp.value("Unread/" + to + "/" + from) != null);
        // The inbox time is taken when the message counter answers; the next chat needs a later second.
        long written = ((Number) TestApp.value("Inboxes/" + to + "/" + from + "/tm")).longValue();
        // For example, if the message was sent at second 100 and the inbox time was written as
        // 101, this waits until second 102, so the next chat always gets a strictly later tm.
        TestApp.await(() -> System.currentTimeMillis() / 1000 > Math.max(second, written));
    }

    /**
     * Types and sends the way a user does: fill the input field, then tap the send button.
     */
    private static void type(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.textinput_text)).setText(text);
        chat.findViewById(R.id.custom_textinput_send_bttn).performClick();
    }

    /**
     * Counts the children stored at a path, and gives 0 when nothing is there; the path must hold
     * an object, since the value is cast to Map.
     */
    private static int count(String path) {
        Object value = TestApp.value(path);
        return value == null ? 0 : ((Map<?, ?>) value).size();
    }

    /**
     * Channel key with the smaller uid first, so pair(7, 3) and pair(3, 7) both give "3_7" and
     * both sides of a chat reach the same Chats and InboxChannels entry.
     */
    private static String pair(int a, int b) {
        return Math.min(a, b) + "_" + Math.max(a, b);
    }

    @Test
    public void inboxListsChatsNewestFirstAndOpensOne() {
        int bob = TestApp.signUp("Bob", 0);
        int carl = TestApp.signUp("Carl", 0);
        int dora = TestApp.signUp("Dora", 0);
        int anna = TestApp.signUp("Anna", 0);
        // Each send waits for a new second, so Carl's message is the newest, Anna's to Dora comes
        // next and Bob's is the oldest.
        send(bob, anna, "Hi Anna");
        send(anna, dora, "Hallo Dora");
        send(carl, anna, "Na?");

        InboxActivity inbox = TestApp.open(InboxActivity.class, new Intent());
        RecyclerView list = inbox.findViewById(R.id.inboxes_recyclerview);
        TestApp.await(() -> TestApp.rows(list).size() == 3);
        List<String> shown = TestApp.texts(list);
        // Newest first means Carl, then Dora, then Bob, whichever side wrote the last message.
        assertTrue(shown.toString(), shown.indexOf("Carl") < shown.indexOf("Dora") && shown.indexOf("Dora") < shown.indexOf("Bob"));
        // Anna's own last message in the Dora chat is shown with the "Du: " prefix.
        assertTrue(shown.contains("Du: Hallo Dora"));
        TextView title = inbox.findViewById(R.id.navbar_standard_title_tv);
        // Two chats are unread for Anna (from Bob and from Carl); the chat she wrote herself does
        // not count.
        assertEquals("Nachrichten (2)", title.getText().toString());

        // Opening Bob's chat must clear his Unread entry and the channel's rd field, and lower the
        // stored unread count from 2 to 1.
        ChatFixtures.row(list, "Hi Anna").performClick();
        Intent next = Shadows.shadowOf(inbox).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.valueOf(bob), ((User) next.getParcelableExtra("user")).uid);
        assertNull(TestApp.value("Unread/" + anna + "/" + bob));
        assertNull(TestApp.value("InboxChannels/" + pair(anna, bob) + "/rd"));
        assertEquals(1, TestApp.prefs().getInt("unread_chats_count", -1));
    }

    @Test
    public void inboxPagesOlderChatsBelow() {
        // a guest sees the empty inbox
        InboxActivity guest = TestApp.open(InboxActivity.class, new Intent());
        // Before anyone signs up, the inbox shows its info view instead of a list.
        assertTrue(guest.findViewById(R.id.inboxes_info_view).isShown());

        int bob = TestApp.signUp("Bob", 0);
        int carl = TestApp.signUp("Carl", 0);
        int dora = TestApp.signUp("Dora", 0);
        int anna = TestApp.signUp("Anna", 0);
        send(bob, anna, "eins");
        send(carl, anna, "zwei");
        send(dora, anna, "drei");
        // A page size of 2 splits the three chats into a first page of two and a second page of
        // one.
        APIS.STRINGS.inbox_load_scale = 2;
        InboxActivity inbox = TestApp.open(InboxActivity.class, new Intent());
        RecyclerView list = inbox.findViewById(R.id.inboxes_recyclerview);
        TestApp.await(() -> TestApp.rows(list).size() == 2);
        TestApp.pass(1000);
        // a list half a row high: its first row is the last one seen, and a scroll asks for the next page
        int half = list.getChildAt(0).getHeight() / 2;
        // With a list half a row high, say 100 px for 200 px rows, the last loaded row fills the
        // view, so a 1 px scroll reaches the end and asks for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(half, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, half);
        list.smoothScrollBy(0, 1);
        // The adapter count is checked instead of the child views, because a list this short lays
        // out only the rows it can show.
        TestApp.await(() -> list.getAdapter().getItemCount() == 3);
        List<String> shown = TestApp.texts(list);
        // After paging, the order still runs newest first across both pages: Dora, Carl, Bob.
        assertTrue(shown.toString(), shown.indexOf("Dora") < shown.indexOf("Carl") && shown.indexOf("Carl") < shown.indexOf("Bob"));
    }

    @Test
    public void newChatWithFollowedOrFoundUser() {
        int bob = TestApp.signUp("Bob", 0);
        int carl = TestApp.signUp("Carl", 0);
        int dora = TestApp.signUp("Dora", 0);
        TestApp.signUp("Anna", 0);
        TestApp.follow(bob);
        TestApp.follow(carl);
        // The follows are written asynchronously; waiting for two Following entries keeps
        // NewChatActivity from loading a partial list.
        TestApp.await(() -> count("Following/" + TestApp.prefs().getInt("currentUser", 0)) == 2);

        InboxActivity inbox = TestApp.open(InboxActivity.class, new Intent());
        // The right navbar icon starts NewChatActivity, which ChatFixtures.follow then opens with
        // the intent the inbox gave.
        inbox.findViewById(R.id.navbar_right_iv).performClick();
        Activity newChat = ChatFixtures.follow(inbox);
        assertTrue(newChat instanceof NewChatActivity);
        RecyclerView list = newChat.findViewById(R.id.new_chat_recycler_view);
        // Without a query the list offers only followed users, so Dora, who is not followed, is
        // missing.
        TestApp.await(() -> TestApp.texts(list).containsAll(List.of("Bob", "Carl")));
        assertFalse(TestApp.texts(list).contains("Dora"));

        SearchView search = newChat.findViewById(R.id.navigation_search_view);
        // A query that matches nobody swaps the list for the empty view with its "Keine
        // Ergebnisse" text.
        search.setQuery("xyz", false);
        View blank = newChat.findViewById(R.id.new_chat_empty_recycler_view);
        TestApp.await(() -> blank.getVisibility() == View.VISIBLE);
        assertTrue(TestApp.texts(blank).contains("Keine Ergebnisse"));

        // A search reaches users beyond those followed, so "Do" finds Dora and hides the empty
        // view again.
        search.setQuery("Do", false);
        TestApp.await(() -> TestApp.texts(list).contains("Dora"));
        assertEquals(View.GONE, blank.getVisibility());
        ChatFixtures.row(list, "Dora").performClick();
        Intent next = Shadows.shadowOf(newChat).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.valueOf(dora), ((User) next.getParcelableExtra("user")).uid);
    }

    @Test
    public void messagesGoBothWays() throws Exception {
        int bob = TestApp.signUp("Bob", 0);
        int anna = TestApp.signUp("Anna", 0);
        // The push server keeps every push for the whole run, so later counts are measured against
        // this starting size.
        int pushes = LocalServers.Push.messages(String.valueOf(bob)).size();

        Activity chat = TestApp.open(ChattingActivity.class, new Intent().putExtra("user", TestApp.user(bob)));
        // An empty input must not send anything; otherwise the message counts awaited below would
        // each be one higher.
        type(chat, "");
        type(chat, "Hallo Bob");
        TestApp.await(() -> count("Chats/" + pair(anna, bob)) == 1);
        type(chat, "Wie geht's?");
        TestApp.await(() -> count("Chats/" + pair(anna, bob)) == 2);
        // Bob's Unread value is still 1 after two messages from Anna.
        assertEquals(1L, TestApp.value("Unread/" + bob + "/" + anna));
        // The channel keeps the text of the latest message.
        assertEquals("Wie geht's?", TestApp.value("InboxChannels/" + pair(anna, bob) + "/txt"));
        // Each message sends a push to Bob's topic through Pushs.
        TestApp.await(() -> LocalServers.Push.messages(String.valueOf(bob)).size() == pushes + 2);
        // Index pushes is the first push sent during this test, the one for "Hallo Bob".
        JSONObject push = LocalServers.Push.messages(String.valueOf(bob)).get(pushes).getJSONObject("data");
        assertEquals("message", push.getString("tp"));

        // Bob taps the push: the app starts with its data as extras and opens the chat with Anna.
        TestApp.signIn(TestApp.host(), "Bob");
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only the push's tp and frm are passed, as launcher extras, the way a tapped notification
        // delivers its data.
        tap.putExtra("tp", push.getString("tp")).putExtra("frm", push.getString("frm"));
        BottomBarActivity app = TestApp.open(BottomBarActivity.class, tap);
        // BottomBarActivity starts the chat on its own; this waits until a started activity is
        // queued before following it.
        TestApp.later(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity bobsChat = ChatFixtures.follow(app);
        assertEquals("Anna", ((TextView) bobsChat.findViewById(R.id.chatting_name_tv)).getText().toString());
        RecyclerView list = bobsChat.findViewById(R.id.chatting_recycler_view);
        TestApp.await(() -> TestApp.texts(list).containsAll(List.of("Hallo Bob", "Wie geht's?")));
        // Opening the chat as Bob clears his Unread entry for Anna.
        assertNull(TestApp.value("Unread/" + bob + "/" + anna));

        type(bobsChat, "Gut, danke!");
        TestApp.await(() -> count("Chats/" + pair(anna, bob)) == 3);
        assertEquals(1L, TestApp.value("Unread/" + anna + "/" + bob));
        // Idling the main looper for one second lets the sent message appear in Bob's own list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(TestApp.texts(list).contains("Gut, danke!"));
    }

    @Test
    public void postSharedInChatOpens() {
        TestApp.signUp("Carl", 0);
        int first = TestApp.share("Flachwitze", "Erster Witz");
        int second = TestApp.share("Flachwitze", "Zweiter Witz");
        int bob = TestApp.signUp("Bob", 0);
        int anna = TestApp.signUp("Anna", 0);
        TestApp.signIn(TestApp.host(), "Bob");
        // Bob shares both of Carl's posts with Anna, with empty text and a callback that does
        // nothing.
        for (int id : new int[] {first, second}) APIS.UPLOAD.sharePostViaChat("", List.of(anna), TestApp.host(), bob, TestApp.loadPost(id), c -> {});
        TestApp.await(() -> count("Chats/" + pair(anna, bob)) == 2);
        TestApp.signIn(TestApp.host(), "Carl");
        // Carl, as the author, removes the second post after it was shared, so its chat message
        // now points at a deleted post.
        APIS.POSTS.removePost(TestApp.host(), TestApp.loadPost(second), null, () -> {});
        TestApp.signIn(TestApp.host(), "Anna");

        Activity chat = TestApp.open(ChattingActivity.class, new Intent().putExtra("user", TestApp.user(bob)));
        RecyclerView list = chat.findViewById(R.id.chatting_recycler_view);
        // Shared posts are shown with the "Ursprünglich von Carl" credit, so this waits until they
        // have rendered.
        TestApp.await(() -> TestApp.texts(list).contains("Ursprünglich von Carl"));
        List<View> shared = new ArrayList<>();
        // Only rows of shared posts have a partner photo view, so they are the rows collected
        // here.
        for (View row : TestApp.rows(list)) {
            View image = row.findViewById(R.id.cell_message_partner_photo_iv);
            if (image != null) shared.add(image);
        }
        assertEquals(2, shared.size());

        // Tapping the first shared post sets APIS.STRINGS.postDetail to that post and starts
        // DetailAct.
        shared.get(0).performClick();
        TestApp.await(() -> Shadows.shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(DetailAct.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Integer.valueOf(first), APIS.STRINGS.postDetail.id);
        assertEquals("Erster Witz", APIS.STRINGS.postDetail.txt);

        // Tapping the deleted post shows a SweetAlertDialog and starts no activity.
        shared.get(1).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Dieser Beitrag existiert nicht mehr."));
        assertNull(Shadows.shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void unreadChatsCountAtStart() {
        int bob = TestApp.signUp("Bob", 0);
        int carl = TestApp.signUp("Carl", 0);
        int anna = TestApp.signUp("Anna", 0);
        // Anna receives from Bob and from Carl; her own message to Bob only makes an Unread entry
        // for Bob.
        send(bob, anna, "Hi");
        send(carl, anna, "Hallo");
        send(anna, bob, "Selber hi");
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();

        BottomBarActivity app = StartFixtures.launch(0);
        BottomNavigationView bar = app.findViewById(R.id.bottom_navigation_bar);
        TestApp.await(() -> bar.getBadge(R.id.profile) != null);
        // The stored count is 2 once the profile badge has appeared.
        assertEquals(2, TestApp.prefs().getInt("unread_chats_count", -1));
    }
}
