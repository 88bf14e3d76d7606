package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.content.Context;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Models.User;

/**
 * Per-category interest counters: the prefs Int under the category's display name ("Memes",
 * "Sport", ...) that Ext_Posts ranks the categories by. The author is not counted separately.
 */
public class FavoriteCounterManager {

    public static void increaseFavoriteCategoryCounter(String category, Context context, User postAuthor, int amount) {
        // With no category nothing is counted.
        if (category == null || category.isEmpty()) return;
        Integer current = APIS.USER_DEFAULTS.getInt(category, context);
        // amount is added as given, so a negative amount lowers the counter.
        APIS.USER_DEFAULTS.setInt(category, current + amount, context);
    }
}
