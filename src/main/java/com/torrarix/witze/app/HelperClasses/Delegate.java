/*
 * Keeps app-wide state and runs housekeeping each time the whole process comes to the foreground,
 * as a process lifecycle observer. On each start it may restart the app after a long idle period,
 * refresh the signed-in user, reset daily values once per calendar day, refresh the post counter
 * and trim cached videos. Activities pass themselves in through setBaseActivity, and nearly every
 * preference access, dialog and subscription goes through that stored Activity, so much of the
 * work is skipped until one is set. Timestamps are kept in seconds, and follow-up work is delayed
 * through the one Handler the class owns.
 */
package com.torrarix.witze.app.HelperClasses;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.R;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

public class Delegate extends Application implements LifecycleObserver {

    /**
     * Last Activity handed in through setBaseActivity; used as the Context for preferences,
     * dialogs and toasts, and null until an Activity registers.
     */
    Activity currentActivity;
    final Handler handler = new Handler();
    /**
     * Set at the end of onCreate's setup; the lifecycle callbacks do nothing until it is true.
     */
    boolean hasBeenCreated = false;
    /**
     * Counts how often the daily-login dialog has waited for a video ad; reset each new day and
     * whenever the dialog is shown.
     */
    int triesAlertDailyLogin = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // No Activity exists yet during Application.onCreate, so currentActivity is still null for
        // these first calls.
        APIS.USER_DEFAULTS.setLong(APIS.STRINGS.lastActiveTimestamp, System.currentTimeMillis() / 1000, currentActivity);
        hasBeenCreated = true;
        // Runs the foreground logic once directly, because the ON_START callback returns early
        // until hasBeenCreated is set.
        onAppForegrounded();

