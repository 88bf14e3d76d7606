package com.torrarix.witze.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.HelperClasses.BackBlaze;
import java.io.File;
import java.io.FileOutputStream;
import localserver.LocalServers;

/** Posts, the "Neu" feed and the post menu for the reacting tests, made through the app's own calls. */
final class ReactFixtures {
    private ReactFixtures() {}

    /** An image post: the bitmap goes to the image bucket first, as UploadAct uploads it (needs CreateFixtures.Gallery). */
    static int imagePost(String category, String txt, Bitmap bitmap) throws Exception {
        Activity host = TestApp.host();
        File file = new File(host.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Handler main = new Handler(Looper.getMainLooper());
        int[] id = {0};
        APIS.REFERENCES.databasePostsCounter(n -> {
            try {
                APIS.BACKBLAZE.authorizeAccount(host, auth -> APIS.BACKBLAZE.getBackBlazeUploadUrl(
                        APIS.USER_DEFAULTS.getString("apiUrl", host), APIS.USER_DEFAULTS.getString("authorizationToken", host),
                        "YOUR_IMAGE_BUCKET_ID", up -> BackBlaze.shareImageBackBlaze(host, n.toString(), (String) up.get("uploadUrl"),
                                (String) up.get("authToken"), Uri.fromFile(file), link -> main.post(() -> APIS.UPLOAD.uploadNewPost(host,
                                        n.intValue(), "", category, txt, link, null, () -> id[0] = n.intValue())), () -> {}), () -> {}), () -> {});
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        TestApp.await(() -> id[0] != 0);
        return id[0];
    }

    /** A white picture with the words in large black letters, one line each. */
    static Bitmap picture(String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(900, 120 + 110 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(80);
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 40, 130 + 110 * i, paint);
        return bitmap;
    }

    /** Waits until the cell of the post with this caption shows its loaded picture. */
    static void awaitPicture(BottomBarActivity activity, String txt) {
        TestApp.await(() -> ((ImageView) ReadingFixtures.cell(activity.findViewById(R.id.start_recycler_view), txt).findViewById(R.id.cell_posts_img_iv))
                .getDrawable() instanceof BitmapDrawable);
    }

    /** Starts the app after onboarding with the "Neu" feed and waits until it shows the given number of posts. */
    static BottomBarActivity openNewest(int count) {
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).putBoolean(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, true).commit();
        BottomBarActivity activity = StartFixtures.launch(0);
        RecyclerView list = activity.findViewById(R.id.start_recycler_view);
        TestApp.await(() -> cells(list) >= count);
        return activity;
    }

    static int cells(RecyclerView list) {
        TestApp.layout(list);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.cell_posts_smiled_iv) != null) n++;
        return n;
    }

    /** Clicks a view of the post cell with this caption. */
    static void click(BottomBarActivity activity, String txt, int id) {
        ReadingFixtures.cell(activity.findViewById(R.id.start_recycler_view), txt).findViewById(id).performClick();
        TestApp.await(() -> true);
    }

    /** Opens the post menu (ShareFragment) from the cell's option icon. */
    static void menu(BottomBarActivity activity, String txt) {
        click(activity, txt, R.id.cell_posts_option);
        TestApp.await(() -> activity.findViewById(R.id.constraint_share_boost) != null);
    }

    /** Taps a menu entry. */
    static void tap(BottomBarActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.await(() -> true);
    }

    /** Closes the menu by its dimmed top and waits out the one-second lock against reopening. */
    static void closeMenu(BottomBarActivity activity) {
        tap(activity, R.id.fragment_share_top_layout);
        TestApp.pass(1100);
    }

    /** How many pushes with this title reached the topic so far. */
    static long pushes(int topic, String title) {
        return LocalServers.Push.messages(String.valueOf(topic)).stream().filter(m -> title.equals(m.optString("title"))).count();
    }
}
