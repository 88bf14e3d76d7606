/*
 * Robolectric tests that drive DetailAct and CommentFragment against a seeded database, then check
 * both the screen and the stored values. setUp writes four users, post 40 (author BEN, com 2) and
 * two comments. Carla's comment is newer with 0 smiles; Ben's is older with 3. openPost signs in
 * and opens the post, and openComments then taps the comment icon and waits for both seeded rows.
 * Every test calls openComments or openPost before it uses the row, send or front helpers. Tests
 * act through clicks and dialogs, then read database paths and push counts.
 */
package com.torrarix.witze.app;

import static com.torrarix.witze.app.CreateFixtures.*;
import static com.torrarix.witze.app.ReadingFixtures.user;
import static com.torrarix.witze.app.TestApp.latestAlert;
import static com.torrarix.witze.app.TestApp.later;
import static com.torrarix.witze.app.TestApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Discover.CommentFragment;
import com.torrarix.witze.app.Discover.DetailAct;
import com.torrarix.witze.app.Discover.GifFragment;
import com.torrarix.witze.app.Models.User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import localserver.LocalServers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Reading, writing (text, @mentions, photo, GIF), smiling, deleting and reporting comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CreateFixtures.Gallery.class)
public class CommentTest {
    static final int ME = 7, BEN = 8, CARLA = 9, DORA = 11, POST = 40;
    // Comment ids differ from test to test: listeners of earlier tests may still send for their ids.
    static int runs;
    /**
     * With Counters/Comments set to bens, the next comment the app writes is expected at bens + 1
     * = next and the one after at next + 1. For example, runs 0 gives 5001, 5002, 5003, and runs 1
     * gives 5011, 5012, 5013, so the steps of ten keep each test's ids apart.
     */
    int carlas, bens, next;
    DetailAct detail;

    static void comment(int id, int uid, long tm, int smi, String txt) {
        Map<String, Object> smil = new HashMap<>();
        for (int i = 0; i < smi; i++) smil.put(String.valueOf(20 + i), 1);
        db().child("Comments").child(String.valueOf(id)).setValue(Map.of("pId", POST, "uid", uid, "smi", smi, "tm", tm, "txt", txt, "smil", smil));
        db().child("CommentsForPost").child(String.valueOf(POST)).child(String.valueOf(id)).setValue(Map.of("smi", smi));
    }

    /**
     * Carla's comment is 10 minutes old and Ben's an hour old, so newest-first order shows "Der
     * ist gut" before "Kenn ich schon". The post's com of 2 matches the two seeded comments, which
     * the counter assertions in the write, photo and delete tests build on.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).putInt("currentUser", ME).putString("nm", "Anna").commit();
        user(ME, "Anna");
        user(BEN, "Ben");
        user(CARLA, "Carla");
        user(DORA, "Dora");
        Map<String, Object> p = new HashMap<>(Map.of("tmKW", 1700000000L, "uid", BEN, "txt", "Treffen sich zwei Jäger", "com", 2, "loc", "de", "age", 0));
        p.put("cat", APIS.EXT_POSTS.categoryToShortFormAsInteger("Kurze Witze"));
        db().child("Posts").child("Neu_DE").child(String.valueOf(POST)).setValue(p);
        carlas = 5001 + 10 * runs++;
        bens = carlas + 1;
        next = carlas + 2;
        db().child("Counters").child("Comments").setValue(bens);
        long now = System.currentTimeMillis() / 1000;
        comment(carlas, CARLA, now - 600, 0, "Der ist gut");
        comment(bens, BEN, now - 3600, 3, "Kenn ich schon");
        // what listeners of earlier tests do on the new users is not this test's
        later(() -> true);
        APIS.STRINGS.comArray.clear();
        markPushes(2, BEN, CARLA, DORA);
    }

    /** Signs in as the app does at start and opens the post as a tapped notification does (getPost, then DetailAct). */
    void openPost(Intent extras) {
        // This first activity serves only to sign in, and getCurrentUser must finish (savedUser
        // set) before the post is loaded. postDetail must be set before the second DetailAct is
        // built, so that it shows post 40 with the given extras.
        DetailAct first = Robolectric.buildActivity(DetailAct.class).setup().get();
        APIS.USERS.getCurrentUser(first);
        TestApp.await(() -> APIS.STRINGS.savedUser != null);
        APIS.STRINGS.postDetail = TestApp.loadPost(POST);
        detail = Robolectric.buildActivity(DetailAct.class, extras).setup().get();
    }

