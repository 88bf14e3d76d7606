/*
 * Collects the app's shared helpers in one class, `Ext`. Its jobs are rating and feedback prompts,
 * reward points for video ads, cleanup of app storage, copying videos and images into public
 * storage, storage permission checks, watermarking shared images, and formatting numbers, dates
 * and relative times. Most methods read and write state through the `APIS` helpers, above all the
 * `USER_DEFAULTS` keys such as `starts`, `askedForRating2`, `sharedToday`, `prm` and
 * `currentUser`. Some also use the shared fields `APIS.STRINGS.pointsForVideoAd` and
 * `APIS.STRINGS.loadedComments`. Dialogs and toasts need a live `Activity`, so several paths check
 * `isFinishing`/`isDestroyed` or post to the UI thread first.
 */
package com.torrarix.witze.app.HelperClasses;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Models.Comment;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Profile.SettingsNotificationActivity;
import com.torrarix.witze.app.R;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

public class Ext {
    /**
     * Request code passed to `ActivityCompat.requestPermissions`, so the outcome arrives in the
     * activity's `onRequestPermissionsResult` under 100.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 100;

    /**
     * Restarts the app: it launches the package's launcher activity in a fresh task, then ends the
     * process so every static field starts over.
     */
    public void triggerRebirth(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        // `makeRestartActivityTask` clears the existing task, so the user does not return to the
        // old screens after the restart.
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        // Exiting the process must come after `startActivity`; otherwise the restart intent would
        // never be sent.
        Runtime.getRuntime().exit(0);
    }

