/*
 * Handles account sign-in, sign-up, profile edits, logout, deletion, push topic selection and
 * premium status for a Firebase-backed app. Each successful sign-in or sign-up path ends in one of
 * two helpers that copy the user into APIS.USER_DEFAULTS: saveDefaultsLogin for existing accounts
 * and saveDefaultsCreateAcc for new ones. New accounts get a numeric id from a database counter.
 * That id is written as the FirebaseAuth display name, so later sign-ins can parse it back and
 * find the record under databaseSpecificUser. Results return through ReturnInterfaces callbacks
 * from Firebase listeners, and removeDefaults undoes the stored state on logout or deletion.
 */
package com.torrarix.witze.app.HelperClasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Minor.CustomVideoView;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Profile.SettingsNotificationActivity;
import com.torrarix.witze.app.R;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the FirebaseAuth reference and a Handler for delayed work. All other shared state lives in
 * APIS.USER_DEFAULTS and APIS.STRINGS.savedUser, which several of these methods write and read.
 */
public class Auth {
    /**
     * Re-fetched with FirebaseAuth.getInstance() at the start of each method that uses it, so its
     * earlier value does not matter.
     */
    private FirebaseAuth auth;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs Auth. The delayed
     * tasks in saveDefaultsCreateAcc, saveDefaultsLogin and removeDefaults therefore run on that
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Email sign-in. On success the FirebaseAuth display name must hold the numeric user id set by
     * createAccountEmail or signUpCredentials. A failed sign-in, a missing user, a missing display
     * name or one containing a space calls returnError. Success is reported only after the profile
     * has been loaded and stored.
     */
    public void signIn(Activity context, String e_mail, String password, ReturnInterfaces.onSuccess returnSuccess, ReturnInterfaces.onError returnError){
        auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword(e_mail, password)

                .addOnCompleteListener(task -> {

                    //If Authentication succeeded -> load from Database
                    if(task.isSuccessful()){

                        final FirebaseUser user = auth.getCurrentUser();
                        // A display name with a space is not taken as an id. For example, "Max
                        // Muster" goes to returnError, while "1234" goes on to the lookup.
                        if (user != null && user.getDisplayName() != null && !user.getDisplayName().contains(" ")) {

                            // The parsed id is the key under which APIS.USERS.getUser reads the
                            // profile record.
                            final Integer id = Integer.valueOf(user.getDisplayName());

                            //Necessary to assign data to shared preferences
                            APIS.USERS.getUser(context, id, returnedUser -> {

                                // The order matters. saveDefaultsLogin first applies the stored
                                // notification choices through activateNotifications.
                                // initiallyActivateNotifications then subscribes to every topic
                                // and sets all four push flags true, so after an email login every
                                // notification ends up on.
                                saveDefaultsLogin(context, returnedUser);
                                initiallyActivateNotifications(returnedUser.uid, context);
                                returnSuccess.onSuccess();

                            }, error -> returnError.onError());
                        }else{
                            returnError.onError();
                        }
                    }else{
                        returnError.onError();
                    }
                });
    }

