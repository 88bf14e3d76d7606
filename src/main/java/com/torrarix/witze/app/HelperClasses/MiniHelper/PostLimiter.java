package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.content.Context;
import android.util.Pair;

import com.torrarix.witze.app.APIS.APIS;

import java.util.HashSet;
import java.util.Set;

/**
 * Local posting limit: at most MAX_POSTS posts in any WINDOW_MINUTES. canSharePost records the
 * post time when it allows a post; otherwise it answers the minutes until the next one is allowed.
 */
public class PostLimiter {
    private static final int MAX_POSTS = 3;
    private static final int WINDOW_MINUTES = 60;
    private static final String KEY = "postLimiterTimes";

    public Pair<Boolean, Integer> canSharePost(Context context) {
        long now = System.currentTimeMillis();
        long windowMs = WINDOW_MINUTES * 60_000L;
        Set<String> recent = new HashSet<>();
        long oldest = Long.MAX_VALUE;
        for (String time : APIS.USER_DEFAULTS.getStringSet(KEY, context)) {
            long t = Long.parseLong(time);
            // Only times younger than the window count. Older entries are dropped from the saved
            // set on the next allowed post, and a refused call saves nothing.
            if (now - t < windowMs) {
                recent.add(time);
                oldest = Math.min(oldest, t);
            }
        }
        if (recent.size() >= MAX_POSTS) {
            // Minutes until the oldest counted post leaves the window, rounded up. With a
            // 60-minute window and the oldest post 50.5 minutes ago, this gives 10. The floor of 1
            // keeps a nearly expired slot from showing 0.
            int minutes = (int) Math.ceil((oldest + windowMs - now) / 60_000.0);
            return new Pair<>(false, Math.max(1, minutes));
        }
        // Times are kept as strings in a set, so two posts in the same millisecond count once.
        recent.add(Long.toString(now));
        APIS.USER_DEFAULTS.setStringSet(KEY, recent, context);
        return new Pair<>(true, 0);
    }
}
