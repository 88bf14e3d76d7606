package com.torrarix.witze.app;

import static com.torrarix.witze.app.CreateFixtures.*;
import static com.torrarix.witze.app.ReadingFixtures.user;
import static com.torrarix.witze.app.TestApp.later;
import static com.torrarix.witze.app.TestApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.torrarix.witze.app.APIS.APIS;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Discover.DetailAct;
import com.torrarix.witze.app.HelperClasses.MiniHelper.TopicTranslator;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.SignUp.SignInActivity;
import com.torrarix.witze.app.Upload.TopicActivity;
import com.torrarix.witze.app.Upload.UploadAct;
import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting a text joke, an image, a video, and content shared in from another app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CreateFixtures.Gallery.class)
public class UploadTest {
    /**
     * ME is the posting user and FAN the follower whose feed and pushes are checked.
     */
    static final int ME = 7, FAN = 12;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // currentUser holds the poster's uid; the guest case later sets it to 0 to post with no
        // user.
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).putInt("currentUser", ME).putString("nm", "Anna").commit();
        user(ME, "Anna");
        user(FAN, "Fritz");
        // An entry under Follower/7/12 makes Fritz a follower of Anna, so her posts can reach
        // Feeds/Feed/12.
        db().child("Follower").child(String.valueOf(ME)).child(String.valueOf(FAN)).setValue(Map.of("n_l", "fritz"));
        // later(() -> true) runs one round of looper and app time, so the writes above have landed
        // before the test body starts.
        later(() -> true);
        markPushes(2, FAN);
    }

    static UploadAct open() {
        // An explicit intent with no action or extras, so the screen opens empty.
        return TestApp.open(UploadAct.class, new Intent(RuntimeEnvironment.getApplication(), UploadAct.class));
    }

    /**
     * Lays the list out tall enough to bind every row, then returns the first row whose textId
     * view reads exactly text; throws AssertionError when no row matches.
     */
    static View rowWithText(RecyclerView rv, int textId, String text) {
        TestApp.layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Sets the caption field's text directly, without typing.
     */
    static void caption(UploadAct a, String text) {
        ((EditText) a.findViewById(R.id.upload_post_text_et)).setText(text);
    }

    /**
     * Opens the category list, taps the named row and waits until the pick field shows the name;
     * captionLimitsAndGuest picks again after each caption change before it reads the share
     * button's state.
     */
    static void category(UploadAct a, String category) {
        a.findViewById(R.id.upload_pick_category).performClick();
        rowWithText(a.findViewById(R.id.upload_recycler_view), R.id.cell_category_selection_tv, category).performClick();
        later(() -> ((TextView) a.findViewById(R.id.upload_pick_category)).getText().toString().equals(category));
    }

    /** Taps the topic field, picks the topic on the TopicActivity it starts and hands its result back. */
    static void topic(UploadAct a, String topic) {
        // The topic field starts TopicActivity; Robolectric does not run started activities, so it
        // is built by hand from the recorded intent.
        a.findViewById(R.id.upload_pick_topic).performClick();
        Intent started = Shadows.shadowOf(a).getNextStartedActivity();
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, started).setup().get();
        rowWithText(topics.findViewById(R.id.activity_topic_recylcer_view), R.id.topicTextView, topic).performClick();
        // Picking a row finishes TopicActivity; its result code and intent are then delivered to
        // UploadAct as a returning activity result.
        later(topics::isFinishing);
        ShadowActivity shadow = Shadows.shadowOf(topics);
        Shadows.shadowOf(a).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    static void share(UploadAct a) {
        a.findViewById(R.id.navbar_right_tv).performClick();
        // await(() -> true) idles the main looper once, so the work the tap posted has run.
        TestApp.await(() -> true);
    }

    static SweetAlertDialog sweetAlert() {
        // Null unless the newest dialog is a SweetAlertDialog.
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog ? (SweetAlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Waits for the "post shared" dialog and taps its OK, which ends the upload screen. */
    static void sharedAndClosed(UploadAct a) {
        // The success dialog is recognised by its title; tapping its confirm button finishes
        // UploadAct, which the next wait checks.
        later(() -> sweetAlert() != null && sweetAlert().isShowing() && "Dein Beitrag wurde veröffentlicht!".equals(sweetAlert().getTitleText()));
        sweetAlert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        later(a::isFinishing);
    }

    static int lastPostId() {
        // Counters/Posts is null before any post, so call this only after a share has gone
        // through.
        return ((Long) value("Counters/Posts")).intValue();
    }

    @Test
    public void postTextJokes() {
        // Starts from the home screen so that the add button's intent can be checked before
        // UploadAct is built from it.
        BottomBarActivity home = StartFixtures.launch(2);
        home.findViewById(R.id.start_add_post_iv).performClick();
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(UploadAct.class.getName(), started.getComponent().getClassName());
        UploadAct a = TestApp.open(UploadAct.class, started);
        caption(a, "Treffen sich zwei Jäger. Beide tot.");
        category(a, "Flachwitze");
        // The first share has no topic yet, so it only shows the toast asking for one.
        share(a);
        assertTrue(ShadowToast.showedToast("Wähle ein Thema für deinen Beitrag"));
        topic(a, "Flachwitz");
        assertEquals("Flachwitz", ((TextView) a.findViewById(R.id.upload_pick_topic)).getText().toString());
        share(a);
        sharedAndClosed(a);
        int id = lastPostId();
        Map<?, ?> post = (Map<?, ?>) value("Posts/Neu_DE/" + id);
        assertEquals("Treffen sich zwei Jäger. Beide tot.", post.get("txt"));
        assertEquals((long) ME, post.get("uid"));
        // cat and tpc are stored as numbers from the app's own translators, so the expected values
        // come from those same calls.
        assertEquals((long) APIS.EXT_POSTS.categoryToShortFormAsInteger("Flachwitze"), post.get("cat"));
        assertEquals((long) TopicTranslator.translateTopicToInteger("Flachwitz"), post.get("tpc"));
        // The new post carries 100 under poiFW.
        assertEquals(100L, post.get("poiFW"));
        // Topics/Flachwitz counts posts in that topic and reads 1 after the first post.
        assertEquals(1L, value("Topics/Flachwitz"));
        assertEquals(1L, value("Feeds/Shared/7/" + id));
        assertEquals(1L, value("Users/7/sha"));
        // The post lands in FAN's feed; the wait that follows needs exactly one "feed" push each
        // for FAN and user 2.
        assertEquals(1L, value("Feeds/Feed/12/" + id));
        later(() -> pushes(FAN, "feed", 0) == 1 && pushes(2, "feed", 0) == 1);

        UploadAct b = open();
        caption(b, "Was ist grün und klopft? Ein Klopfsalat.");
        category(b, "Kurze Witze");
        topic(b, "Wortspiel");
        share(b);
        sharedAndClosed(b);
        assertEquals("Was ist grün und klopft? Ein Klopfsalat.", value("Posts/Neu_DE/" + (id + 1) + "/txt"));
        // The second post counts too: Users/7/sha reads 2.
        assertEquals(2L, value("Users/7/sha"));
        // followers hear of the first post of the day only
        assertNull(value("Feeds/Feed/12/" + (id + 1)));
    }

    @Test
    public void postingIsLimitedToThreeAnHour() {
        long now = System.currentTimeMillis();
        // Posts made 70, 50 and 10 minutes ago; two lie within the hour, so one more post is
        // allowed. After it the oldest post within the hour is 50 minutes old, so the next one
        // must wait 60 - 50 = 10 minutes.
        TestApp.prefs().edit().putStringSet("postLimiterTimes", Set.of(String.valueOf(now - 70 * 60_000), String.valueOf(now - 50 * 60_000), String.valueOf(now - 10 * 60_000))).commit();
        UploadAct a = open();
        caption(a, "Der erste Witz passt noch.");
        category(a, "Alltag");
        topic(a, "Arbeit");
        share(a);
        sharedAndClosed(a);
        UploadAct b = open();
        caption(b, "Der zweite muss warten.");
        category(b, "Alltag");
        topic(b, "Arbeit");
        share(b);
        AlertDialog wait = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bitte warte 10 Minuten, bevor Du erneut posten kannst.", ((TextView) wait.findViewById(android.R.id.message)).getText().toString());
        // Only the allowed post was counted: Counters/Posts and Topics/Arbeit both read 1.
        assertEquals(1L, value("Counters/Posts"));
        assertEquals(1L, value("Topics/Arbeit"));
    }

    @Test
    public void captionLimitsAndGuest() {
        UploadAct a = open();
        View shareButton = a.findViewById(R.id.navbar_right_tv);
        category(a, "Sport");
        // With no caption the share button stays disabled after a category pick.
        assertFalse(shareButton.isEnabled());
        caption(a, "Tor");
        category(a, "Sport");
        // A three-letter caption still leaves it disabled.
        assertFalse(shareButton.isEnabled());
        caption(a, "x".repeat(5001));
        category(a, "Sport");
        // A 5001-character caption enables the button; the length is refused only when share is
        // tapped.
        assertTrue(shareButton.isEnabled());
        topic(a, "Fußball");
        share(a);
        // The expected title is built the same way: the string resource, the count 5001 formatted
        // by MessageFormat, then "/5000". Nothing is counted.
        assertEquals(MessageFormat.format("{0}{1}/5000", a.getString(R.string.post_too_many_characters), 5001), sweetAlert().getTitleText());
        assertNull(value("Counters/Posts"));

        // currentUser 0 opens the next screen as a guest.
        TestApp.prefs().edit().putInt("currentUser", 0).commit();
        UploadAct guest = open();
        caption(guest, "Ein Gast will posten.");
        category(guest, "Sport");
        share(guest);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.await(() -> true);
        // The guest's dialog answer starts SignInActivity, and still no post is counted.
        assertEquals(SignInActivity.class.getName(), Shadows.shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertNull(value("Counters/Posts"));
    }

    static void grantMedia() {
        // Grants the image and video read permissions that the picking paths check.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // the phone's Downloads folder, where the app has ffmpeg write the re-encoded video
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
    }

    /**
     * Returns null while the list has no row or the image is not yet a BitmapDrawable; callers
     * poll it with later.
     */
    static Bitmap cellImage(DetailAct detail) {
        RecyclerView posts = TestApp.layout(detail.findViewById(R.id.post_recycler_view));
        if (posts.getChildCount() == 0) return null;
        ImageView image = posts.getChildAt(0).findViewById(R.id.cell_posts_img_iv);
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    @Test
    public void postImage() throws Exception {
        grantMedia();
        UploadAct a = open();
        caption(a, "Mein Hund beim Zahnarzt");
        a.findViewById(R.id.upload_post_photo_iv).performClick();
        Intent pick = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick shows the "no photo" toast and leaves the screen ready for another
        // pick.
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.showedToast("Du hast kein Foto ausgewählt"));
        a.findViewById(R.id.upload_post_photo_iv).performClick();
        pick = Shadows.shadowOf(a).getNextStartedActivity();
        // picture is a CreateFixtures helper that yields a Uri for a 120 by 80 green image.
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("hund.png", 120, 80, Color.GREEN)));
        category(a, "Tierisch");
        topic(a, "Haustiere");
        share(a);
        sharedAndClosed(a);
        int id = lastPostId();
        // The post records url as 1; the image itself is stored in B2 under "Postbilder" with "_"
        // plus the id as its name.
        assertEquals(1L, value("Posts/Neu_DE/" + id + "/url"));
        assertEquals("Mein Hund beim Zahnarzt", value("Posts/Neu_DE/" + id + "/txt"));
        Bitmap uploaded = decode(LocalServers.B2.file("Postbilder", "_" + id));
        // The uploaded file keeps the picked size of 120 by 80.
        assertEquals(120, uploaded.getWidth());
        assertEquals(80, uploaded.getHeight());
        // read back through the URL the cells load: the post's aspect ratio, then the cell's picture
        Posts post = TestApp.loadPost(id);
        // 120 / 80 gives the aspect ratio 1.5 that loadPost reports.
        assertEquals(1.5f, post.rat, 0.001f);
        // Stored where DetailAct is handed its post, so it must be set before the activity is
        // built.
        APIS.STRINGS.postDetail = post;
        DetailAct detail = Robolectric.buildActivity(DetailAct.class).setup().get();
        // Polls until the detail cell's image has loaded, then checks it keeps the size of 120 by
        // 80.
        later(() -> cellImage(detail) != null);
        assertEquals(120, cellImage(detail).getWidth());
        assertEquals(80, cellImage(detail).getHeight());
    }

    @Test
    public void postVideo() throws Exception {
        grantMedia();
        UploadAct a = open();
        a.findViewById(R.id.upload_post_video_iv).performClick();
        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        // The video button starts a chooser rather than ACTION_PICK.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leer.mp4");
        empty.createNewFile();
        Shadows.shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Files.share(empty)));
        // An empty file has size 0, so the expected toast is the max-size error followed by 0 in
        // "%.2f" form and " MB.".
        later(() -> ShadowToast.showedToast(a.getString(R.string.err_max_video_size) + String.format("%.2f", 0f) + " MB."));
        Uri clip = video("clip.mp4");
        // CreateFixtures.bitrateFor gets the clip together with the path under the cache's PickiT
        // folder.
        bitrateFor(new File(RuntimeEnvironment.getApplication().getCacheDir(), "PickiT/clip.mp4").getAbsolutePath(), clip);
        a.findViewById(R.id.upload_post_video_iv).performClick();
        Shadows.shadowOf(a).receiveResult(Shadows.shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(clip));
        // Waits for the "100%" toast before the category is picked.
        later(() -> ShadowToast.showedToast("100%"));
        category(a, "Videos");
        topic(a, "Fails");
        share(a);
        sharedAndClosed(a);
        int id = lastPostId();
        assertEquals(1L, value("Posts/Neu_DE/" + id + "/vUrl"));
        // A video post carries vUrl and no url.
        assertNull(value("Posts/Neu_DE/" + id + "/url"));
        // codec reads the uploaded file in B2 under "Videos-App"; it must be h264.
        assertEquals("h264", codec(LocalServers.B2.file("Videos-App", "_" + id)));
    }

    @Test
    public void shareInImageAndText() throws Exception {
        // An old firstLaunch together with shared_today set; opening from a share must still move
        // firstLaunch to today, and FAN's feed then gets the post.
        TestApp.prefs().edit().putString("firstLaunch", "01-Jan-2020").putBoolean("shared_today", true).commit();
        UploadAct a = TestApp.open(UploadAct.class, new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture("geteilt.png", 90, 60, Color.YELLOW)));
        // the daily login check ran: a new day, so followers hear of today's first post again
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.GERMAN).format(new Date()), TestApp.prefs().getString("firstLaunch", ""));
        // The shared image goes through CropImageActivity first; it is built from the recorded
        // intent and its result is handed back, and the upload keeps the 90 by 60 size.
        Intent crop = Shadows.shadowOf(a).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Shadows.shadowOf(a).receiveResult(crop, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
        category(a, "Memes");
        topic(a, "Memes");
        share(a);
        sharedAndClosed(a);
        int id = lastPostId();
        Bitmap uploaded = decode(LocalServers.B2.file("Postbilder", "_" + id));
        assertEquals(90, uploaded.getWidth());
        assertEquals(60, uploaded.getHeight());
        // Being today's first post, the shared image reaches FAN's feed.
        assertEquals(1L, value("Feeds/Feed/12/" + id));

        UploadAct b = TestApp.open(UploadAct.class, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Geteilt: Kommt ein Pferd in die Bar."));
        assertEquals("Geteilt: Kommt ein Pferd in die Bar.", ((EditText) b.findViewById(R.id.upload_post_text_et)).getText().toString());
        // Shared text fills the caption field and hides the photo button.
        assertEquals(View.GONE, b.findViewById(R.id.upload_post_photo_iv).getVisibility());
        category(b, "Kurze Witze");
        topic(b, "Internet");
        share(b);
        sharedAndClosed(b);
        assertEquals("Geteilt: Kommt ein Pferd in die Bar.", value("Posts/Neu_DE/" + (id + 1) + "/txt"));
    }

    @Test
    public void shareInVideo() throws Exception {
        grantMedia();
        Uri clip = video("geteilt.mp4");
        // For a shared video, the path passed to bitrateFor lies in the external files dir rather
        // than the cache's PickiT folder.
        bitrateFor(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "geteilt.mp4").getAbsolutePath(), clip);
        UploadAct a = TestApp.open(UploadAct.class, new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, clip));
        later(() -> ShadowToast.showedToast("100%"));
        category(a, "Videos");
        topic(a, "Pranks");
        share(a);
        sharedAndClosed(a);
        // Re-encoding also gives a shared video h264 in the uploaded file.
        assertEquals("h264", codec(LocalServers.B2.file("Videos-App", "_" + lastPostId())));
    }
}
