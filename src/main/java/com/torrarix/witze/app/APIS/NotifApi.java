/*
 * Reads the signed-in user's notifications from Firebase and prunes as it goes. Entries older than
 * two days, entries without a usable time, and entries whose sender lookup fails are deleted from
 * the server instead of returned. getNewestNotification looks only at the newest entry and reports
 * whether it counts as new. getRecentNotif and getNotifOrdered resolve each kept entry's sender
 * through APIS.USERS.getUser, wait on an IosDispatchGroup for every lookup, then return the list
 * newest first. Each method returns without a callback when nobody is signed in.
 */
package com.torrarix.witze.app.APIS;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torrarix.witze.app.Models.Notifications;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class NotifApi {


    /**
     * Looks at the single child with the highest tm. A missing tm deletes that child and answers
     * false. An entry with rd set and a tm within two days sets notification_count to 1 and
     * answers false. Any other entry, including one with rd unset or an older tm, answers true,
     * and an empty node answers false.
     */
    public void getNewestNotification(Context context, ReturnInterfaces.returnBoolean returnBoolean) {

        Integer currentID = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (currentID == 0) return;
        Query query = APIS.REFERENCES.databaseNotifications(currentID).orderByChild("tm").limitToLast(1);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!snapshot.exists()) {
                    returnBoolean.returnBoolean(false);
                    return;
                }
                for (DataSnapshot ds : snapshot.getChildren()) {
                    Notifications event = ds.getValue(Notifications.class);
                    // d is the cutoff two days back in epoch seconds (2*24*60*60 = 172800). With
                    // the clock at 1,000,000 s the cutoff is 827,200, so a tm of 900,000 still
                    // counts as recent.
                    long d = (System.currentTimeMillis() / 1000L) - (2 * 24 * 60 * 60);
                    if (event.tm == null) {
                        APIS.REFERENCES.databaseSpecificNotification(currentID, Integer.valueOf(ds.getKey())).removeValue();
                        returnBoolean.returnBoolean(false);
                    } else if (event.rd != null && event.tm - d > 0) {
                        APIS.USER_DEFAULTS.setInt("notification_count", 1, context);
                        returnBoolean.returnBoolean(false);
                    } else {
                        returnBoolean.returnBoolean(true);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    /**
     * Loads up to the 100 highest-tm notifications. A positive endat pages backward to entries
     * with tm at most endat - 1; for example, endat 5000 keeps tm up to 4999, so the entry at the
     * cursor is not returned again.
     */
    public void getRecentNotif(Context context, Integer endat, ReturnInterfaces.returnNotifArray returnNotifArray) {

        Integer currentID = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (currentID == 0) return;
        Query query = APIS.REFERENCES.databaseNotifications(currentID).orderByChild("tm").limitToLast(100);

        if (endat != null && endat > 0)
            query = query.endAt(endat - 1, "tm");

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Notifications> notif = new ArrayList<>();
                IosDispatchGroup iosDispatchGroup = new IosDispatchGroup();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    Notifications event = ds.getValue(Notifications.class);
                    iosDispatchGroup.enter();
                    if (event == null) {
                        APIS.REFERENCES.databaseSpecificNotification(currentID, Integer.valueOf(ds.getKey())).removeValue();
                        iosDispatchGroup.leave();
                        return;
                    }

                    event.id = Integer.valueOf(ds.getKey());
                    Integer from = event.frm;
                    Long tm = event.tm;
                    long d = (System.currentTimeMillis() / 1000L) - (2 * 24 * 60 * 60);
                    // A missing frm falls back to the notification key as the sender id. A missing
                    // tm becomes 0, which fails the two-day check, so that entry is deleted, as is
                    // one whose sender id is 0.
                    if (from == null) from = Integer.valueOf(ds.getKey());
                    if (tm == null) tm = 0L;

                    if (from != 0 && tm - d >= 0) {
                        APIS.USERS.getUser(context, from, user -> {
                            event.user = user;
                            notif.add(event);
                            iosDispatchGroup.leave();
                        }, error -> {
                            APIS.REFERENCES.databaseSpecificNotification(currentID, Integer.valueOf(ds.getKey())).removeValue();
                            iosDispatchGroup.leave();
                        });
                    } else {
                        APIS.REFERENCES.databaseSpecificNotification(currentID, Integer.valueOf(ds.getKey())).removeValue();
                        iosDispatchGroup.leave();
                    }
                }

                iosDispatchGroup.notify(() -> {
                    // Every added event passed the two-day check with a real tm, so compareTo
                    // never sees null; putting o2 before o1 sorts newest first.
                    Collections.sort(notif, (o1, o2) -> o2.tm.compareTo(o1.tm));
                    returnNotifArray.returnNotifArray(notif);
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Same pipeline as getRecentNotif, but it selects every notification whose tp equals the
     * integer that APIS.EXT.getNotificationInteger gives for notification_value, with no limit or
     * paging. A sender id of 0 is still looked up here.
     */
    public void getNotifOrdered(Context context, String notification_value, ReturnInterfaces.returnNotifArray returnNotifArray) {

        Integer currentID = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (currentID == 0) return;
        Query query = APIS.REFERENCES.databaseNotifications(currentID).orderByChild("tp").equalTo(APIS.EXT.getNotificationInteger(notification_value).intValue());

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                IosDispatchGroup iosDispatchGroup = new IosDispatchGroup();
                ArrayList<Notifications> notif = new ArrayList<>();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    iosDispatchGroup.enter();
                    Notifications event = ds.getValue(Notifications.class);
                    Integer snapshotKey = Integer.valueOf(ds.getKey());
                    if (event == null) {
                        APIS.REFERENCES.databaseSpecificNotification(currentID, snapshotKey).removeValue();
                        iosDispatchGroup.leave();
                        return;
                    }
                    event.id = Integer.valueOf(ds.getKey());
                    Integer from = event.frm;
                    Long tm = event.tm;
                    long d = (System.currentTimeMillis() / 1000L) - (2 * 24 * 60 * 60);
                    if (from == null) from = snapshotKey;
                    if (tm == null) tm = 0L;

                    // A missing tm counts as 0, so a notification without a time is
                    // deleted.
                    if (tm - d >= 0) {
                        APIS.USERS.getUser(context, from, user -> {
                            event.user = user;
                            notif.add(event);
                            iosDispatchGroup.leave();
                        }, error -> {
                            // A failed sender lookup deletes the notification, so later loads skip
                            // it too.
                            APIS.REFERENCES.databaseSpecificNotification(currentID, snapshotKey).removeValue();
                            iosDispatchGroup.leave();
                        });
                    } else {
                        APIS.REFERENCES.databaseSpecificNotification(currentID, snapshotKey).removeValue();
                        iosDispatchGroup.leave();
                    }

                }

                iosDispatchGroup.notify(() -> {
                    Collections.sort(notif, (o1, o2) -> o2.tm.compareTo(o1.tm));
                    returnNotifArray.returnNotifArray(notif);
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }
}
