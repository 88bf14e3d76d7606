/*
 * Runs a five-page onboarding walkthrough, then collects the user's age and opens the topic
 * screen. The forward and back buttons, and left or right swipes on the background or image,
 * change currentIndex; setupUI then redraws the header, subtitle, image and page counter for that
 * index. Reaching page index 3 triggers the notification permission flow. Pressing forward on the
 * last page opens a non-cancelable age picker and then a yes/no confirmation. A yes stores the age
 * in USER_DEFAULTS and starts TopicActivity after a short delay.
 */
package com.torrarix.witze.app.Onboarding;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.HelperClasses.MiniHelper.OnSwipeTouchListener;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.Upload.TopicActivity;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

public class OnboardingActivity extends AppCompatActivity{

    /**
     * View references are bound once in onCreate and only read afterwards; setupUI depends on them
     * being non-null.
     */
    private ImageView imageView;
    private TextView headerTextView;
    private TextView subtitleTextView;
    private TextView pagesTextView;
    private Button backButton;
    private Button forwardButton;

    ConstraintLayout onboarding_background_cl;

    /**
     * Zero-based page index kept in the range 0..4 by the button handlers; it indexes every array
     * built in setupUI.
     */
    int currentIndex = 0;
    boolean hasShownPushRequest = false;


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity, which is the main thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        imageView = findViewById(R.id.imageView11);
        forwardButton = findViewById(R.id.onboarding_forward_bttn);
        backButton = findViewById(R.id.onboarding_back_bttn);
        headerTextView = findViewById(R.id.onbaording_header_tv);
        subtitleTextView = findViewById(R.id.onboarding_subtitle_tv);
        pagesTextView = findViewById(R.id.onboarding_pages_tv);
        onboarding_background_cl = findViewById(R.id.onboarding_background_cl);

        // The first page has no predecessor, so back starts hidden; setupUI makes it visible on
        // every page except index 0.
        backButton.setVisibility(View.GONE);



        forwardButton.setOnClickListener(v -> {
            // Below the last page forward only advances. On index 4 it opens the age dialog and
            // leaves the index unchanged, so setupUI redraws page 5 behind the dialog.
            if (currentIndex < 4) {
                currentIndex++;
            } else  {
               showAgeSelectionDialog();
            }
            setupUI();
        });

        backButton.setOnClickListener(v -> {
            if (currentIndex > 0) {
                currentIndex--;
            }
            setupUI();
        });

        // Swipes are turned into button clicks, so gestures and buttons share one code path for
        // index changes and bounds checks; vertical swipes are ignored.
        onboarding_background_cl.setOnTouchListener(new OnSwipeTouchListener(OnboardingActivity.this) {
            @Override
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeRight() {
                backButton.performClick();
            }

            @Override
            public void onSwipeLeft() {
                forwardButton.performClick();

            }

            @Override
            public void onSwipeBottom() {

            }
        });

        // The image gets its own swipe listener, which suggests touches on it don't reach the
        // background's listener.
        imageView.setOnTouchListener(new OnSwipeTouchListener(OnboardingActivity.this) {
            @Override
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeRight() {
                backButton.performClick();
            }

            @Override
            public void onSwipeLeft() {
                forwardButton.performClick();

            }

            @Override
            public void onSwipeBottom() {

            }
        });
        // Initial UI setup
        headerTextView.setText("Your Header Text");
        // These placeholder texts are replaced by the setupUI call at the end of onCreate.
        subtitleTextView.setText("Your Subtitle Text");
        pagesTextView.setText("1/5");
        backButton.setVisibility(View.GONE);

        // The first-launch report is skipped in testing mode. The flag is written before the push
        // is sent, so it goes out at most once per install even if sending fails.
        if (!APIS.STRINGS.isTesting) {
            String country = APIS.EXT_USER.getUserCountry(OnboardingActivity.this);

            if (!APIS.USER_DEFAULTS.getBool("hasSentPush", OnboardingActivity.this)) {
                APIS.USER_DEFAULTS.setBool("hasSentPush", true, OnboardingActivity.this);
                String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                APIS.PUSHS.sendPushToUser(OnboardingActivity.this, "Erster Start Google ", "Land: " + country + " ID: " + android_id, APIS.STRINGS.MainAccount.toString());
            }
        }

