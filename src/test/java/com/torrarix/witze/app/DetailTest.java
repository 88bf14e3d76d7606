/*
 * Robolectric tests of what a post shows beyond its list row: its picture or video in
 * FullscreenFragment, the post opened in DetailAct with more posts loaded below, and the list of
 * users who smiled at it. Data is seeded straight into the database with ReadingFixtures.user,
 * post and upload and with TestApp.set, and the tests then wait on the screens with later and
 * pass. setUp resets TestApp, marks the walkthrough as seen and creates users 5 Anna, 6 Ben and 7
 * Cara, which every test uses.
 */
package com.torrarix.witze.app;

import static com.torrarix.witze.app.ReadingFixtures.*;
import static com.torrarix.witze.app.TestApp.later;
import static com.torrarix.witze.app.TestApp.layout;
import static com.torrarix.witze.app.TestApp.pass;
import static com.torrarix.witze.app.TestApp.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Discover.DetailAct;
import com.torrarix.witze.app.Discover.SmilesActivity;
import com.torrarix.witze.app.Minor.FullscreenFragment;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.CellsLoading;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A post opened in detail, its media in fullscreen, and who smiled at it. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        user(5, "Anna");
        user(6, "Ben");
        user(7, "Cara");
    }

    /**
     * Encodes an empty bitmap of the given size as PNG, so a test can later check which size came
     * back, as the 300 px width check does.
     */
    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void imageAndVideoFullscreen() throws Exception {
        post(1, "Memes", 6, 3000, 100, 0, "Bild");
        set("Posts/Neu_DE/1/url", 1);
        post(2, "Memes", 6, 2000, 100, 0, "Video");
        set("Posts/Neu_DE/2/vUrl", 1);
        post(3, "Memes", 7, 1000, 100, 0, "Bild fehlt");
        set("Posts/Neu_DE/3/url", 1);
        // Only post 1 gets stored image bytes; post 3 also has a url field but nothing uploaded,
        // so its image never loads.
        upload("YOUR_IMAGE_BUCKET_ID", "1", png(300, 200));
        // A short byte array is stored as the video under id 2, the post with a vUrl field.
        upload("YOUR_VIDEO_BUCKET_ID", "2", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // With new posts first, rows follow post time: 1 at 3000, 2 at 2000, 3 at 1000.
        TestApp.prefs().edit().putBoolean(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, true).commit();
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = a.findViewById(R.id.start_recycler_view);
        later(() -> ids(list).size() == 3 && ended(list));
        pass(3000);
        ImageView image = cell(list, "Bild").findViewById(R.id.cell_posts_img_iv);
        // Each poll lays out the list again, so the cell can bind and its image can finish
        // loading.
        later(() -> { layout(list); return image.getDrawable() != null; });
        // an image that did not load has nothing to enlarge
        cell(list, "Bild fehlt").findViewById(R.id.cell_posts_img_iv).performClick();
        pass(300);
        // Tapping a cell whose image did not load opens no fullscreen fragment.
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.host_container));

        image.performClick();
        pass(300);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.host_container) instanceof FullscreenFragment);
        assertEquals(View.GONE, a.findViewById(R.id.bottom_navigation_bar).getVisibility());
        ImageView big = a.findViewById(R.id.imgDisplay);
        // A width of 300 shows that the decoded uploaded PNG itself is displayed.
        assertEquals(300, ((android.graphics.drawable.BitmapDrawable) big.getDrawable()).getBitmap().getWidth());
        // Tapping the enlarged image closes the fragment and brings back the bottom bar.
        big.performClick();
        pass(1000);
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.host_container));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_navigation_bar).getVisibility());

        // The start screen has already saved the video to the cache dir as 2.mp4.
        assertTrue(new File(a.getCacheDir(), "2.mp4").exists());
        // the video row as the list itself shows it, scrolled to the top
        list.scrollToPosition(1);
        pass(100);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cell_video_play_iv).performClick();
        pass(300);
        Fragment video = a.getSupportFragmentManager().findFragmentById(R.id.host_container);
        assertTrue(video instanceof FullscreenFragment);
        androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer)
                ((androidx.media3.ui.PlayerView) video.requireView().findViewById(R.id.video_player_view)).getPlayer();
        assertTrue(player.isPlaying());
        // The player plays that cached file.
        assertTrue(player.getCurrentMediaItem().toString().endsWith("/2.mp4)"));
        assertTrue(TestApp.prefs().getBoolean("fullscreen_video", false));
        // The cancel icon stops playback and removes the fragment.
        video.requireView().findViewById(R.id.fragment_fullscreen_cancel_iv).performClick();
        pass(100);
        assertFalse(player.isPlaying());
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.host_container));
    }

    @Test
    public void postInDetailThenMorePosts() {
        login(5, "Anna");
        // Twelve posts, with even ids by Ben and odd ids by Cara, and times from 19000 for id 1
        // down to 8000 for id 12; only post 6 is in the "Gesperrt" category.
        for (int id = 1; id <= 12; id++) post(id, id == 6 ? "Gesperrt" : "Alltag", id % 2 == 0 ? 6 : 7, 1000 * (20 - id), 100, 0, "Witz " + id);
        TestApp.prefs().edit().putInt("Posts", 12).commit();
        BottomBarActivity a = StartFixtures.launch(0);
        pass(1000);
        // as a notification opens it: the post is loaded first; a deleted one answers with code 0
        Posts[] got = {null};
        int[] error = {-1};
        // Id 99 was never seeded, so the error callback answers with 0 and the success callback is
        // not called.
        APIS.POSTS.getPost(a, 99, p -> got[0] = p, e -> error[0] = e);
        later(() -> error[0] == 0);
        APIS.POSTS.getPost(a, 4, p -> got[0] = p, e -> error[0] = e);
        later(() -> got[0] != null);
        // DetailAct takes the post to show from the static APIS.STRINGS.postDetail, so it must be
        // set before the activity is built.
        APIS.STRINGS.postDetail = got[0];
        DetailAct d = Robolectric.buildActivity(DetailAct.class, new Intent(a, DetailAct.class)).setup().get();
        RecyclerView list = d.findViewById(R.id.post_recycler_view);
        later(() -> ids(list).size() > 1);
        // The opened post comes first, and its author is Ben because 4 is even.
        assertEquals(4, (int) ids(list).get(0));
        assertEquals("Ben", ((TextView) cell(list, "Witz 4").findViewById(R.id.cell_posts_name_tv)).getText().toString());
        // the first batch is done once the loading row is appended
        List<Object> rows = ((com.torrarix.witze.app.Cells.cellPosts) list.getAdapter()).posts;
        later(() -> rows.get(rows.size() - 1) instanceof CellsLoading);
        int before = ids(list).size();
        // Tapping "more" hides the button at once, then appends further posts.
        d.findViewById(R.id.post_click_for_more_tv).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.post_click_for_more_tv).getVisibility());
        later(() -> ids(list).size() > before);
        // Post 6, the only one in "Gesperrt", is not among the posts added.
        assertFalse(ids(list).contains(6));
    }

    @Test
    public void whoSmiledNeedsAnAccount() {
        post(1, "Sport", 7, 1000, 100, 2, "Witz 1");
        set("Posts/Neu_DE/1/smil/5", 30);
        set("Posts/Neu_DE/1/smil/6", 28);
        set("Follower/6/5", 1); // Anna follows Ben
        TestApp.prefs().edit().putBoolean(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, true).commit();
        BottomBarActivity out = StartFixtures.launch(0);
        RecyclerView outList = out.findViewById(R.id.start_recycler_view);
        later(() -> ids(outList).size() == 1);
        pass(1000);
        // Signed out, tapping the counter starts nothing and shows the dialog with the
        // account-benefits text.
        cell(outList, "Witz 1").findViewById(R.id.cell_posts_smiles_counter).performClick();
        assertNull(Shadows.shadowOf(out).getNextStartedActivity());
        android.app.Dialog ask = ShadowAlertDialog.getLatestDialog();
        assertEquals(out.getString(R.string.beneftis_of_account), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The signed-out activity is finished before Anna logs in and the start screen is launched
        // again.
        out.finish();

        login(5, "Anna");
        BottomBarActivity a = StartFixtures.launch(0);
        RecyclerView list = a.findViewById(R.id.start_recycler_view);
        later(() -> ids(list).size() == 1);
        pass(1000);
        TextView counter = cell(list, "Witz 1").findViewById(R.id.cell_posts_smiles_counter);
        // The counter shows 2, the number of smil entries seeded for post 1.
        assertEquals("2", counter.getText().toString());
        counter.performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SmilesActivity.class.getName(), next.getComponent().getClassName());
        SmilesActivity s = Robolectric.buildActivity(SmilesActivity.class, next).setup().get();
        RecyclerView users = s.findViewById(R.id.smile_recyclerview);
        later(() -> users.getAdapter().getItemCount() == 2);
        assertEquals("2 Smiles", ((TextView) s.findViewById(R.id.navbar_standard_title_tv)).getText().toString());
        // Laying out the list creates the child rows that are read below.
        layout(users);
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < users.getChildCount(); i++) {
            View row = users.getChildAt(i);
            TextView button = row.findViewById(R.id.cell_user_action_bttn);
            // Maps each user's name to the action button text, or to "-" when the button is
            // hidden.
            rows.put(((TextView) row.findViewById(R.id.cell_user_name_tv)).getText().toString(), button.getVisibility() == View.VISIBLE ? button.getText().toString() : "-");
        }
        // Ben's row reads "Gefolgt" because of the Follower/6/5 entry, and Anna's own row has no
        // button.
        assertEquals("Gefolgt", rows.get("Ben"));
        assertEquals("-", rows.get("Anna"));
    }
}