    /** Opens the post and taps its comment icon. */
    CommentFragment openComments() {
        openPost(new Intent());
        RecyclerView posts = detail.findViewById(R.id.post_recycler_view);
        TestApp.await(() -> posts.getChildCount() > 0);
        posts.getChildAt(0).findViewById(R.id.cell_posts_comments_iv).performClick();
        TestApp.await(() -> front() instanceof CommentFragment);
        CommentFragment f = (CommentFragment) front();
        // Two rows means both seeded comments have arrived; tests that seed more comments wait
        // again for their own count.
        TestApp.await(() -> rows(f).size() >= 2);
        return f;
    }

    /**
     * Returns whichever fragment fills detail_container, which is the CommentFragment, or the
     * GifFragment while a GIF is picked.
     */
    Object front() {
        return detail.getSupportFragmentManager().findFragmentById(R.id.detail_container);
    }

    static List<View> rows(CommentFragment f) {
        return TestApp.rows(f.getView().findViewById(R.id.comment_recycler_view));
    }

    static List<String> texts(CommentFragment f) {
        List<String> out = new ArrayList<>();
        for (View row : rows(f)) out.add(((TextView) row.findViewById(R.id.cell_comment_text_tv)).getText().toString());
        return out;
    }

    /**
     * Finds a row by its exact comment text. The error lists all texts shown, so a failed lookup
     * shows what the list held instead.
     */
    static View row(CommentFragment f, String text) {
        for (View row : rows(f)) if (((TextView) row.findViewById(R.id.cell_comment_text_tv)).getText().toString().equals(text)) return row;
        throw new AssertionError("no comment " + text + " in " + texts(f));
    }

