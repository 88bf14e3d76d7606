package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Tells a single tap from a double tap: a second tap within DOUBLE_TAP_MS calls onDouble,
 * otherwise onSingle runs once the interval has passed.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static final long DOUBLE_TAP_MS = 250;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean waiting = false;
    /**
     * This runs on the main looper DOUBLE_TAP_MS (250 ms) after a first tap unless a second tap
     * cancels it.
     */
    private final Runnable single = () -> {
        waiting = false;
        onSingle();
    };

    @Override
    public void onClick(View v) {
        // The second tap removes the pending single tap, so a double tap calls only onDouble and
        // never onSingle.
        if (waiting) {
            handler.removeCallbacks(single);
            waiting = false;
            onDouble();
        } else {
            waiting = true;
            handler.postDelayed(single, DOUBLE_TAP_MS);
        }
    }

    public abstract void onSingle();

    public abstract void onDouble();
}