    /**
     * Checks a proposed profile name and hands a usable one to onSuccessG. The name is first
     * normalized by prepareNameForProfile and must then be 4 to 21 characters long; outside that
     * range onError runs and an error dialog is shown. A name already under refsName is not
     * rejected but gets a random number appended, and the result is not checked again.
     */
    public void checkName(Context context, String entireName, ReturnInterfaces.onSuccessString onSuccessG, ReturnInterfaces.onError onError){
        entireName = APIS.EXT.prepareNameForProfile(entireName);

        // For example, "abc" (3 characters) fails here and "abcd" passes; a 22-character name
        // fails the next check.
        if(entireName.length() < 4){
            onError.onError();
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(context.getString(R.string.name_too_short))
                    .show();
            return;
        }
        if(entireName.length() > 21){
            onError.onError();
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(context.getString(R.string.name_too_long))
                    .show();
            return;
        }

        final String finalEntireName = entireName;

        APIS.REFERENCES.refsName.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The lookup is in lower case, so "Anna" and "anna" collide, while the returned
                // name keeps the case it was given in.
                if(!snapshot.hasChild(finalEntireName.toLowerCase())){
                    onSuccessG.onSuccessString(finalEntireName);
                }else{
                    //Name taken -> append a random number
                    int number = APIS.EXT.generateRandomNumber(0, 9999);
                    // For example, if "anna" is taken and 4821 is drawn, the result is "anna4821".
                    String newName = finalEntireName + number;

                    onSuccessG.onSuccessString(newName);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read also reports onError, so callers cannot tell it apart from a name
                // of the wrong length.
                onError.onError();
            }
        });
    }

    /**
     * Sign-in with a provider credential. If the display name is a numeric id and a record exists
     * under it, the user is handled like an email login. Otherwise the user is asked for a name
     * and the account is created through signUpCredentials.
     */
    public void signInCredentials(Activity context, AuthCredential credential, ReturnInterfaces.onSuccess returnSuccess, ReturnInterfaces.onError returnError){
        auth = FirebaseAuth.getInstance();

        auth.signInWithCredential(credential)
                .addOnSuccessListener(authResult -> {

                    // A missing result, user or display name ends here with returnError, before
                    // the name dialog can be reached.
                    if(authResult == null || authResult.getUser() == null || authResult.getUser().getDisplayName() == null){
                        returnError.onError();
                        return;
                    }

                    String uid = authResult.getUser().getDisplayName();

                    // The pattern accepts digits with an optional decimal part, such as "1234" or
                    // "12.5". A name like "Max Muster" fails it and is treated as a new user.
                    if(uid.matches("\\d+(?:\\.\\d+)?")) {
                        //Integer
                        //Existing User

                        APIS.REFERENCES.databaseSpecificUser(Integer.valueOf(uid)).addListenerForSingleValueEvent(new ValueEventListener() {

                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        if (snapshot.exists()) {
                                            // The record's uid is filled from the display name,
                                            // which is the key the record was read under.
                                            User check_User = snapshot.getValue(User.class);
                                            check_User.uid = Integer.valueOf(uid);
                                            // Same order as in signIn: the stored choices are
                                            // applied first, then every topic is switched on.
                                            saveDefaultsLogin(context, check_User);
                                            initiallyActivateNotifications(check_User.uid, context);
                                            returnSuccess.onSuccess();
                                        } else {
                                            //Backup if registering fails
                                            Auth.this.showNameDialog(context, newName -> Auth.this.signUpCredentials(context, newName, authResult, returnSuccess, returnError));
                                        }
                                    }

                                    // A cancelled read makes no callback, so neither returnSuccess
                                    // nor returnError runs on this path.
                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {
                                    }
                                });
                    }
                    else {

                        //New User

                        Auth.this.showNameDialog(context, newName -> Auth.this.signUpCredentials(context, newName, authResult, returnSuccess, returnError));
                    }
                })
        .addOnFailureListener(e -> {
            // Any failure of signInWithCredential reaches returnError.
            returnError.onError();
        });
    }

    /**
     * Shows a non-cancelable dialog with one text field. onSuccessString is called only with a
     * name that passed every local check and checkName. Rejected input shows an error dialog and
     * leaves the name dialog open for another try.
     */
    public void showNameDialog(Context context, ReturnInterfaces.onSuccessString onSuccessString){
        EditText name = new EditText(context);
        name.setHint(R.string.name);
        name.setInputType(InputType.TYPE_CLASS_TEXT);
        name.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // Under Android's InputFilter contract, returning "" drops the whole inserted
                    // chunk and returning null keeps it. So pasting "ab c" inserts nothing because
                    // of the space, while "ab_c" and "ab-c" are accepted.
                    for (int i = start; i < end; i++) {
                        if (!Character.isLetterOrDigit(source.charAt(i))
                                && !Character.toString(source.charAt(i)).equals("_")
                                && !Character.toString(source.charAt(i)).equals("-")) {
                            return "";
                        }
                    }
                    return null;
                }
        });

        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        dialog
                .setTitleText(context.getString(R.string.pick_name_dialog))
                .setCustomView(name)
                .setConfirmClickListener(sweetAlertDialog -> {
                    // trim removes outer whitespace; the filter already stops spaces from being
                    // typed.
                    String newName = name.getText().toString().trim();
                    //Prepare for selection
                    newName = APIS.EXT.prepareNameForProfile(newName);

                    // Checked after prepareNameForProfile, so input that the preparation reduces
                    // to nothing ends here.
                    if(TextUtils.isEmpty(newName)){
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(context.getString(R.string.name_minimum_required_letters)).show();
                        return;
                    }

                    // Same lower bound as checkName. The upper bound of 21 is only enforced inside
                    // checkName.
                    if(newName.length() < 4){
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(context.getString(R.string.name_too_short))
                                .show();
                        return;
                    }

                    // Substring match on the lower-cased name, so a listed word anywhere inside
                    // the name rejects it, and the error dialog shows that word.
                    for(String word:APIS.STRINGS.unavailableWords){
                        if(newName.toLowerCase().contains(word)){
                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.not_usable_word) + " '" + word + "'").show();
                            return;
                        }
                    }
                    // The name passed on is the one checkName returns, which may carry an appended
                    // number if the chosen name was taken.
                    checkName(context, newName, newName1 -> {
                        sweetAlertDialog.dismissWithAnimation();
                        new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText(context.getString(R.string.acc_created))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                        // The name dialog is dismissed only on this path, after checkName
                        // succeeded; every error path keeps it open.
                        onSuccessString.onSuccessString(newName1);

                    }, () -> new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(context.getString(R.string.name_taken)).show());
                });
        //Disable back button
        dialog.setCancelable(false);
        dialog.show();
    }

    ///Creating account
    public void createAccountEmail(Context context, String email, String password, String name, ReturnInterfaces.onSuccess returnSuccess, ReturnInterfaces.onError returnError){
        // Creates an email account in a fixed order. The auth user is created, a new id is taken
        // from the users counter and becomes the display name, and the profile map is written
        // under that id. Only then are local defaults saved and returnSuccess called.
        auth = FirebaseAuth.getInstance();

        //Creating the user
        auth.createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener(authResult -> {

                    // This guard runs before any database work, so no id is drawn for a result
                    // without a user.
                    if (authResult.getUser() == null) {
                        returnError.onError();
                        return;
                    }
                    // The initial record: "nm" holds the name as given, "n_l" its lower-case form,
                    // and "reg" the creation time in seconds.
                    Map postValues = new HashMap();


                    // "poi" and "ageTimestamp" are copied from local defaults only when non-zero,
                    // so a zero value leaves that key out of the record.
                    Integer appUserId = APIS.USER_DEFAULTS.getInt("poi", context);


                    postValues.put("nm", name);
                    postValues.put("n_l", name.toLowerCase());
                    // Milliseconds divided by 1000 give whole seconds, cast to int; for example,
                    // 12,345 ms becomes 12.
                    postValues.put("reg", (int) (System.currentTimeMillis() / 1000));

                    Integer timestamp = APIS.USER_DEFAULTS.getInt("ageTimestamp", context);
                    if(timestamp != 0){
                        postValues.put("ageTimestamp", timestamp);
                    }

                    if (appUserId != 0) {
                        postValues.put("poi", appUserId);
                    }


                    // The new id drives three things: the display name that signIn later parses,
                    // the record key, and "currentUser" in saveDefaultsCreateAcc.
                    APIS.REFERENCES.databaseUsersCounter(newId -> {

                        //Display name is the user id

                        //Builds Display Name on FirebaseAuth User
                        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                                .setDisplayName(newId.toString())
                                .build();

                        authResult.getUser().updateProfile(profileUpdates)
                                .addOnCompleteListener(task -> {


                                    // If the display name cannot be set, no record is written and
                                    // returnError runs.
                                    if (task.isSuccessful()) {

                                        APIS.REFERENCES.databaseSpecificUser(newId.intValue()).setValue(postValues)
                                                .addOnSuccessListener(aVoid -> {

                                                    // Email sign-ups store the initial_status text as
                                                    // their status. saveDefaultsCreateAcc also reserves
                                                    // the lower-cased name through saveName.
                                                    Auth.this.saveDefaultsCreateAcc(context, name, email, context.getString(R.string.initial_status), newId.intValue());

                                                    returnSuccess.onSuccess();

                                                });
                                    } else {
                                        returnError.onError();
                                    }
                                });
                    });
                }).addOnFailureListener(e -> returnError.onError());
    }

    /**
     * Finishes a credential sign-in for a user without a record. It draws a new id, sets it as the
     * display name, writes the record and saves local defaults. It mirrors createAccountEmail, but
     * uses the provider's email and calls saveName again after saving defaults.
     */
    public void signUpCredentials(Context context, String name, AuthResult authResult, ReturnInterfaces.onSuccess returnSuccess, ReturnInterfaces.onError returnError){

        String status = context.getString(R.string.initial_status);

        // An empty string is stored when the provider supplies no email.
        String email = authResult.getUser().getEmail() != null ? authResult.getUser().getEmail() : "";

        if (authResult.getUser() == null) {
            returnError.onError();
            return;
        }


        Map postValues = new HashMap();


        // Same optional "poi" and "ageTimestamp" handling as in createAccountEmail.
        Integer appUserId = APIS.USER_DEFAULTS.getInt("poi", context);

        postValues.put("nm", name);
        postValues.put("n_l", name.toLowerCase());
        postValues.put("reg", (int) (System.currentTimeMillis() / 1000));

        Integer timestamp = APIS.USER_DEFAULTS.getInt("ageTimestamp", context);
        if(timestamp != 0){
            postValues.put("ageTimestamp", timestamp);
        }

        if (appUserId != 0) {
            postValues.put("poi", appUserId);
        }





        APIS.REFERENCES.databaseUsersCounter(newId -> {

            //Display name is the user id

            //Builds Display Name on FirebaseAuth User
            UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                    .setDisplayName(newId.toString())
                    .build();

            authResult.getUser().updateProfile(profileUpdates)
                    .addOnCompleteListener(task -> {


                        if (task.isSuccessful()) {

                            APIS.REFERENCES.databaseSpecificUser(newId.intValue()).setValue(postValues)
                                    .addOnSuccessListener(aVoid -> {

                                        Auth.this.saveDefaultsCreateAcc(context, name, email, status, newId.intValue());

                                        // saveDefaultsCreateAcc already called saveName with the
                                        // lower-cased name, and saveName lower-cases again, so
                                        // this writes the same key once more with the same value
                                        // 1.
                                        Auth.this.saveName(name);

                                        returnSuccess.onSuccess();

                                    });
                        } else {
                            returnError.onError();
                        }
                    });
        });

    }

    /**
     * Reserves a name in the index reached through databaseAllNames by writing 1 under its
     * lower-case form. An empty name writes nothing.
     */
    public void saveName(String name){
        if(name.isEmpty()) return;
        APIS.REFERENCES.databaseAllNames(name.toLowerCase()).setValue(1);
    }

    //Used to change user profile fields
    //If 'updateName' is true, the new name is reserved unless it is taken and the old one is released
    public void updateProfile(Context context, HashMap updates, Boolean updateName, ReturnInterfaces.onSuccess onSuccessG, ReturnInterfaces.onError onError) {
        // Profile edits need a signed-in user. A "currentUser" of 0 means none is stored, and
        // onError runs with no write.
        Integer userId = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if(userId == 0){
            onError.onError();
            return;
        }

        // An "insta" value that is missing, empty or contains a space is replaced by null. In
        // Firebase updateChildren a null value removes that child, so such input clears the stored
        // field.
        String insta = (String) updates.get("insta");
        if(insta == null || insta.isEmpty() || insta.contains(" ")) {
            updates.put("insta", null);
        }




        // With updateName, the change is applied only if the lower-cased new name is not a child
        // of refsName. A taken name calls onError and writes nothing, including the other fields
        // in updates.
        if(updateName){

            // The old name comes from local defaults, so it is the name saved at the last login or
            // rename.
            String oldName = APIS.USER_DEFAULTS.getString("nm", context);
            String newName = (String) updates.get("nm");

            APIS.REFERENCES.refsName.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    // The new name is read from updates under "nm" and looked up in lower case, as
                    // in checkName.
                    if (snapshot.hasChild(newName.toLowerCase())) {

                        onError.onError();

                    } else {
                        //Delete old name
                        if(oldName != null && !oldName.equals("")) {
                            // The old name is released before the new one is reserved. An empty or
                            // missing old name skips the release.
                            APIS.REFERENCES.refsName.child(oldName.toLowerCase()).removeValue();
                        }

                        //Create new name
                        APIS.REFERENCES.refsName.child(newName.toLowerCase()).setValue(1);

                        // The local "nm" is updated before updateNameFollowers runs; that call
                        // receives only the context.
                        APIS.USER_DEFAULTS.setString("nm", newName, context);
                        APIS.USERS.updateNameFollowers(context);

                        // onSuccessG runs only after the record update succeeds. By then the name
                        // index and the local name have already changed.
                        APIS.REFERENCES.databaseSpecificUser(userId).updateChildren(updates).addOnSuccessListener(aVoid -> onSuccessG.onSuccess());


                        // A notice containing the old and new name is pushed to the account held
                        // in APIS.STRINGS.MainAccount.
                        APIS.PUSHS.sendPushToUser(context, "Neuer Username Android", oldName + " nennt sich um zu " + newName, APIS.STRINGS.MainAccount.toString());
                    }
                }

                // A cancelled read makes no callback.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });

        }
        else{
            // Without updateName, the fields are written directly with no name check.
            APIS.REFERENCES.databaseSpecificUser(userId).updateChildren(updates).addOnSuccessListener(aVoid -> onSuccessG.onSuccess());
        }



    }

    /**
     * Sends Firebase's password-reset email. A successful completion maps to onSuccessG and any
     * failure to onError.
     */
    public void setPasswordBack(String e_mail, ReturnInterfaces.onSuccess onSuccessG, ReturnInterfaces.onError onError){
        auth = FirebaseAuth.getInstance();

        auth.sendPasswordResetEmail(e_mail).addOnCompleteListener(task -> {
            if(task.isSuccessful()){
                onSuccessG.onSuccess();
            }else{
                onError.onError();
            }
        });
    }

    /**
     * Signs out in a fixed order. Personal notifications are unsubscribed while the local user
     * data is still stored. removeDefaults then clears that data with signedOut true, so no
     * goodbye dialog appears. Finally FirebaseAuth signs out and the loaded notification list is
     * emptied.
     */
    public void logoutUser(Context context, ReturnInterfaces.onSuccess onSuccessG, ReturnInterfaces.onError onError){
        auth = FirebaseAuth.getInstance();


        // The try block returns after onSuccessG, so onError is reached only through the catch
        // block.
        try{
            APIS.DELEGATE.unsubscribePersonalNotifications();
            removeDefaults(true, context, true);

            auth.signOut();
            APIS.STRINGS.loadedNotifications.clear();

            onSuccessG.onSuccess();
            return;
        }
        catch(Exception ex){
            // On an exception the personal subscription is restored and an error dialog is shown.
            // Defaults already cleared before the failure stay cleared.
            APIS.DELEGATE.subscribePersonalNotifications();

            //Didn't work
            String errorMessage = context.getResources().getString(R.string.err_something_went_wrong);
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(errorMessage).show();

        }
        onError.onError();
    }

    /**
     * Reminds the user about disabled notifications at most once every three days, and only once
     * the "starts" value is at least 3.
     */
    public void askToActivatePush(Context context){
        //Continue to not insist to much
        if(APIS.USER_DEFAULTS.getInt("starts", context) < 3) return;

        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        long lastChecked = APIS.USER_DEFAULTS.getLong("lastExecutionCheckPush", context);

        /////Every 3 days
        if(currentTime - lastChecked >= 1000 * 60 * 60 * 24 * 3) {
            // The time is stored as soon as the interval has passed, even if no dialog is shown
            // because every notification is already on, so the next check is again three days
            // away. The interval 1000*60*60*24*3 is 259,200,000 ms and fits in an int.
            APIS.USER_DEFAULTS.setLong("lastExecutionCheckPush", currentTime, context);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Benachrichtigungen aktivieren");


            Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);

            Boolean onlyIfAge = APIS.USER_DEFAULTS.getBool("jokeOfTheDay", context);
            Boolean hotPush = APIS.USER_DEFAULTS.getBool("hotPostsPush", context);
            Boolean generalPush = APIS.USER_DEFAULTS.getBool("generalPush", context);
            Boolean persPush = APIS.USER_DEFAULTS.getBool("persPush", context);


            StringBuilder message = new StringBuilder("Du hast einige Benachrichtigungen nicht aktiv, die dir ein besseres Erlebnis bieten könnten:\n\n");
            // showPush becomes true when at least one listed kind is off. With every flag on, the
            // dialog is built but never shown.
            boolean showPush = false;
            if(!onlyIfAge){
                message.append("- Beitrag des Tages\n");
                showPush = true;
            }

            if(!hotPush){
                message.append("- Beliebte Beiträge\n");
                showPush = true;
            }
            if(!generalPush){
                message.append("- Allgemeine\n");
                showPush = true;
            }
            if(!persPush){
                // Personal notifications are offered only to a signed-in user, that is, when
                // "currentUser" is non-zero.
                if(currentUser != 0) {
                    message.append("- Persönliche\n");
                    showPush = true;
                }
            }

            builder.setMessage(message.toString());
            builder.setPositiveButton("Benachrichtigungen verwalten",
                    (dialogInterface, i) -> {
                        context.startActivity(new Intent(context, SettingsNotificationActivity.class));
                    });
            builder.setNegativeButton("Nein, danke",
                    (dialogInterface, i) -> Toast.makeText(context, "Du kannst die Einstellung unter Einstellungen -> Benachrichtigungen ändern", Toast.LENGTH_LONG).show());
            if(showPush && context != null) {
                builder.create().show();
            }
        }
    }


    /**
     * Deletes an account's data and its FirebaseAuth user. The database removals are started
     * without waiting for one another. Only the auth deletion's result decides between clearing
     * local state with ro.onSuccess and showing an error dialog.
     */
    public void deleteUser(Integer userID, String userName, Context context, ReturnInterfaces.onSuccess ro){
        //Shared posts -> delete
        APIS.REFERENCES.databaseSharedForUser(userID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each key in the user's shared list is parsed as a numeric post id. Each post is
                // loaded and its entry under databaseCategory is removed.
                for(DataSnapshot postSnapshot : snapshot.getChildren()){

                    Integer postIdL = Integer.valueOf(postSnapshot.getKey());


                    APIS.POSTS.getPost(context, postIdL, returnedPost -> {
                        //Report that a post with a video got deleted
                        if(returnedPost.vUrl != null){
                            // Every deleted post with a video sets the same "Deleted Videos" flag
                            // to 1, so how many such posts there were is not kept.
                            APIS.REFERENCES.refsProblemRoot.child("Deleted Videos").setValue(1);
                        }

                        APIS.REFERENCES.databaseCategory(postIdL).removeValue();
                    }, error -> {});
                }
                // The shared list is removed once the loop has started the loads, without waiting
                // for them to finish.
                APIS.REFERENCES.databaseSharedForUser(userID).removeValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        //Remove userName
        APIS.REFERENCES.databaseAllNames(userName).removeValue();


        // The user record, favorites, notifications and both follow lists are removed by id.
        APIS.REFERENCES.databaseSpecificUser(userID).removeValue();
        APIS.REFERENCES.databaseSpecificFavorites(userID).removeValue();
        APIS.REFERENCES.databaseNotifications(userID).removeValue();
        APIS.REFERENCES.databaseFollowers(userID).removeValue();
        APIS.REFERENCES.databaseFollowing(userID).removeValue();

        //Unsubscribe before deleting the ID
        APIS.DELEGATE.unsubscribePersonalNotifications();
        auth = FirebaseAuth.getInstance();
        // Precondition: a user must be signed in, because getCurrentUser() is dereferenced
        // directly.
        auth.getCurrentUser().delete().addOnCompleteListener(task -> {
            if(task.isSuccessful()){
                //Confirm deletion
                removeDefaults(false, context, true);

                // removeDefaults(false, ...) above schedules the goodbye dialog. logoutUser then
                // calls removeDefaults(true, ...) again, so defaults are reset twice and two
                // delayed tasks run, and only the first shows the dialog.
                logoutUser(context, () -> {

                }, () -> {

                });

                // ro.onSuccess runs right after logoutUser returns, whichever of its callbacks
                // fired.
                ro.onSuccess();


            }else{
                String errorMessage = context.getResources().getString(R.string.err_something_went_wrong);
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(errorMessage).show();
            }
        });

    }




    /**
     * Ends premium after the billing check found no qualifying subscription. The warning dialog
     * and the push to the main account appear only while "prm" is still true, and "prm" is then
     * set false, so they appear once per ending. For a user with a non-zero uid, the record's
     * "ttl" child is removed on every call.
     */
    private void removePremium(User user, Context context){

        ///Send message
        if (APIS.USER_DEFAULTS.getBool("prm", context)) {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(context.getString(R.string.premium_ended))
                    .show();
            String name = user.nm;

            APIS.PUSHS.sendPushToUser(context, context.getResources().getString(R.string.premium_ended_main), MessageFormat.format( "{0} {1}", name, context.getResources().getString(R.string.premium_ended2)), APIS.STRINGS.MainAccount.toString());
        }


        if (user != null && user.uid != 0) {
            if (APIS.USER_DEFAULTS.getBool("prm", context)) {
                APIS.REFERENCES.databaseSpecificUser(user.uid).child("ads").removeValue();
            }
            // The local "ads" becomes 0 and the shared savedUser is marked non-premium.
            APIS.USER_DEFAULTS.setBool("prm", false, context);
            APIS.USER_DEFAULTS.setInt("ads", 0, context);
            APIS.REFERENCES.databaseSpecificUser(user.uid).child("ttl").removeValue();
            APIS.STRINGS.savedUser.prem = false;

        }
    }

    /**
     * Variant called by saveDefaultsLogin when the record has no "ads" value. It differs from
     * removePremium only in removing the record's "ttl" child just when the local "ttl" string is
     * non-empty.
     */
    private void removePremiumStandard(User user, Context context){

        ///Send message
        if (APIS.USER_DEFAULTS.getBool("prm", context)) {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(context.getString(R.string.premium_ended))
                    .show();
            String message = MessageFormat.format( "{0} {1}", user.nm, context.getResources().getString(R.string.premium_ended2));

            APIS.PUSHS.sendPushToUser(context, context.getResources().getString(R.string.premium_ended_main), message, APIS.STRINGS.MainAccount.toString());
        }


        if (user != null && user.uid != 0) {
            if (APIS.USER_DEFAULTS.getBool("prm", context)) {
                APIS.REFERENCES.databaseSpecificUser(user.uid).child("ads").removeValue();
            }
            if(!APIS.USER_DEFAULTS.getString("ttl", context).isEmpty()){
                APIS.REFERENCES.databaseSpecificUser(user.uid).child("ttl").removeValue();
            }
            APIS.USER_DEFAULTS.setBool("prm", false, context);
            APIS.USER_DEFAULTS.setInt("ads", 0, context);
            APIS.STRINGS.savedUser.prem = false;

        }
    }

    //Applies the stored notification selection to the topic subscriptions
    public void activateNotifications(Integer userId, Context context){

        // Each stored flag maps to one FCM topic: "hotPostsPush" to "pushedPost", "generalPush" to
        // "all", "persPush" to the user id as text, and "jokeOfTheDay" to "postOfTheDay". true
        // subscribes and false unsubscribes.
        boolean pushHot = APIS.USER_DEFAULTS.getBool("hotPostsPush", context);
        boolean pushGeneral = APIS.USER_DEFAULTS.getBool("generalPush", context);
        boolean pushPersonal = APIS.USER_DEFAULTS.getBool("persPush", context);
        boolean dailyPush = APIS.USER_DEFAULTS.getBool("jokeOfTheDay", context);


        if(pushHot){
            FirebaseMessaging.getInstance().subscribeToTopic("pushedPost");
        }
        else{
            FirebaseMessaging.getInstance().unsubscribeFromTopic("pushedPost");
        }
        if(pushGeneral){
            FirebaseMessaging.getInstance().subscribeToTopic("all");
        }
        else{
            FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
        }
        // With userId 0, as passed by removeDefaults, the personal topic is "0".
        if(pushPersonal){
            FirebaseMessaging.getInstance().subscribeToTopic(userId.toString());

        }else{

            FirebaseMessaging.getInstance().unsubscribeFromTopic(userId.toString());
        }
        if(dailyPush){
            FirebaseMessaging.getInstance().subscribeToTopic("postOfTheDay");
        }
        else{
            FirebaseMessaging.getInstance().unsubscribeFromTopic("postOfTheDay");
        }
    }

    /**
     * Turns every notification on. It subscribes to the three shared topics, plus the personal
     * topic for a non-zero id, and sets all four flags true so activateNotifications and the
     * settings see them as on. "persPush" is set true even when the id is 0.
     */
    public void initiallyActivateNotifications(Integer userId, Context context){

        if(userId != 0){
            FirebaseMessaging.getInstance().subscribeToTopic(userId.toString());
        }

        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic("postOfTheDay");
        FirebaseMessaging.getInstance().subscribeToTopic("pushedPost");
        APIS.USER_DEFAULTS.setBool("jokeOfTheDay", true, context);
        APIS.USER_DEFAULTS.setBool("persPush", true, context);
        APIS.USER_DEFAULTS.setBool("generalPush", true, context);
        APIS.USER_DEFAULTS.setBool("hotPostsPush", true, context);
    }

    /**
     * Seeds local defaults for a newly created account: counters zero, flags false, "insta" and
     * "ttl" cleared, and "currentUser" set to the new id. It also writes a stored age to the
     * record, reserves the name, sends a "new_User" notification after two seconds and marks each
     * lower id from 2 upward as not followed.
     */
    public void saveDefaultsCreateAcc(Context context, String name, String email, String status, Integer currentUserID){
        APIS.USER_DEFAULTS.setString("nm", name, context);
        APIS.USER_DEFAULTS.setString("stt", status, context);
        APIS.USER_DEFAULTS.setString("email", email, context);
        APIS.USER_DEFAULTS.setString("insta", null, context);
        APIS.USER_DEFAULTS.setString("ttl", null, context);
        APIS.USER_DEFAULTS.setInt("currentUser", currentUserID, context);
        APIS.USER_DEFAULTS.setInt("f_ing", 0, context);
        APIS.USER_DEFAULTS.setInt("f_er", 0, context);
        APIS.USER_DEFAULTS.setInt("smi", 0, context);
        APIS.USER_DEFAULTS.setBool("mod", false, context);
        APIS.USER_DEFAULTS.setBool("lock", false, context);
        APIS.USER_DEFAULTS.setBool("dh", false, context);
        // The age is copied to the record only when both "ageTimestamp" and "age" are non-zero;
        // otherwise "set_Age" is set false.
        if(APIS.USER_DEFAULTS.getInt("ageTimestamp", context) != 0 && APIS.USER_DEFAULTS.getInt("age", context) != 0){
            APIS.REFERENCES.databaseSpecificUser(currentUserID).child("age").setValue(APIS.USER_DEFAULTS.getInt("age", context));
        }else {
            APIS.USER_DEFAULTS.setBool("set_Age", false, context);
        }

        // saveName lower-cases again, so the stored key is the lower-case name either way.
        saveName(name.toLowerCase());

        // Sent 2000 ms later, on the Handler's thread.
        handler.postDelayed(() -> {

            APIS.UPLOAD.sendNotification(context, null, currentUserID, null, "new_User", APIS.STRINGS.MainAccount, null, null, null, null);
        }, 2000);

        //Update followStatusMap
        for(int i = 2; i <= currentUserID - 1; i ++){
            // The loop covers ids 2 through currentUserID - 1; for example, a new id of 5 sets
            // entries 2, 3 and 4 to false. The map is loaded and saved on every pass, so id 1000
            // means 998 load-and-save rounds.
            Map<Integer, Boolean> map = APIS.FOLLOW.getFollowStatusMap(context);
            map.put(i, false);
            APIS.FOLLOW.saveFollowStatusMap(map, context);
        }
        //Activate notifications
        APIS.DELEGATE.connectToNotifications();
    }

    /**
     * Copies a loaded User record into local defaults and the shared APIS.STRINGS.savedUser,
     * applies the stored notification choices, and decides premium state from the record's "ads"
     * value. A null activity or user returns with no changes.
     */
    public void saveDefaultsLogin(Activity context, User savedLocalUser){
        if(context == null || savedLocalUser == null){
            return;
        }

        // A missing url number is stored as 0.
        if(savedLocalUser.url == null){
            APIS.USER_DEFAULTS.setInt("url", 0, context);
        }
        else{
            APIS.USER_DEFAULTS.setInt("url", savedLocalUser.url.intValue(), context);
        }


        // If the record has no age but local defaults hold a non-zero "ageTimestamp" and a
        // non-zero "age", the local age is written back to the record.
        if(savedLocalUser.age == null && APIS.USER_DEFAULTS.getInt("ageTimestamp", context) != 0 && APIS.USER_DEFAULTS.getInt("age", context) != 0){
            APIS.REFERENCES.databaseSpecificUser(savedLocalUser.uid).child("age").setValue(APIS.USER_DEFAULTS.getInt("age", context));
        }



        APIS.USER_DEFAULTS.setInt("currentUser", savedLocalUser.uid, context);
        APIS.USER_DEFAULTS.setString("nm", savedLocalUser.nm, context);
        APIS.USER_DEFAULTS.setInt("f_ing", savedLocalUser.f_ing, context);
        APIS.USER_DEFAULTS.setInt("f_er", savedLocalUser.f_er, context);
        APIS.USER_DEFAULTS.setInt("smi", savedLocalUser.smi, context);
        APIS.USER_DEFAULTS.setInt("poi", savedLocalUser.poi, context);
        APIS.USER_DEFAULTS.setString("ttl", savedLocalUser.ttl, context);
        APIS.USER_DEFAULTS.setString("insta", savedLocalUser.insta, context);
        // "mod", "ext" and "lock" are stored as presence flags: any non-null value counts as true,
        // whatever it holds.
        APIS.USER_DEFAULTS.setBool("mod", savedLocalUser.mod != null, context);
        APIS.USER_DEFAULTS.setBool("ext", savedLocalUser.ext != null, context);

        boolean isLocked = false;
        if(savedLocalUser.lock != null) isLocked = true;
        APIS.USER_DEFAULTS.setBool("lock", isLocked, context);


        // "state" and "reg" are only overwritten when present, so a missing value keeps whatever
        // was stored before.
        if(savedLocalUser.state != null){
            APIS.USER_DEFAULTS.setInt("state", savedLocalUser.state, context);
        }

        if(savedLocalUser.reg != null) {
            APIS.USER_DEFAULTS.setInt("reg", savedLocalUser.reg, context);
        }




        //Notification selection from Settings
        activateNotifications(savedLocalUser.uid, context);

        //Display favorites total on Settings
        if(!APIS.USER_DEFAULTS.getBool(APIS.STRINGS.checkFavsCount, context)) {

            // Runs until a count has been stored. It takes the favorite with the largest "tm",
            // stores that "tm" plus one as favoritesCounter (41 becomes 42) and sets
            // checkFavsCount. With no favorites the loop body never runs, so the query repeats at
            // the next login.
            APIS.REFERENCES.databaseSpecificFavorites(savedLocalUser.uid).orderByChild("tm").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {

                        // Read as Number because Firebase returns numbers as Long or Double. A
                        // missing "tm" counts as 0, which gives a counter of 1.
                        Number existingTime = (Number) postSnapshot.child("tm").getValue();
                        if(existingTime == null){
                            existingTime = 0;
                        }
                        APIS.USER_DEFAULTS.setInt(APIS.STRINGS.favoritesCounter, existingTime.intValue() + 1, context);
                        APIS.USER_DEFAULTS.setBool(APIS.STRINGS.checkFavsCount, true, context);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

        // A missing status falls back to the initial_status text.
        APIS.USER_DEFAULTS.setString("stt", savedLocalUser.stt == null ? context.getString(R.string.initial_status) : savedLocalUser.stt, context);

        // The email comes from the FirebaseAuth user, not from the record; without one, a fixed
        // text is stored.
        if(FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().getEmail() != null)  APIS.USER_DEFAULTS.setString("email", FirebaseAuth.getInstance().getCurrentUser().getEmail(), context);
        else{
            APIS.USER_DEFAULTS.setString("email", "Keine Email", context);
        }


        ///Correct wrong user stats
        if(APIS.USER_DEFAULTS.getInt("f_ing", context) < 0 || APIS.USER_DEFAULTS.getInt("f_er", context) < 0){
            // A negative "f_ing" or "f_er" value triggers correctUserStatistics for this uid.
            APIS.USERS.correctUserStatistics(context, savedLocalUser.uid);
        }




        // Whole seconds since the epoch. "ads" is compared against this, so an "ads" of timestamp
        // + 3600 counts as active.
        Long timestamp = System.currentTimeMillis() / 1000;


        // Premium account check
        APIS.STRINGS.savedUser = savedLocalUser;
        // savedUser was assigned just above, so setting prem below changes the shared object. A
        // future "ads" sets "prm" true. A past one starts a billing check two seconds later, which
        // either renews premium or calls removePremium. No "ads" at all calls
        // removePremiumStandard.
        if(savedLocalUser.ads != null){
            if(savedLocalUser.ads > timestamp) {
                APIS.USER_DEFAULTS.setBool("prm", true, context);

                APIS.STRINGS.savedUser.prem = true;
            }
            else{
                //Double check if revoked
                handler.postDelayed(() -> {

                    APIS.AUTH.checkForActiveSubscription(context, savedLocalUser);

                }, 2000);
            }
        }
        else{
            removePremiumStandard(savedLocalUser, context);
        }


        // Any non-null msg goes to displayPriceWonVC, which shows a view only for 1 or 2.
        if(savedLocalUser.msg != null) {
            displayPriceWonVC(context, savedLocalUser);
        }

    }


    /**
     * The BillingClient builder takes a purchases listener. This one ignores updates, because
     * purchases are read only through queryPurchasesAsync below.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
    };


    /**
     * Queries Google Play for the user's subscriptions, then renews or ends premium. Each
     * purchase's JSON is written under refsIap, in "Auto Renewing" and the uid. Premium is set up
     * only for auto-renewing purchases that isSubscriptionRenewed accepts and whose JSON or
     * product list names one of three product ids (7, 30 or 365 days). If none qualifies,
     * removePremium runs; a failed setup only logs.
     */
    public void checkForActiveSubscription(Activity context,  User savedLocalUser){

        // Initialize the Google Play Billing client
        BillingClient billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Query active subscriptions
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),

                            (billingResult2, purchases) -> {
                                boolean isSubscribed = false;
                                for (Purchase purchase : purchases) {
                                    // Keyed by purchase.toString(), with the original JSON as the
                                    // value.
                                    APIS.REFERENCES.refsIap.child("Auto Renewing").child(String.valueOf(savedLocalUser.uid)).child(purchase.toString()).setValue(purchase.getOriginalJson());
                                    if (purchase.isAutoRenewing()) {
                                        // The subscription is still valid and will automatically renew
                                        if(isSubscriptionRenewed(purchase)){
                                            // A push carrying the purchase JSON goes to account
                                            // "2" before premium is granted.
                                            String message = "checkActiveSubscription" + purchase.isAutoRenewing();
                                            APIS.PUSHS.sendPushToUser(context, message, APIS.USER_DEFAULTS.getString("nm", context) + " " + purchase.getOriginalJson(), "2");

                                            // Matching is by substring, so every purchase is
                                            // checked against all three ids, and each match calls
                                            // setupPremiumAccount with its day count and price
                                            // text.
                                            if(purchase.getOriginalJson().contains("premium_1_week") || purchase.getProducts().contains("premium_1_week")) {
                                                APIS.EXT_USER.setupPremiumAccount(7, context, "2.39€", true);
                                                isSubscribed = true;
                                            }

                                            if(purchase.getOriginalJson().contains("premium_4_week") || purchase.getProducts().contains("premium_4_week")) {
                                                APIS.EXT_USER.setupPremiumAccount(30, context, "5.99€", true);
                                                isSubscribed = true;
                                            }

                                            if(purchase.getOriginalJson().contains("premium_1_year") || purchase.getProducts().contains("premium_1_year")) {
                                                APIS.EXT_USER.setupPremiumAccount(365, context, "59.99€", true);
                                                isSubscribed = true;
                                            }

                                        }
                                    }
                                }

                                // isSubscribed stays false when no purchase matched, including an
                                // empty list, so premium is removed.
                                if(!isSubscribed){
                                    removePremium(savedLocalUser, context);
                                }

                            });
                } else {
                    // Handle billing setup failure
                    Log.d("Billing", "Billing setup failed: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Parses the tail of the original JSON after the "expires=" marker as a millisecond time, and
     * returns true when the current time is later.
     */
    private boolean isSubscriptionRenewed(Purchase purchase) {
        // Parse the original json to retrieve the expiration time
        String originalJson = purchase.getOriginalJson();
        long expirationTime = Long.parseLong(originalJson.substring(originalJson.indexOf("expires=") + 9));

        // Check if the subscription is renewed by comparing expiration time to current time
        return System.currentTimeMillis() > expirationTime;
    }


    /**
     * With no user, it sets "has_shown_price_view" on the first call and returns on later ones,
     * and no view is created on that branch. A user whose msg is 1 or 2 gets the overlay; other
     * values show nothing. A non-null user needs a non-null msg because it is unboxed, and
     * saveDefaultsLogin calls this only in that case.
     */
    public void displayPriceWonVC(Activity context, User user){

        ////Display VC video
        if(user == null){

            if(APIS.USER_DEFAULTS.getBool("has_shown_price_view", context)) return;
            APIS.USER_DEFAULTS.setBool("has_shown_price_view", true, context);
        }
        else if(user.msg == 1 || user.msg == 2) {
            createCustomVideoView(context, user);
        }

    }

    /**
     * Builds a CustomVideoView over the activity's content root with one of three texts. A null
     * user gets the contest introduction, msg 1 the daily pick notice, and any other non-null msg
     * the win notice; a null msg returns without adding anything. The button removes the view and,
     * for the null-user variant, then asks for ad consent.
     */
    public void createCustomVideoView(Activity context, User user){
        ViewGroup root = context.findViewById(android.R.id.content);
        CustomVideoView customVideoView = new CustomVideoView(context);
        Uri videoUri;



        if(user == null){
            // An android.resource URI built from the package name and the raw resource id.
            videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.contest_info);
            customVideoView.setHeaderText("NEU: Das Gewinnspiel!");
            customVideoView.setVideoSource(videoUri.toString());
            customVideoView.setMessage("Neu: 'Beitrag der Woche'! Jeder 'Beitrag des Tages' kommt automatisch in die engere Auswahl für den 'Beitrag der Woche', der einen 25€-Gutschein, eine Woche Premium und 25.000 Punkte gewinnt. Der Beitrag mit den meisten Smiles gewinnt! Erhöhe deine Gewinnchancen, indem du deine Freunde einlädst, für deinen Beitrag zu voten! Mehr unter 'Einstellungen' -> 'Gewinnspiel'");
            customVideoView.setButtonText("Weiter");
        }
        else if(user.msg == null) return;
        else if(user.msg == 1){
            videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.daily_post_pick);
            customVideoView.setHeaderText("Beitrag des Tages");
            customVideoView.setVideoSource(videoUri.toString());
            customVideoView.setMessage("Glückwunsch, dein Beitrag ist 'Beitrag des Tages'! Du hast 2.500 Bonuspunkte und bist im Rennen um einen 25€-Gutschein. Der Beitrag mit den meisten Smiles bis Wochenende gewinnt. Teile es mit Freunden, um deine Chancen zu erhöhen. Viel Erfolg!");
            customVideoView.setButtonText("Weiter");
        }
        else{
            videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.contest_info);
            customVideoView.setHeaderText("Du hast gewonnen 🎉💰");
            customVideoView.setVideoSource(videoUri.toString());
            customVideoView.setMessage("Glückwunsch. Du hast 25€ gewonnen, da einer deiner Beiträge der 'Beitrag der Woche' wurde! Schreibe jetzt @Support, um dein Geld zu erhalten! Außerdem erhältst Du eine Woche 'Premium' geschenkt!");

            customVideoView.setButtonText("Gewinn aussuchen");
        }
        customVideoView.setButtonClickListener(view -> {
            customVideoView.removeView();

            //After finishing showing the priceView, ask for ads consent
            if(user == null){
               APIS.ADMOB_ADS.consentRequestForm(context);
            }
        });

        // Adding the view to android.R.id.content places it over the current screen.
        root.addView(customVideoView);
    }

    /**
     * Clears every locally stored user field, resets the shared savedUser and latestPostId, and
     * re-applies topic subscriptions with id 0. After 1050 ms, a goodbye dialog is shown when
     * signedOut is false, and "poi" is reset when sendMessage is true.
     */
    public void removeDefaults(Boolean signedOut, Context context, Boolean sendMessage){

        APIS.USER_DEFAULTS.setString("nm", null, context);
        APIS.USER_DEFAULTS.setString("stt", null, context);
        APIS.USER_DEFAULTS.setString("email", null, context);
        APIS.USER_DEFAULTS.setInt("currentUser", 0, context);
        APIS.USER_DEFAULTS.setString("insta", null, context);
        APIS.USER_DEFAULTS.setString("ttl", null, context);
        APIS.USER_DEFAULTS.setInt("f_er", 0, context);
        APIS.USER_DEFAULTS.setInt("f_ing", 0, context);
        APIS.USER_DEFAULTS.setInt("url", 0, context);
        // removePremium stores 0 for "ads", whereas this reset stores 1.
        APIS.USER_DEFAULTS.setInt("ads", 1, context);
        APIS.USER_DEFAULTS.setInt("smi", 0, context);
        APIS.USER_DEFAULTS.setInt("late", 0, context);
        APIS.USER_DEFAULTS.setBool("mod", false, context);
        APIS.USER_DEFAULTS.setBool("ext", false, context);
        APIS.USER_DEFAULTS.setBool("lock", false, context);
        APIS.USER_DEFAULTS.setBool("dh", false, context);
        APIS.USER_DEFAULTS.setBool("prm", false, context);
        APIS.USER_DEFAULTS.setInt(APIS.STRINGS.favoritesCounter, 0, context);
        APIS.USER_DEFAULTS.setBool(APIS.STRINGS.checkFavsCount, false, context);
        APIS.USER_DEFAULTS.setString("follow_status_map", "", context);

        APIS.STRINGS.savedUser = null;

        APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestPostId, 0, context);


        // The push flags are not reset here, so the shared topics follow the stored choices and
        // the personal topic becomes "0".
        activateNotifications(0, context);


        handler.postDelayed(() -> {

            if(!signedOut){
                String logoutMessage = context.getResources().getString(R.string.byebye_msg);
                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).setTitleText(logoutMessage).show();
            }


            // This runs 1050 ms later, like the dialog, so the context must still be usable then.
            if(sendMessage) APIS.USER_DEFAULTS.setInt("poi", 0, context);
        }, 1050);
    }

}
