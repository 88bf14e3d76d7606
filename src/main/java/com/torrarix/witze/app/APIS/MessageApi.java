/*
 * Two read-once Firebase queries for chat data, so later database changes do not fire their
 * callbacks again. The first counts the current user's chats that hold unread messages, caches
 * that count in preferences and reports whether any exist. The second loads the latest page of one
 * conversation, parses each key into the message id and returns the page in numeric order.
 */
package com.torrarix.witze.app.APIS;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torrarix.witze.app.Models.Messages;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class MessageApi {

    /**
     * Counts the chats with unread messages (Unread/<me>/<partner>) into "unread_chats_count" and
     * reports whether there is any.
     */
    public void getMostRecentMessage(Context context, ReturnInterfaces.returnBoolean returnBoolean) {

        Integer currentID = APIS.USER_DEFAULTS.getInt("currentUser", context);
        // Without a signed-in user (0), the method returns without calling back.
        if (currentID == 0) return;
        APIS.REFERENCES.refsUnread.child(currentID.toString()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // This counts partner nodes, not messages. Three unread messages from one partner
                // give 1.
                int unread = (int) snapshot.getChildrenCount();
                // The count is stored before the callback runs, so code inside the callback that
                // reads "unread_chats_count" already sees the new value.
                APIS.USER_DEFAULTS.setInt("unread_chats_count", unread, context);
                returnBoolean.returnBoolean(unread > 0);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Loads the last messages_load_scale messages of the chat, oldest first, with id set from the
     * key.
     */
    public void getRecentMessages(Context context, Integer me, Integer partner, ReturnInterfaces.returnMessageArray returnMessageArray) {

        // orderByKey with limitToLast keeps the largest keys. Firebase orders keys that parse as
        // 32-bit integers numerically, so these are the newest message ids.
        APIS.REFERENCES.databaseChatChannel(me, partner).orderByKey().limitToLast(APIS.STRINGS.messages_load_scale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Messages> messages = new ArrayList<>();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    Messages message = ds.getValue(Messages.class);
                    if (message == null) continue;
                    // The key becomes the id, so a non-numeric key throws here.
                    message.id = Integer.valueOf(ds.getKey());
                    messages.add(message);
                }
                // Sorting by numeric id keeps ids 9, 10 and 11 in that order, where string order
                // would put "10" before "9".
                Collections.sort(messages, (o1, o2) -> o1.id.compareTo(o2.id));
                returnMessageArray.returnMessageList(messages);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
