/*
 * Robolectric tests that drive the sign-in, sign-up, password-reset, logout and account-deletion
 * screens through their views. They then check what the app left in shared preferences, in the
 * data tree read by TestApp.value and in FirebaseAuth. Each test starts from TestApp.reset, builds
 * its accounts with account and node, clicks the screen's buttons and polls with TestApp.await
 * until a dialog title, toast or started activity shows the flow has finished. The helpers
 * started, answer, pickName and signedIn play the user's part on result screens and dialogs, so
 * the tests depend on the order in which the app opens them.
 */
package com.torrarix.witze.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Minor.DeleteAccountActivity;
import com.torrarix.witze.app.Profile.SettingsActivity;
import com.torrarix.witze.app.SignUp.ResetPasswordActivity;
import com.torrarix.witze.app.SignUp.SignInActivity;
import com.torrarix.witze.app.SignUp.SignUpActivity;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static int accounts;

    @Before
    public void setUp() throws Exception {
        // Called before every test; each test then writes only the data it needs with TestApp.set.
        TestApp.reset();
    }

    /** An e-mail account with a user node; each call makes a new address (Auth accounts live on in the JVM). */
    private static String account(String password, int uid, Map<String, Object> node) {
        String email = "acct" + (++accounts) + "@example.org";
        // getResult is read at once, so this relies on the create task being complete when it
        // returns.
        FirebaseUser user = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password).getResult().getUser();
        // The display name carries the uid as text, e.g. "11", which matches what the sign-up test
        // expects of accounts the app creates itself.
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(String.valueOf(uid)).build());
        // Signed out again so each test begins with no current user and signs in through the
        // screen.
        FirebaseAuth.getInstance().signOut();
        // The node goes to Users/<uid>, e.g. Users/11 for Anna.
        TestApp.set("Users/" + uid, node);
        return email;
    }

    private static Map<String, Object> node(String name) {
        Map<String, Object> node = new HashMap<>();
        node.put("nm", name);
        // n_l holds the lower-case name, e.g. node("Anna") gives nm Anna and n_l anna.
        node.put("n_l", name.toLowerCase());
        return node;
    }

    private static String started(Activity activity) {
        // Robolectric removes the intent it returns from its queue, so inside an await loop each
        // poll looks at the next started activity; null means nothing new was started yet.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private static SignInActivity signIn(String email, String password) {
        // setup runs the activity through create, start and resume before the fields are filled;
        // the caller still has to click sign in.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.sign_in_email_tf)).setText(email);
        ((EditText) activity.findViewById(R.id.sign_in_password_tf)).setText(password);
        return activity;
    }

    @Test
    public void signInWithEmailStoresTheUserAndKeepsPaidPremiumOnly() {
        Map<String, Object> anna = node("Anna");
        // ads is a time in seconds; now plus 86400 puts it one day ahead, so Anna ends up with prm
        // true below.
        anna.put("ads", System.currentTimeMillis() / 1000 + 86400);
        anna.put("f_er", 3);
        String annaMail = account("geheim1", 11, anna);
        TestApp.set("Feeds/Favorite/11/900/tm", 4);
        Map<String, Object> ben = node("Ben");
        // Ben's ads value of 1000 seconds lies long in the past while ttl still says Premium; the
        // second half of the test expects sign-in to clear both.
        ben.put("ads", 1000L);
        ben.put("ttl", "Premium");
        String benMail = account("geheim2", 12, ben);

        // Wrong password first: only the failure title appears, and currentUser keeps its default
        // of 0.
        SignInActivity activity = signIn(annaMail, "falsch1");
        activity.findViewById(R.id.sign_in_sign_in_button).performClick();
        TestApp.await(() -> activity.getString(R.string.authentification_failed).equals(TestApp.sweetTitle()));
        assertEquals(0, TestApp.prefs().getInt("currentUser", 0));

        ((EditText) activity.findViewById(R.id.sign_in_password_tf)).setText("geheim1");
        activity.findViewById(R.id.sign_in_sign_in_button).performClick();
        TestApp.await(() -> BottomBarActivity.class.getName().equals(started(activity)));
        assertEquals(11, TestApp.prefs().getInt("currentUser", 0));
        assertEquals("Anna", TestApp.prefs().getString("nm", null));
        assertEquals(annaMail, TestApp.prefs().getString("email", null));
        assertEquals(3, TestApp.prefs().getInt("f_er", 0));
        assertTrue(TestApp.prefs().getBoolean("prm", false));
        // Awaited rather than asserted, since the favorites counter may be written after the main
        // screen was started.
        TestApp.await(() -> TestApp.prefs().getInt(APIS.STRINGS.favoritesCounter, 0) == 5);

        FirebaseAuth.getInstance().signOut();
        SignInActivity second = signIn(benMail, "geheim2");
        second.findViewById(R.id.sign_in_sign_in_button).performClick();
        TestApp.await(() -> BottomBarActivity.class.getName().equals(started(second)));
        assertEquals(12, TestApp.prefs().getInt("currentUser", 0));
        // Idles the main looper three seconds so work posted after sign-in can run before the
        // premium fields are checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Both ttl and ads are removed from Ben's node and prm is false, while Anna's future ads
        // kept prm true.
        TestApp.await(() -> TestApp.value("Users/12/ttl") == null);
        assertNull(TestApp.value("Users/12/ads"));
        assertFalse(TestApp.prefs().getBoolean("prm", false));
    }

    /** Types a name into the app's name dialog (the latest dialog) and confirms it. */
    private static void pickName(SweetAlertDialog dialog, String name) {
        // Also used for the password dialog, because confirmPassword goes through the same kind of
        // text dialog.
        TestApp.field(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    /** Answers the sign-in screen's request (Google or Facebook) like the account picker would. */
    private static void answer(Activity activity, String email, String name) {
        Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // A null email sends RESULT_OK with an empty intent, which the sign-in screen answers with
        // its failure title; otherwise the email and name extras are passed back.
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                email == null ? new Intent() : new Intent().putExtra("email", email).putExtra("name", name));
    }

    @Test
    public void signInWithGoogleAsksNewUsersForANameOnly() {
        SignInActivity activity = signIn("", "");
        activity.findViewById(R.id.sign_in_google_iv).performClick();
        answer(activity, null, null);
        // startsWith rather than equals, because the failure title may carry more text after the
        // failure message.
        TestApp.await(() -> TestApp.sweetTitle() != null && TestApp.sweetTitle().startsWith(activity.getString(R.string.authentification_failed)));

        activity.findViewById(R.id.sign_in_google_iv).performClick();
        answer(activity, "clara@gmail.example", "Clara Beispiel");
        TestApp.await(() -> activity.getString(R.string.pick_name_dialog).equals(TestApp.sweetTitle()));
        SweetAlertDialog nameDialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Cla is refused with name_too_short while the dialog stays usable, so the same dialog is
        // reused for Clara_B.
        pickName(nameDialog, "Cla");
        TestApp.await(() -> activity.getString(R.string.name_too_short).equals(TestApp.sweetTitle()));
        pickName(nameDialog, "Clara_B");
        TestApp.await(() -> BottomBarActivity.class.getName().equals(started(activity)));
        int uid = TestApp.prefs().getInt("currentUser", 0);
        assertEquals("Clara_B", TestApp.value("Users/" + uid + "/nm"));
        // Names are keyed by their lower-case form, so Clara_B is reserved as Names/clara_b.
        assertEquals(1L, TestApp.value("Names/clara_b"));
        // g_tok stores provider, email and account name joined by colons, as built from the answer
        // above.
        assertEquals("google:clara@gmail.example:Clara Beispiel", TestApp.prefs().getString("g_tok", null));
        assertEquals(String.valueOf(uid), FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

        FirebaseAuth.getInstance().signOut();
        // Clearing all prefs makes the second sign-in restore uid and name from the stored account
        // alone; no name dialog is awaited this time.
        TestApp.prefs().edit().clear().commit();
        SignInActivity again = signIn("", "");
        again.findViewById(R.id.sign_in_google_iv).performClick();
        answer(again, "clara@gmail.example", "Clara Beispiel");
        TestApp.await(() -> BottomBarActivity.class.getName().equals(started(again)));
        assertEquals(uid, TestApp.prefs().getInt("currentUser", 0));
        assertEquals("Clara_B", TestApp.prefs().getString("nm", null));
    }

    @Test
    public void signInWithFacebookRefusesAnAddressOfAnEmailAccount() {
        // Emil's address belongs to an e-mail account, so a Facebook answer with it must fail and
        // leave no one signed in.
        String taken = account("geheim3", 21, node("Emil"));
        SignInActivity activity = signIn("", "");
        activity.findViewById(R.id.fb).performClick();
        answer(activity, taken, "Emil");
        TestApp.await(() -> TestApp.sweetTitle() != null && TestApp.sweetTitle().startsWith(activity.getString(R.string.authentification_failed)));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        activity.findViewById(R.id.fb).performClick();
        answer(activity, "fritz@fb.example", "Fritz Meier");
        TestApp.await(() -> activity.getString(R.string.pick_name_dialog).equals(TestApp.sweetTitle()));
        pickName((SweetAlertDialog) ShadowDialog.getLatestDialog(), "Fritz");
        TestApp.await(() -> BottomBarActivity.class.getName().equals(started(activity)));
        int uid = TestApp.prefs().getInt("currentUser", 0);
        assertEquals("Fritz", TestApp.value("Users/" + uid + "/nm"));
        // f_tok follows the same provider:email:name pattern as g_tok in the Google test.
        assertEquals("facebook:fritz@fb.example:Fritz Meier", TestApp.prefs().getString("f_tok", null));
        assertEquals("fritz@fb.example", TestApp.prefs().getString("email", null));
    }

    private static SignUpActivity signUp(String name, String email, String password) {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.create_acc_username_et)).setText(name);
        ((EditText) activity.findViewById(R.id.create_acc_email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.create_acc_password_et)).setText(password);
        return activity;
    }

    @Test
    public void signUpCreatesTheAccountUnderItsId() {
        // Counters/Users at 40 means the next account gets id 41, as the asserts below check.
        TestApp.set("Counters/Users", 40);
        // The password 12345 with a trailing space is refused with check_input_pw; 123456 is
        // accepted afterwards.
        SignUpActivity activity = signUp("Eva Maria", "eva@example.org", "12345 ");
        activity.findViewById(R.id.create_acc_sign_up_button).performClick();
        TestApp.await(() -> activity.getString(R.string.check_input_pw).equals(TestApp.sweetTitle()));

        ((EditText) activity.findViewById(R.id.create_acc_password_et)).setText("123456");
        activity.findViewById(R.id.create_acc_sign_up_button).performClick();
        TestApp.await(() -> BottomBarActivity.class.getName().equals(started(activity)));
        assertEquals(41, TestApp.prefs().getInt("currentUser", 0));
        // Eva Maria is saved without its space as EvaMaria, and as evamaria in n_l and under
        // Names.
        assertEquals("EvaMaria", TestApp.prefs().getString("nm", null));
        assertEquals("eva@example.org", TestApp.prefs().getString("email", null));
        assertEquals("evamaria", TestApp.value("Users/41/n_l"));
        assertEquals(1L, TestApp.value("Names/evamaria"));
        assertEquals("41", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        // Signing in afresh with these credentials shows the Auth account was made with the
        // corrected password.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("eva@example.org", "123456").isSuccessful());
    }

    @Test
    public void signUpRefusesForbiddenWordsAndNumbersATakenName() {
        // dora is already taken, so the later sign-up as Dora gets one to four digits appended,
        // e.g. Dora37.
        TestApp.set("Names/dora", 1);
        SignUpActivity activity = signUp("DerSupporter", "dora@example.org", "geheim4");
        activity.findViewById(R.id.create_acc_sign_up_button).performClick();
        // DerSupporter is refused because it contains support; the title names the matched word in
        // quotes, and no Auth account is created.
        TestApp.await(() -> (activity.getString(R.string.not_usable_word) + " 'support'").equals(TestApp.sweetTitle()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        ((EditText) activity.findViewById(R.id.create_acc_username_et)).setText("Dora");
        activity.findViewById(R.id.create_acc_sign_up_button).performClick();
        TestApp.await(() -> BottomBarActivity.class.getName().equals(started(activity)));
        String name = TestApp.prefs().getString("nm", "");
        assertTrue(name, name.matches("Dora\\d{1,4}"));
        assertEquals(name, TestApp.value("Users/" + TestApp.prefs().getInt("currentUser", 0) + "/nm"));
        assertEquals(1L, TestApp.value("Names/" + name.toLowerCase()));
    }

    @Test
    public void resetPasswordMailsKnownAddressesOnly() {
        String known = account("geheim5", 31, node("Gustav"));
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, new Intent()).setup().get();
        EditText email = activity.findViewById(R.id.forgot_password_email_et);
        View button = activity.findViewById(R.id.forgot_password_reset_password);
        // gustav@ is not a full address, so the reset button stays disabled before any click.
        email.setText("gustav@");
        assertFalse(button.isEnabled());

        email.setText("niemand@example.org");
        button.performClick();
        // An unknown address only gives the generic error toast and sends no mail, as the last
        // assert confirms.
        TestApp.await(() -> activity.getString(R.string.err_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        email.setText(known);
        button.performClick();
        TestApp.await(() -> activity.getString(R.string.reset_pw_email_sent).equals(ShadowToast.getTextOfLatestToast()));
        // The most recently recorded reset mail must be for the known address.
        assertEquals(known, FirebaseAuth.sentPasswordResetEmails.get(FirebaseAuth.sentPasswordResetEmails.size() - 1));
        assertFalse(FirebaseAuth.sentPasswordResetEmails.contains("niemand@example.org"));
    }

    /** Signs in on the sign-in screen and opens the main screen it starts, as after the app's own sign-in. */
    private static BottomBarActivity signedIn(String email, String password) {
        // Marked as seen before sign-in so the main screen is built with hasViewedWalkthrough
        // already true.
        TestApp.prefs().edit().putBoolean("hasViewedWalkthrough", true).commit();
        SignInActivity activity = signIn(email, password);
        activity.findViewById(R.id.sign_in_sign_in_button).performClick();
        // A one-element array lets the lambda hand the intent out, since a plain local would have
        // to be effectively final.
        Intent[] next = {null};
        TestApp.await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        // Builds the main screen from the intent the sign-in screen started, then idles two
        // seconds for its posted work.
        BottomBarActivity home = Robolectric.buildActivity(BottomBarActivity.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return home;
    }

    @Test
    public void logoutForgetsTheUser() {
        Map<String, Object> ida = node("Ida");
        // smi 250 gives logout a non-zero value to reset to 0.
        ida.put("smi", 250);
        signedIn(account("geheim6", 41, ida), "geheim6");
        assertEquals(41, TestApp.prefs().getInt("currentUser", 0));
        // Signing in subscribes to the messaging topic named after the uid, which logout must drop
        // again.
        assertTrue(FirebaseMessaging.topics.contains("41"));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.settings_logout_tv).performClick();
        TestApp.await(() -> BottomBarActivity.class.getName().equals(started(settings)));
        assertTrue(settings.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Defaults of -1 and null show the keys were written as 0 and empty strings, not just
        // removed.
        assertEquals(0, TestApp.prefs().getInt("currentUser", -1));
        assertEquals(0, TestApp.prefs().getInt("smi", -1));
        assertEquals("", TestApp.prefs().getString("nm", null));
        assertEquals("", TestApp.prefs().getString("email", null));
        assertFalse(FirebaseMessaging.topics.contains("41"));
    }

    /** Types the password into the app's confirm dialog (the latest dialog) and confirms. */
    private static void confirmPassword(DeleteAccountActivity activity, String password) {
        // Called only after a reason is picked; without one the button shows pick_reason_user
        // instead, as the test's first click shows.
        activity.findViewById(R.id.delete_acc_bttn).performClick();
        TestApp.await(() -> activity.getString(R.string.confirm_pw).equals(TestApp.sweetTitle()));
        pickName((SweetAlertDialog) ShadowDialog.getLatestDialog(), password);
    }

    @Test
    public void deleteAccountAfterReauthenticationRemovesAllTheUsersNodes() throws Exception {
        Map<String, Object> jan = node("Jan");
        String email = account("geheim7", 61, jan);
        account("geheim8", 62, node("Kai"));
        TestApp.set("Names/jan", 1);
        TestApp.set("Names/kai", 1);
        Map<String, Object> post = new HashMap<>();
        post.put("uid", 61);
        post.put("vUrl", 1);
        post.put("tmKW", 1700000000);
        TestApp.set("Posts/Neu_DE/700", post);
        // The same map is reused with uid switched to 62 for post 701, so Jan and Kai each own one
        // post.
        post.put("uid", 62);
        TestApp.set("Posts/Neu_DE/701", post);
        TestApp.set("Feeds/Shared/61/700", 1);
        TestApp.set("Feeds/Shared/62/701", 1);
        TestApp.set("Feeds/Favorite/61/701/tm", 1);
        TestApp.set("Notifications/61/5/tp", 1);
        TestApp.set("Follower/61/62", 1);
        TestApp.set("Following/61/62", 1);
        TestApp.set("Follower/62/61", 1);
        BottomBarActivity home = signedIn(email, "geheim7");
        // A cached 700.mp4 is created for Jan's post 700 once he is signed in.
        new File(home.getCacheDir(), "700.mp4").createNewFile();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.settings_delete_acc_tv).performClick();
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        // This first click has no reason picked and only brings up pick_reason_user.
        activity.findViewById(R.id.delete_acc_bttn).performClick();
        TestApp.await(() -> activity.getString(R.string.pick_reason_user).equals(TestApp.sweetTitle()));

        activity.findViewById(R.id.delete_acc_reason_dislike_app).performClick();
        ((EditText) activity.findViewById(R.id.delete_acc_et)).setText("Zu wenig Witze");
        // Kai's password fails reauthentication: an error title shows and Jan's node is untouched.
        confirmPassword(activity, "geheim8");
        TestApp.await(() -> activity.getString(R.string.err_something_went_wrong).equals(TestApp.sweetTitle()));
        assertEquals("Jan", TestApp.value("Users/61/nm"));

        confirmPassword(activity, "geheim7");
        TestApp.await(() -> BottomBarActivity.class.getName().equals(started(activity)));
        // Waits for Jan's post to vanish before checking the other paths.
        TestApp.await(() -> TestApp.value("Posts/Neu_DE/700") == null);
        for (String gone : new String[] {"Users/61", "Names/jan", "Posts/Neu_DE/700", "Feeds/Shared/61", "Feeds/Favorite/61",
                "Notifications/61", "Follower/61", "Following/61"}) {
            assertNull(gone, TestApp.value(gone));
        }
        // Kai's data stays, even Follower/62/61, which points at Jan; the paths expected gone are
        // the listed ones under Jan's id and his post.
        for (String kept : new String[] {"Users/62", "Names/kai", "Posts/Neu_DE/701", "Feeds/Shared/62", "Follower/62/61"}) {
            assertTrue(kept, TestApp.value(kept) != null);
        }
        // Problems/Deleted Videos holds 1 after the delete, and DeletedUsers/61 keeps the chosen
        // reason's text and the typed explanation.
        assertEquals(1L, TestApp.value("Problems/Deleted Videos"));
        assertEquals(activity.getString(R.string.dislike_posts), TestApp.value("DeletedUsers/61/rea"));
        assertEquals("Zu wenig Witze", TestApp.value("DeletedUsers/61/txt"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The Auth account is gone too, so the old password no longer signs in.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "geheim7").isSuccessful());
        assertEquals(0, TestApp.prefs().getInt("currentUser", -1));
    }
}
