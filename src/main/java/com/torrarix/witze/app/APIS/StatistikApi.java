/*
 * Keeps local counters and points in USER_DEFAULTS and sends point and smile changes to the user's
 * database node with ServerValue.increment. updatePointsCurrentUser adds a bonus when
 * checkIfUserHasWon draws "d". It stores the change in STRINGS for display, saves the new local
 * total, and sends the change to the server only for a nonzero user id and a change of at most
 * 150.
 */
package com.torrarix.witze.app.APIS;

import static com.torrarix.witze.app.APIS.APIS.EXT;
import static com.torrarix.witze.app.APIS.APIS.REFERENCES;
import static com.torrarix.witze.app.APIS.APIS.STRINGS;
import static com.torrarix.witze.app.APIS.APIS.USER_DEFAULTS;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.ServerValue;

import java.util.Objects;

import java.util.Random;

public class StatistikApi {

    public void updateActivations(Context context) {
        int i = USER_DEFAULTS.getInt("starts", context);
        USER_DEFAULTS.setInt("starts", i + 1, context);
    }

    public void updatePointsCurrentUser(Context context, Integer pointsUpdate) {

        int poi = USER_DEFAULTS.getInt("poi", context);
        String currentUserHasWon = checkIfUserHasWon(context);

        if (Objects.equals(currentUserHasWon, "d")) {

            // The bonus is added before anything is stored, so the local total, STRINGS and the
            // server increment all include it.
            int randomPoints = EXT.generateRandomNumber(5, 25);
            pointsUpdate += randomPoints;

            // anzeigen
            ((AppCompatActivity) context).runOnUiThread(() -> Toast.makeText(context, "Du hast " + randomPoints + " extra Punkte erhalten", Toast.LENGTH_SHORT).show());

        }

        STRINGS.pointsUpdate = pointsUpdate;
        // True only for a positive change; zero or a negative change gives false.
        STRINGS.pointsPrefix = pointsUpdate > 0;

        poi += pointsUpdate;

        USER_DEFAULTS.setInt("poi", poi, context);

        var currentUser = USER_DEFAULTS.getInt("currentUser", context);

        // Larger changes are kept only locally. Example: 140 points plus a 20-point bonus gives
        // 160, which is not sent.
        if (!currentUser.equals(0) && pointsUpdate <= 150) {
            REFERENCES.databaseSpecificUser(currentUser).child("poi").setValue(ServerValue.increment(pointsUpdate));
        }
    }

    /**
     * Draws 1 to 20000. Values 1, 3 and 7 give "d" for premium users and "a", "b" or "c"
     * otherwise; 4 gives "d" for everyone; all other values give "e". So "d" comes up 4 in 20000
     * times for premium users and 1 in 20000 for others.
     */
    public String checkIfUserHasWon(Context context) {
        var rand = new Random();
        var value = rand.nextInt(20000) + 1;
        var isPrem = USER_DEFAULTS.getBool("prm", context);

        if (value == 1) {
            return (isPrem) ? "d" : "a";
        }

        if (value == 3) {
            return (isPrem) ? "d" : "b";
        }

        if (value == 7) {
            return (isPrem) ? "d" : "c";
        }

        if (value == 4) {
            return "d";
        }

        return "e";
    }

    /**
     * Atomically adds one to the given user's server "smi" count.
     */
    public void updateSmilesOnDatabase(Integer postUser) {
        REFERENCES.databaseSpecificUser(postUser).child("smi").setValue(ServerValue.increment(1));
    }
}
