/*
 * Screen for asking a password reset by email. A text watcher keeps the reset button enabled only
 * while the field holds a valid email address. A click checks the trimmed text again, disables the
 * button and passes the address to APIS.AUTH.setPasswordBack with a success and a failure
 * callback. Any touch hides the soft keyboard.
 */
package com.torrarix.witze.app.SignUp;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.R;

public class ResetPasswordActivity extends AppCompatActivity {
    private EditText et_email;
    private Button bttn_reset_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        setBasics();
    }

    private void setBasics() {
        et_email = findViewById(R.id.forgot_password_email_et);
        bttn_reset_password = findViewById(R.id.forgot_password_reset_password);
        bttn_reset_password.setOnClickListener(v -> checkInputText());

        //text change listener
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

                if(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                    //colored
                    bttn_reset_password.setTextColor(getResources().getColor(R.color.black));
                    bttn_reset_password.setAlpha(1);
                    bttn_reset_password.setEnabled(true);
                } else {
                    //grey
                    bttn_reset_password.setTextColor(getResources().getColor(R.color.light_gray));
                    bttn_reset_password.setAlpha(0.5f);
                    bttn_reset_password.setEnabled(false);
                }
            }
        });
    }

    private void checkInputText() {
        // Disabling first stops repeated taps from sending several requests. Only the
        // invalid-input branch and the failure callback enable the button again, so after a
        // successful request it stays disabled.
        bttn_reset_password.setEnabled(false);
        String email = et_email.getText().toString().trim();

        if(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            resetPassword(email);
        } else{
            Toast.makeText(this, R.string.check_email, Toast.LENGTH_SHORT).show();
            bttn_reset_password.setEnabled(true);
        }
    }

    private void resetPassword(String email) {
        // The first callback only shows the sent message. The second enables the button again so
        // the user can retry.
        APIS.AUTH.setPasswordBack(email, () -> Toast.makeText(ResetPasswordActivity.this, R.string.reset_pw_email_sent, Toast.LENGTH_SHORT).show(), () -> {
            bttn_reset_password.setEnabled(true);
            Toast.makeText(ResetPasswordActivity.this, R.string.err_something_went_wrong, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs on every touch anywhere in the window. The keyboard is hidden only when some view
        // holds focus, and the event is still passed to super so normal click handling is kept.
        if(getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }
}
