/*
 * Sets up the settings screen. It shows three switches backed by stored boolean prefs and binds
 * rows that open other screens. It also binds actions for clearing the cache and logging out, and
 * shows the version name. All of this is wired once in onCreate. The screen stores nothing itself
 * beyond what the switches write through USER_DEFAULTS.
 */
package com.torrarix.witze.app.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.BuildConfig;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Minor.BirthdayPickerActivity;
import com.torrarix.witze.app.Minor.DeleteAccountActivity;
import com.torrarix.witze.app.Minor.FeedbackActivity;
import com.torrarix.witze.app.Minor.InAppPurchasesActivity;
import com.torrarix.witze.app.Minor.InformationActivity;
import com.torrarix.witze.app.Minor.PricesActivity;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.Users.BlockedActivity;

/**
 * App settings: dark mode, 18+ content and the daily-login dialog as switches on their prefs, rows
 * that open the other settings-like screens, cache clearing, logout and the app version.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ConstraintLayout toolbar = findViewById(R.id.navbar_settings);
        ImageView back = toolbar.findViewById(R.id.navbar_standard_back_bttn);
        TextView title = toolbar.findViewById(R.id.navbar_standard_title_tv);
        back.setOnClickListener(v -> finish());
        title.setText("Einstellungen");

        CompoundButton darkmode = findViewById(R.id.settings_app_darkmode_switch);
        // Each switch is set from its pref before its listener is attached, so restoring the state
        // does not write the pref again.
        darkmode.setChecked(APIS.USER_DEFAULTS.getBool(APIS.STRINGS.is_darkmode_on, this));
        darkmode.setOnCheckedChangeListener((b, on) -> {
            APIS.USER_DEFAULTS.setBool(APIS.STRINGS.is_darkmode_on, on, this);
            // Dark mode is stored and applied to the whole app at once. Because
            // setDefaultNightMode recreates running AppCompat activities, this screen is recreated
            // too.
            AppCompatDelegate.setDefaultNightMode(on ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        });
        CompoundButton nsfw = findViewById(R.id.settings_app_nsfw_switch);
        nsfw.setChecked(APIS.USER_DEFAULTS.getBool(APIS.STRINGS.always_show_nsfw_content, this));
        // The 18+ switch only stores its pref; nothing else changes on this screen.
        nsfw.setOnCheckedChangeListener((b, on) -> APIS.USER_DEFAULTS.setBool(APIS.STRINGS.always_show_nsfw_content, on, this));
        CompoundButton dailyLogin = findViewById(R.id.settings_app_daly_login_dialog_switch);
        dailyLogin.setChecked(APIS.USER_DEFAULTS.getBool(APIS.STRINGS.hide_daily_login_dialog, this));
        // The daily-login switch likewise only stores hide_daily_login_dialog.
        dailyLogin.setOnCheckedChangeListener((b, on) -> APIS.USER_DEFAULTS.setBool(APIS.STRINGS.hide_daily_login_dialog, on, this));

        // Each Intent is built once here and reused for every click on its row.
        open(R.id.settings_notifications_tv, new Intent(this, SettingsNotificationActivity.class));
        open(R.id.settings_blocked_tv, new Intent(this, BlockedActivity.class));
        open(R.id.settings_age_tv, new Intent(this, BirthdayPickerActivity.class));
        open(R.id.settings_vip_tv, new Intent(this, InAppPurchasesActivity.class));
        open(R.id.settings_prices_tv, new Intent(this, PricesActivity.class));
        open(R.id.settings_feedback_tv, new Intent(this, FeedbackActivity.class));
        // Privacy and info open the same activity and differ only in the tp extra: 0 for privacy,
        // 1 for info.
        open(R.id.settings_privacy_tv, new Intent(this, InformationActivity.class).putExtra("tp", 0));
        open(R.id.settings_info_tv, new Intent(this, InformationActivity.class).putExtra("tp", 1));
        open(R.id.settings_delete_acc_tv, new Intent(this, DeleteAccountActivity.class));
        // The row with id settings_vip_tv4 opens DeveloperActivity.
        open(R.id.settings_vip_tv4, new Intent(this, DeveloperActivity.class));

        findViewById(R.id.settings_cache_tv).setOnClickListener(v -> {
            // The toast appears as soon as clearApplicationData returns.
            APIS.EXT.clearApplicationData(this);
            Toast.makeText(this, "Cache geleert", Toast.LENGTH_SHORT).show();
        });
        // logoutUser takes two callbacks. The first starts BottomBarActivity as a fresh task,
        // which clears the back stack, then closes this screen. The second is empty, so in that
        // case nothing visible happens.
        findViewById(R.id.settings_logout_tv).setOnClickListener(v -> APIS.AUTH.logoutUser(this, () -> {
            startActivity(new Intent(this, BottomBarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }, () -> {
        }));

        TextView version = findViewById(R.id.settings_appversion_tv);
        // The version text comes from the build's VERSION_NAME.
        version.setText("Version " + BuildConfig.VERSION_NAME);
    }

    private void open(int rowId, Intent intent) {
        // Binds the click on a row id to starting the given Intent.
        findViewById(rowId).setOnClickListener(v -> startActivity(intent));
    }
}
