package com.torrarix.witze.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import java.io.FileOutputStream;
import localserver.LocalServers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does the host's part, as a launcher on a phone would. Starts the local server
 * stand-ins, launches the MAIN/LAUNCHER activity with an empty app state, follows the activities
 * it starts, and prints the one in front with the texts of its visible views. A tapped push is
 * given as launch extras: -Dextras=tp=removed_Post,rea=Spam . Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        LocalServers.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Each item is split at its first '=' only, so a value may itself hold '='. Items without
        // '=' are skipped, including the single empty one when no extras are given.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) intent.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
        }
        Activity front = Robolectric.buildActivity(BottomBarActivity.class, intent).setup().get();
        // At most ten hops, so activities that keep starting each other cannot loop forever.
        for (int i = 0; i < 10; i++) {
            // Five seconds of main-looper time lets delayed starts fire before the started
            // activities are collected.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            // The last activity started is the one on top, as on a phone.
            Intent next = null;
            for (Intent started; (started = Shadows.shadowOf(front).getNextStartedActivity()) != null; ) {
                // Intents with no component, such as implicit ones, are not followed.
                if (started.getComponent() != null) next = started;
            }
            if (next == null) break;
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("In front: " + front.getClass().getName());
        print(front.getWindow().getDecorView(), "  ");
        View root = front.getWindow().getDecorView();
        // The decor view has no size unless it was laid out, and createBitmap rejects zero
        // dimensions.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/screen.png");
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view hides its whole subtree. Children get the same indent, so the
        // listing stays flat.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
