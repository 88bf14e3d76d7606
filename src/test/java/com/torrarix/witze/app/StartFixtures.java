package com.torrarix.witze.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Helpers of the start, onboarding and settings tests: launching, reading and answering dialogs. */
final class StartFixtures {
    private StartFixtures() {}

    static BottomBarActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        BottomBarActivity activity = Robolectric.buildActivity(BottomBarActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }

    /** Lets the app's delayed work run for the given seconds. */
    static void wait(int seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The newest shown dialog with a view whose text contains the given text. */
    static Dialog dialogWith(String text) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && find(d.getWindow().getDecorView(), text, false) != null) return d;
        }
        return null;
    }

    /** Clicks the view showing exactly this text (a dialog button) in the newest shown dialog holding it. */
    static void click(String text) {
        Dialog d = dialogWith(text);
        View button = d == null ? null : find(d.getWindow().getDecorView(), text, true);
        if (button == null) throw new AssertionError("no dialog button " + text);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The database value at path, read through the database stand-in. */
    static Object value(String path) {
        Task<DataSnapshot> read = FirebaseDatabase.getInstance().getReference(path).get();
        TestApp.await(read::isComplete);
        return read.getResult().getValue();
    }

    static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equalsIgnoreCase(text) : shown.contains(text)) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }
}