        setupUI();
    }

    public void setupUI() {
        // Copies the index into a one-element array. Every lookup below reads imageIndex[0], which
        // equals currentIndex for the whole call.
        final int[] imageIndex = {currentIndex};

        // All three arrays must hold exactly five entries in page order. An index past their
        // length would throw ArrayIndexOutOfBoundsException.
        String[] subtitles = {
                getString(R.string.introduction_1), getString(R.string.introduction_2), getString(R.string.introduction_3),
                getString(R.string.introduction_5), getString(R.string.introduction_4)
        };

        String[] headerTexts = {
                getString(R.string.welcome), getString(R.string.discover), getString(R.string.community),
                getString(R.string.activate_push), getString(R.string.top_100_list)
        };


        Drawable[] imageIds = {
                 getResources().getDrawable(R.drawable.onboarding1), getResources().getDrawable(R.drawable.onboarding5), getResources().getDrawable(R.drawable.onboarding2),
                 getResources().getDrawable(R.drawable.onboarding3), getResources().getDrawable(R.drawable.onboarding4)
        };



        // Update UI elements based on current index
        headerTextView.setText(headerTexts[imageIndex[0]]);
        subtitleTextView.setText(subtitles[imageIndex[0]]);
        imageView.setBackground(imageIds[imageIndex[0]]);
        // Page numbers are one-based for display: index 0 shows 1/5 and index 4 shows 5/5.
        pagesTextView.setText(MessageFormat.format("{0}/5", currentIndex + 1));

        // Update visibility of back button and forward button text
       backButton.setVisibility(View.VISIBLE);

       switch (imageIndex[0]) {
            case 0: {
                backButton.setVisibility(View.GONE);
                break;
            }
            // The push dialog and the notification activation call run every time page index 3 is
            // drawn, whether it was reached going forward or back.
            case 3: {
                hasShownPushRequest = true;
                checkForPushNotifications();

                APIS.AUTH.initiallyActivateNotifications(0, OnboardingActivity.this);

                break;
            }
           // On the last page forward becomes the start button, and its handler then opens the age
           // dialog instead of advancing.
           case 4: {
               forwardButton.setText("Starten");
               break;
           }

       }
    }


    /**
     * The picker is limited to 12..99 and doesn't wrap, so scrolling stops at either end. The
     * dialog is non-cancelable and has only an OK button, so the user has to pick a value to
     * continue.
     */
    private void showAgeSelectionDialog() {
        // Inflate the custom layout
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_age_selection, null);
        NumberPicker numberPicker = dialogView.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(12);
        numberPicker.setMaxValue(99);
        numberPicker.setVisibility(View.VISIBLE);
        numberPicker.setWrapSelectorWheel(false);

        // Set up the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setTitle("Alter wählen");
        builder.setMessage("Du musst mindestens 12 Jahre sein, um Flax zu benutzen");

        // Set up the buttons
        builder.setPositiveButton("OK", (dialog, which) -> {
            int age = numberPicker.getValue();

            // Show confirmation dialog
            showConfirmationDialog(age);
        });

        builder.setCancelable(false);

        // Show the dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A no answer reopens the picker, so the two dialogs repeat until the user confirms an age.
     * This dialog isn't marked non-cancelable. Dismissing it leaves the user on the last page,
     * where forward starts the flow again.
     */
    private void showConfirmationDialog(int age) {
        // Inflate the custom layout

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_age_confirmation, null);

        // Set up the dialog
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setTitle("Alter bestätigen");
        builder.setMessage("Bist Du " + age + " Jahre alt?");

        // Set up the buttons
        builder.setPositiveButton("Ja", (dialog, which) -> {
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are set, so the time of day keeps its current value. For an
            // age of 20 the calendar points to January 1, twenty years before the current year.
            calendar.set(calendar.get(Calendar.YEAR) - age, 0, 1);
            long timestamp = calendar.getTimeInMillis() / 1000L; // get timestamp in secs

            // Set USER_DEFAULTS values
            APIS.USER_DEFAULTS.setBool("set_Age", true, OnboardingActivity.this);
            APIS.USER_DEFAULTS.setInt("age", age, OnboardingActivity.this);
            // The seconds value is narrowed to int before storing; the current year's January 1
            // gives 0 years back, and larger ages move the value further into the past.
            APIS.USER_DEFAULTS.setInt("ageTimestamp", (int) timestamp, OnboardingActivity.this); // convert to Integer

            dialog.dismiss();
            // Navigation runs after all three preferences are written, so TopicActivity can read
            // the age on start.
            openTopicViewController();
        });
        builder.setNegativeButton("Nein", (dialog, which) -> {
            dialog.dismiss();
            showAgeSelectionDialog();
        });

        // Show the dialog
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Starts TopicActivity 500 ms later through the main-thread handler; the onboarding activity
     * isn't finished here.
     */
    private void openTopicViewController() {
        Intent intent = new Intent(OnboardingActivity.this, TopicActivity.class);
        handler.postDelayed(() -> {
            // Code to execute after 0.5 second

            startActivity(intent);
        }, 500); //  0.5 second delay
    }



    /**
     * On API levels below 33 this does nothing, so the dialog appears and lastReminderDate is
     * recorded only where the runtime notification permission exists. The date is stored as epoch
     * milliseconds.
     */
    private void checkForPushNotifications() {
        if (APIS.STRINGS.isTesting) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showPushNotificationDialog();
            Date currentDate = new Date();
            APIS.USER_DEFAULTS.setLong("lastReminderDate", currentDate.getTime(), OnboardingActivity.this);
        }

    }




    /**
     * Both the builder and the created dialog are marked non-cancelable, so only the two buttons
     * can close it. The negative answer stores nothing.
     */
    private void showPushNotificationDialog() {
        // Create the AlertDialog builder
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        // Set dialog title and message
        builder.setCancelable(false);
        builder.setTitle("Benachrichtigungen erlauben?");
        builder.setMessage("Weil Du dann keine lustigen Inhalte mehr verpasst!");

        // Set up the buttons
        builder.setPositiveButton("Ja, Mitteilungen aktivieren", (dialog, which) -> {
            // Handle the positive button click
            askNotificationPermission();
            dialog.dismiss(); // Dismiss the dialog
        });

        builder.setNegativeButton("Nein, nicht aktivieren", (dialog, which) -> {


            dialog.dismiss(); // Dismiss the dialog
        });

        // Create the AlertDialog
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        // Show the dialog
        if (!isFinishing()) { // Check if the activity is still valid
            dialog.show();
        }
    }

    private void askNotificationPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // An already granted permission goes straight to setupNotifications. Otherwise the
            // system prompt opens, and its answer arrives in onRequestPermissionsResult under
            // request code 1.
            if (ContextCompat.checkSelfPermission(OnboardingActivity.this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // Permission already granted
                setupNotifications();
            } else {
                // Request the permission.
                ActivityCompat.requestPermissions(OnboardingActivity.this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        1);
            }
        } else {
            // For Android versions below TIRAMISU, setup notifications directly
            setupNotifications();
        }


    }

    private void setupNotifications() {
        // Takes the stored current user id, passes it to the notification activation and then
        // marks push as allowed locally.
        Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", OnboardingActivity.this);

        APIS.AUTH.initiallyActivateNotifications(currentUser, OnboardingActivity.this);
        APIS.USER_DEFAULTS.setBool("pushAllowed", true, OnboardingActivity.this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Matches the request code used in askNotificationPermission. grantResults can be empty
        // when the request is interrupted, hence the length check. A denial does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted

                // Perform actions that require permission here
                setupNotifications();
            }
        }
    }

    /**
     * Overriding without calling super means the back action doesn't finish the activity, so
     * onboarding can only be left through the age flow.
     */
    @Override
    public void onBackPressed() {

    }


}
