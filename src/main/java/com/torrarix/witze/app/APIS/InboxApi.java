/*
 * Builds one page of the current user's inbox in two Firebase read stages. A query over the user's
 * inbox node, ordered by tm, picks the partner keys. Each partner then gets a second read for the
 * chat preview and a user lookup. An IosDispatchGroup counts the outstanding per-partner reads,
 * and its notify block sorts the collected list and hands it to the callback.
 */
package com.torrarix.witze.app.APIS;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torrarix.witze.app.Models.Inbox;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class InboxApi {

    /**
     * Loads the inbox_load_scale most recent chats of the current user (Inboxes/<me>/<partner>/tm),
     * each with its preview and its partner as user, oldest first. When endAt is positive only
     * chats with tm below endAt are loaded, which gives paging by time.
     */
    public void getMostRecentInboxes(Context context, long endAt, ReturnInterfaces.returnInboxArray returnInboxArray) {

        // A stored currentUser of 0 means no signed-in user, and the callback still receives an
        // empty list so the caller gets an answer.
        Integer currentID = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (currentID == 0) {
            returnInboxArray.returnInboxList(new ArrayList<>());
            return;
        }
        Query query = APIS.REFERENCES.databaseInboxesUser(currentID.toString()).orderByChild("tm");
        // endBefore is exclusive, so the chat whose tm equals endAt is not loaded again. That chat
        // is the oldest one of the previous page.
        if (endAt > 0)
            query = query.endBefore(endAt);
        // With orderByChild, limitToLast keeps the highest tm values, which are the newest chats
        // before the cutoff. For example, with a scale of 20 and 50 chats, the 20 newest are
        // loaded.
        query = query.limitToLast(APIS.STRINGS.inbox_load_scale);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Filled only from the nested callbacks, so the list is complete only once the
                // group notifies.
                ArrayList<Inbox> inboxes = new ArrayList<>();
                IosDispatchGroup iosDispatchGroup = new IosDispatchGroup();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    // Child keys must be numeric user ids, because Integer.valueOf throws on any
                    // other key.
                    Integer partner = Integer.valueOf(ds.getKey());
                    Object tm = ds.child("tm").getValue();
                    // One enter per child before its read starts, matched by one leave on each
                    // path below: missing preview, loaded user, user error and cancelled read.
                    iosDispatchGroup.enter();
                    APIS.REFERENCES.databaseInboxChannel(currentID, partner).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot preview) {
                            Inbox inbox = preview.getValue(Inbox.class);
                            // A missing preview drops this chat from the page but still releases
                            // its slot in the group.
                            if (inbox == null) {
                                iosDispatchGroup.leave();
                                return;
                            }
                            // The list is paged by the time in Inboxes, so that time is the one kept.
                            if (tm instanceof Number) inbox.tm = ((Number) tm).longValue();
                            // A missing time becomes 0, so the comparator at the sort never
                            // unboxes null.
                            if (inbox.tm == null) inbox.tm = 0L;
                            APIS.USERS.getUser(context, partner, user -> {
                                inbox.user = user;
                                // The chat is added only after its user is attached, so every
                                // returned Inbox carries a user, and a failed lookup drops the
                                // chat.
                                inboxes.add(inbox);
                                iosDispatchGroup.leave();
                            }, error -> iosDispatchGroup.leave());
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            iosDispatchGroup.leave();
                        }
                    });
                }

                iosDispatchGroup.notify(() -> {
                    // Sorting is needed because the nested reads finish in any order. Ascending tm
                    // puts the oldest chat at index 0.
                    Collections.sort(inboxes, (o1, o2) -> o1.tm.compareTo(o2.tm));
                    returnInboxArray.returnInboxList(inboxes);
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
