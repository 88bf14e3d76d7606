/*
 * Runs the account-deletion screen: the user picks one of four reasons, may add a note, and then
 * re-authenticates with the provider they signed in with before the account is deleted. Control
 * flows from onClick to initiateDeleteProcess, then fetchUser, then continueDeleteAccount. From
 * there it goes either to createEmailCredential or authCredential, then authenticateUser, and
 * finally deleteAcc. The fields selected, reason and authProvider are shared state set earlier and
 * read later in that chain. getProvider must have run in onCreate before the delete button is
 * used.
 */
package com.torrarix.witze.app.Minor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;

import java.util.HashMap;

public class DeleteAccountActivity extends AppCompatActivity implements View.OnClickListener{

    TextView title_tv;
    ImageView reason1_iv,
            reason2_iv,
            reason3_iv,
            reason4_iv,
            back_iv;
    Button delete_bttn;
    /**
     * Becomes true on the first reason tap and is never reset, so it gates the rest of the flow
     * and the button's opacity.
     */
    Boolean selected = false;
    /**
     * authProvider ends up holding one of the facebook, google or password string resources once
     * getProvider has run.
     */
    String reason = "", authProvider = "";
    EditText add_info_et;
    /**
     * Filled by fetchUser, either from the cached APIS.STRINGS.savedUser or from a server fetch;
     * continueDeleteAccount and deleteAcc read uid, nm and n_l from it.
     */
    User user;
    final FirebaseAuth auth = FirebaseAuth.getInstance();
    AuthCredential credential = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_acc);
        // Views must be bound before getProvider runs, and both run before any click can reach the
        // listeners.
        setBasics();
        getProvider();
    }

    private void setBasics() {
        ConstraintLayout toolbar = findViewById(R.id.navbar_delete_acc);
        title_tv = toolbar.findViewById(R.id.navbar_standard_title_tv);
        title_tv.setText(R.string.delete_acc);
        add_info_et = findViewById(R.id.delete_acc_et);
        delete_bttn = findViewById(R.id.delete_acc_bttn);
        reason1_iv = findViewById(R.id.delete_acc_reason1);
        reason2_iv = findViewById(R.id.delete_acc_reason_dislike_app);
        reason3_iv = findViewById(R.id.delete_acc_reason_crashing_app);
        reason4_iv = findViewById(R.id.delete_acc_reason_none);
        back_iv = findViewById(R.id.navbar_standard_back_bttn);
        setupButtons();
    }

    private void setupButtons() {
        clickable();
        back_iv.setOnClickListener(v -> finish());
        // All four reason images start in the unselected color; onClick later switches only the
        // tapped one to red.
        reason1_iv.setImageResource(R.drawable.round_corners_main_color);
        reason2_iv.setImageResource(R.drawable.round_corners_main_color);
        reason3_iv.setImageResource(R.drawable.round_corners_main_color);
        reason4_iv.setImageResource(R.drawable.round_corners_main_color);
    }

    /**
     * Keeps the provider id of the last entry in the user's provider data, then maps it onto a
     * string resource. For example, a Google id that equals R.string.google stays google. Any id
     * matching neither facebook nor google, and the empty string left when no user is signed in,
     * becomes the password resource.
     */
    private void getProvider() {
        FirebaseUser user1 = auth.getCurrentUser();
        if (user1 != null) {
            for (UserInfo profile : user1.getProviderData()) {
                authProvider = profile.getProviderId();
            }
        }
        if(getString(R.string.facebook).equals(authProvider)) {
            authProvider = getString(R.string.facebook);
        } else if (getString(R.string.google).equals(authProvider))
        {
            authProvider = getString(R.string.google);
        } else authProvider = getString(R.string.password);
    }

    private void clickable() {
        delete_bttn.setOnClickListener(this);
        reason1_iv.setOnClickListener(this);
        reason3_iv.setOnClickListener(this);
        reason2_iv.setOnClickListener(this);
        reason4_iv.setOnClickListener(this);
    }

    /**
     * Dims the delete button to 0.6 until a reason is chosen and restores full opacity afterward;
     * onClick calls this after every click.
     */
    private void setupDeleteButton() {
        if (!selected)
        {
            delete_bttn.setAlpha(0.6F);
        } else delete_bttn.setAlpha(1.0F);
    }

    private void initiateDeleteProcess() {
        // A one-element array so the dialog's lambda can write the typed password into an
        // effectively final local.
        final String[] password = {""};
        if (!selected)
        {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.pick_reason_user)).show();
        } else
        {
            // Compared against the literal "password", not a string resource. Any provider value
            // that is not exactly this skips the password prompt and calls fetchUser with an empty
            // password.
            if (authProvider.equals("password"))
            {
                EditText editText = new EditText(this);
                editText.setHint(getString(R.string.enter_pw));
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.confirm_pw))
                        .setConfirmText(getString(R.string.continue_actions))
                        .setConfirmClickListener(sDialog -> {
                            password[0] = editText.getText().toString();
                            sDialog.dismissWithAnimation();
                            // An empty entry here reaches continueDeleteAccount as "" and takes
                            // the token-based branch instead of the email one.
                            fetchUser(password[0]);
                        })
                        .setCustomView(editText)
                        .show();
            } else
            {
                fetchUser("");
            }
        }
    }

    // Uses the cached user if present, otherwise loads it before continuing
    private void fetchUser(String password) {
        if (APIS.STRINGS.savedUser != null && APIS.STRINGS.savedUser.uid != null)
        {
            user = APIS.STRINGS.savedUser;
            continueDeleteAccount(password);
        } else
        {
            // Clears a cached user whose uid is null so it is not reused later.
            APIS.STRINGS.savedUser = null;
            Integer current_user = APIS.USER_DEFAULTS.getInt("currentUser", this);
            // A stored id of 0 is treated as no signed-in user, and the flow stops with a toast.
            if (current_user == 0)
            {
                Toast.makeText(this, "Etwas ist schief gegangen", Toast.LENGTH_SHORT).show();
                return;
            }
            APIS.USERS.getUser(this, current_user, user -> {
                this.user = user;
                continueDeleteAccount(password);
            }, error_code -> Toast.makeText(this, "Etwas ist schief gegangen", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Builds the record written after deletion, with the keys currentUser, nm and rea, plus txt
     * only when the trimmed note is non-empty. An empty password selects provider-token
     * re-authentication; any other value builds an email credential.
     */
    private void continueDeleteAccount(String password) {
        String add_text = add_info_et.getText().toString().trim();
        final HashMap<String, Object> data = new HashMap<>();
        data.put("currentUser", user.uid);
        data.put("nm", user.nm);
        data.put("rea", reason);
        if (!add_text.isEmpty()) data.put("txt", add_text);
        if (password.isEmpty())
        {
            authCredential(authProvider, data);
        } else
        {
            createEmailCredential(password, data);
        }
    }

    /**
     * Returns without any message when there is no Firebase user or the user has no email, so the
     * process just stops.
     */
    private void createEmailCredential(String password, HashMap<String, Object> data) {
        String email = null;
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        if(firebaseAuth.getCurrentUser() != null) {
            email = firebaseAuth.getCurrentUser().getEmail();
        } else return;

        if(email == null || email.isEmpty())
            return;

        AuthCredential credential = EmailAuthProvider
                .getCredential(email, password);
        authenticateUser(credential, data);
    }

    /**
     * Facebook uses the stored "f_tok" token. Google uses the stored "g_tok" token and asks the
     * user to sign in again when it is missing or empty. Any other provider, including password,
     * returns silently.
     */
    private void authCredential(String authProvider, HashMap<String, Object> data) {
        AuthCredential credential;
        if(authProvider.equals(getResources().getString(R.string.facebook))) {
            credential = fbCredential();
        } else if (authProvider.equals(getResources().getString(R.string.google))) {
            String tok = APIS.USER_DEFAULTS.getString("g_tok", this);
            if(tok == null || tok.isEmpty())
            {
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.google_signin_again)).show();
                return;
            }
            credential = googleCred(tok);
        } else return;
        if (credential != null) authenticateUser(credential, data);
    }

    private AuthCredential googleCred(String tok) {
        return GoogleAuthProvider.getCredential(tok, null);
    }

    private AuthCredential fbCredential() {
        String token = APIS.USER_DEFAULTS.getString("f_tok", this);
        return FacebookAuthProvider.getCredential(token);
    }

    private void authenticateUser(AuthCredential credential, HashMap<String, Object> data) {
        // Runs on the UI thread because the dialogs below need it and the caller may be a network
        // callback from fetchUser.
        runOnUiThread(() -> {
            new SweetAlertDialog(DeleteAccountActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText(getString(R.string.acc_deleted)).show();
            if (credential != null && auth.getCurrentUser() != null) {
                try {
                    // This first re-authentication checks the credential. Only on success does
                    // deleteAcc go on, and it re-authenticates again before deleting.
                    auth.getCurrentUser().
                            reauthenticateAndRetrieveData(credential)
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    deleteAcc(credential, data);
                                } else {
                                    showErrorMessage(getString(R.string.err_something_went_wrong));
                                }
                            });
                } catch (NullPointerException e) {
                    showErrorMessage(getString(R.string.err_something_went_wrong));
                }
            } else showErrorMessage(getString(R.string.err_something_went_wrong), getString(R.string.try_later_again));
        });
    }

    private void showErrorMessage(String title, String content) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(content).show();
    }

    private void showErrorMessage(String title) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title).show();
    }

    /**
     * uid is read before the async calls so the callbacks use a stable value. The deleted-user
     * record is written under refsDelUsers/<uid> with updateChildren, which merges the given keys,
     * only after APIS.AUTH.deleteUser reports back. A failed re-authentication here shows nothing.
     */
    private void deleteAcc(AuthCredential credential, HashMap<String, Object> data) {
        FirebaseUser auth_user = auth.getCurrentUser();
        Integer uid = user.uid;
        if (auth_user != null && uid != null) {
            auth_user.reauthenticate(credential)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            APIS.AUTH.deleteUser(uid, user.n_l, this, () -> {
                                APIS.REFERENCES.refsDelUsers.child(uid.toString())
                                        .updateChildren(data);
                                startActivity(new Intent(DeleteAccountActivity.this, BottomBarActivity.class));
                            });
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Each reason case stores its reason text, marks selected, resets the other three images,
        // then highlights and animates the tapped one.
        switch (v.getId())
        {
            case R.id.delete_acc_reason1 :
                selected = true;
                reason = getString(R.string.harrassed);
                setButtonBackgrounds(0);
                reason1_iv.setImageResource(R.drawable.round_corners_red_color);
                reason1_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                break;

            case R.id.delete_acc_reason_dislike_app :
                selected = true;
                reason = getString(R.string.dislike_posts);
                setButtonBackgrounds(1);
                reason2_iv.setImageResource(R.drawable.round_corners_red_color);
                reason2_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                break;

            case R.id.delete_acc_reason_crashing_app :
                selected = true;
                reason = getString(R.string.app_sucks);
                setButtonBackgrounds(2);
                reason3_iv.setImageResource(R.drawable.round_corners_red_color);
                reason3_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                break;

            case R.id.delete_acc_reason_none :
                reason = getString(R.string.no_input);
                setButtonBackgrounds(3);
                selected = true;
                reason4_iv.setImageResource(R.drawable.round_corners_red_color);
                reason4_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                break;

            case R.id.delete_acc_bttn :
                initiateDeleteProcess();
                break;
        }
        // Runs after every click, including the delete button, so the button's opacity always
        // matches selected.
        setupDeleteButton();
    }

    /**
     * touched is the index 0 to 3 of reason1_iv through reason4_iv; every image except that one
     * goes back to the main color. For example, touched 2 resets reason1_iv, reason2_iv and
     * reason4_iv. A value outside 0 to 3 resets all four, and a null throws when it is unboxed for
     * the comparisons.
     */
    public void setButtonBackgrounds(Integer touched)
    {
        if (touched != 0)
            reason1_iv.setImageResource(R.drawable.round_corners_main_color);
        if (touched != 1)
            reason2_iv.setImageResource(R.drawable.round_corners_main_color);
        if (touched != 2)
            reason3_iv.setImageResource(R.drawable.round_corners_main_color);
        if (touched != 3)
            reason4_iv.setImageResource(R.drawable.round_corners_main_color);
    }
}
