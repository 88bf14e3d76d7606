/*
 * Builds the database paths for posts, users, feeds, follows, chats, notifications and other
 * nodes, and hands out new sequential ids. The path helpers only return references and neither
 * read nor write data. The counter methods run a transaction on a child of Counters and pass the
 * new value to a callback. The remaining getters read the current posts counter or AppInfo once
 * and pass the result to a callback.
 */
package com.torrarix.witze.app.HelperClasses;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.torrarix.witze.app.APIS.ReturnInterfaces;

import java.io.IOException;
import java.util.HashMap;

/**
 * Realtime Database nodes of the app, and the id counters.
 * Chats and inbox previews of two users share one node keyed "<lower uid>_<higher uid>".
 */
public class Refs {
    /**
     * Every reference hangs off the default database's root. The fields are built when a Refs is
     * constructed, so Firebase must already be initialised at that point.
     */
    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();

    public final DatabaseReference refPostsRoot = root.child("Posts");
    public final DatabaseReference refsFeedRoot = root.child("Feeds");
    public final DatabaseReference refsFavo = refsFeedRoot.child("Favorite");
    public final DatabaseReference refsComment = root.child("Comments");
    public final DatabaseReference refsUsers = root.child("Users");
    public final DatabaseReference refsName = root.child("Names");
    public final DatabaseReference refsUnread = root.child("Unread");
    /**
     * Reported users and comments are fixed fields. Reported posts are reached per id through
     * databaseSpecificReportedPost.
     */
    public final DatabaseReference refsRepUser = root.child("Reported").child("Users");
    public final DatabaseReference refsRepComment = root.child("Reported").child("Comments");
    public final DatabaseReference refsProblemRoot = root.child("Problems");
    public final DatabaseReference refsIap = root.child("IAP");
    public final DatabaseReference refsDelUsers = root.child("DeletedUsers");
    public final DatabaseReference refQuiz = root.child("Quiz");
    public final DatabaseReference refTopics = root.child("Topics");
    private final DatabaseReference counters = root.child("Counters");
    private final DatabaseReference appInfo = root.child("AppInfo");

    public DatabaseReference databaseSpecificUser(Integer uid) {
        return refsUsers.child(uid.toString());
    }

    public DatabaseReference databaseSpecificPost(Integer postId) {
        // Every post lives under Posts/Neu_DE, keyed by its numeric id. A null postId throws a
        // NullPointerException here, as do the other Integer helpers.
        return refPostsRoot.child("Neu_DE").child(postId.toString());
    }

    public DatabaseReference databaseCategory(Integer postId) {
        // Returns the same node as databaseSpecificPost; posts are not split into category nodes.
        return databaseSpecificPost(postId);
    }

    public DatabaseReference databaseSpecificComment(Integer commentId) {
        return refsComment.child(commentId.toString());
    }

    public DatabaseReference databaseCommentsForPost(Integer postId) {
        return root.child("CommentsForPost").child(postId.toString());
    }

    public DatabaseReference databaseSpecificReportedPost(Integer postId) {
        return root.child("Reported").child("Posts").child(postId.toString());
    }

    public DatabaseReference databaseSpecificFavorites(Integer uid) {
        return refsFavo.child(uid.toString());
    }

    public DatabaseReference databaseSharedForUser(Integer uid) {
        return refsFeedRoot.child("Shared").child(uid.toString());
    }

    public DatabaseReference databaseFeedForUser(Integer uid) {
        return refsFeedRoot.child("Feed").child(uid.toString());
    }

    public DatabaseReference databaseFollowers(Integer uid) {
        return databaseFollowtype(uid, "Follower");
    }

    public DatabaseReference databaseFollowing(Integer uid) {
        return databaseFollowtype(uid, "Following");
    }

    // type: "Follower" or "Following"
    public DatabaseReference databaseFollowtype(Integer uid, String type) {
        // type goes into the path unchanged, so any string other than the two named values
        // addresses a different top-level node.
        return root.child(type).child(uid.toString());
    }

    public DatabaseReference databaseNotifications(Integer uid) {
        return root.child("Notifications").child(uid.toString());
    }

    public DatabaseReference databaseSpecificNotification(Integer uid, Integer notifId) {
        return databaseNotifications(uid).child(notifId.toString());
    }

