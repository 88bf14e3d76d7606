package com.torrarix.witze.app.HelperClasses;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * Users seen this session (APIS.STRINGS.seenUsersInSession), block state, premium set-up and the
 * test-device check.
 */
public class Ext_User {

    /**
     * This is a linear search of the session list and returns null when the user was not seen. A
     * user with null uid never matches.
     */
    public User checkIfUserAlreadyFetched(Integer uid, Context context) {
        for (User user : APIS.STRINGS.seenUsersInSession) {
            if (user.uid != null && user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Every loaded user passes here, so the user also goes into the session cache (a newer copy
     * replaces the older one). True when the current user blocked this user or was blocked by it.
     */
    public Boolean isUserBlockedOrBlocking(HashMap<String, Integer> blocked, HashMap<String, Integer> blocks, Context context, User user) {
        User cached = checkIfUserAlreadyFetched(user.uid, context);
        // This is an identity check. The same object already cached changes nothing; a different
        // copy replaces the old one, so each uid is held only once.
        if (cached != user) {
            if (cached != null) {
                APIS.STRINGS.seenUsersInSession.remove(cached);
            }
            APIS.STRINGS.seenUsersInSession.add(user);
        }
        // The block maps are keyed by user id as a String, so the current id is converted before
        // the lookup.
        String currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context).toString();
        // Either map may be null, and a null map counts as no block.
        return (blocked != null && blocked.containsKey(currentUser)) || (blocks != null && blocks.containsKey(currentUser));
    }

    public void removeUser(Integer uid) {
        User cached = checkIfUserAlreadyFetched(uid, null);
        if (cached != null) {
            APIS.STRINGS.seenUsersInSession.remove(cached);
        }
    }

    public String getUserCountry(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country comes first and the locale's country is the fallback. The result is
        // empty if neither gives one.
        String country = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps the upper-casing independent of the device language, e.g. "de" gives
        // "DE".
        return country.toUpperCase(Locale.ROOT);
    }

    /**
     * Counterpart of Auth.removePremium: premium until now + days (U/ads, seconds), the title that
     * shows the premium badge (U/ttl), the local flags, and a message to the main account for a new
     * purchase.
     */
    public void setupPremiumAccount(Integer days, Context context, String price, Boolean autoRenewing) {
        // Expiry is in epoch seconds. 24L makes the product long, so a large days value cannot
        // overflow int; 30 days adds 2,592,000 s.
        long expiry = System.currentTimeMillis() / 1000L + days * 24L * 60 * 60;
        Integer uid = APIS.USER_DEFAULTS.getInt("currentUser", context);
        User user = APIS.STRINGS.savedUser;
        // A title the user already has is kept; the premium string is used only when there is
        // none.
        String title = user != null && user.ttl != null ? user.ttl : context.getString(R.string.premium);

        APIS.USER_DEFAULTS.setBool("prm", true, context);
        // The prefs store an Int, so the seconds are cast down.
        APIS.USER_DEFAULTS.setInt("ads", (int) expiry, context);
        APIS.USER_DEFAULTS.setString("ttl", title, context);
        if (user != null) {
            user.prem = true;
            user.ads = expiry;
            user.ttl = title;
        }
        // Local flags are set even without a signed-in user; the database is written only with a
        // uid.
        if (uid == 0) return;

        APIS.REFERENCES.databaseSpecificUser(uid).child("ads").setValue(expiry);
        APIS.REFERENCES.databaseSpecificUser(uid).child("ttl").setValue(title);
        // Only non-renewing purchases send the message, so renewals do not notify the main account
        // again.
        if (!autoRenewing) {
            APIS.PUSHS.sendPushToUser(context, context.getString(R.string.purchase_done) + APIS.USER_DEFAULTS.getString("nm", context), days + " Tage Premium " + price, APIS.STRINGS.MainAccount.toString());
        }
    }

    /**
     * Test mode is a device of Firebase Test Lab (Play pre-launch reports); sets
     * APIS.STRINGS.isTesting before answering.
     */
    public void checkIfTest(Activity activity, ReturnInterfaces.returnBoolean returnBoolean) {
        String testLab = Settings.System.getString(activity.getContentResolver(), "firebase.test.lab");
        // "true".equals also handles a missing setting (null), which leaves test mode off.
        APIS.STRINGS.isTesting = "true".equals(testLab);
        returnBoolean.returnBoolean(APIS.STRINGS.isTesting);
    }
}