        APIS.ADMOB_ADS.initializeAds(currentActivity,true);
        if(APIS.USER_DEFAULTS.getInt("starts", currentActivity) > 1 ) APIS.ADMOB_ADS.consentRequestForm(currentActivity);
    }

    public void setBaseActivity(Activity currentActivity) { this.currentActivity = currentActivity;}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        if(!hasBeenCreated ) return;

        // All timestamps here are Unix seconds, and several are stored as int.
        long now = System.currentTimeMillis() / 1000;
        long latest = APIS.USER_DEFAULTS.getLong(APIS.STRINGS.lastActiveTimestamp, currentActivity);
        int latest2 = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.lastTimeUpdateUser, currentActivity);

        // restart the app after more than 12 hours of inactivity
        if(latest < now - (60*60*12)) {
            // 60*60*12 is 43200 seconds. The timestamp is rewritten before the restart so the
            // relaunched process does not meet this branch again.
            APIS.USER_DEFAULTS.setLong(APIS.STRINGS.lastActiveTimestamp, System.currentTimeMillis() / 1000, currentActivity);
            APIS.EXT.triggerRebirth(currentActivity);
            return;
        }

        checkDailyLogin(currentActivity);

        //USER UPDATE - LOGIN
        if(currentActivity != null) {
            // Refreshes when a user id is stored but no user is loaded in memory, or when the last
            // refresh is over 120 seconds old, e.g. stored 1000 and now 1121.
            if((APIS.USER_DEFAULTS.getInt("currentUser", currentActivity) != 0 && APIS.STRINGS.savedUser == null) || now - latest2 > 2 * 60) {
                APIS.USERS.getCurrentUser(currentActivity);
                APIS.USER_DEFAULTS.setInt(APIS.STRINGS.lastTimeUpdateUser, (int) now, currentActivity);
            }
        }

        //update on start
        handler.postDelayed(() -> {
            // Runs one second after foregrounding and at most once per 300 seconds, because
            // updateOnStart stores the "late" time this check compares against.
            if(currentActivity == null) return;
            if(((int) now - APIS.USER_DEFAULTS.getInt("late", currentActivity)) < 60*5) return;
            if(currentActivity != null) {
                updateOnStart();
                APIS.STRINGS.sharedPostsInSession.clear();
            }
        }, 1000);

        // Limits this block to once per 1800 seconds (30 minutes), measured against the time saved
        // when the counter callback runs.
        if(now - APIS.USER_DEFAULTS.getInt(APIS.STRINGS.lastTimeUpdatePosts, currentActivity) > 60*30) {
            APIS.STRINGS.seenUsersInSession.clear();

            checkAndReduceCacheSize();

             APIS.REFERENCES.databaseGetCurrentPostsCounter(postsCount -> {
                 handler.postDelayed(() -> {
                     //save counter of posts
                     APIS.USER_DEFAULTS.setInt("Posts", postsCount, currentActivity);
                     // Stores the `now` captured at foregrounding, not the callback's time, so the
                     // 30-minute window counts from the start event.
                     APIS.USER_DEFAULTS.setInt(APIS.STRINGS.lastTimeUpdatePosts, (int) now, currentActivity);

                     if(APIS.USER_DEFAULTS.getInt("starts", currentActivity) >=  3 && currentActivity != null) {
                         APIS.EXT.clearApplicationData(currentActivity);
                     }
                 }, 100);
             });
        }
    }

    /**
     * Writes "late" first so the five-minute throttle counts from this call.
     */
    private void updateOnStart() {
        long now = System.currentTimeMillis() / 1000;
        APIS.USER_DEFAULTS.setInt("late", (int) now, currentActivity);
        APIS.STATISTIK.updateActivations(currentActivity);
        APIS.EXT.rateApp(currentActivity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        if(currentActivity != null && hasBeenCreated ) {
            // The badge shows the unread chat count. When that count is non-zero, the notification
            // count is reset to 0.
            Integer pendingNumberUnreadChats = APIS.USER_DEFAULTS.getInt("unread_chats_count", currentActivity);
            Integer pendingNumberNotifications = APIS.USER_DEFAULTS.getInt("notification_count", currentActivity);
            if(pendingNumberUnreadChats == 0) ShortcutBadger.removeCount(currentActivity);
            else {
                APIS.USER_DEFAULTS.setInt("notification_count", 0, currentActivity);
                ShortcutBadger.applyCount(currentActivity, pendingNumberUnreadChats);
            }
            if(pendingNumberUnreadChats == 0 && pendingNumberNotifications == 0) ShortcutBadger.applyCount(currentActivity, pendingNumberUnreadChats);
            // Records when the app left the foreground; the 12-hour restart check compares against
            // this value.
            APIS.USER_DEFAULTS.setLong(APIS.STRINGS.lastActiveTimestamp, System.currentTimeMillis() / 1000, currentActivity);
        }
    }

    /**
     * Resets daily values at most once per calendar day, by comparing today's "dd-MMM-yyyy" string
     * in the German locale with the stored one. The very first call only stores the date.
     */
    public void checkDailyLogin(Activity activity) {
        if(activity == null) return;

        Date c = Calendar.getInstance().getTime();
        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.GERMAN).format(c);

        String previousDate = APIS.USER_DEFAULTS.getString("firstLaunch", activity);

        if(previousDate == null) {
            APIS.USER_DEFAULTS.setString("firstLaunch", formattedDate, activity);
            previousDate = formattedDate;
        }

        if(previousDate.equals(formattedDate)) return;

        Boolean prm = APIS.USER_DEFAULTS.getBool("prm", activity);
        Integer uuid = APIS.USER_DEFAULTS.getInt("currentUser", activity);

        // When the helper returns 2, "requestSent" is cleared so that request can be sent again.
        int num = APIS.EXT.generateRandomNumber(0,4);
        if(num == 2) APIS.USER_DEFAULTS.setBool("requestSent", false, activity);

        // Stores today's date before the resets so later starts on the same day return at the
        // equality check.
        APIS.USER_DEFAULTS.setString("firstLaunch", formattedDate, activity);
        APIS.USER_DEFAULTS.setBool("sharedToday", false, activity);
        APIS.USER_DEFAULTS.setBool("shared_today", false, activity);
        APIS.USER_DEFAULTS.setString("authorizationToken","", activity);
        APIS.USER_DEFAULTS.setString("apiUrl","", activity);
        APIS.USER_DEFAULTS.setInt("counter_quiz",0, activity);
        triesAlertDailyLogin = 0;

        APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestHotPostPoints,0, activity);
        // Each category has its own key, formed by appending the category name to the base key.
        for(String element : APIS.STRINGS.germanCategories) APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestHotPostPoints + element,0, activity);

        if(uuid != 0) {
            // Premium users get 5 boosts and others 2. The value is written to the user's database
            // record and to local preferences.
            Integer boosts = prm ? 5 : 2;
            APIS.REFERENCES.databaseSpecificUser(uuid).child("boosts").setValue(boosts);
            APIS.USER_DEFAULTS.setInt("boosts", boosts, activity);
        }

        // Only for users with more than one start: the dialog is scheduled after 2 seconds and the
        // points toast after 3 seconds.
        if(APIS.USER_DEFAULTS.getInt("starts", activity) > 1) {
            adAlertUserDailyLogin(activity);
            handler.postDelayed(() -> {
                int points = APIS.EXT.generateRandomNumber(5, 25);
                APIS.STATISTIK.updatePointsCurrentUser(activity, points);
                Toast.makeText(activity, "Du hast " + points + " Punkte für deinen täglichen Login erhalten.", Toast.LENGTH_LONG).show();
            }, 3000);
        }

        Random r = new Random();
        // nextInt(100) yields 0 to 99, so values 0 to 9 clear the rating flag on about 10 percent
        // of new days.
        int rPercent = r.nextInt(100 - 0) + 0;
        if(rPercent < 10) APIS.USER_DEFAULTS.setBool("askedForRating2",false, activity);
    }

    public void connectToNotifications(){
        if(currentActivity == null) return;

        APIS.USER_DEFAULTS.getString("loc", currentActivity);
        Integer uuid = APIS.USER_DEFAULTS.getInt("currentUser", currentActivity);

        // The personal topic is named after the user id and is skipped for id 0. The general
        // topics all get a "de" suffix.
        if(!uuid.equals(0)) FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(uuid));
        FirebaseMessaging.getInstance().subscribeToTopic("postde");
        FirebaseMessaging.getInstance().subscribeToTopic(currentActivity.getString(R.string.all) + "de");
        FirebaseMessaging.getInstance().subscribeToTopic(currentActivity.getString(R.string.upd_android) + "de");
        APIS.USER_DEFAULTS.setBool("jokeOfTheDay",true, currentActivity);
        APIS.USER_DEFAULTS.setBool("persPush",true, currentActivity);
    }

    /**
     * Shows the dialog only once a video ad is loaded. It checks every 2 seconds, and the counter
     * reset at the start of the day allows 17 checks, about 34 seconds.
     */
    private void adAlertUserDailyLogin(Activity activity) {
        if(activity == null || APIS.STRINGS.isTesting) return;

        //Zeige Dialog mit 2 Sek Verspätung
        handler.postDelayed(() -> {
            activity.runOnUiThread(() -> {
                // These checks run on the UI thread at the time of each attempt, so a closed
                // Activity or a saved opt-out stops the chain.
                if(activity.isFinishing() || activity.isDestroyed() || APIS.USER_DEFAULTS.getBool(APIS.STRINGS.hide_daily_login_dialog, activity)) return;
                if(APIS.ADMOB_ADS.videoAd != null ) {
                    triesAlertDailyLogin = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getString(R.string.points_for_daily_login));
                    builder.setMessage(activity.getString(R.string.points_for_daily_login2));
                    builder.setCancelable(false);
                    builder.setPositiveButton(APIS.STRINGS.pointsForVideoAd + activity.getString(R.string.get_points_now), (dialog, which) -> {
                        APIS.ADMOB_ADS.playVideoAd(activity, () -> {}, false);
                        APIS.EXT.logFirebaseEvent(activity,"daily_video_ad");
                    });
                    builder.setNeutralButton("Ohne weiter", (dialog, which) -> dialog.dismiss());
                    // Stores the opt-out that the check above reads on later days.
                    builder.setNegativeButton(activity.getString(R.string.do_not_ask_for_points_dialog_again), (dialog, which) -> APIS.USER_DEFAULTS.setBool(APIS.STRINGS.hide_daily_login_dialog,true,activity));
                    builder.create().show();
                } else { if(triesAlertDailyLogin > 15 ) return; else {
                    // video ad not loaded yet, retry later
                    triesAlertDailyLogin = triesAlertDailyLogin+1;
                    adAlertUserDailyLogin(activity);
                }}
            });
        },2000);
    }

    public void unsubscribePersonalNotifications(){
        Integer uuid = APIS.USER_DEFAULTS.getInt("currentUser", currentActivity);
        // Removes the subscription to the topic named after the stored user id and records the
        // choice in "persPush".
        FirebaseMessaging.getInstance().unsubscribeFromTopic(String.valueOf(uuid));
        APIS.USER_DEFAULTS.setBool("persPush",false, currentActivity);
    }

    public void subscribePersonalNotifications(){
        Integer uuid = APIS.USER_DEFAULTS.getInt("currentUser", currentActivity);
        // Counterpart of the unsubscribe method: subscribes to the same user-id topic and sets
        // "persPush" back to true.
        FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(uuid));
        APIS.USER_DEFAULTS.setBool("persPush",true, currentActivity);
    }

    /**
     * Only .mp4 files directly inside the cache directory count toward the limit. Other files are
     * neither measured nor deleted.
     */
    private void checkAndReduceCacheSize() {
        File cacheDir = currentActivity.getCacheDir();
        if (cacheDir == null || cacheDir.listFiles() == null) return;

        // 50 * 1024 * 1024 is 52,428,800 bytes.
        long maxCacheSize = 50 * 1024 * 1024; // 50 MB
        long cacheSize = 0;
        for (File file : cacheDir.listFiles()) {
            if (file.isFile() && file.getName().endsWith(".mp4")) cacheSize += file.length();
        }

        if (cacheSize > maxCacheSize) {
            File[] files = cacheDir.listFiles((dir, name) -> name.endsWith(".mp4"));
            // Ascending lastModified puts the oldest video first.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));

            // delete oldest videos first until the cache fits
            int index = 0;
            // Each file's length is subtracted before it is deleted. For example, 60 MB with
            // oldest files of 8 MB and 5 MB falls to 52 MB, then 47 MB, and the loop stops.
            while (cacheSize > maxCacheSize) {
                cacheSize -= files[index].length();
                //noinspection ResultOfMethodCallIgnored
                files[index].delete();
                index++;
            }
        }
    }
}
