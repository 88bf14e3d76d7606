package com.torrarix.witze.app;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.provider.MediaStore;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import localserver.LocalServers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Helpers of the comment and upload tests: seeding, pushes, pictures from the gallery. */
final class CreateFixtures {
    private CreateFixtures() {}

    /**
     * Robolectric's MediaStore.Images.Media.getBitmap hands back a blank 100x100 bitmap whatever the
     * Uri holds; this decodes the content as the phone does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // The stream is closed once decoded, and BitmapFactory returns null for bytes it
            // cannot decode rather than throwing.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private static final Map<Integer, Integer> seenPushes = new java.util.HashMap<>();

    /** Marks the pushes so far as seen: the push stand-in keeps them for the whole run. */
    static void markPushes(int... uids) {
        // The current count becomes the starting index that pushes() skips past.
        for (int uid : uids) seenPushes.put(uid, LocalServers.Push.messages(String.valueOf(uid)).size());
    }

    /** The pushes to a user's topic with this type and object id that arrived at the push stand-in since markPushes. */
    static long pushes(int uid, String tp, int obj) {
        java.util.List<org.json.JSONObject> all = LocalServers.Push.messages(String.valueOf(uid));
        // Only messages after the mark are counted: with 3 held at markPushes and 5 now, just the
        // last 2 are checked. Both fields are compared as strings, and a message without a data
        // object never matches.
        return all.subList(seenPushes.getOrDefault(uid, 0), all.size()).stream().map(m -> m.optJSONObject("data"))
                .filter(d -> d != null && tp.equals(d.optString("tp")) && String.valueOf(obj).equals(d.optString("obj"))).count();
    }

    /** Another app's content provider (a gallery, a messenger) offering files of the cache dir with their name and size. */
    public static class Files extends ContentProvider {
        static final String AUTHORITY = "test.files";

        static Uri share(File file) {
            // Registers the provider under AUTHORITY, so the resolver can reach the Uri below.
            Robolectric.setupContentProvider(Files.class, AUTHORITY);
            // The path is the bare file name. file() resolves its last segment back in the cache
            // dir, so only files lying directly there can be shared.
            return Uri.parse("content://" + AUTHORITY + "/" + file.getName());
        }

        File file(Uri uri) {
            return new File(getContext().getCacheDir(), uri.getLastPathSegment());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Always read-only, whatever mode the caller asks for.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the two OpenableColumns a receiving app reads for a shared file; the projection
            // and selection are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // A file that does not exist reports size 0 here, because File.length gives 0 for it.
            cursor.addRow(new Object[]{file(uri).getName(), file(uri).length()});
            return cursor;
        }

        // what a provider must have besides; the app calls none of it
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A picture as another app hands it over: a content Uri to a PNG. */
    static Uri picture(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded picture keeps exactly this size and colour; the
            // quality value does not apply to PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Files.share(file);
    }

    /** Runs a program of the host (ffmpeg, ffprobe) and hands back what it printed. */
    static String run(String... command) throws IOException, InterruptedException {
        // Error output is merged into the one stream, so a failure message ends up in the
        // exception.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so a full pipe cannot stall the process
        // while we wait on it.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        if (p.waitFor() != 0) throw new IOException(String.join(" ", command) + ": " + out);
        return out;
    }

    /** A one-second MPEG-4 part 2 clip made by ffmpeg, offered as a content Uri. */
    static Uri video(String name) throws IOException, InterruptedException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // -y overwrites a file left from an earlier run. The lavfi colour source gives 64x64 red
        // for one second, and the mpeg4 encoder is MPEG-4 part 2.
        run("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=1", "-c:v", "mpeg4", "-q:v", "2", file.getAbsolutePath());
        return Files.share(file);
    }

    /** The video codec ffprobe finds in these bytes. */
    static String codec(byte[] video) throws IOException, InterruptedException {
        File file = File.createTempFile("probe", ".mp4");
        java.nio.file.Files.write(file.toPath(), video);
        try {
            // Only the first video stream is probed. nw=1:nk=1 prints the bare value with no
            // section or key, so the result is just a name such as mpeg4.
            return run("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=codec_name", "-of", "default=nw=1:nk=1", file.getAbsolutePath());
        } finally {
            // The temp file is removed even when ffprobe fails.
            file.delete();
        }
    }

    /**
     * Robolectric's MediaMetadataRetriever reads no file: it answers what a test registered for a
     * path. This registers the bit rate ffprobe reads from the file that will lie at that path.
     */
    static void bitrateFor(String path, Uri video) throws IOException, InterruptedException {
        // The Uri's last segment names the file in the cache dir, as share() builds it, so only
        // Uris from share work here.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), video.getLastPathSegment());
        // The container's overall bit rate in bits per second, printed as a bare number.
        String bitrate = run("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=bit_rate", "-of", "default=nw=1:nk=1", source.getAbsolutePath());
        // Registered under the path the app will read, not under the source file, because the
        // shadow only matches exact paths.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE, bitrate);
    }

    static Bitmap decode(byte[] bytes) {
        // Returns null if the bytes do not decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