    public DatabaseReference databaseChatChannel(Integer me, Integer partner) {
        // Through pairKey, both participants resolve to the same chat node whichever of them
        // calls.
        return root.child("Chats").child(pairKey(me, partner));
    }

    public DatabaseReference databaseInboxChannel(Integer me, Integer partner) {
        return root.child("InboxChannels").child(pairKey(me, partner));
    }

    public DatabaseReference databaseInboxesUser(String uid) {
        // Unlike the other per-user helpers, this takes the uid already as a String.
        return root.child("Inboxes").child(uid);
    }

    public DatabaseReference databaseUnseenChats(Integer recipient, Integer sender) {
        // The order matters here, unlike chats: the recipient comes first, then the sender.
        // Swapping them addresses the other user's unread entry.
        return refsUnread.child(recipient.toString()).child(sender.toString());
    }

    public DatabaseReference databaseAllNames(String lowerName) {
        return refsName.child(lowerName);
    }

    private String pairKey(Integer a, Integer b) {
        // For example, (7, 3) and (3, 7) both give "3_7". Both values are unboxed, so null throws
        // a NullPointerException.
        return Math.min(a, b) + "_" + Math.max(a, b);
    }

    public void databaseUsersCounter(ReturnInterfaces.returnNumber cb) {
        nextId(counters.child("Users"), cb);
    }

    public void databasePostsCounter(ReturnInterfaces.returnNumber cb) {
        nextId(counters.child("Posts"), cb);
    }

    public void databaseCommentsCounter(ReturnInterfaces.returnNumber cb) {
        nextId(counters.child("Comments"), cb);
    }

    public void databaseMessageCounter(ReturnInterfaces.returnInteger cb) {
        // The long counter value is narrowed to int before it reaches the caller.
        nextId(counters.child("Messages"), n -> cb.returnInt(n.intValue()));
    }

    // Raises the counter by one and hands back the new value
    private void nextId(DatabaseReference counter, ReturnInterfaces.returnNumber cb) {
        // Because this is a transaction, concurrent increments are retried rather than lost, so
        // two clients do not receive the same id.
        counter.runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData data) {
                Object value = data.getValue();
                // A missing or non-numeric counter is set to 1, so the first id handed out is 1.
                data.setValue(value instanceof Number ? ((Number) value).longValue() + 1 : 1L);
                return Transaction.success(data);
            }

            @Override
            public void onComplete(@Nullable DatabaseError error, boolean committed, @Nullable DataSnapshot snapshot) {
                // If the transaction fails or is aborted, only a log entry is written and the
                // callback never runs.
                if (committed && snapshot != null) cb.returnNumber(((Number) snapshot.getValue()).longValue());
                else Log.e("Refs", "counter failed");
            }
        });
    }

    public void databaseGetCurrentPostsCounter(ReturnInterfaces.returnInteger cb) {
        // A missing or non-numeric counter reads as 0. A failed read has no listener, so the
        // callback is not called in that case.
        counters.child("Posts").get().addOnSuccessListener(s -> cb.returnInt(s.getValue() instanceof Number ? ((Number) s.getValue()).intValue() : 0));
    }

    public void databaseGetCurrentInformation(ReturnInterfaces.onSuccessString cb) {
        // A missing or non-string txt value is passed on as an empty string.
        appInfo.child("txt").get().addOnSuccessListener(s -> cb.onSuccessString(s.getValue() instanceof String ? (String) s.getValue() : ""));
    }

    // {newApp: Boolean, link: String}
    public void databaseGetNewAppInformation(ReturnInterfaces.onSuccessHashMap cb) {
        appInfo.get().addOnCompleteListener(task -> {
            HashMap<String, Object> map = new HashMap<>();
            // On a failed read, the map stays empty but is still delivered. Each child of AppInfo
            // becomes one entry keyed by its child name.
            if (task.isSuccessful()) for (DataSnapshot child : task.getResult().getChildren()) map.put(child.getKey(), child.getValue());
            try {
                // The callback is declared to throw IOException, so it is caught and logged here
                // rather than propagated.
                cb.onSuccessMap(map);
            } catch (IOException e) {
                Log.e("Refs", "new app information", e);
            }
        });
    }
}
