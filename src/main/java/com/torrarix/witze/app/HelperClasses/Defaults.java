/*
 * Reads and writes typed values in one private SharedPreferences file named by
 * APIS.STRINGS.userDefaults. Each accessor first stores its Context argument as the current
 * Activity and then calls getDefaults on it, so the Context must be an Activity. Writes use apply,
 * which updates memory at once and writes to disk in the background. Null values are stored as 0,
 * 0L, empty string or false, the same defaults the getters return, so a null write and a missing
 * key read back alike.
 */
package com.torrarix.witze.app.HelperClasses;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.torrarix.witze.app.APIS.APIS;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Defaults {
    /**
     * Overwritten by every accessor call, so it always holds the last Context passed in.
     */
    public Activity act;

    public void setActivity(Activity act) {
        this.act = act;
    }

    /**
     * Needs act to be set first; called on a fresh instance it throws a NullPointerException.
     */
    public SharedPreferences getDefaults() {
        return act.getSharedPreferences(APIS.STRINGS.userDefaults, Context.MODE_PRIVATE);
    }

    public void setInt(String key, Integer value, Context context) {
        // A Context that is not an Activity, such as the application context, throws a
        // ClassCastException here.
        setActivity((Activity) context);
        SharedPreferences.Editor editor = getDefaults().edit();
        if (value == null)
            value = 0;
        editor.putInt(key, value);
        editor.apply();
    }

    public void setLong(String key, Long value, Context context) {
        setActivity((Activity) context);
        SharedPreferences.Editor editor = getDefaults().edit();
        if (value == null)
            value = Long.valueOf(0);
        editor.putLong(key, value);
        editor.apply();
    }

    public void setString(String key, String value, Context context) {
        setActivity((Activity) context);
        SharedPreferences.Editor editor = getDefaults().edit();
        if (value == null)
            value = "";
        editor.putString(key, value);
        editor.apply();
    }

    public void setBool(String key, Boolean value, Context context) {
        setActivity((Activity) context);
        SharedPreferences.Editor editor = getDefaults().edit();
        if (value == null)
            value = false;
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setStringIntegerMap(String key, HashMap<String, Integer> value, Context context) {
        setActivity((Activity) context);
        SharedPreferences.Editor editor = getDefaults().edit();

        Gson gson = new Gson();
        // Stored as JSON text, e.g. a map {a=1} becomes the string {"a":1}; a null map becomes the
        // text null.
        String hashMapString = gson.toJson(value);

        editor.putString(key, hashMapString);
        editor.apply();
    }

    public void setStringSet(String key, Set<String> value, Context context) {
        setActivity((Activity) context);
        SharedPreferences.Editor editor = getDefaults().edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public Integer getInt(String key, Context context) {
        setActivity((Activity) context);
        return getDefaults().getInt(key, 0);
    }

    public Long getLong(String key, Context context) {
        setActivity((Activity) context);
        return getDefaults().getLong(key, 0);
    }

    public String getString(String key, Context context) {
        setActivity((Activity) context);
        // A key never written returns an empty string, not null.
        return getDefaults().getString(key, "");
    }

    public Boolean getBool(String key, Context context) {
        setActivity((Activity) context);
        return getDefaults().getBoolean(key, false);
    }

    public Set<String> getStringSet(String key, Context context) {
        setActivity((Activity) context);
        // A missing key returns a new empty set.
        return getDefaults().getStringSet(key, new HashSet<>());
    }
}
