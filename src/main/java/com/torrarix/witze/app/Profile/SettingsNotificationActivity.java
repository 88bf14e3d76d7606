/*
 * Shows one switch per push type, each backed by a boolean pref. On every change, the new state is
 * stored first and then AUTH.activateNotifications is called with the stored user id.
 */
package com.torrarix.witze.app.Profile;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.R;

/**
 * One switch per push type; each change is stored in its pref and applied to the topic
 * subscriptions through AUTH.activateNotifications.
 */
public class SettingsNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification);
        ConstraintLayout toolbar = findViewById(R.id.navbar_settings_notification);
        ImageView back = toolbar.findViewById(R.id.navbar_standard_back_bttn);
        TextView title = toolbar.findViewById(R.id.navbar_standard_title_tv);
        back.setOnClickListener(v -> finish());
        title.setText(R.string.notifications);

        // The pref keys are literal strings here rather than fields of Strings.
        bind(R.id.settings_notification_hot_switch, "hotPostsPush");
        bind(R.id.settings_notification_general_switch, "generalPush");
        bind(R.id.settings_notification_personal_switch, "persPush");
        bind(R.id.settings_notification_daily_switch, "jokeOfTheDay");
    }

    private void bind(int switchId, String key) {
        CompoundButton toggle = findViewById(switchId);
        // The switch is set from its pref before the listener is attached, so restoring the state
        // triggers neither a write nor a call to activateNotifications.
        toggle.setChecked(APIS.USER_DEFAULTS.getBool(key, this));
        toggle.setOnCheckedChangeListener((b, on) -> {
            // The pref is written before activateNotifications runs, so that call sees the new
            // value.
            APIS.USER_DEFAULTS.setBool(key, on, this);
            // The user id is read again from the "currentUser" pref on each toggle.
            APIS.AUTH.activateNotifications(APIS.USER_DEFAULTS.getInt("currentUser", this), this);
        });
    }
}
