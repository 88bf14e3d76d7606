/*
 * Runs an email sign-up screen. It reads a name, email and password, and greys out or enables the
 * sign-up button as the user types. On a tap it runs stricter checks before calling APIS.AUTH. A
 * valid tap flows from onClick through checkTextInput to checkIfNameTaken, whose success callback
 * calls createAcc, which opens BottomBarActivity and closes this screen. The button's enabled
 * state is shared by the text watchers, the tap handler and the async callbacks: a tap disables
 * it, and the check and network failure paths turn it back on. The same click handler opens the
 * privacy and terms links and toggles password visibility, and a touch hides the soft keyboard.
 */
package com.torrarix.witze.app.SignUp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.R;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_email, et_name, et_password;
    private Button bttn_sign_up;
    /**
     * True while the password field is masked; onClick flips it after each change of input type,
     * so repeated taps on the icon alternate between the two states.
     */
    Boolean hidePassword = true;
    ImageView activity_sign_up_hde_iv;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // setBasics must run first, because the watchers added next read the fields it fills.
        setBasics();
        setupOnChangeListener();
    }

    private void setBasics() {
        et_name = findViewById(R.id.create_acc_username_et);
        et_email = findViewById(R.id.create_acc_email_et);
        et_password = findViewById(R.id.create_acc_password_et);
        bttn_sign_up = findViewById(R.id.create_acc_sign_up_button);
        progressBar = findViewById(R.id.navbar_profile_progressbar);
        activity_sign_up_hde_iv = findViewById(R.id.activity_sign_up_hde_iv);
        bttn_sign_up.setOnClickListener(this);
        activity_sign_up_hde_iv.setOnClickListener(this);
        TextView textView = findViewById(R.id.create_acc_terms_of_use_tv);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Values are trimmed here, unlike in the text watchers, so surrounding spaces never reach
        // the checks or the account call.
        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String fullName = et_name.getText().toString().trim();
        int i = v.getId();
        if (i == R.id.create_acc_sign_up_button) {
            // Disabled before any check so repeated taps can't start a second name check or
            // account call while one is pending; the failure paths below turn it back on.
            bttn_sign_up.setEnabled(false);
            checkTextInput(email, password, fullName);
        } else if (i == R.id.create_acc_terms_of_use_tv) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this);
            // A cancelable two-choice dialog: the positive button opens the privacy link and the
            // negative one the terms link, each as an ACTION_VIEW intent for whichever app handles
            // the URL.
            builder.setMessage(getString(R.string.pick_option))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.datenschutz), (dialog, id) -> {
                        String url = getResources().getString(R.string.link_to_privacy);
                        Intent i1 = new Intent(Intent.ACTION_VIEW);
                        i1.setData(Uri.parse(url));
                        startActivity(i1);
                    })
                    .setNegativeButton(R.string.nutzungsbedingungen, (dialog, id) -> {
                        String url = getResources().getString(R.string.link_to_terms_of_use);
                        Intent i12 = new Intent(Intent.ACTION_VIEW);
                        i12.setData(Uri.parse(url));
                        startActivity(i12);
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (i == R.id.activity_sign_up_hde_iv) {
            if (hidePassword) {
                // Plain TYPE_CLASS_TEXT shows the characters, and adding
                // TYPE_TEXT_VARIATION_PASSWORD masks them again.
                et_password.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            hidePassword = !hidePassword;
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            et_password.setSelection(et_password.getText().length());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one error dialog: email
     * format, non-empty name, password of at least 6 characters, name of at least 4 characters,
     * then the blocked-word list. For example, password "abc12" (5 characters) stops at the
     * password check even if the name is also too short.
     */
    private void checkTextInput(String email, String password, String fullName) {
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            new SweetAlertDialog(SignUpActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getResources().getString(R.string.check_email))
                    .show();
            bttn_sign_up.setEnabled(true);
        } else if (TextUtils.isEmpty(fullName)) {
            new SweetAlertDialog(SignUpActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getResources().getString(R.string.name_minimum_required_letters))
                    .show();
            bttn_sign_up.setEnabled(true);
        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            new SweetAlertDialog(SignUpActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getResources().getString(R.string.check_input_pw))
                    .show();
            bttn_sign_up.setEnabled(true);
        } else {
            // Prepared before the length check; the 4-character minimum below is tested on the
            // trimmed raw name, not on this prepared form.
            String nameReadyDisplay = APIS.EXT.prepareNameForProfile(fullName);
            // Example: "Ann" has length 3 and is rejected, while "Anna" passes.
            if (fullName.length() < 4) {
                new SweetAlertDialog(SignUpActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getResources().getString(R.string.name_too_short))
                        .show();
                bttn_sign_up.setEnabled(true);
                return;
            }

            // Check for unavailable words
            for (String unavailableWord : APIS.STRINGS.unavailableWords) {
                // The name is lowercased before the contains test while list entries are used as
                // stored, and the first entry found is named in the dialog.
                if (fullName.toLowerCase().contains(unavailableWord)) {
                    new SweetAlertDialog(SignUpActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getResources().getString(R.string.not_usable_word) + " '" + unavailableWord + "'")
                            .show();
                    return;
                }
            }

            // Shown just before the async name check; the failure callbacks hide it again, and the
            // success path leaves the screen.
            progressBar.setVisibility(View.VISIBLE);
            bttn_sign_up.setEnabled(false);

            checkIfNameTaken(nameReadyDisplay, email, password);
        }
    }

    private void checkIfNameTaken(String nameReadyDisplay, String email, String password) {
        // The first callback receives a name from checkName and passes that to createAcc in place
        // of nameReadyDisplay. The second reports the name as taken and restores the button and
        // progress bar.
        APIS.AUTH.checkName(SignUpActivity.this, nameReadyDisplay, nameReady -> {
            createAcc(email, password, nameReady);
        }, () -> {
            SweetAlertDialog dialog = new SweetAlertDialog(SignUpActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.name_taken));
            bttn_sign_up.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            dialog.show();
        });
    }

    private void createAcc(String email, String password, String nameReady) {
        // On success BottomBarActivity is started and this activity finished, so back does not
        // return to sign-up. On failure the progress bar is hidden and an email-taken message is
        // shown.
        APIS.AUTH.createAccountEmail(SignUpActivity.this, email, password, nameReady, () -> {
            Intent startIntent = new Intent(SignUpActivity.this, BottomBarActivity.class);
            startActivity(startIntent);
            finish();
        }, () -> {
            progressBar.setVisibility(View.GONE);
            new SweetAlertDialog(SignUpActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.email_taken))
                    .show();
            bttn_sign_up.setEnabled(true);
        });
    }

    private void setupOnChangeListener() {
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks all three fields after any edit here, since the button reflects the
                // whole form. Values are untrimmed, so a password "12345 " counts as 6 characters
                // and enables the button, yet fails the trimmed check on tap.
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();
                String name = et_name.getText().toString();
                if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches() && !TextUtils.isEmpty(password) && password.length() >= 6 && !TextUtils.isEmpty(name)) {
                    bttn_sign_up.setAlpha(1f);
                    bttn_sign_up.setTextColor(getResources().getColor(R.color.black));
                    bttn_sign_up.setEnabled(true);
                } else {
                    bttn_sign_up.setEnabled(false);
                    bttn_sign_up.setAlpha(0.6f);
                    bttn_sign_up.setTextColor(getResources().getColor(R.color.light_gray));
                }
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the email watcher so that typing in the name field also updates the
                // button; the disabled alpha here is 0.5.
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();

                String name = et_name.getText().toString();
                if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches() && !TextUtils.isEmpty(password) && password.length() >= 6 && !TextUtils.isEmpty(name)) {
                    bttn_sign_up.setAlpha(1f);
                    bttn_sign_up.setEnabled(true);
                    bttn_sign_up.setTextColor(getResources().getColor(R.color.black));
                } else {
                    bttn_sign_up.setAlpha(0.5f);
                    bttn_sign_up.setEnabled(false);
                    bttn_sign_up.setTextColor(getResources().getColor(R.color.light_gray));
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A third copy of the same check, so an edit in any of the three fields updates
                // the button.
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();
                String name = et_name.getText().toString();
                if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches() && !TextUtils.isEmpty(password) && password.length() >= 6 && !TextUtils.isEmpty(name)) {
                    bttn_sign_up.setAlpha(1f);
                    bttn_sign_up.setEnabled(true);
                    bttn_sign_up.setTextColor(getResources().getColor(R.color.black));
                } else {
                    bttn_sign_up.setAlpha(0.5f);
                    bttn_sign_up.setEnabled(false);
                    bttn_sign_up.setTextColor(getResources().getColor(R.color.light_gray));
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every touch in the window and hides the keyboard from the focused view before
        // normal dispatch; the event is still passed on, so taps reach their views as usual.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }
}
