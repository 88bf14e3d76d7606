/*
 * Sign-in screen that offers email and password, Google and Facebook login, and on success opens
 * BottomBarActivity and finishes itself. onCreate first binds the views, then sets up
 * FirebaseAuth, the Facebook callback and the Google client, then adds the input watchers. The
 * flag isCreatingAcc is shared by all three flows: it is set when an attempt starts, stops a
 * second attempt from starting, is cleared on failure paths, and makes the watchers leave the
 * sign-in button alone. Google results come back through onActivityResult under GOOGLE_SIGN_IN,
 * and every other result is handed to the Facebook CallbackManager. Back presses are ignored.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    TextView tv_signin_if_no_acc, tv_sigin_if_no_acc_2;
    EditText et_email, et_password;
    Button reset_passwprd_bttn;

    //login
    LoginButton bttn_login;
    ImageView google_iv;
    Button bttn_facebook;
    Button bttn_signin;

    //global variables
    Boolean isCreatingAcc = false;
    /**
     * True while the password field is masked; the eye icon flips it together with the field's
     * input type.
     */
    Boolean hidePassword = true;

    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from results
     * meant for Facebook.
     */
    private final static int GOOGLE_SIGN_IN = 1;
    ImageView sign_in_hide_pw_iv;
    ProgressBar progressBar;
    /**
     * Facebook callback manager; it only reaches the LoginButton callback because onActivityResult
     * forwards results to it.
     */
    CallbackManager manager;
    GoogleSignInClient signInClient;
    private FirebaseAuth firebaseAuth;
    TextView sign_in_terms_of_use_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // setBasics must run before initFirebase, because prepareFacebookLogin registers its
        // callback on bttn_login, which is assigned in setBasics.
        setBasics();
        initFirebase();
        setTextChangeListener();
    }

    /**
     * all of them which are not Firebase
     */
    private void setBasics() {
        FacebookSdk.sdkInitialize(this);

        tv_signin_if_no_acc = findViewById(R.id.sign_in_no_account_yet1);
        tv_sigin_if_no_acc_2 = findViewById(R.id.sign_in_no_account_yet2);

        et_email = findViewById(R.id.sign_in_email_tf);
        et_password = findViewById(R.id.sign_in_password_tf);
        reset_passwprd_bttn = findViewById(R.id.sign_in_forgot_password);

        bttn_login = findViewById(R.id.login_button);
        google_iv = findViewById(R.id.sign_in_google_iv);
        bttn_facebook = findViewById(R.id.fb);
        bttn_signin = findViewById(R.id.sign_in_sign_in_button);
        sign_in_hide_pw_iv = findViewById(R.id.sign_in_hide_pw_iv);
        progressBar = findViewById(R.id.sign_in_progressbar);
        sign_in_terms_of_use_tv = findViewById(R.id.sign_in_terms_of_use_tv);

        tv_signin_if_no_acc.setOnClickListener(this);
        tv_sigin_if_no_acc_2.setOnClickListener(this);
        reset_passwprd_bttn.setOnClickListener(this);
        bttn_signin.setOnClickListener(this);
        bttn_facebook.setOnClickListener(this);
        bttn_login.setOnClickListener(this);
        google_iv.setOnClickListener(this);
        sign_in_hide_pw_iv.setOnClickListener(this);
        sign_in_terms_of_use_tv.setOnClickListener(this);
    }

    private void initFirebase() {
        firebaseAuth = FirebaseAuth.getInstance();
        prepareFacebookLogin();

        //Google
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // This client supplies the sign-in intent that signInGoogle launches; the ID token
        // requested here is what googleSignIn turns into a Firebase credential.
        signInClient = GoogleSignIn.getClient(this, gso);
    }

    private void setTextChangeListener() {
        //password
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();

                // While a sign-in attempt is running, typing does not change the button's state.
                if (isCreatingAcc)
                    return;

                if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches() && !TextUtils.isEmpty(password) && password.length() >= 6) {
                    bttn_signin.setAlpha(1);
                    bttn_signin.setTextColor(getResources().getColor(R.color.black));
                    bttn_signin.setEnabled(true);
                } else {
                    bttn_signin.setAlpha(0.5f);
                    bttn_signin.setTextColor(getResources().getColor(R.color.light_gray));
                    bttn_signin.setEnabled(false);
                }
            }
        });
        //email
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();

                if (isCreatingAcc)
                    return;

                if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches() && !TextUtils.isEmpty(password) && password.length() >= 6) {
                    bttn_signin.setAlpha(1);
                    bttn_signin.setEnabled(true);
                    //colored
                    bttn_signin.setTextColor(getResources().getColor(R.color.black));
                } else {
                    //grey
                    bttn_signin.setAlpha(0.6f);
                    bttn_signin.setTextColor(getResources().getColor(R.color.light_gray));
                    bttn_signin.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both "no account yet" texts open SignUpActivity.
        switch (v.getId()) {
            case R.id.sign_in_no_account_yet1:
            case R.id.sign_in_no_account_yet2:
                goToSigninActivity();
                break;
            case R.id.sign_in_sign_in_button:
                checkInput();
                break;
            case R.id.sign_in_forgot_password:
                goToResetPasswordActivity();
                break;
            case R.id.fb:
                // The custom Facebook button starts the SDK LoginButton's login by performing a
                // click on it, so the callback registered in prepareFacebookLogin continues the
                // flow.
                bttn_login.performClick();
                break;
            case R.id.sign_in_google_iv:
                signInGoogle();
                break;
            case R.id.sign_in_hide_pw_iv:
                // TYPE_CLASS_TEXT alone shows the password as plain text; adding
                // TYPE_TEXT_VARIATION_PASSWORD masks it again.
                if (hidePassword) {
                    //show pw
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                hidePassword = !hidePassword;
                // Puts the cursor back at the end of the password after the input type changes.
                et_password.setSelection(et_password.getText().length());
                break;
            case R.id.sign_in_terms_of_use_tv:
                // Dialog with two buttons that open either the privacy link or the terms-of-use
                // link from string resources in an external viewer via ACTION_VIEW.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.pick_option))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.datenschutz), (dialog, id) -> {
                            String url_privacy = getResources().getString(R.string.link_to_privacy);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url_privacy));
                            startActivity(i);
                        }).setNegativeButton(R.string.nutzungsbedingungen, (dialog, id) -> {
                    String url = getResources().getString(R.string.link_to_terms_of_use);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
    }


    private void prepareFacebookLogin() {
        manager = CallbackManager.Factory.create();

        // Asks Facebook for the email and public profile permissions before login.
        bttn_login.setPermissions("email", "public_profile");

        bttn_login.registerCallback(manager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only a successful Facebook login continues; cancel does nothing and errors show
                // a dialog.
                facebookSignIn(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                new SweetAlertDialog(SignInActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(error.toString())
                        .show();
                bttn_facebook.setEnabled(true);
            }
        });
    }

    /**
     * Sets the shared flag before the Google account picker opens, so a second tap during the
     * picker is ignored; the result comes back in onActivityResult.
     */
    private void signInGoogle() {
        if (isCreatingAcc)
            return;
        isCreatingAcc = true;
        Intent signInIntent = signInClient.getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    /**
     * The flag is set at the start and cleared on each failed check, so only a valid email and
     * non-empty password keep it set until signUpAccount reports failure.
     */
    private void checkInput() {
        if (isCreatingAcc)
            return;

        isCreatingAcc = true;

        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.check_input_pw, Toast.LENGTH_SHORT).show();
            isCreatingAcc = false;
            return;
        }

        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            //email and password entered
            progressBar.setVisibility(View.VISIBLE);
            signUpAccount(email, password);
        } else {
            Toast.makeText(this, R.string.check_email, Toast.LENGTH_SHORT).show();
            isCreatingAcc = false;
        }
    }

    private void signUpAccount(String email, String password) {
        // Success opens BottomBarActivity and finishes this screen. On failure the dialog is
        // posted to the UI thread and skipped if the activity is already finishing, then the
        // button, flag and progress bar are reset so the user can try again.
        APIS.AUTH.signIn(this, email, password, () -> {
            Intent intent_sign_up = new Intent(SignInActivity.this, BottomBarActivity.class);
            startActivity(intent_sign_up);
            finish();
        }, () -> {
            runOnUiThread(() -> {
                if (!isFinishing())
                    new SweetAlertDialog(SignInActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getResources().getString(R.string.authentification_failed))
                            .show();
            });
            bttn_signin.setEnabled(true);
            isCreatingAcc = false;
            progressBar.setVisibility(View.GONE);
        });
    }

    private void goToSigninActivity() {
        Intent intent_signup = new Intent(SignInActivity.this, SignUpActivity.class);
        startActivity(intent_signup);
    }

    private void goToResetPasswordActivity() {
        Intent intent_reset_password = new Intent(SignInActivity.this, ResetPasswordActivity.class);
        startActivity(intent_reset_password);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google result: getResult throws ApiException when the sign-in did not succeed, and the
        // catch block resets the icon, the flag and the progress bar.
        if (requestCode == GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                progressBar.setVisibility(View.VISIBLE);
                GoogleSignInAccount acc = googleSignInAccountTask.getResult(ApiException.class);


                //TOKEN SPEICHERN
                APIS.USER_DEFAULTS.setString("g_tok", acc.getIdToken(), this);

                googleSignIn(acc);
            } catch (ApiException e) {
                google_iv.setEnabled(true);
                isCreatingAcc = false;
                progressBar.setVisibility(View.GONE);
                new SweetAlertDialog(SignInActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.authentification_failed) + " " + e.getLocalizedMessage())
                        .show();
            }
        } else {
            // Any result without the Google request code goes to the Facebook manager, which is
            // how the LoginButton callback receives the login outcome.
            manager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RESULT_OK) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void googleSignIn(GoogleSignInAccount acc) {
        // Builds the Firebase credential from the Google ID token alone, with no access token.
        AuthCredential authCredential = GoogleAuthProvider.getCredential(acc.getIdToken(), null);

        APIS.AUTH.signInCredentials(this, authCredential,
                () -> {
                    startActivity(new Intent(SignInActivity.this, BottomBarActivity.class));
                    finish();
                },
                () -> {
                    // On failure only the progress bar and the flag are reset, so the user can
                    // start another attempt.
                    progressBar.setVisibility(View.GONE);
                    isCreatingAcc = false;
                    Toast.makeText(SignInActivity.this, "Etwas ist schief gegangen!", Toast.LENGTH_LONG).show();
                }
        );
    }

    /**
     * The flag is set only here, after Facebook has returned a token. The credential is first used
     * with FirebaseAuth directly and then passed again to APIS.AUTH.signInCredentials. A failure
     * at either step signs out of Firebase and clears the flag.
     */
    private void facebookSignIn(AccessToken accessToken) {
        if (isCreatingAcc)
            return;

        isCreatingAcc = true;

        AuthCredential authCredential = FacebookAuthProvider.getCredential(accessToken.getToken());
        firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                progressBar.setVisibility(View.VISIBLE);

                //logged in
                APIS.AUTH.signInCredentials(this, authCredential,
                        () -> {
                            //TOKEN SPEICHERN
                            APIS.USER_DEFAULTS.setString("f_tok", accessToken.getToken(), this);
                            startActivity(new Intent(SignInActivity.this, BottomBarActivity.class));
                            finish();
                        }, () -> {
                            progressBar.setVisibility(View.GONE);
                            firebaseAuth.signOut();
                            isCreatingAcc = false;
                            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getString(R.string.authentification_failed))
                                    .show();
                        }
                );
            } else {
                progressBar.setVisibility(View.GONE);
                firebaseAuth.signOut();
                isCreatingAcc = false;

                // The exception text is appended straight after the failure message.
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.authentification_failed) + task.getException())
                        .show();
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Without a call to super, pressing back leaves this screen open.
     */
    @Override
    public void onBackPressed() {
        //do Nothing
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Same as in ResetPasswordActivity: hides the keyboard on any touch while a view has
        // focus, then dispatches the touch normally.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }
}
