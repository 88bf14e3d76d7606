package com.torrarix.witze.app;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Cells.cellPosts;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.Posts;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Users, posts and media for the reading tests (users also for the comment and upload tests), stored with the fields the app writes. */
final class ReadingFixtures {
    private ReadingFixtures() {}

    static final long NOW = System.currentTimeMillis() / 1000;

    /** A user node as Auth writes it at sign-up. */
    static void user(int uid, String name) {
        Map<String, Object> u = new HashMap<>();
        u.put("nm", name);
        u.put("n_l", name.toLowerCase());
        u.put("reg", (int) NOW - 86400);
        u.put("poi", 0);
        TestApp.set("Users/" + uid, u);
    }

    /** A post node as Upload.uploadNewPost writes it, with the given score, smiles and age in seconds. */
    static void post(int id, String category, int uid, long age, int poi, int smi, String txt) {
        String s = APIS.EXT_POSTS.categoryToShortForm(category);
        Map<String, Object> p = new HashMap<>();
        p.put("tm" + s, NOW - age);
        p.put("age", 0);
        p.put("uid", uid);
        p.put("smi" + s, smi);
        p.put("poi" + s, poi);
        p.put("poi", poi);
        p.put("cat", APIS.EXT_POSTS.categoryToShortFormAsInteger(category));
        p.put("loc", "de");
        if (txt != null) p.put("txt", txt);
        TestApp.set("Posts/Neu_DE/" + id, p);
    }

    /** Signed in as the app keeps it. */
    static void login(int uid, String name) {
        TestApp.prefs().edit().putInt("currentUser", uid).putString("nm", name).commit();
    }

    /** Ids of the posts in a list, in list order. */
    static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : ((cellPosts) list.getAdapter()).posts) if (o instanceof Posts) ids.add(((Posts) o).id);
        return ids;
    }

    /** Whether the app has pushed the end row after the list's last post. */
    static boolean ended(RecyclerView list) {
        List<Object> rows = ((cellPosts) list.getAdapter()).posts;
        return !rows.isEmpty() && rows.get(rows.size() - 1) instanceof CellsEnded;
    }

    /** The row showing the post with this caption. */
    static View cell(RecyclerView list, String txt) {
        TestApp.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView caption = list.getChildAt(i).findViewById(R.id.cell_posts_caption_tv);
            if (caption != null && txt.contentEquals(caption.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + txt);
    }

    /** Puts a file into a B2 bucket through the app's BackBlaze calls. */
    static void upload(String bucketId, String name, byte[] bytes) throws Exception {
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), bytes);
        boolean[] done = {false};
        android.app.Activity c = TestApp.host();
        APIS.BACKBLAZE.authorizeAccount(c, auth -> APIS.BACKBLAZE.getBackBlazeUploadUrl(
                APIS.USER_DEFAULTS.getString("apiUrl", c), APIS.USER_DEFAULTS.getString("authorizationToken", c), bucketId,
                up -> com.torrarix.witze.app.HelperClasses.BackBlaze.shareVideoBackBlaze(name, (String) up.get("uploadUrl"),
                        (String) up.get("authToken"), file.getPath(), ok -> done[0] = true, () -> {}), () -> {}), () -> {});
        TestApp.await(() -> done[0]);
    }
}
