/*
 * Robolectric tests for the profile screens: another user's profile in UserActivity, the own
 * profile tab inside BottomBarActivity, and profile editing in UpdateProfileActivity. Each test
 * starts from TestApp.reset(). It then builds users, posts, follows and favourites through TestApp
 * and the app's APIS calls before it opens any screen. profileTab() must run before editProfile(),
 * because the edit screen is only reached through the tab's edit control. Results are read back
 * from the screens, from the database through TestApp.value, and from the local push and file
 * servers in LocalServers.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.Cells.cellPosts;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.APIS.APIS;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.torrarix.witze.app.Profile.UpdateProfileActivity;
import com.torrarix.witze.app.Profile.UserActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import localserver.LocalServers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A user's profile, the own profile tab, editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Activity context passed to APIS calls that need one; it is fetched fresh in setUp for every
     * test.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The reset comes first, so the host taken on the next line belongs to the state of this
        // test.
        TestApp.reset();
        host = TestApp.host();
    }

    /**
     * Anna shares two jokes and sets her Instagram handle while she is the newest sign-up. Bernd,
     * who shares nothing, then covers the empty profile.
     */
    @Test
    public void userProfileShowsTheirPostsNewestFirstAndInstagram() {
        int anna = TestApp.signUp("Anna", 0);
        TestApp.share("Flachwitze", "Treffen sich zwei Jaeger");
        TestApp.share("Flachwitze", "Was ist gruen und klopft");
        HashMap<String, Object> insta = new HashMap<>();
        insta.put("insta", "anna.lacht");
        boolean[] saved = {false};
        // The one-element array lets the success lambda report back, since a lambda can only
        // capture effectively final locals. TestApp.await polls until the flag flips.
        APIS.AUTH.updateProfile(host, insta, false, () -> saved[0] = true, () -> {});
        TestApp.await(() -> saved[0]);
        int bernd = TestApp.signUp("Bernd", 0);
        TestApp.signUp("Clara", 0);

        UserActivity profile = PeopleFixtures.profile(host, anna);
        // Waiting for the older joke means both posts have loaded. The list's texts also include
        // the header, which carries the name "Anna".
        TestApp.await(() -> TestApp.texts(profile.findViewById(R.id.user_recycler_view)).contains("Treffen sich zwei Jaeger"));
        List<String> texts = TestApp.texts(profile.findViewById(R.id.user_recycler_view));
        assertTrue(texts.contains("Anna"));
        // "Was ist gruen und klopft" was shared second, so newest-first ordering puts it at a
        // lower index than the first joke.
        assertTrue(texts.indexOf("Was ist gruen und klopft") < texts.indexOf("Treffen sich zwei Jaeger"));
        profile.findViewById(R.id.profile_instagram).performClick();
        // The Instagram button must start an activity whose data URI is built from the saved
        // handle: "anna.lacht" becomes the instagram.com profile URL below.
        Intent web = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals("https://www.instagram.com/anna.lacht/", web.getDataString());

        UserActivity empty = PeopleFixtures.profile(host, bernd);
        TestApp.await(() -> empty.findViewById(R.id.user_empty_recycler_view).isShown());
        // An empty profile shows the info view instead of the list, and its text must be the
        // no_posts string.
        assertEquals(empty.getString(R.string.no_posts), ((android.widget.TextView) empty.findViewById(R.id.user_empty_recycler_view).findViewById(R.id.info_view_tv)).getText().toString());
    }

    /** The app started after onboarding, on the profile tab of the bottom bar. */
    private static BottomBarActivity profileTab() {
        // Marks the walkthrough as seen, so the launch lands on the tab itself rather than the
        // onboarding screens.
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        BottomBarActivity main = StartFixtures.tab(R.id.profile);
        // The edit control appearing is the sign that the profile tab has been inflated.
        TestApp.await(() -> main.findViewById(R.id.profile_edit_cl) != null);
        return main;
    }

    private static UpdateProfileActivity editProfile(BottomBarActivity main) {
        // Clicks the real edit control and builds UpdateProfileActivity from the intent that
        // BottomBarActivity started, so its extras reach the editor exactly as in the app.
        main.findViewById(R.id.profile_edit_cl).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(UpdateProfileActivity.class, next).setup().get();
    }

    @Test
    public void ownProfileTabShowsMyPostsThenMyFavourites() {
        TestApp.signUp("Anna", 0);
        int annas = TestApp.share("Flachwitze", "Anna erzaehlt vom Pinguin");
        // Clara starts with 40 points. The points dialog at the end must show 41, one above that
        // start.
        TestApp.signUp("Clara", 40);
        TestApp.share("Flachwitze", "Clara und der Kuehlschrank");
        TestApp.signIn(host, "Clara");
        boolean[] faved = {false};
        // Fetches Anna's post first, then favourites it as the signed-in Clara. The flag is only
        // set in the favourite callback.
        APIS.POSTS.getPost(host, annas, post -> APIS.POSTS.updatePostFavorites(host, post, p -> faved[0] = true, () -> {}), e -> {});
        TestApp.await(() -> faved[0]);
        BottomBarActivity main = profileTab();
        View list = main.findViewById(R.id.profile_recycler_view);
        // The tab opens on Clara's own posts, so Anna's joke, which Clara only favourited, must be
        // absent.
        TestApp.await(() -> TestApp.texts(list).contains("Clara und der Kuehlschrank"));
        assertFalse(TestApp.texts(list).contains("Anna erzaehlt vom Pinguin"));

        // The favourites button swaps the same list's contents: Anna's favourited joke shows up
        // and Clara's own joke disappears.
        main.findViewById(R.id.profile_favorites_bttn).performClick();
        TestApp.await(() -> TestApp.texts(list).contains("Anna erzaehlt vom Pinguin"));
        assertFalse(TestApp.texts(list).contains("Clara und der Kuehlschrank"));

        main.findViewById(R.id.profile_points_tv).performClick();
        assertTrue(TestApp.sweetTitle().contains("41"));
    }

    /** Scrolled to the end, the tab pages past its first ten posts and ends the list once, after the last; posts shared since the app's start go on top, newest first. */
    @Test
    public void ownProfileTabPagesPastTheFirstTenAndShowsNewPostsFirst() {
        // Clara shares 12 jokes, two more than one page of ten.
        TestApp.signUp("Clara", 0);
        List<String> newestFirst = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            TestApp.share("Flachwitze", "Claras Witz " + i);
            // Inserting at index 0 reverses the order, so the expected list runs from "Claras Witz
            // 12" down to "Claras Witz 1".
            newestFirst.add(0, "Claras Witz " + i);
        }
        // shared before the app's last start
        APIS.STRINGS.newlySharedPostsCounter.clear();
        // The newest-first first page of ten runs from Witz 12 down to Witz 3. Waiting for Witz 3
        // therefore waits for the whole first page.
        RecyclerView list = profileTab().findViewById(R.id.profile_recycler_view);
        TestApp.await(() -> TestApp.texts(TestApp.layout(list)).contains("Claras Witz 3"));
        // A small scroll on the laid-out list reaches its end and triggers the next page, which
        // holds Witz 2 and Witz 1.
        TestApp.layout(list).smoothScrollBy(0, 10);
        TestApp.await(() -> TestApp.texts(TestApp.layout(list)).contains("Claras Witz 1"));
        // Letting a further second pass would give a repeated end-of-list load time to add a
        // second CellsEnded row before the count below.
        TestApp.pass(1000);
        assertEquals(newestFirst, posts(list));
        // Exactly one CellsEnded row may sit among the adapter's rows after the last page.
        assertEquals(1, ((cellPosts) list.getAdapter()).posts.stream().filter(row -> row instanceof CellsEnded).count());
        assertTrue(ReadingFixtures.ended(list));

        TestApp.share("Flachwitze", "Claras Witz 13");
        TestApp.share("Flachwitze", "Claras Witz 14");
        // Reopening the tab after two more shares must list only those two, with the later one,
        // Witz 14, on top.
        RecyclerView again = profileTab().findViewById(R.id.profile_recycler_view);
        TestApp.await(() -> posts(again).size() == 2);
        assertEquals(List.of("Claras Witz 14", "Claras Witz 13"), posts(again));
    }

    /**
     * Keeps only the Posts rows of the adapter's mixed row list and maps them to their text, so
     * CellsEnded and other rows never count as posts.
     */
    private static List<String> posts(RecyclerView list) {
        return ((cellPosts) list.getAdapter()).posts.stream().filter(row -> row instanceof Posts).map(row -> ((Posts) row).txt).collect(Collectors.toList());
    }

    @Test
    public void editProfileSavesNameStatusInstagramAndRegionAfterARefusedName() throws Exception {
        int anna = TestApp.signUp("Anna", 0);
        int clara = TestApp.signUp("Clara", 0);
        TestApp.signIn(host, "Anna");
        // Anna follows Clara, which gives Anna's Following entry a copy of Clara's name that the
        // rename must update.
        TestApp.follow(clara);
        TestApp.signIn(host, "Clara");
        BottomBarActivity main = profileTab();
        // seen in a list of users since (best list, search): the session's cache holds Clara
        TestApp.user(clara);
        UpdateProfileActivity edit = editProfile(main);

        ((EditText) edit.findViewById(R.id.update_profile_username_et)).setText("SuperAdmin");
        // The name "SuperAdmin" is refused with a dialog title ending in 'admin', and the stored
        // name stays "Clara".
        edit.findViewById(R.id.update_profile_save_bttn).performClick();
        assertTrue(TestApp.sweetTitle().endsWith("'admin'"));
        assertEquals("Clara", TestApp.value("Users/" + clara + "/nm"));
        ((EditText) edit.findViewById(R.id.update_profile_username_et)).setText("Anna");
        // "Anna" is already taken, so the save ends with the generic error title and nothing is
        // changed.
        edit.findViewById(R.id.update_profile_save_bttn).performClick();
        TestApp.await(() -> edit.getString(R.string.err_something_went_wrong).equals(TestApp.sweetTitle()));

        ((EditText) edit.findViewById(R.id.update_profile_username_et)).setText("Bella");
        ((EditText) edit.findViewById(R.id.update_profile_status_et)).setText("Immer gut gelaunt");
        ((EditText) edit.findViewById(R.id.update_profile_instagram_acc_et)).setText("bella.lacht");
        // The state is picked in two dialogs: first item 0 of a list, then a NumberPicker set to
        // 1. The database must end up with state 2.
        edit.findViewById(R.id.update_profile_state_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) picker.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setValue(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> !picker.isShowing());
        edit.findViewById(R.id.update_profile_save_bttn).performClick();
        TestApp.await(() -> edit.getString(R.string.upd_succesful).equals(TestApp.sweetTitle()));

        // After a successful save, the user record holds the lowercase name key "bella", the
        // status, and the Instagram handle.
        Map<?, ?> saved = (Map<?, ?>) TestApp.value("Users/" + clara);
        assertEquals("bella", saved.get("n_l"));
        assertEquals("Immer gut gelaunt", saved.get("stt"));
        assertEquals("bella.lacht", saved.get("insta"));
        // The local prefs keep the display name with its case, "Bella", unlike the lowercase
        // database key.
        assertEquals("Bella", TestApp.prefs().getString("nm", null));
        assertEquals(2L, saved.get("state"));
        // The name index moves with the rename: Names/bella is added and Names/clara is removed.
        assertEquals(1L, TestApp.value("Names/bella"));
        assertNull(TestApp.value("Names/clara"));
        assertEquals("bella", TestApp.value("Following/" + anna + "/" + clara + "/n_l"));
        // A push to topic "2" must announce the rename from the old name to the new one.
        TestApp.await(() -> LocalServers.Push.messages("2").stream().anyMatch(m -> m.optString("body").equals("Clara nennt sich um zu Bella")));
    }

    /**
     * Native graphics mode makes the bitmaps really encode and decode pixels, so the cropped size
     * can be measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newProfilePictureIsCroppedSquareAndUploaded() throws Exception {
        int clara = TestApp.signUp("Clara", 0);
        TestApp.signIn(host, "Clara");
        UpdateProfileActivity edit = editProfile(profileTab());
        edit.findViewById(R.id.upd_profile_change_img_iv).performClick();
        // The change-picture control first starts a pick activity for a result.
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(edit.getCacheDir(), "urlaub.png");
        // The source picture is 300 by 200, so a square result can only come from the crop step.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the saved file as the picked image. The app answers by starting the cropper with
        // its own intent.
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Runs CropImageActivity for real and hands its result code and intent back to the editor,
        // as the system would.
        Shadows.shadowOf(edit).receiveResult(crop, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());

        edit.findViewById(R.id.update_profile_save_bttn).performClick();
        TestApp.await(() -> edit.getString(R.string.upd_succesful).equals(TestApp.sweetTitle()));
        // After saving, url is 1 and the upload is stored in Profilbilder under "_" plus the user
        // id plus "_1". Decoded, it must be square.
        assertEquals(1L, TestApp.value("Users/" + clara + "/url"));
        byte[] uploaded = LocalServers.B2.file("Profilbilder", "_" + clara + "_1");
        Bitmap square = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(square.getWidth(), square.getHeight());
    }
}
