/*
 * Collects free-text feedback and writes it, with the app version and user details, under a random
 * UUID key in the Feedback child of the problem root reference. A text watcher keeps the send
 * button enabled only while the field has text. After sending, a success dialog closes the screen
 * when the user confirms it.
 */
package com.torrarix.witze.app.Minor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.R;

import java.util.HashMap;
import java.util.UUID;

public class FeedbackActivity extends AppCompatActivity {

    EditText feedback_text_et;
    Button feedback_send_bttn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ConstraintLayout toolbar = findViewById(R.id.navbar_settings);
        ImageView back = (ImageView) toolbar.findViewById(R.id.navbar_standard_back_bttn);
        TextView title = (TextView) toolbar.findViewById(R.id.navbar_standard_title_tv);
        back.setOnClickListener(v -> finish());
        title.setText(R.string.feedback);
        feedback_text_et = findViewById(R.id.feedback_text_et);
        feedback_send_bttn = findViewById(R.id.feedback_send_bttn);
        setupOnChangeListener();
        // Until the first text change, the button's enabled state comes from the layout, so an
        // empty field is also checked here.
        feedback_send_bttn.setOnClickListener(v -> {
            if (feedback_text_et.getText().length() == 0)
            return;
            String feedback_id = UUID.randomUUID().toString();
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // Reads this app's own package, so the not-found case is turned into a crash
                // rather than handled.
                packageInfo = packageManager.getPackageInfo(this.getPackageName(),0);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                throw new RuntimeException(nameNotFoundException);
            }
            HashMap<String, Object> dates = new HashMap<>();
            // A stored currentUser of 0 or a missing name are sent as they are, without any check.
            dates.put("uid", APIS.USER_DEFAULTS.getInt("currentUser", this));
            dates.put("Feedback", feedback_text_et.getText().toString());
            dates.put("Version", packageInfo.versionName);
            dates.put("System", "Android");
            dates.put("tm", APIS.EXT.showCurrentTimeAndDate());
            dates.put("nm", APIS.USER_DEFAULTS.getString("nm", this));
            APIS.REFERENCES.refsProblemRoot.child("Feedback").child(feedback_id).setValue(dates);
            // Clearing the field fires afterTextChanged, which disables and dims the button again.
            feedback_text_et.setText("");
            // Thank the user, then close shortly after confirming
            Handler handler = new Handler();
            SweetAlertDialog pop = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
            pop.setTitleText(getString(R.string.thank_you_feedback));
            // The Handler is bound to the main looper because this listener runs on the UI thread;
            // dismissal and finish come 400 ms after confirming.
            pop.setConfirmClickListener(sDialog -> handler.postDelayed(() -> {
                pop.dismiss();
                finish();
            }, 400));
            pop.show();
        });
    }

    private void setupOnChangeListener() {
        feedback_text_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even whitespace only, enables the button at full opacity; an
                // empty field disables it at half opacity.
                int length = feedback_text_et.getText().toString().length();
                if (length < 1)
                {
                    feedback_send_bttn.setAlpha(0.5F);
                    feedback_send_bttn.setEnabled(false);
                } else
                {
                    feedback_send_bttn.setAlpha(1.0F);
                    feedback_send_bttn.setEnabled(true);
                }
            }
        });
    }
}
