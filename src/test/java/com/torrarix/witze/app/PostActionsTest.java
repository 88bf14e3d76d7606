/*
 * Robolectric tests of the post menu actions that hand content out of the app: sharing through a
 * chooser, copying text or saving a picture to the media store, asking for a fact and reading a
 * joke aloud. Most tests build the same feed with threePosts, where Anna writes two jokes and a
 * captioned picture and Bernd then signs in and opens the newest three, so every action is run by
 * someone other than the author. Results are read back from stored post fields such as sha and
 * smil under Posts/Neu_DE, with id locating a post by its caption.
 */
package com.torrarix.witze.app;

import static com.torrarix.witze.app.ReactFixtures.*;
import static com.torrarix.witze.app.TestApp.value;
import static org.junit.Assert.*;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Share to other apps, save or copy, a fact about a post, read aloud; all from the post menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CreateFixtures.Gallery.class)
public class PostActionsTest {
    /**
     * Captions are unique so menu and id can find each post by text; MEME is the caption of the
     * picture post.
     */
    static final String JOKE = "Treffen sich zwei Jäger.", JOKE2 = "Was ist rot und schlecht für die Zähne?", MEME = "Schau mal";

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /** Two text jokes and a picture with words on it by Anna, seen by Bernd; the picture loaded. */
    private static BottomBarActivity threePosts() throws Exception {
        // The last signUp decides the acting user, so Anna must post everything before Bernd signs
        // up.
        TestApp.signUp("Anna", 0);
        TestApp.share("Flachwitze", JOKE);
        TestApp.share("Alltag", JOKE2);
        imagePost("Memes", MEME, picture("Elefanten", "schwimmen gern"));
        TestApp.signUp("Bernd", 0);
        BottomBarActivity a = openNewest(3);
        // Waits until the picture is shown, so the picture actions below do not race its loading.
        awaitPicture(a, MEME);
        return a;
    }

