/*
 * Hosts the app's main screen: a bottom navigation bar that swaps five tab fragments inside one
 * container, plus a layer of startup prompts. onCreate applies the stored dark-mode choice, hands
 * any launch extras to Messaging and calls setBasics, which waits for the test check before
 * choosing between onboarding, the UGC dialog or the tab bar. Startup then runs a chain of delayed
 * jobs on the shared handler: the push prompt, the Play update check, the app-information dialog
 * and the notification-permission flow. The static Strings.active always holds the visible tab
 * fragment, and each tab switch hides it before showing the target.
 */
package com.torrarix.witze.app.Categories;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Discover.GifFragment;
import com.torrarix.witze.app.Discover.TopFlopFragment;
import com.torrarix.witze.app.HelperClasses.Messaging;
import com.torrarix.witze.app.HelperClasses.Strings;
import com.torrarix.witze.app.Minor.BirthdayPickerActivity;
import com.torrarix.witze.app.Minor.UGCRulesActivity;
import com.torrarix.witze.app.Onboarding.OnboardingActivity;
import com.torrarix.witze.app.Profile.ProfileFragment;
import com.torrarix.witze.app.Quiz.EarnPointsFragment;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.Users.BestlistFragment;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Objects;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BottomBarActivity extends AppCompatActivity {

    /**
     * Request code for the pre-Android-O push permission request; onRequestPermissionsResult only
     * inspects results carrying this code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 100;
    /**
     * Has the same value as REQUEST_CODE_PERMISSIONS, so results from
     * requestNotificationPermissions also reach the denial loop in onRequestPermissionsResult.
     */
    private static final int PUSH_NOTIFICATIONS_PERMISSION_REQUEST_CODE = 100;
    BottomNavigationView  bottomNavigationView;
    FragmentManager fragmentManager;

    /**
     * Only assigned on API 34 and above; onStart and onStop register and unregister it under the
     * same version check.
     */
    Activity.ScreenCaptureCallback screenCaptureCallback;



    /**
     * Built here so Strings.active has a target in onCreate; setupBottomNavigation replaces it
     * with a fresh instance.
     */
    CategoryFragment startFragment = new CategoryFragment();
    /**
     * The other tab fragments stay null until their tab is first selected, then are kept and only
     * hidden or shown.
     */
    BestlistFragment bestlistFragment;
    EarnPointsFragment earnPointsFragment;
    ProfileFragment profileFragment;
    TopFlopFragment topFlopFragment;

    /**
     * Passed as a permission name to requestPermissions on devices below Android O.
     */
    public static final String RECEIVE_PUSH_NOTIFICATIONS = "RECEIVE_PUSH_NOTIFICATIONS";

    /**
     * Shared by every delayed startup job; onDestroy clears all of its pending callbacks at once.
     */
    Handler handler = new Handler();
    /**
     * Overwritten with the installed versionCode in check_for_app_update; keeps 1 if the package
     * lookup fails.
     */
    Integer currentVersion = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the first inflation already uses the stored night mode.
        AppCompatDelegate.setDefaultNightMode(APIS.USER_DEFAULTS.getBool(APIS.STRINGS.is_darkmode_on, this) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // When the launcher starts this activity while another activity already roots the task, it
        // finishes at once so the existing task is shown instead of a second copy.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }

        // Published globally before any helper call so the APIS helpers can reach this activity.
        APIS.STRINGS.host_Activity = this;
        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.activity_bottom_bar);

        bottomNavigationView = findViewById(R.id.bottom_navigation_bar);

        fragmentManager = getSupportFragmentManager();


        Strings.active = startFragment;
        checkForFirebasePush();

        setBasics();

        // The push prompt waits one second, giving the layout and setBasics time to start.
        handler.postDelayed(() -> {
           APIS.AUTH.askToActivatePush(this);
        },  1000);

        getWindow().setBackgroundDrawable(null);

        // The 20-second permission check runs only after more than two recorded app starts.
        if (APIS.USER_DEFAULTS.getInt("starts", this) > 2) {
            handler.postDelayed(this::checkForPushNotifications, 20000);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On each screenshot this shows an interstitial ad and a toast saying so.
            screenCaptureCallback = () -> {
                APIS.ADMOB_ADS.startInterstitial(this, false, 0);
                Toast.makeText(this, "Werbung kommt bei jedem Screenshot", Toast.LENGTH_SHORT).show();
            };
        }


    }


    /**
     * Reads the extras of the launching intent, which carry the data of a tapped push message, and
     * passes them to Messaging after 100 ms; a launch without extras does nothing. This delay uses
     * its own Handler, so onDestroy does not cancel it.
     */
    private void checkForFirebasePush() {
        Bundle remote_message = getIntent().getExtras();
        new Handler().postDelayed(() -> {
            if (remote_message == null) {
                return;
            }
            new Messaging().messageReceived(remote_message, this);
        }, 100);
    }

    /**
     * Everything waits for checkIfTest so the APIS.STRINGS.isTesting branches below see its
     * result; the work is moved to the UI thread before views are touched. setServices runs in
     * every branch. A first-time user gets onboarding, or in test mode the UGC dialog; a returning
     * user gets the tab bar and, outside test mode, the badge refresh chain.
     */
    private void setBasics() {

        APIS.EXT_USER.checkIfTest(this, isTest -> {
            runOnUiThread(() -> {
                Boolean has_walked_through = APIS.USER_DEFAULTS.getBool("hasViewedWalkthrough", this);
                setServices();
                if (!has_walked_through) {
                    if (APIS.STRINGS.isTesting) {
                        aksForUGCApproval();
                    } else {
                        handler.postDelayed(() -> startActivity(new Intent(this, OnboardingActivity.class)), 100);
                    }
                } else {
                    setupBottomNavigation();
                    if (APIS.STRINGS.isTesting) {
                        return;
                    }
                    getChats();
                }
            });

        });

    }

    /**
     * Builds the tab bar once the walkthrough is done. Fragments restored from saved state in
     * main_container are removed first, so a recreated activity does not stack old tabs under the
     * new CategoryFragment. The selected item is set before the listener is attached, so that
     * initial selection triggers no transaction.
     */
    private void setupBottomNavigation() {
        if (isFinishing()) {
            Toast.makeText(this, "Es ist etwas schief gegangen, bitte starte die App neu", Toast.LENGTH_LONG).show();
            return;
        }
        startFragment = new CategoryFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == R.id.main_container) {
                transaction.remove(restored);
            }
        }
        // commitAllowingStateLoss lets this run from an async callback even after the state has
        // been saved.
        transaction.add(R.id.main_container, startFragment, "1").commitAllowingStateLoss();
        Strings.active = startFragment;
        bottomNavigationView.setSelectedItemId(R.id.categories);
        bottomNavigationView.setVisibility(View.VISIBLE);
        // Each case creates its fragment lazily on first use with tags 1 to 5 and otherwise reuses
        // it, hiding Strings.active before showing the target. For top_flop, earn_points and
        // profile a first tap commits two transactions: add with hide, then hide with show.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.categories:
                    if (startFragment == null) {
                        startFragment = new CategoryFragment();
                        fragmentManager.beginTransaction().add(R.id.main_container, startFragment, "1").hide(Strings.active).commit();
                    } else {
                        fragmentManager.beginTransaction().hide(Strings.active).show(startFragment).commit();
                    }
                    Strings.active = startFragment;
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    return true;

                case R.id.top_flop:
                    if (topFlopFragment == null) {
                        topFlopFragment = new TopFlopFragment();
                        fragmentManager.beginTransaction().add(R.id.main_container, topFlopFragment, "2").hide(Strings.active).commit();
                    }
                    fragmentManager.beginTransaction().hide(Strings.active).show(topFlopFragment).commit();
                    Strings.active = topFlopFragment;
                    return true;

                case R.id.bestlist:
                    if (bestlistFragment == null) {
                        bestlistFragment = new BestlistFragment();
                        fragmentManager.beginTransaction().add(R.id.main_container, bestlistFragment, "3").hide(Strings.active).commit();
                    } else {
                        fragmentManager.beginTransaction().hide(Strings.active).show(bestlistFragment).commit();
                    }
                    Strings.active = bestlistFragment;
                    return true;

                case R.id.earn_points:
                    if (earnPointsFragment == null) {
                        earnPointsFragment = new EarnPointsFragment();
                        fragmentManager.beginTransaction().add(R.id.main_container, earnPointsFragment, "4").hide(Strings.active).commit();
                    }
                    fragmentManager.beginTransaction().hide(Strings.active).show(earnPointsFragment).commit();
                    Strings.active = earnPointsFragment;
                    return true;

                case R.id.profile:
                    if (profileFragment == null) {
                        profileFragment = new ProfileFragment();
                        fragmentManager.beginTransaction().add(R.id.main_container, profileFragment, "5").hide(Strings.active).commit();
                    }
                    fragmentManager.beginTransaction().hide(Strings.active).show(profileFragment).commit();
                    Strings.active = profileFragment;
                    return true;
            }
            return true;
        });
    }

    /**
     * First step of the badge chain: the latest message is fetched only when the stored unread
     * chat count is 0; otherwise it moves straight on to getNotifications.
     */
    private void getChats() {
        if (APIS.USER_DEFAULTS.getInt("unread_chats_count", this) == 0) {
            APIS.MESSAGES.getMostRecentMessage(this, success -> {
               getNotifications();
            });
        } else {
            getNotifications();
        }
    }
    /**
     * Same pattern for notifications: fetch only when the stored count is 0, then evaluate the
     * badge either way.
     */
    private void getNotifications() {
        if (APIS.USER_DEFAULTS.getInt("notification_count", this) == 0) {
            APIS.NOTIFICATIONS.getNewestNotification(this, success -> checkForNewChatsAndNotifications());
        } else {
            checkForNewChatsAndNotifications();
        }
    }
    /**
     * Shows a dot badge on the profile tab when a user is logged in (currentUser not 0), test mode
     * is off and either stored count is nonzero. For example, 0 chats and 2 notifications gives a
     * badge; 0 and 0 removes it.
     */
    private void checkForNewChatsAndNotifications() {
        Integer notificationCount = APIS.USER_DEFAULTS.getInt("notification_count", this);
        Integer chatsCount = APIS.USER_DEFAULTS.getInt("unread_chats_count", this);
        if (APIS.USER_DEFAULTS.getInt("currentUser", this) == 0 || APIS.STRINGS.isTesting) {
            bottomNavigationView.removeBadge(R.id.profile);
        } else {
            if (chatsCount == 0 && notificationCount == 0) {
                bottomNavigationView.removeBadge(R.id.profile);
            } else {
                bottomNavigationView.getOrCreateBadge(R.id.profile);
            }
        }
    }
    /**
     * Hands this activity to the helpers before DELEGATE.onCreate, then runs the version
     * comparison at once and the Play Store check one second later.
     */
    private void setServices() {

        APIS.USER_DEFAULTS.setActivity(this);
        APIS.DELEGATE.setBaseActivity(this);
        APIS.DELEGATE.onCreate();

        checkIfAppUpdated();

        handler.postDelayed(this::check_for_app_update, 1000);

    }
    /**
     * Shows the update info dialog once after each version change. On first run the current code
     * is stored first, so nothing is shown; later, a stored 41 against an installed 42 shows the
     * dialog and stores 42. If the package lookup fails, the code compared is 0.
     */
    private void checkIfAppUpdated() {
        if (APIS.STRINGS.isTesting) {
            return;
        }
        int versionCode = 0;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences preferences = getSharedPreferences(APIS.STRINGS.userDefaults, MODE_PRIVATE);
        if (!preferences.contains("version_code")) {
            APIS.USER_DEFAULTS.setInt("version_code", versionCode, this);
        }
        int storedVersionCode = APIS.USER_DEFAULTS.getInt("version_code", this);
        if (storedVersionCode != versionCode) {
            APIS.EXT.showUpdateInfo(this);
            APIS.USER_DEFAULTS.setInt("version_code", versionCode, this);
        }
    }



    /**
     * Asks Play Core for update info and acts only when an immediate update is allowed. An
     * available versionCode of 2 or more starts the immediate flow with request code 1; exactly 1
     * shows a plain dialog instead. After four or more starts it also compares stored app
     * information with the database value.
     */
    private void check_for_app_update() {
        if (APIS.STRINGS.isTesting) {
            return;
        }
        try {
            currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                int updateVersion = appUpdateInfo.availableVersionCode();
                if (updateVersion >= 2) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, (Activity) this, 1);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (updateVersion == 1) {
                    SweetAlertDialog alertDialog = new SweetAlertDialog(this);
                    alertDialog.setTitle("Neues Update verfügbar");
                    alertDialog.setContentText("Im PlayStore ist ein neues Update für 'Flax' verfügbar");
                    alertDialog.setConfirmText(getString(R.string.understood)).setConfirmClickListener(SweetAlertDialog::dismiss);
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            }
        });

        if (APIS.USER_DEFAULTS.getInt("starts", this) < 4) {
            return;
        }
        // The fetched text is stored before the comparison, so the same text is shown only once. A
        // non-empty value that differs from the stored one appears after 3 seconds; the destroyed
        // or finishing check is repeated because the activity may close during that wait.
        String old_information = APIS.USER_DEFAULTS.getString("appInformation", this);
        APIS.REFERENCES.databaseGetCurrentInformation(information -> {
            APIS.USER_DEFAULTS.setString("appInformation", information, this);
            if (!old_information.equals(information) && !information.isEmpty()) {
                runOnUiThread(() -> {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    SweetAlertDialog dialog = new SweetAlertDialog(this).setContentText(information).setConfirmText(getString(R.string.understood)).setConfirmClickListener(SweetAlertDialog::dismiss);
                    dialog.setCancelable(false);
                    handler.postDelayed(() -> {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        dialog.show();
                    },  3000);

                });
            }
        });
    }
    /**
     * Used instead of onboarding in test mode. The tab bar is built and the walkthrough flag is
     * set before the dialog appears, so closing the app at this point does not bring the dialog
     * back. Only Verstanden stores UGC as true.
     */
    private void aksForUGCApproval() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Wenn Sie auf 'Verstanden' klicken, akzeptieren Sie unsere Richtlinien bezüglich 'Nutzer generiertem Inhalt' (UGC)");
        setupBottomNavigation();

        APIS.USER_DEFAULTS.setBool("hasViewedWalkthrough", true, this);
        // 1. Button: "Understood"
        builder.setPositiveButton("Verstanden", (dialog, which) -> {

            APIS.USER_DEFAULTS.setBool("UGC", true, this);

        });

        // 2. Button: "Anzeigen"
        builder.setNeutralButton("Anzeigen", (dialog, which) -> {
            Intent intent = new Intent(this, UGCRulesActivity.class);
            startActivity(intent);
        });

        // 3. Button: "Privacy + Terms of Use"
        builder.setNegativeButton("Privacy + Terms of Use", (dialog, which) -> {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(getString(R.string.pick_option)).setCancelable(true).setPositiveButton(getString(R.string.datenschutz), (dialog1, which1) -> {
                        String url = getResources().getString(R.string.link_to_privacy);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    })
                    .setNegativeButton(R.string.nutzungsbedingungen, (dialog12, which12) -> {
                        String url = getResources().getString(R.string.link_to_terms_of_use);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    });
            AlertDialog alertDialog = builder1.create();
            alertDialog.show();
        });


        // Not cancelable, so only one of the three buttons can close the dialog.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A non-cancelable reminder dialog; its positive button runs askNotificationPermission, which
     * does nothing below Android 13.
     */
    private void showPushNotificationDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Benachrichtigungen erlauben?");
        alertDialog.setMessage("Weil Du dann keine lustigen Inhalte mehr verpasst!");

        alertDialog.setPositiveButton("Ja, Mitteilungen aktivieren", (dialogInterface, i) -> {
            askNotificationPermission();
            dialogInterface.dismiss();
        });

        alertDialog.setNegativeButton("Nein, nicht aktivieren", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        AlertDialog dialog = alertDialog.create();

        if (!isFinishing()) {
            runOnUiThread(() -> dialog.show());
        }
    }


    /**
     * Runs 20 seconds after start. It first branches on permission state: granted leads to the
     * app-level check, a shouldShowRationale state repeats the system request, and anything else
     * opens the settings dialog. Then, on its own, it may show the reminder dialog.
     */
    private void checkForPushNotifications() {
        if (APIS.STRINGS.isTesting) {
            return;
        }

        if (areNotificationPermissionsGranted()) {
            handlePushNotifications();
        } else if (shouldRequestNotificationPermissions()) {
            requestNotificationPermissions();
        } else {
            showNotificationAccessDialog();
        }

        // The reminder is due 5 days after the stored time. For example, a last reminder on day 0
        // gives a threshold on day 5, and a run on day 6 passes. Half the time nextBoolean skips
        // the reminder without updating the date, so the next start flips again.
        Date last_reminder = new Date(APIS.USER_DEFAULTS.getLong("lastReminderDate", this));
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(last_reminder);
        calendar.add(Calendar.DAY_OF_YEAR, 5);

        Date reminder_threshold_date = calendar.getTime();
        if (currentDate.after(reminder_threshold_date)) {
            if (new Random().nextBoolean()) {
                return;
            }
            showPushNotificationDialog();
            APIS.USER_DEFAULTS.setLong("lastReminderDate", currentDate.getTime(), this);
        }
    }


    /**
     * True only on Android 13 and above when POST_NOTIFICATIONS is denied and the system would
     * show a rationale; older versions always return false.
     */
    private boolean shouldRequestNotificationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                return shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        return false;
    }

    /**
     * Goes through ActivityCompat, so the answer arrives in onRequestPermissionsResult, not in
     * requestPermissionLauncher.
     */
    private void requestNotificationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PUSH_NOTIFICATIONS_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * With the runtime permission held, Android O and above also check the app-level notification
     * switch; when it is off the user is sent to the settings dialog.
     */
    private void handlePushNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null && !notificationManager.areNotificationsEnabled()) {
                showNotificationAccessDialog();
            } else {
                handlePush();
            }
        } else {
            handlePush();
        }
    }

    /**
     * Continues only when the helper's random value is below 50.
     */
    private void handlePush() {
        if (APIS.EXT.generateRandomNumber(0, 100) < 50) {
            handleRequestPushNotificationAccessAfterDenial();
        }

    }
    /**
     * Rate-limits the access request to once every 10 days (864,000,000 ms), or at once when no
     * time is stored. It stores the request time only when it actually shows the dialog or
     * requests the permission; if notifications are already enabled it activates them for the
     * current user instead.
     */
    private void handleRequestPushNotificationAccessAfterDenial() {
        long lastRequestTime = APIS.USER_DEFAULTS.getInt("lastPushNotificationRequestTime", this);

        if (lastRequestTime == 0 || (System.currentTimeMillis() - lastRequestTime) >= TimeUnit.DAYS.toMillis(10)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                if (notificationManager != null && !notificationManager.areNotificationsEnabled()) {
                    showNotificationAccessDialog();
                    APIS.USER_DEFAULTS.setInt("lastPushNotificationRequestTime", (int) System.currentTimeMillis(), this);
                } else {
                    APIS.AUTH.activateNotifications(APIS.USER_DEFAULTS.getInt("currentUser", this), this);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{RECEIVE_PUSH_NOTIFICATIONS}, REQUEST_CODE_PERMISSIONS);
                APIS.USER_DEFAULTS.setInt("lastPushNotificationRequestTime", (int) System.currentTimeMillis(), this);
            }
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity reaches STARTED, as
     * registerForActivityResult requires. A grant activates notifications for the current user and
     * stores pushAllowed. A denial asks again if a rationale is still allowed; otherwise it offers
     * the app settings.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    APIS.AUTH.initiallyActivateNotifications(APIS.USER_DEFAULTS.getInt("currentUser", this), this);
                    APIS.USER_DEFAULTS.setBool("pushAllowed", true, this);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            Log.d("yyyy", ": shouldShowRequestPermissionRationale");

                            this.requestNotificationPermissions();
                        } else {
                            this.showOpenSettingsDialog();
                        }
                    }
                }

    });




    /**
     * Only does something on Android 13 and above. A held permission connects notifications
     * straight away; the other two branches both launch the same launcher request.
     */
    private void askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                APIS.DELEGATE.connectToNotifications();
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Below Android 13 notifications need no runtime permission, so this counts as granted.
     */
    private boolean areNotificationPermissionsGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses the framework AlertDialog rather than the AppCompat one; the cancel button just closes
     * it.
     */
    private void showOpenSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Berechtigung erforderlich");
        builder.setMessage("Um Benachrichtigungen zu aktivieren, öffnen Sie bitte die App-Einstellungen und gewähren Sie die Benachrichtigungsberechtigung.");
        builder.setPositiveButton("Einstellungen öffnen", (dialog, which) -> openAppSettings());
        builder.setNegativeButton("Abbrechen", (dialog, which) -> {

        });
        builder.show();
    }

    /**
     * Its positive button opens the notification settings and logs push_req_yes; the negative
     * button has no listener, so it only closes the dialog.
     */
    private void showNotificationAccessDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Benachrichtigungen erlauben?");
        alertDialog.setMessage("Weil Du so nichts Lustiges mehr verpasst!");
        alertDialog.setPositiveButton("Ja, halt mich auf dem Laufenden!", (dialogInterface, i) -> {
            openNotificationSettings();
            APIS.EXT.logFirebaseEvent(this, "push_req_yes");
        });

        alertDialog.setNegativeButton("Nein, ich will alles verpassen :(", null);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Android O and above open the app's notification page by package extra; older versions fall
     * back to the general app details page.
     */
    private void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }


    /**
     * Starts at 0, so the first onResume always passes the 15-minute check.
     */
    private long lastCheckTimeMillis = 0;

    /**
     * 15 * 60 * 1000 = 900,000 ms. The check passes when at least that long has passed since the
     * last badge refresh.
     */
    private boolean isTimeForNewCheck() {
        return System.currentTimeMillis() - lastCheckTimeMillis >= 15 * 60 * 1000;
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The badge is refreshed from stored counts only; no new fetch happens here.
        if (isTimeForNewCheck()) {
            checkForNewChatsAndNotifications();
            lastCheckTimeMillis = System.currentTimeMillis();
        }
        // Hides any keyboard left open by a screen the user returned from.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = this.getCurrentFocus();
        if (currentFocusedView != null) {
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
        // Users still in the walkthrough never see the age prompt.
        if (!APIS.USER_DEFAULTS.getBool("hasViewedWalkthrough", this)) return;
        if (!APIS.USER_DEFAULTS.getBool("set_Age", this) && APIS.USER_DEFAULTS.getInt("starts", this) > 5) {
           askUserForAgeAlert();
        }
    }

    /**
     * set_Age is stored as true before the dialog shows, so the prompt appears once whatever the
     * user chooses. Declining shows a note on where the age can be added later.
     */
    private void askUserForAgeAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Dein Alter angeben");
        alert.setMessage("Wenn Du dein Alter angibst, können wir dir besser passende Beiträge anzeigen!");

        alert.setPositiveButton("Alter angeben", (dialog, which) -> {
            startActivity(new Intent(this, BirthdayPickerActivity.class));
        });
        alert.setNegativeButton("Ablehnen", (dialog, which) -> {
            SweetAlertDialog alertDialog = new SweetAlertDialog(this).setContentText("Du kannst dein Alter nachträglich unten rechts unter 'Einstellungen' hinzufügen.").setConfirmText(getString(R.string.understood)).setConfirmClickListener(SweetAlertDialog::dismiss);
            alertDialog.setCancelable(false);
            alertDialog.show();
        });

        APIS.USER_DEFAULTS.setBool("set_Age", true, this);

        alert.create().show();

    }



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Ignored in test mode. A main-container fragment implementing IOnBackPressed gets the first
     * chance, and returning false means it did not handle the press. In that case, and for
     * fragments without the interface, the keyboard is hidden and any fragment in host_container
     * is removed. super is never called, so with no overlay the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (APIS.STRINGS.isTesting) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (fragment instanceof ReturnInterfaces.IOnBackPressed) {
            if (!((ReturnInterfaces.IOnBackPressed) fragment).onBackPressed()) {
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                View currentFocusedView1 = this.getCurrentFocus();
                if (currentFocusedView1 != null) {
                    imm1.hideSoftInputFromWindow(currentFocusedView1.getWindowToken(), 0);
                }
                Fragment host_fragment = getSupportFragmentManager().findFragmentById(R.id.host_container);
                // A GifFragment is only removed; any other overlay also restores the tab bar and
                // hides the host container.
                if (host_fragment instanceof GifFragment) {
                    getSupportFragmentManager().beginTransaction().remove(host_fragment).commitAllowingStateLoss();
                } else if (host_fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(host_fragment).commitAllowingStateLoss();
                    BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
                    if (bottomNavigationView != null) {
                        bottomNavigationView.setVisibility(View.VISIBLE);
                    }
                    FrameLayout host = findViewById(R.id.host_container);
                    if (host != null) {
                        host.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocusedView1 = this.getCurrentFocus();
            if (currentFocusedView1 != null) {
                imm1.hideSoftInputFromWindow(currentFocusedView1.getWindowToken(), 0);
            }
            Fragment host_fragment = getSupportFragmentManager().findFragmentById(R.id.host_container);
            if (host_fragment instanceof GifFragment) {
                getSupportFragmentManager().beginTransaction().remove(host_fragment).commitAllowingStateLoss();
            } else if (host_fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(host_fragment).commitAllowingStateLoss();
                BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_bar);
                if (bottomNavigationView != null) {
                    bottomNavigationView.setVisibility(View.VISIBLE);
                }
                FrameLayout host = findViewById(R.id.host_container);
                if (host != null) {
                    host.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * For request code 100, shows a toast for the first denied permission and stops there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission denied: " + permissions[i], Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    /**
     * Registered in onStart and removed in onStop, so screenshots trigger the callback only while
     * the activity is visible; callbacks run on the main executor.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.registerScreenCaptureCallback(Objects.requireNonNull(this).getMainExecutor(), screenCaptureCallback);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.unregisterScreenCaptureCallback(screenCaptureCallback);
        }
    }

    /**
     * Drops every pending delayed job on the shared handler so none of them touch this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