    /**
     * Returns width divided by height of the shown drawable, for example 1920 by 1080 gives about
     * 1.78. It falls back to 1.0 when there is no drawable or a size is not positive.
     */
    public float getImageAspectRatio(ImageView imageView) {
        float aspectRatio = 1.0f;

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1, and this guard also avoids dividing
            // by zero.
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                aspectRatio = (float) intrinsicWidth / (float) intrinsicHeight;
            }
        }

        return aspectRatio;
    }

    /**
     * Promotional lines from which `getRandomVariant` picks one at random for the banner under a
     * shared image.
     */
    private static final String[] variants = new String[]{
            " Entdecke jetzt mehr in der #1 Witze-App 'Flax' ",
            " Mehr Spaß in der App 'Flax' ",
            " Mehr Unterhaltung in der 'Flax'-App "
    };

    /**
     * Shows the "updated" dialog once the stored `updateInfo` preference no longer matches the
     * current `INFO_UPDATE` resource text; when they match, nothing happens.
     */
    public void showUpdateInfo(Activity activity) {
        String savedInfoUpdate = APIS.USER_DEFAULTS.getString("updateInfo", activity);
        String currentInfoUpdate = activity.getResources().getString(R.string.INFO_UPDATE);

        if (savedInfoUpdate.equals(currentInfoUpdate)) {
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.UPDATED));
            builder.setMessage(activity.getString(R.string.INFO_UPDATE));
            builder.setCancelable(false);
            builder.setPositiveButton(activity.getString(R.string.rate_app_now), (dialog, which) -> rateAppNow(activity));
            builder.setNeutralButton(activity.getString(R.string.next), (dialog, which) -> dialog.dismiss());
            builder.setNegativeButton("Benachrichtigungen verwalten", (dialog, which) -> openSettings(activity));

            AlertDialog alert11 = builder.create();

            // The one-second delay lets the activity settle, and the liveness check stops the
            // dialog from showing on a finished or destroyed activity.
            new Handler().postDelayed(() -> {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    alert11.show();
                }
            }, 1000);
            Log.d("yyyy", "showUpdateInfo:  NEUES UPDATE");
        }
    }

    private void openSettings(Activity activity) {
        Intent myIntent2 = new Intent(activity, SettingsNotificationActivity.class);
        activity.startActivity(myIntent2);
    }

    /**
     * Opens the store page over a web URL; unlike `showRatingDialog`, there is no fallback if
     * nothing handles the intent.
     */
    public void rateAppNow(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torrarix.witze.app"));
        activity.startActivity(intent);
    }

    /**
     * Starts the in-app review flow only when the start counter equals exactly one of the listed
     * milestones, so a count of 11 or 29 does nothing.
     */
    public void rateApp(Activity activity) {
        if (activity == null) {
            return;
        }

        int starts = APIS.USER_DEFAULTS.getInt("starts", activity);

        switch (starts) {
            // The review request runs ten seconds later on a `Handler` bound to the calling
            // thread's looper, so this must be called on a looper thread such as the main one.
            case 10, 30, 60, 100, 130, 320, 489, 760, 989, 1200, 2000 -> new Handler().postDelayed(() -> {
                // 1. Instanz von ReviewManager erstellen
                ReviewManager manager = ReviewManagerFactory.create(activity);

                //  2. Anfrage zum Starten des Bewertungsvorgangs senden
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {

                        //  3. Nach Erfolg der Anfrage, Bewertungsbildschirm starten
                        ReviewInfo reviewInfo = task.getResult();
                        // The review screen can launch only after `requestReviewFlow` has
                        // succeeded; a failed request ends silently.
                        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                        flow.addOnCompleteListener(task2 -> {
                            // Setting `askedForRating2` when the flow ends also stops
                            // `requestAppRating` from later showing its own feedback dialog.
                            APIS.USER_DEFAULTS.setBool("askedForRating2", true, activity);
                        });
                    }
                });
            }, 10000);
        }
    }

    /**
     * Randomly offers the feedback dialog, at most once, after the app has been started at least
     * five times.
     */
    public void requestAppRating(Activity activity) {
        if (APIS.USER_DEFAULTS.getInt("starts", activity) < 5) {
            return;
        }

        int percentageToShow = 5;
        Random randomGenerator = new Random();
        // `nextInt(101)` yields 0 to 100. The check `<= 5` lets through 6 of the 101 values,
        // roughly a 5.9% chance per call.
        int randomNumber = randomGenerator.nextInt(101); // random Zahl von 0 bis 100

        if (randomNumber <= percentageToShow) {
            boolean askedForRatingBefore = APIS.USER_DEFAULTS.getBool("askedForRating2", activity);

            if (!askedForRatingBefore) {
                // The flag is set as soon as the dialog is requested, whatever the user answers.
                // `showFeedbackDialog` clears it again if the activity is already gone.
                activity.runOnUiThread(() -> new Handler().postDelayed(() -> {
                    showFeedbackDialog(activity);
                    APIS.USER_DEFAULTS.setBool("askedForRating2", true, activity);
                }, 1000));
            }
        }
    }


    /**
     * Asks whether the user likes the app. "Yes" leads to the store rating prompt, and "No" opens
     * a second dialog that collects free-text feedback.
     */
    public void showFeedbackDialog(Activity activity) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setTitle("Feedback");
        alertDialogBuilder.setMessage("Gefällt dir die App?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ja", (dialog, which) -> showRatingDialog(activity));
        alertDialogBuilder.setNegativeButton("Nein", (dialog, which) -> {
            EditText input = new EditText(activity);
            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(activity);
            alertDialogBuilder1.setTitle("Feedback");
            alertDialogBuilder1.setMessage("Bitte gib dein Feedback ein:");
            alertDialogBuilder1.setView(input);
            alertDialogBuilder1.setCancelable(false);
            alertDialogBuilder1.setNegativeButton("Kein Feedback", (dialog1, which1) -> {
            });
            alertDialogBuilder1.setPositiveButton("Senden", (dialog12, which12) -> {
                String feedbackText = input.getText().toString();

                // Empty feedback is dropped without a message; only non-empty text is stored and
                // announced.
                if (!feedbackText.isEmpty()) {
                    PackageManager packageManager = activity.getPackageManager();
                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // Looking up the app's own package should not fail, so a
                        // `NameNotFoundException` is rethrown unchecked rather than handled.
                        throw new RuntimeException(e);
                    }

                    HashMap<String, Object> dict = new HashMap<>();

                    dict.put("uid", APIS.USER_DEFAULTS.getInt("currentUser", activity));
                    dict.put("Feedback", feedbackText);
                    dict.put("System", "Android");
                    dict.put("Version", packageInfo.versionName);
                    dict.put("tm", APIS.EXT.showCurrentTimeAndDate());
                    dict.put("nm", APIS.USER_DEFAULTS.getString("nm", activity));

                    // Each feedback entry goes under a new random UUID key, so repeated
                    // submissions never overwrite each other.
                    APIS.REFERENCES.refsProblemRoot.child("Feedback").child(UUID.randomUUID().toString()).setValue(dict);

                    // Besides storing it, sends the feedback text as a push to the account held in
                    // `APIS.STRINGS.MainAccount`, titled with the sender's stored name.
                    APIS.PUSHS.sendPushToUser(activity, "Feedback von " + APIS.USER_DEFAULTS.getString("nm", activity), feedbackText, APIS.STRINGS.MainAccount.toString());

                    Toast.makeText(activity, "Feedback gesendet. Danke!", Toast.LENGTH_LONG).show();
                }

            });
            alertDialogBuilder1.show();

        });
        // When the activity is finishing or destroyed, the dialog is skipped and `askedForRating2`
        // is reset to false, so the prompt can be offered again later.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            alertDialogBuilder.show();
        } else {
            APIS.USER_DEFAULTS.setBool("askedForRating2", false, activity);
        }
    }

    /**
     * Second step after a positive answer: it notifies the main account and opens the store.
     */
    private void showRatingDialog(Activity activity) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setTitle("Bewerten Sie die App");
        alertDialogBuilder.setMessage("Möchten Sie die App bewerten?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ja", (dialog, which) -> {
            APIS.PUSHS.sendPushToUser(activity, "User bewertet App", APIS.USER_DEFAULTS.getString("nm", activity), APIS.STRINGS.MainAccount.toString());
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torrarix.witze.app")));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torrarix.witze.app")));
            }
        });
        alertDialogBuilder.setNegativeButton("Nein", (dialog, which) -> {
            // Benutzer möchte die App nicht bewerten
        });
        alertDialogBuilder.show();
    }

    /**
     * Opens the system share sheet with the app's share text. It awards 10 points and logs
     * `app_shared` only while the `sharedToday` flag is unset.
     */
    public void shareApp(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.shared_app));
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);

        // The share sheet opens before this check, so sharing always works; only the reward is
        // limited by the flag.
        if (APIS.USER_DEFAULTS.getBool("sharedToday", activity)) {
            return;
        }

        APIS.USER_DEFAULTS.setBool("sharedToday", true, activity);

        APIS.EXT.logFirebaseEvent(activity, "app_shared");

        APIS.STATISTIK.updatePointsCurrentUser(activity, 10);
    }

    /**
     * Deletes entries in the app's data directory (the parent of the cache directory), except
     * `lib` and `shared_prefs`, working through them in listing order.
     */
    public void clearApplicationData(Context context) {
        // 25 MiB, which is 26,214,400 bytes. It is counted over the entries seen so far, including
        // ones already deleted.
        final long MAX_CACHE_SIZE = 25 * 1024 * 1024;

        File cacheDirectory = context.getCacheDir();
        if (cacheDirectory != null && cacheDirectory.getParent() != null) {
            File applicationDirectory = new File(cacheDirectory.getParent());
            if (applicationDirectory.exists()) {
                String[] fileNames = applicationDirectory.list();
                if (fileNames == null) {
                    return;
                }
                long cumulativeSize = 0;
                for (String fileName : fileNames) {
                    File currentFile = new File(applicationDirectory, fileName);
                    // `calculateDirectorySize` returns 0 for a plain file. Top-level plain files
                    // and empty directories therefore fail the `> 0` test below and are never
                    // deleted.
                    long currentFileSize = calculateDirectorySize(currentFile);
                    if (currentFileSize > 0) {
                        cumulativeSize += currentFileSize;
                        // Once the running total passes the limit, the method returns before
                        // deleting the current entry or any later one. For example, directories of
                        // 10, 10 and 8 MiB delete the first two and stop at the third, where the
                        // total reaches 28 MiB.
                        if (cumulativeSize > MAX_CACHE_SIZE) {
                            return;
                        }
                        if (!(fileName.equals("lib") || fileName.equals("shared_prefs"))) {
                            deleteDir(currentFile);
                        }
                    }
                }
            }
        }
    }

    /**
     * Recursively adds up the byte lengths of all files under a directory. A non-directory or an
     * unreadable listing counts as 0.
     */
    private long calculateDirectorySize(File directory) {
        long size = 0;
        if (directory != null && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    } else if (file.isDirectory()) {
                        size += calculateDirectorySize(file);
                    }
                }
            }
        }
        return size;
    }

    /**
     * Deletes depth-first: children go before their parent, because `File.delete` cannot remove a
     * non-empty directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Stops at the first child that cannot be deleted and reports false, leaving
                    // the rest of the tree in place.
                    boolean success = deleteDir(child);
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // For a plain file this deletes the file directly; null returns false.
        return dir != null && dir.delete();
    }

    /**
     * Builds local time as `dd.MM.yyyy HH:mm` with zero padding. `Calendar.MONTH` is 0-based,
     * hence the +1.
     */
    public String showCurrentTimeAndDate() {
        Calendar calendar = Calendar.getInstance();
        int hour, min, day, month, year;
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        String hours = String.format(Locale.getDefault(), "%02d:%02d", hour, min);

        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        String datum = String.format(Locale.getDefault(), "%02d.%02d.%04d", day, month, year);

        return datum + " " + hours;
    }

    /**
     * Happy hour covers local hours 7, 8 and 9, i.e. from 07:00 to 09:59.
     */
    public Boolean checkIfCurrentlyIsHappyHour() {
        final Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());

        int stunde = calendar.get(Calendar.HOUR_OF_DAY);

        return stunde == 7 || stunde == 8 || stunde == 9;
    }

    /**
     * Computes the reward for the next video ad into the shared field
     * `APIS.STRINGS.pointsForVideoAd`. A non-zero value counts as already computed and is kept.
     */
    public void getRewardedPoints(Activity activity) {
        if (APIS.STRINGS.pointsForVideoAd != 0) {
            return;
        }

        //----- Zufällige Punkte für das Anschauen von Videoanzeigen

        APIS.STRINGS.pointsForVideoAd = APIS.EXT.generateRandomNumber(15, 75);


        //----- Handele Bonus, falls die Happy Hour aktiv war
        if (APIS.EXT.checkIfCurrentlyIsHappyHour()) {
            // Bonus tier from `checkForRewardHappyHour`. Every result is cast back to `int`, which
            // truncates, e.g. 15 × 0.5 = 7.5 becomes 7.
            int val = APIS.EXT.checkForRewardHappyHour();
            switch (val) {
                case 0 -> {
                    break;
                }
                case 1 -> {
                    // Tier 1 halves the points. Tiers 2 to 4 raise them by 25%, 50% and 75%, and
                    // tier 0 leaves them unchanged.
                    APIS.STRINGS.pointsForVideoAd = (int) (APIS.STRINGS.pointsForVideoAd * 0.5);
                    break;
                }
                case 2 -> {
                    APIS.STRINGS.pointsForVideoAd = (int) (APIS.STRINGS.pointsForVideoAd * 1.25);
                    break;
                }
                case 3 -> {
                    APIS.STRINGS.pointsForVideoAd = (int) (APIS.STRINGS.pointsForVideoAd * 1.5);
                    break;
                }
                case 4 -> {
                    APIS.STRINGS.pointsForVideoAd = (int) (APIS.STRINGS.pointsForVideoAd * 1.75);
                    break;
                }
            }
        }

        //----- Bei gesetztem "prm" werden die Punkte verdoppelt
        if (APIS.USER_DEFAULTS.getBool("prm", activity)) {
            // Applied after the happy-hour factor. For example, a base of 40 with tier 3 gives 60,
            // and with `prm` set that becomes 120.
            APIS.STRINGS.pointsForVideoAd = APIS.STRINGS.pointsForVideoAd * 2;
        }
    }

    /**
     * Draws a number from 20 to 1000 inclusive (981 values) and maps it to a bonus tier.
     */
    public Integer checkForRewardHappyHour() {
        Random rand = new Random();
        int zufallszahl = rand.nextInt((1000 - 20) + 1) + 20;

        // Ranges: 20–99 gives tier 1 (80 values), 100–499 tier 2 (400), 500–899 tier 3 (400),
        // 900–999 tier 4 (100). Only 1000 reaches tier 0.
        if (zufallszahl < 100) {
            return 1;
        } else if (zufallszahl < 500) {
            return 2;
        } else if (zufallszahl < 900) {
            return 3;
        } else if (zufallszahl < 1000) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Returns a frame of the video at the URI, or null if reading fails. The retriever is released
     * in every case.
     */
    public Bitmap extractThumbnail(Context context, Uri uri) throws IOException {
        MediaMetadataRetriever retriever = null;
        Bitmap thumbnail = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            // `getFrameAtTime()` without a time lets the retriever choose a representative frame.
            thumbnail = retriever.getFrameAtTime();
        } catch (Exception e) {
            Log.e("Thumbnail extraction", "Error extracting thumbnail from " + uri, e);
        } finally {
            if (retriever != null) {
                retriever.release();
            }
        }
        return thumbnail;
    }

    /**
     * Subtracts calendar years only and ignores month and day. For example, something created on
     * 31 December reads as 1 year old the next day.
     */
    public static int calculateYearsDifference(long createDateMillis) {
        Calendar currentCalendar = Calendar.getInstance(TimeZone.getDefault());
        int currentYear = currentCalendar.get(Calendar.YEAR);
        Calendar createdCalendar = Calendar.getInstance();
        createdCalendar.setTimeInMillis(createDateMillis);
        int createdYear = createdCalendar.get(Calendar.YEAR);
        return currentYear - createdYear;
    }

    /**
     * Logs an analytics event named `android_` plus the given name, carrying the stored `nm` as a
     * parameter.
     */
    public void logFirebaseEvent(Context context, String eventName) {
        Integer uid = APIS.USER_DEFAULTS.getInt("currentUser", context);

        // User ids 1 to 9 are excluded from tracking; id 0 and ids of 10 or more are logged.
        if (uid > 0 && uid < 10) {
            return;
        }

        String nm = APIS.USER_DEFAULTS.getString("nm", context);
        FirebaseAnalytics firebaseAnalyticsTracker = FirebaseAnalytics.getInstance(context);

        Bundle params = new Bundle();
        params.putString("nm", nm);
        firebaseAnalyticsTracker.logEvent("android_" + eventName, params);
    }

    /**
     * Builds the GIF address from the base in `APIS.STRINGS.gifMediaUrl`, the media id as a path
     * segment, and a fixed query string.
     */
    public String rebuildGifURL(String id) {
        return APIS.STRINGS.gifMediaUrl + "/media/" + id + "/giphy.gif?cid=d8b3875e49va12e3jxkyl1siba9s2xi15fl77hxtpnohdw9a&ep=v1_gifs_search&rid=giphy.gif&ct=g";
    }

    /**
     * Linear search of the shared comment cache by id. It compares with `equals`, so equal
     * `Integer` values match even as separate objects, and it returns null when nothing matches.
     */
    public Comment checkIfCommentAlreadyFetched(Integer id) {
        if (!APIS.STRINGS.loadedComments.isEmpty()) {
            for (Comment comment : APIS.STRINGS.loadedComments) {
                if (comment.id.equals(id)) {
                    return comment;
                }
            }
        }
        return null;
    }

    /**
     * Upsert into the shared comment cache: it replaces the first entry with the same id in place,
     * keeping its position, or appends the comment if no id matches.
     */
    public void updateComment(Comment updatedComment) {
        boolean replacementDone = false;
        // Iteriere über alle geladenen Kommentare
        for (int i = 0; i < APIS.STRINGS.loadedComments.size(); i++) {
            Comment loadedComment = APIS.STRINGS.loadedComments.get(i);
            // Wenn die IDs übereinstimmen, ersetze den geladenen Kommentar
            if (loadedComment.id.equals(updatedComment.id)) {
                APIS.STRINGS.loadedComments.set(i, updatedComment);
                replacementDone = true;
                break;
            }
        }
        // Wenn kein Kommentar mit der übereinstimmenden ID gefunden wurde, füge den updatedComment hinzu
        if (!replacementDone) {
            APIS.STRINGS.loadedComments.add(updatedComment);
        }
    }

    /**
     * Maps a notification type name to its code from 1 to 12, and an unknown name to 0. It must
     * stay the exact inverse of `getNotificationString`, and a null name throws
     * `NullPointerException` in the string switch.
     */
    public Integer getNotificationInteger (String string) {
        switch (string) {
            case "feed" : return 1;
            case "smile_Post" : return 2;
            case "comment" : return 3;
            case "follow" : return 4;
            case "new_User" : return 5;
            case "smile_Comment" : return 6;
            case "mention" : return 7;
            case "mention_Comment" : return 8;
            case "comment_Too" : return 9;
            case "removed_Post" : return 10;
            case "lockedUser" : return 11;
            case "boostedPost" : return 12;

        }
        return 0;
    }

    /**
     * Inverse of `getNotificationInteger`: codes 1 to 12 give their names and any other code gives
     * "error". Unboxing a null argument throws.
     */
    public String getNotificationString (Integer integer) {
        switch (integer) {
            case 1 :  return "feed";
            case 2 :  return "smile_Post";
            case 3 :  return "comment";
            case 4 :  return "follow";
            case 5 : return "new_User";
            case 6 : return "smile_Comment";
            case 7 : return "mention";
            case 8 : return "mention_Comment";
            case 9 : return "comment_Too";
            case 10 : return "removed_Post";
            case 11 : return "lockedUser";
            case 12 : return "boostedPost";
        }
        return "error";
    }

    /**
     * Shortens a count with a k/M/B/T/P/E suffix once it has at least four digits. For example,
     * 1500 gives "1.5k", 12,345,678 gives "12.3M" and 999 stays "999". The decimal separator
     * follows the default locale.
     */
    public String cleanNumberCount(Number n) {
        char[] c = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long num = n.longValue();
        double d = (double) num;
        // `floor(log10)` is the digit count minus one, e.g. 3 for any value from 1000 to 9999.
        double abs = Math.floor(Math.log10(d)); //simple number of digits - 1
        final int magnitude = (int) Math.floor(abs);
        int index = magnitude / 3;
        // Below 1000, or past the last suffix, the full number is printed with grouping
        // separators; slot 0 of `c` is therefore never appended.
        if (magnitude < 3 || index >= c.length) {
            return new DecimalFormat("#,##0").format(num);
        }
        // `index * 3` selects the power of ten. Division happens in `double`, so 1500 becomes 1.5
        // before `#0.0` formats it.
        return new DecimalFormat("#0.0").format(num / Math.pow(10, index * 3)) + c[index];
    }

    /**
     * Despite the name, groups digits with dots, e.g. 1234567 becomes "1.234.567".
     */
    public String formatNumberWithCommas(int number) {
        String numberStr = String.valueOf(number);
        int length = numberStr.length();

        StringBuilder formattedNumber = new StringBuilder();
        for (int i = 0; i < length; i++) {
            formattedNumber.append(numberStr.charAt(i));
            // A dot follows a digit when the number of digits still to come is a non-zero multiple
            // of three. For "1234567" that is after index 0 (6 left) and index 3 (3 left).
            if ((length - i - 1) % 3 == 0 && i < length - 1) {
                formattedNumber.append('.');
            }
        }

        return formattedNumber.toString();
    }

    /**
     * The timestamp is in seconds, hence the × 1000. The output looks like `dd/MM/yy`.
     */
    public String getTimeShort(long timeStamp) {
        Calendar cal = Calendar.getInstance(Locale.GERMAN);
        cal.setTimeInMillis(timeStamp * 1000);
        return DateFormat.format("dd/MM/yy", cal).toString();
    }

    public int generateRandomNumber(int min, int max) {
        int randomNum;
        // Scales `Math.random()` over `max - min + 1` slots, so both ends are reachable. For 15 to
        // 75 that is 61 possible values.
        randomNum = min + (int) (Math.random() * ((max - min) + 1));
        return randomNum;
    }

    /**
     * Hides the soft keyboard for the focused view of the activity; a null activity is ignored.
     */
    public void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        // Ermittlung des Input-Methoden-Managers
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Aktuell fokussierte View ermitteln
        View view = activity.getCurrentFocus();

        // With nothing focused, a throwaway view stands in so the call below still has a view to
        // take a window token from.
        if (view == null) {
            view = new View(activity);
        }

        //Versteckt die Tastatur
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Normalises `@` mentions and whitespace before upload. The replacements run in this order and
     * each runs once, so their order decides the result.
     */
    public String prepareCaptionForUpload(String caption) {
        caption = caption.replace("@\n", "");
        caption = caption.replace("@.", "");
        caption = caption.replace("@ ", "");
        // Example: "Hi @@max" becomes "Hi @max" here. The step `@` → ` @` then yields "Hi  @max",
        // and the double-space step restores "Hi @max".
        caption = caption.replace("@@", "@");
        caption = caption.replace("#@", "");
        caption = caption.replace("@#", "");
        caption = caption.replace(" @ ", "");
        // Puts a space before each remaining `@` so that mentions stand apart from the words
        // before them.
        caption = caption.replace("@", " @");
        caption = caption.replace("\n ", "\n");
        caption = caption.replace("\n\n\n", "\n\n");
        // One pass only: three spaces become two, not one. Likewise, `\n\n\n` above collapses once
        // per run.
        caption = caption.replace("  ", " ");

        if (caption.startsWith(" ")) {
            caption = caption.substring(1);
        }
        if (caption.endsWith("@")) {
            caption = caption.substring(0, caption.length() - 1);
        }

        // Removes every trailing newline, while only a single leading space is cut above.
        while (caption.endsWith("\n")) {
            caption = caption.substring(0, caption.length() - 1);
        }

        return caption;
    }

    /**
     * Removes dots, spaces, `#`, `$`, brackets, commas, `?`, `!`, `*` and apostrophes from a
     * profile name, keeping the remaining characters in order.
     */
    public String prepareNameForProfile(String name) {
        name = name.replace(".", "");
        name = name.replace(" ", "");
        name = name.replace("#", "");
        name = name.replace("$", "");
        name = name.replace("[", "");
        name = name.replace("]", "");
        name = name.replace(" ", "");
        name = name.replace(",", "");
        name = name.replace("?", "");
        name = name.replace("!", "");
        name = name.replace("*", "");
        name = name.replace("'", "");

        return name;
    }


    public Boolean checkInternetConnection(Context mcontext) {
        // With no context the method reports a connection, so callers go ahead rather than block.
        if (mcontext == null) {
            return true;
        }

        boolean hasInternet;
        ConnectivityManager connectivityMannager = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityMannager.getActiveNetworkInfo();
        hasInternet = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        return hasInternet;
    }

    /**
     * Saves the cached copy `<post id>.mp4` from the cache directory to public storage, or shows a
     * toast if that file does not exist.
     */
    public void storeVideo(Activity activity, Posts videoToStore) {
        File videoMp4 = new File(activity.getCacheDir(), videoToStore.id + ".mp4");
        if (videoMp4.exists()) {
            saveMediaToFileSystem(activity, videoMp4, videoToStore.id + ".mp4");
        } else {
            Toast.makeText(activity, "Das Video existiert nicht.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Android 10 (Q) and newer write through MediaStore. All older versions copy straight into the
     * public Downloads folder; both lower branches do the same.
     */
    public static void saveMediaToFileSystem(Activity activity, File videoFile, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Ext.saveFileScoped(activity, videoFile, fileName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Ext.saveFileTraditional(activity, videoFile, fileName);
        } else {
            Ext.saveFileTraditional(activity, videoFile, fileName);
        }
    }
    private static void saveFileTraditional(Activity activity, File videoFile, String fileName) {
        try {
            File storageDir;
            // Callers reach this only below Q, so the Downloads branch is the one used. The DCIM
            // branch would apply on Q or later.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            }
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            File targetVideoFile = new File(storageDir, fileName);
            // Copies in 1 KiB chunks, and try-with-resources closes both streams even when a read
            // or write fails.
            try (InputStream in = new FileInputStream(videoFile); OutputStream out = new FileOutputStream(targetVideoFile)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();

                activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.video_stored), Toast.LENGTH_LONG).show());

            } catch (IOException e) {
                e.printStackTrace();
                Log.d("yyyy", "saveFileTraditional: " + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies the source into a temporary `.mp4` in the cache directory, whose name starts with
     * `fileName`. The copy then goes to `saveVideo` for the MediaStore insert.
     */
    private static void saveFileScoped(Activity activity, File videoFile, String fileName) {
        try {
            File tempVideoFile = File.createTempFile(fileName, ".mp4", activity.getCacheDir());
            InputStream in = new FileInputStream(videoFile);
            FileOutputStream out = new FileOutputStream(tempVideoFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();

            InputStream abspannVideoStream = activity.getResources().openRawResource(R.raw.abspann_video);

            abspannVideoStream.close();
            out.close();
            // Runs after `out` is closed, so the temporary file is complete before `saveVideo`
            // reads it.
            Ext.saveVideo(activity, tempVideoFile, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the file into a new MediaStore video entry and confirms with a toast on the UI
     * thread. Errors are only printed.
     */
    private static void saveVideo(Activity activity, File videoFile, String fileName) {
        try {
            try (InputStream videoInputStream = new FileInputStream(videoFile);
                 OutputStream outputStream = activity.getContentResolver().openOutputStream(Ext.getMediaUri(activity, fileName))) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = videoInputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }

                activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.video_stored), Toast.LENGTH_LONG).show());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a MediaStore row for an MP4 under DCIM and returns its URI, which the caller opens
     * for writing.
     */
    private static Uri getMediaUri(Activity activity, String fileName) {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Saves a bitmap as a PNG. On Q and newer it goes into a MediaStore entry in DCIM and logs
     * `save_img`; older versions use `insertImage`, titled with the storage name plus the post's
     * `tm`.
     */
    public void storeImage(Bitmap bitmap, String imgName, Posts post, Activity activity) {
        OutputStream out = null;

        try {
            // `RELATIVE_PATH` exists only from Q on, which is why the older path uses
            // `insertImage` instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final ContentResolver resolver = activity.getContentResolver();
                final ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imgName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

                final Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (imageUri != null) {
                    out = resolver.openOutputStream(imageUri);

                    if (out != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();


                        activity.runOnUiThread(() -> APIS.EXT.logFirebaseEvent(activity, "save_img"));
                    }
                }
            } else {
                final String name = activity.getResources().getString(R.string.app_name_storage) + post.tm;
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the bitmap as PNG data to `profile.jpg` in the app-private `imageDir` directory.
     */
    public void setupChatBackground(Context context, Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "profile.jpg");

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The stored value is the directory's path; the file name `profile.jpg` is fixed above.
        APIS.USER_DEFAULTS.setString("wallpaperName", directory.getAbsolutePath(), context);

        String locationPof = directory.getAbsolutePath();
    }

    /**
     * Turns a timestamp into a short "time ago" label, using string resources for units.
     */
    public static String translateTime(long inputTime, Context context) {
        // Values below 10^12 count as seconds and are scaled to milliseconds. For example,
        // 1,700,000,000 becomes 1,700,000,000,000.
        if (inputTime < 1000000000000L) {
            inputTime *= 1000;
        }

        long currentTime = System.currentTimeMillis();

        // Future or non-positive times show as "now".
        if (inputTime > currentTime || inputTime <= 0) {
            return context.getString(R.string.now);
        } else {
            long timeDifff = currentTime - inputTime;

            if (timeDifff < 60000) {
                return context.getString(R.string.now);
            } else if (timeDifff < 120000) {
                return context.getString(R.string.one_minute);
            } else if (timeDifff < 3000000) {
                return timeDifff / 60000 + context.getString(R.string.minutes);
            } else if (timeDifff < 5400000) {
                return "1h";
            } else if (timeDifff < 86400000) {
                return timeDifff / 3600000 + context.getString(R.string.time_hours);
            } else if (timeDifff < 172800000) {
                return String.format("1%s", context.getString(R.string.days));
            } else if (timeDifff < 604800000) {
                return timeDifff / 86400000 + context.getString(R.string.days);
            } else if (timeDifff < 1209600000) {
                return context.getString(R.string.time_week);
            } else {
                return timeDifff / 604800000 + context.getString(R.string.time_weeks);
            }
        }
    }

    /**
     * Storage permissions for the running API level: the two media-read permissions from 33 on,
     * `READ_EXTERNAL_STORAGE` on 29 to 32, and `WRITE_EXTERNAL_STORAGE` below. It must stay in
     * step with `checkStoragePermissions`.
     */
    public static String[] permissions() {
        return (Build.VERSION.SDK_INT >= 33)
                ? new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
        } : (Build.VERSION.SDK_INT >= 30)
                ? new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        } : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ? new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        } : new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }


    /**
     * True only if every permission for this API level is granted. Below Marshmallow (23)
     * permissions are granted at install, so it returns true.
     */
    public static boolean checkStoragePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= 30) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Requests only the storage permissions that are not yet granted, and does nothing below API
     * 23 or when all are granted.
     */
    public void requestPermissionsIfNeeded(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = Ext.permissions();
            List<String> listPermissionsNeeded = new ArrayList<>();

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(permission);
                }
            }

            if (!listPermissionsNeeded.isEmpty()) {
                String[] permissionsToRequest = listPermissionsNeeded.toArray(new String[0]);
                // If the system wants a rationale for any of them, the settings dialog replaces
                // the request, because the user has already declined once.
                if (shouldShowPermissionRationale(activity, permissionsToRequest)) {
                    showPermissionDeniedDialog(activity);
                } else {
                    ActivityCompat.requestPermissions(activity, permissionsToRequest, REQUEST_CODE_PERMISSIONS);
                }
            }
        }
    }

    /**
     * True as soon as one permission needs a rationale; false for an empty array or below API 23.
     */
    private boolean shouldShowPermissionRationale(Activity activity, String[] permissionsToRequest) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissionsToRequest) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Explains the missing permission and offers to open the app's system settings page;
     * cancelling just closes it.
     */
    public static void showPermissionDeniedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Berechtigung verweigert");
        builder.setMessage("Um diese Funktion zu verwenden, müssen Sie die Berechtigung erteilen.");
        builder.setPositiveButton("Einstellungen öffnen", (dialog, which) -> {
            dialog.dismiss();
            openAppSettings(context);
        });
        builder.setNegativeButton("Abbrechen", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens the system detail page of this app, addressed with a `package:` URI made from the
     * package name.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static String getRandomVariant() {
        Random random = new Random();
        return variants[random.nextInt(variants.length)];
    }

    /**
     * Returns a new bitmap: the image on top, a black banner below with a random promotional line
     * on the left, and the app icon at the bottom right. Null input gives null.
     */
    public Bitmap addTextToSharedImage(Bitmap imageBitmap, Context context) {
        if (imageBitmap != null) {

            float scale = context.getResources().getDisplayMetrics().density;

            // Banner height is a tenth of the image height, capped at 100 px. For 1080×1920 that
            // is min(192, 100) = 100, giving a 1080×2020 result.
            int bannerHeight = imageBitmap.getHeight() / 10;
            bannerHeight = Math.min(bannerHeight, 100);

            int finalWidth = imageBitmap.getWidth();
            int finalHeight = imageBitmap.getHeight() + bannerHeight;
            Bitmap watermarkedBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(watermarkedBitmap);

            String variantText = getRandomVariant();

            int textMultiplier = calculateTextMultiplier(canvas.getWidth());

            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize((int) (textMultiplier * scale));
            paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

            // The text width leaves out one banner height, the square the icon takes at the right.
            // Longer text is cut with an ellipsis.
            StaticLayout staticLayout = createStaticLayout(variantText, paint, canvas.getWidth() - bannerHeight);
            int textHeight = staticLayout.getHeight();

            // Centres the text block vertically inside the banner; the x offset of 15 px is set by
            // the translate below.
            float textYCoordinate = imageBitmap.getHeight() + bannerHeight / 2f - textHeight / 2f;
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(imageBitmap, 0, 0, null);

            canvas.save();
            canvas.translate(15, textYCoordinate);
            staticLayout.draw(canvas);
            canvas.restore();

            // Draw the app icon into the bottom right corner of the banner
            watermarkedBitmap = markRight(watermarkedBitmap, context, bannerHeight);

            return watermarkedBitmap;
        }
        return null;
    }

    /**
     * Starts at 15 and subtracts 1 for each threshold, from the top, that the width falls below.
     * For example, 1080 px falls below 1800, 1600, 1400 and 1200 but not 1000, giving 11. The
     * result is scaled by display density.
     */
    private int calculateTextMultiplier(int canvasWidth) {
        int[] textSizeThresholds = new int[]{1800, 1600, 1400, 1200, 1000, 800};
        int textMultiplier = 15;

        // The thresholds must stay in descending order, because the loop stops at the first one
        // the width reaches.
        for (int threshold : textSizeThresholds) {
            if (canvasWidth < threshold) {
                textMultiplier--;
            } else {
                break;
            }
        }

        textMultiplier = Math.max(textMultiplier, 9);
        return textMultiplier;
    }

    /**
     * Builds a single-line layout: the text is first ellipsized to the width, then laid out
     * left-aligned with no extra spacing.
     */
    private StaticLayout createStaticLayout(String text, TextPaint textPaint, int canvasWidth) {
        return new StaticLayout(
                TextUtils.ellipsize(
                        text,
                        textPaint,
                        canvasWidth,
                        TextUtils.TruncateAt.END
                ),
                textPaint,
                canvasWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
        );
    }

    /**
     * Draws the rounded app icon, scaled to a `bannerHeight` square, onto the given bitmap in
     * place. It sits flush with the bottom and 8 px from the right edge.
     */
    public static Bitmap markRight(Bitmap bitmap, Context context, int bannerHeight) {
        Bitmap watermarkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_rounded);
        watermarkBitmap = getResizedBitmap(watermarkBitmap, bannerHeight, bannerHeight);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(watermarkBitmap, bitmap.getWidth() - watermarkBitmap.getWidth() - 8,  bitmap.getHeight() - watermarkBitmap.getHeight() + 0, null);
        return bitmap;
    }

    /**
     * Scales a bitmap to exactly the given size with separate x and y factors, so the aspect ratio
     * is not kept. For example, 512×512 to 100×100 scales both axes by about 0.195.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Shows a non-cancelable dialog whose only button opens `link`. After every tap, even with an
     * empty link or no handler, it shows itself again 100 ms later, so it never stays closed.
     */
    public void showAppUpdateAlertDialog(Context context, String link) {
        final Handler handler = new Handler();

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("App-Umzug");
        builder.setMessage("Flax ist umgezogen und muss neu heruntergeladen werden. Möchten Sie die neue App jetzt öffnen?");
        // A null or empty link skips the open step, and an `ActivityNotFoundException` is
        // swallowed; in both cases the re-show below still runs.
        builder.setPositiveButton("Öffnen", (dialog, which) -> {
            if (link != null && !link.isEmpty()) {
                try {
                    Uri playStoreUri = Uri.parse(link);

                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, playStoreUri);
                    context.startActivity(playStoreIntent);
                } catch (ActivityNotFoundException e) {
                }
            }

            // Dialog nach kurzer Verzögerung erneut anzeigen
            handler.postDelayed(() -> showAppUpdateAlertDialog(context, link), 100);
        });
        builder.setCancelable(false);

        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Maps points to a German difficulty label in fixed inclusive bands. For example, 10 falls in
     * 8–12 and gives "Mittel", while negatives and anything above 42 give "Unmöglich".
     */
    public static String calculateDifficulty(int points) {
        if (points >= 0 && points <= 3) {
            return "Sehr leicht";
        } else if (points >= 4 && points <= 7) {
            return "Leicht";
        } else if (points >= 8 && points <= 12) {
            return "Mittel";
        } else if (points >= 13 && points <= 18) {
            return "Herausfordernd";
        } else if (points >= 19 && points <= 24) {
            return "Schwer";
        } else if (points >= 25 && points <= 30) {
            return "Sehr schwer";
        } else if (points >= 31 && points <= 36) {
            return "Extrem schwer";
        } else if (points >= 37 && points <= 42) {
            return "Unfassbar schwer";
        } else {
            return "Unmöglich";
        }
    }

}