    /** The intent inside the next chooser the activity started. */
    private static Intent chosen(BottomBarActivity a) {
        // Drains started activities until a chooser appears and returns the intent wrapped in it;
        // other started activities are skipped, and none at all fails the test.
        for (Intent i; (i = Shadows.shadowOf(a).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) return i.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        throw new AssertionError("no chooser started");
    }

    /** Asks for a fact from the open menu and waits for the dialog that shows it. */
    private static String fact(BottomBarActivity a) {
        // The dialog count is taken before tapping so the wait only matches a new dialog that has
        // its content_text view.
        int before = ShadowDialog.getShownDialogs().size();
        tap(a, R.id.constraint_share_facts);
        TestApp.await(() -> ShadowDialog.getShownDialogs().size() > before && ShadowDialog.getLatestDialog().findViewById(R.id.content_text) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString();
    }

    @Test
    public void factIsAskedAboutTheWordsOnThePictureOrTheJoke() throws Exception {
        BottomBarActivity a = threePosts();
        menu(a, MEME);
        String answer = fact(a);
        // The fact is asked about the words drawn on the picture: picture("Elefanten", "schwimmen
        // gern") must reappear as "Elefanten schwimmen gern".
        assertTrue(answer, answer.startsWith("Wusstet Du, dass") && answer.contains("Elefanten schwimmen gern"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Confirming shares the fact through a chooser with the app's prefix and two line breaks
        // before it.
        assertEquals("Hier ein interessanter Fakt aus der App 'Flax'\n\n" + answer, chosen(a).getStringExtra(Intent.EXTRA_TEXT));
        ShadowDialog.getLatestDialog().dismiss();
        closeMenu(a);

        menu(a, JOKE2);
        // For a text post the fact is built around the joke itself.
        assertTrue(fact(a).contains(JOKE2));
    }

    @Test
    public void sharingToOtherAppsCountsOnceAndSmiles() throws Exception {
        BottomBarActivity a = threePosts();
        // The acting user's id, Bernd's, is the key expected in the smil map.
        int me = APIS.USER_DEFAULTS.getInt("currentUser", TestApp.host());
        menu(a, JOKE);
        tap(a, R.id.constraint_share_whatsapp);
        Intent send = chosen(a);
        assertEquals("text/plain", send.getType());
        // The shared_app text is appended directly after the joke, with no separator.
        assertEquals(JOKE + a.getString(R.string.shared_app), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(ShadowToast.showedToast("Wir fügen den Smile automatisch hinzu :)"));
        tap(a, R.id.constraint_share_telegram);
        chosen(a);
        // Two shares to two apps still leave sha at 1, and smil holds the sharer's id with 0.
        assertEquals(1L, value("Posts/Neu_DE/" + id(JOKE) + "/sha"));
        assertEquals(Map.of(String.valueOf(me), 0L), value("Posts/Neu_DE/" + id(JOKE) + "/smil"));
        closeMenu(a);

        // Without the media permissions the picture is not shared: the app asks for them first.
        menu(a, MEME);
        tap(a, R.id.constraint_share_instagram);
        // Without media permissions the app requests them and shares nothing, so sha stays unset.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(a).getNextStartedActivity().getAction());
        assertNull(value("Posts/Neu_DE/" + id(MEME) + "/sha"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        tap(a, R.id.constraint_share_instagram);
        send = chosen(a);
        // After granting, the picture is shared as an image stream, and only then does sha become
        // 1.
        assertEquals("image/*", send.getType());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1L, value("Posts/Neu_DE/" + id(MEME) + "/sha"));
    }

    @Test
    public void savingCopiesTheTextOrStoresThePicture() throws Exception {
        BottomBarActivity a = threePosts();
        menu(a, JOKE2);
        assertEquals("Text kopieren", ((TextView) a.findViewById(R.id.fragment_share_save_copy_tv)).getText().toString());
        tap(a, R.id.constraint_share_save);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(JOKE2, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text kopiert", ShadowToast.getTextOfLatestToast());
        // Copying the text of a joke does not count as a share.
        assertNull(value("Posts/Neu_DE/" + id(JOKE2) + "/sha"));
        closeMenu(a);

        // Permissions are granted first so saving goes straight to the media store.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        menu(a, MEME);
        assertEquals("Bild speichern", ((TextView) a.findViewById(R.id.fragment_share_save_copy_tv)).getText().toString());
        tap(a, R.id.constraint_share_save);
        TestApp.await(() -> ShadowToast.showedToast(a.getString(R.string.saved_photo)));
        // The first insert is the saved picture: a PNG under DCIM in external images; unlike
        // copying, saving counts as a share.
        ShadowContentResolver.InsertStatement stored = Shadows.shadowOf(a.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, stored.getUri());
        assertEquals("DCIM", stored.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", stored.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(1L, value("Posts/Neu_DE/" + id(MEME) + "/sha"));
    }

    @Test
    public void readAloudSpeaksTheJokeInGerman() throws Exception {
        TestApp.signUp("Anna", 0);
        TestApp.share("Flachwitze", JOKE);
        TestApp.share("Alltag", JOKE2);
        // A picture post with an empty caption, found by menu(a, ""), shows no read-aloud action.
        imagePost("Memes", "", picture("Elefanten"));
        TestApp.signUp("Bernd", 0);
        BottomBarActivity a = openNewest(3);
        menu(a, "");
        assertEquals(View.GONE, a.findViewById(R.id.constraint_share_read).getVisibility());
        closeMenu(a);
        for (String joke : new String[]{JOKE, JOKE2}) {
            menu(a, joke);
            tap(a, R.id.constraint_share_read);
            // The speech engine reports that it is ready, as the system's engine does once bound.
            ShadowTextToSpeech engine = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
            // The shadow engine never initialises on its own, so the test calls its listener with
            // SUCCESS to let speaking begin.
            engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            TestApp.await(() -> joke.equals(engine.getLastSpokenText()));
            // The joke is spoken with the German locale.
            assertEquals(Locale.GERMANY, engine.getCurrentLanguage());
            closeMenu(a);
        }
    }

    /** The id of the post with this caption, read from the stored posts. */
    private static int id(String txt) {
        Map<?, ?> posts = (Map<?, ?>) value("Posts/Neu_DE");
        // Keys of Posts/Neu_DE are the post ids as strings; a missing caption fails with the
        // caption as message.
        for (Map.Entry<?, ?> e : posts.entrySet()) if (txt.equals(((Map<?, ?>) e.getValue()).get("txt"))) return Integer.parseInt((String) e.getKey());
        throw new AssertionError(txt);
    }
}