    static String shown(CommentFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * The await after the click lets work queued by the send button run before the test reads the
     * toast or the database.
     */
    static void send(CommentFragment f, String text) {
        ((EditText) f.getView().findViewById(R.id.custom_textinput_comment_txt)).setText(text);
        f.getView().findViewById(R.id.custom_textinput_send_bttn).performClick();
        TestApp.await(() -> true);
    }

    /**
     * The sort button's dialog picks "most smiles" with its negative button. Ben's 3 smiles then
     * put "Kenn ich schon" ahead of Carla's 0, and the button label changes to show the chosen
     * order.
     */
    @Test
    public void readAndSortComments() {
        CommentFragment f = openComments();
        assertEquals(List.of("Der ist gut", "Kenn ich schon"), texts(f));
        assertEquals("2 Kommentar/e", shown(f, R.id.comments_counter_tv));
        f.getView().findViewById(R.id.comments_sort_bttn).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.await(() -> texts(f).size() == 2 && texts(f).get(0).equals("Kenn ich schon"));
        assertEquals(List.of("Kenn ich schon", "Der ist gut"), texts(f));
        assertEquals("Meiste Smiles \u25BD", shown(f, R.id.comments_sort_bttn));
    }

    /** Tapping a commenter's name opens the commenter's profile, not the post author's. */
    @Test
    public void commenterNameOpensTheirProfile() {
        CommentFragment f = openComments();
        row(f, "Der ist gut").findViewById(R.id.cell_comment_name_tv).performClick();
        later(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        // The started activity's "user" extra must carry Carla's uid 9 and not BEN's, who wrote
        // the post.
        assertEquals(Integer.valueOf(CARLA), ((User) Shadows.shadowOf(detail).getNextStartedActivity().getParcelableExtra("user")).uid);
    }

    /**
     * 20 of Dora's comments get 4 to 23 smiles, and "Smile 4b" adds a second comment with 4.
     * Together with Ben's 3 and Carla's 0 that makes 23 comments. The first page of 20 runs from
     * "Smile 23" down to "Smile 5" (19 rows) and ends at index 19 with "Smile 4b". Scrolling to it
     * loads "Smile 4", "Kenn ich schon" and "Der ist gut".
     */
    @Test
    public void mostSmilesOrderLoadsTheNextPage() {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 20; i++) comment(carlas * 100 + i, DORA, now - 7200 - i, 4 + i, "Smile " + (4 + i));
        // the first page ends with one of two comments that share 4 smiles; the next page brings the other
        comment(carlas * 100 + 20, DORA, now - 7300, 4, "Smile 4b");
        CommentFragment f = openComments();
        f.getView().findViewById(R.id.comments_sort_bttn).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.await(() -> texts(f).size() == 20 && texts(f).get(0).equals("Smile 23"));
        TestApp.pass(2000);
        // a screen high list scrolled to its last comment asks for the next page
        RecyclerView list = f.getView().findViewById(R.id.comment_recycler_view);
        // Without a layout the list has no height, and scrolling could not reach its last row.
        list.layout(0, 0, 1080, 1000);
        list.smoothScrollToPosition(19);
        later(() -> texts(f).size() == 23);
        assertEquals(List.of("Smile 4b", "Smile 4", "Kenn ich schon", "Der ist gut"), texts(f).subList(19, 23));
    }

    @Test
    public void notificationPinsComment() {
        // cId names Ben's comment, which the app then lists first even though newest-first order
        // would put Carla's first. After three more seconds of the main looper it must still be
        // first, with a systemGray background.
        openPost(new Intent().putExtra("cId", bens).putExtra("ext", true));
        later(() -> front() instanceof CommentFragment && texts((CommentFragment) front()).equals(List.of("Kenn ich schon", "Der ist gut")));
        CommentFragment f = (CommentFragment) front();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("Kenn ich schon", "Der ist gut"), texts(f));
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.systemGray), ((ColorDrawable) rows(f).get(0).getBackground()).getColor());
    }

    @Test
    public void writeCommentWithMentions() {
        CommentFragment f = openComments();
        // "Hi!" has three characters and is refused with a toast. The counter still holds bens, so
        // a refused comment uses no id.
        send(f, "Hi!");
        assertTrue(ShadowToast.showedToast("Dein Kommentar ist zu kurz"));
        assertEquals((long) bens, value("Counters/Comments"));
        EditText et = f.getView().findViewById(R.id.custom_textinput_comment_txt);
        // The trailing "@do" brings up a single suggestion, Dora; tapping it replaces "@do" with
        // "@Dora " (with a trailing space), while the finished "@Carla," stays as typed.
        et.setText("Haha @Carla, genau! Oder @do");
        TestApp.await(() -> rows(f).size() == 1);
        assertEquals("Dora", ((TextView) rows(f).get(0).findViewById(R.id.cell_user_name_tv)).getText().toString());
        rows(f).get(0).performClick();
        assertEquals("Haha @Carla, genau! Oder @Dora ", et.getText().toString());
        send(f, et.getText().toString());
        later(() -> value("Comments/" + next) != null);
        Map<?, ?> c = (Map<?, ?>) value("Comments/" + next);
        assertEquals("Haha @Carla, genau! Oder @Dora ", c.get("txt"));
        assertEquals((long) ME, c.get("uid"));
        assertEquals((long) POST, c.get("pId"));
        // The index entry repeats the comment's tm, and the post's com goes from 2 to 3.
        assertEquals(Map.of("smi", 0L, "tm", c.get("tm")), value("CommentsForPost/40/" + next));
        assertEquals(3L, value("Posts/Neu_DE/40/com"));
        assertEquals("Haha @Carla, genau! Oder @Dora ", texts(f).get(0));
        assertEquals("3 Kommentar/e", shown(f, R.id.comments_counter_tv));
        later(() -> pushes(BEN, "comment", next) == 1 && pushes(CARLA, "mention_Comment", next) == 1 && pushes(DORA, "mention_Comment", next) == 1);
        assertEquals(8L, value("Notifications/9/" + next + "/tp"));
        assertEquals(8L, value("Notifications/11/" + next + "/tp"));
        assertEquals(3L, value("Notifications/8/" + next + "/tp"));
        assertEquals(0, pushes(CARLA, "comment_Too", next));
    }

    @Test
    public void mentionedOwnerAndRecentCommenterAreToldOnce() {
        CommentFragment f = openComments();
        send(f, "x".repeat(141));
        assertTrue(ShadowToast.showedToast("Dein Kommentar ist zu lang (141/140 Zeichen)."));
        send(f, "@Ben der ist alt");
        later(() -> pushes(BEN, "mention_Comment", next) == 1 && pushes(CARLA, "comment_Too", next) == 1);
        assertEquals(0, pushes(BEN, "comment", next));
        assertEquals(8L, value("Notifications/8/" + next + "/tp"));
        assertEquals(9L, value("Notifications/9/" + next + "/tp"));
        // comArray, cleared in setUp, is empty again after the send.
        assertTrue(APIS.STRINGS.comArray.isEmpty());
    }

    /**
     * The attach button must start an ACTION_PICK intent. The picked Uri comes back as that
     * request's result, and send is then clicked with whatever text the field holds.
     */
    void sendPicture(CommentFragment f, Uri picture) {
        f.getView().findViewById(R.id.custom_textinput_asset_bttn).performClick();
        Intent pick = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        f.getView().findViewById(R.id.custom_textinput_send_bttn).performClick();
    }

    static Bitmap cellPicture(View row) {
        ImageView image = row.findViewById(R.id.cell_comment_img_iv);
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    @Test
    public void commentWithPhotos() throws Exception {
        // Permission is granted first so that the attach button opens the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        CommentFragment f = openComments();
        sendPicture(f, picture("rot.png", 120, 80, Color.RED));
        later(() -> value("Comments/" + next + "/url") != null);
        sendPicture(f, picture("blau.png", 60, 90, Color.BLUE));
        later(() -> value("Comments/" + (next + 1) + "/url") != null);
        // Two photo comments take ids next and next + 1, and com goes from 2 to 4. The first
        // picture is read back from the B2 "Kommentarbilder" file "_" + next at its original 120
        // by 80.
        assertEquals(1L, value("Comments/" + (next + 1) + "/url"));
        assertEquals(4L, value("Posts/Neu_DE/40/com"));
        Bitmap red = decode(LocalServers.B2.file("Kommentarbilder", "_" + next));
        assertEquals(120, red.getWidth());
        assertEquals(80, red.getHeight());
        // opened again, the cells load the pictures back from the files URL
        CommentFragment again = openComments();
        later(() -> rows(again).size() == 4 && cellPicture(rows(again).get(0)) != null && cellPicture(rows(again).get(1)) != null);
        List<String> sizes = new ArrayList<>();
        // The two newest rows hold the pictures, but their order is not checked, so the sizes are
        // compared sorted as strings: "120x80" comes before "60x90" because '1' < '6'.
        for (View row : rows(again).subList(0, 2)) sizes.add(cellPicture(row).getWidth() + "x" + cellPicture(row).getHeight());
        assertEquals(List.of("120x80", "60x90"), sizes.stream().sorted().toList());
    }

    @Test
    public void commentWithGif() {
        CommentFragment f = openComments();
        f.getView().findViewById(R.id.custom_textinput_gif_bttn).performClick();
        TestApp.await(() -> front() instanceof GifFragment);
        GifFragment gifs = (GifFragment) front();
        SearchView search = gifs.getView().findViewById(R.id.fragment_gif_searchview);
        RecyclerView results = gifs.getView().findViewById(R.id.fragment_gif_recyclerview);
        // A search with no hits still sets an adapter, just with 0 items, which is why the first
        // await waits only for the adapter.
        search.setQuery("zzz", true);
        TestApp.await(() -> results.getAdapter() != null);
        assertEquals(0, results.getAdapter().getItemCount());
        search.setQuery("katze", true);
        TestApp.await(() -> results.getAdapter().getItemCount() == 1 && TestApp.layout(results).getChildCount() == 1);
        // Tapping the single result opens a confirm dialog of the platform AlertDialog class, not
        // the appcompat one that latestAlert covers. Its positive button returns to the comment
        // fragment with the GIF attached.
        results.getChildAt(0).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later(() -> front() == f);
        send(f, "Miau");
        later(() -> value("Comments/" + next) != null);
        // The GIF's id is stored in gUrl next to the text, and the new row shows an image.
        assertEquals("3o7abKhOpu0NwenH3O", value("Comments/" + next + "/gUrl"));
        assertEquals("Miau", value("Comments/" + next + "/txt"));
        assertTrue(row(f, "Miau").findViewById(R.id.cell_comment_img_iv).isShown());
        assertEquals(3L, value("Posts/Neu_DE/40/com"));
    }

    @Test
    public void smileAndUnsmileComments() {
        CommentFragment f = openComments();
        // A first tap on Carla's comment raises smi from 0 to 1 in both Comments and
        // CommentsForPost and adds ME ("7") to smil. It also writes tp 6 under her Notifications,
        // raises Users/9/smi to 1 and sends her a "smile_Comment" push.
        row(f, "Der ist gut").findViewById(R.id.cell_comment_smile_iv).performClick();
        later(() -> Long.valueOf(1).equals(value("CommentsForPost/40/" + carlas + "/smi")));
        assertEquals(1L, value("Comments/" + carlas + "/smi"));
        assertEquals(Map.of("7", 1L), value("Comments/" + carlas + "/smil"));
        assertEquals(6L, value("Notifications/9/" + carlas + "/tp"));
        assertEquals(1L, value("Users/9/smi"));
        later(() -> pushes(CARLA, "smile_Comment", carlas) == 1);
        assertEquals("1", ((TextView) row(f, "Der ist gut").findViewById(R.id.cell_comment_smiles_counter_tv)).getText().toString());
        // Ben's comment goes from its seeded 3 to 4 in both places, so the app adds to the stored
        // count rather than setting it to 1.
        row(f, "Kenn ich schon").findViewById(R.id.cell_comment_smile_iv).performClick();
        later(() -> Long.valueOf(4).equals(value("Comments/" + bens + "/smi")));
        assertEquals(4L, value("CommentsForPost/40/" + bens + "/smi"));
        // A second tap on the same comment takes the smile back: smi returns to 0 and ME's entry
        // leaves smil.
        row(f, "Der ist gut").findViewById(R.id.cell_comment_smile_iv).performClick();
        later(() -> Long.valueOf(0).equals(value("CommentsForPost/40/" + carlas + "/smi")));
        assertEquals(0L, value("Comments/" + carlas + "/smi"));
        assertNull(value("Comments/" + carlas + "/smil/7"));
    }

    @Test
    public void deleteOwnComment() {
        // carlas - 1 falls between the ids of the previous run (up to carlas - 7) and this run's,
        // so it is unused. com is raised to 3 to count this extra comment.
        int mine = carlas - 1;
        comment(mine, ME, System.currentTimeMillis() / 1000 - 60, 0, "Mein alter Senf");
        db().child("Posts").child("Neu_DE").child("40").child("com").setValue(3);
        CommentFragment f = openComments();
        TestApp.await(() -> rows(f).size() == 3);
        row(f, "Mein alter Senf").performLongClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.confirm_remove_comment), ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        // The negative button of the removal confirmation must leave the comment stored.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("Mein alter Senf", value("Comments/" + mine + "/txt"));
        row(f, "Mein alter Senf").performLongClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting removes the comment and its index entry and lowers com from 3 to 2, and leaves
        // Ben's comment untouched.
        later(() -> value("Comments/" + mine) == null && value("CommentsForPost/40/" + mine) == null);
        assertEquals(2L, value("Posts/Neu_DE/40/com"));
        assertEquals(List.of("Der ist gut", "Kenn ich schon"), texts(f));
        assertEquals("Kenn ich schon", value("Comments/" + bens + "/txt"));
    }

    @Test
    public void reportComment() {
        CommentFragment f = openComments();
        // The reason "doo" records nothing, while "Beleidigung" is stored. The report is keyed by
        // the reporter's uid 7 and holds the reason, the text, the commenter's and the reporter's
        // names. It also raises Users/9/rep, adds Reported/Users/9/7 and sends a push titled with
        // the reporter's name to "2". The reported comment then leaves the list.
        report(f, "doo");
        assertNull(value("Reported/Comments/" + carlas));
        report(f, "Beleidigung");
        later(() -> value("Users/9/rep") != null);
        Map<?, ?> report = (Map<?, ?>) value("Reported/Comments/" + carlas);
        assertEquals(1, report.size());
        report = (Map<?, ?>) report.get("7");
        assertEquals("Beleidigung", report.get("rea"));
        assertEquals("Der ist gut", report.get("txt"));
        assertEquals("Carla", report.get("frm"));
        assertEquals("Anna", report.get("ReportedBy"));
        assertEquals(1L, value("Users/9/rep"));
        assertEquals("Beleidigung", value("Reported/Users/9/7/rea"));
        later(() -> LocalServers.Push.messages("2").stream().anyMatch(m -> m.optString("title").equals("Kommentar gemeldet von Anna")));
        assertEquals(List.of("Kenn ich schon"), texts(f));
    }

    /**
     * The long press on Carla's comment (not ME's own) opens a dialog whose positive button leads
     * to a second dialog. That second dialog's custom view holds the reason field as its first
     * child.
     */
    static void report(CommentFragment f, String reason) {
        row(f, "Der ist gut").performLongClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> true);
        AlertDialog ask = latestAlert();
        ((EditText) ((ViewGroup) ask.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(reason);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> true);
    }
}
