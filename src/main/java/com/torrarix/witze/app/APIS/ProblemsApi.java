/*
 * Handles reports of posts, comments and users, and toggles blocks between two users, writing to
 * the realtime database through REFERENCES and notifying STRINGS.MainAccount through PUSHS.
 * Several methods read the user id "currentUser" and the name "nm" from USER_DEFAULTS and stop
 * when the id is 0. A block runs blockSpecificUser first; only when it succeeds do
 * getBlockedByUser and updateRepUser run, so the blocker's "blocks" map changes before the other
 * user's "blocked" map. Outcomes reach callers through ReturnInterfaces callbacks and
 * SweetAlertDialog popups, never through return values.
 */
package com.torrarix.witze.app.APIS;

import static com.torrarix.witze.app.APIS.APIS.EXT;
import static com.torrarix.witze.app.APIS.APIS.PROBLEMS_API;
import static com.torrarix.witze.app.APIS.APIS.PUSHS;
import static com.torrarix.witze.app.APIS.APIS.REFERENCES;
import static com.torrarix.witze.app.APIS.APIS.STRINGS;
import static com.torrarix.witze.app.APIS.APIS.USER_DEFAULTS;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.Models.Comment;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;

public class ProblemsApi {

    /**
     * Stops in one of two cases: a post by the main account gets a toast, and a locked account
     * gets an error dialog. Every other report sends a push to the main account and then updates
     * the post's report data.
     */
    public void reportPost(String reason, Posts post, Context context) {

        // For a post by the main account, no report is written. The main account instead gets a
        // push whose title is the reporter's stored name.
        if (Objects.equals(post.user.uid, STRINGS.MainAccount)) {
            Toast.makeText(context, "Du kannst Tarlo nicht blockieren", Toast.LENGTH_SHORT).show();
            PUSHS.sendPushToUser(context, USER_DEFAULTS.getString("nm", context), "Versuchte Tarlo zu blockieren", STRINGS.MainAccount.toString());
        } else {

            // With the local "lock" flag set, nothing is sent or written.
            if (USER_DEFAULTS.getBool("lock", context)) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(context.getString(R.string.account_locked))
                        .show();
            } else {

                var currentUser = USER_DEFAULTS.getString("nm", context);

                // An empty stored name becomes "Nutzer ohne Account", so the push text always
                // names some reporter.
                currentUser = currentUser.isEmpty() ? "Nutzer ohne Account" : currentUser;

                PUSHS.sendPushToUser(context, "Post gemeldet", currentUser + " hat einen Post von " + post.user.nm + " gemeldet. Grund ist: " + reason, STRINGS.MainAccount.toString());

                // The success dialog runs from the callback, which updateReportedCountOfPost calls
                // as soon as it has issued its writes, not when the database confirms them.
                updateReportedCountOfPost(context, post, reason, () ->
                        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(context.getResources().getString(R.string.reported_post))
                                .show());
            }

        }
    }

    /**
     * Bumps the post's server "rep" counter with ServerValue.increment, so reports that arrive
     * together all count. It then merges a summary into the post's reported-post node and calls
     * success right away, without waiting for either write.
     */
    public void updateReportedCountOfPost(Context context, Posts post, String reason, @NonNull ReturnInterfaces.onSuccess success) {
        REFERENCES.databaseSpecificPost(post.id).child("rep").setValue(ServerValue.increment(1));
        var reportedPosts = new HashMap<String, Object>();

        Integer currentUser = USER_DEFAULTS.getInt("currentUser", context);
        String nm = USER_DEFAULTS.getString("nm", context);
        // The summary stores the post's local rep, taken before this report; null counts as 0.
        // Example: post.rep 2 stores 2, while the server counter goes from 2 to 3.
        Integer rep = (post.rep != null) ? post.rep : 0;

        reportedPosts.put("rep", rep);
        reportedPosts.put("rea", reason);
        reportedPosts.put("txt", post.txt);
        reportedPosts.put("frm", post.user.nm);

        // A reporter with id 0 still files the report, but the entry has no ReportedBy or uid.
        if (!currentUser.equals(0)) {
            reportedPosts.put("ReportedBy", nm);
            reportedPosts.put("uid", currentUser);
        }

        // updateChildren merges, so the latest report overwrites rea, txt, frm and rep. A
        // ReportedBy or uid set by an earlier reporter stays when the new one has id 0.
        REFERENCES.databaseSpecificReportedPost(post.id).updateChildren(reportedPosts);
        success.onSuccess();
    }

    /**
     * Needs a nonzero user id. Only after the write succeeds are the comment's author reported
     * through updateRepUser and the main account notified, so a failed write leaves both out.
     */
    public void reportComment(Context context, Comment comment, String reason, ReturnInterfaces.returnUser returnUser) {

        Integer currentUser = USER_DEFAULTS.getInt("currentUser", context);
        String nm = USER_DEFAULTS.getString("nm", context);

        if (currentUser.equals(0)) {
            return;
        }

        var updateChildren = new HashMap<String, Object>();

        // rep is a fixed 1 because each reporter gets a separate node under the comment.
        updateChildren.put("rep", 1);
        updateChildren.put("rea", reason);
        updateChildren.put("txt", comment.txt);
        updateChildren.put("frm", comment.user.nm);
        updateChildren.put("ReportedBy", nm);
        updateChildren.put("uid", currentUser);

        // comment.id must not be null; toString on null throws before anything is written.
        var postKey = comment.id.toString();

        // setValue replaces the whole node, so a second report by the same user overwrites the
        // first.
        REFERENCES.refsRepComment.child(postKey)
                .child(currentUser.toString()).setValue(updateChildren).addOnSuccessListener(aVoid -> {
                    updateRepUser(context, comment.user, reason, returnUser);
                    PUSHS.sendPushToUser(context, "Kommentar gemeldet von " + USER_DEFAULTS.getString("nm", context), "Kommentar von " + comment.user.nm + " gemeldet. Inhalt ist: " + comment.txt, STRINGS.MainAccount.toString());
                }
        );

    }

    /**
     * Needs a nonzero user id; with 0 it returns without calling user1, so a dialog the caller
     * shows from that callback never appears. The user's server "rep" is raised atomically, and an
     * entry is merged under the reported user and then the reporter. user1 gets back the same User
     * object that was passed in, synchronously.
     */
    public void updateRepUser(Context context, User user, String reason, ReturnInterfaces.returnUser user1) {
        Integer currentUser = USER_DEFAULTS.getInt("currentUser", context);
        String nm = USER_DEFAULTS.getString("nm", context);

        if (currentUser.equals(0)) {
            return;
        }

        REFERENCES.databaseSpecificUser(user.uid).child("rep").setValue(ServerValue.increment(1));
        HashMap<String, Object> updateChildren = new HashMap<>();

        updateChildren.put("rea", reason);
        updateChildren.put("rep", 1);
        updateChildren.put("nm", user.nm);
        updateChildren.put("ReportedBy", nm);
        // The reason is also stored under a key from EXT.generateRandomNumber(0, 100). Because
        // updateChildren merges, earlier reasons by the same reporter stay unless the new key
        // matches an old one.
        updateChildren.put(String.valueOf(EXT.generateRandomNumber(0, 100)), reason);
        REFERENCES.refsRepUser.child(user.uid.toString()).child(currentUser.toString()).updateChildren(updateChildren);
        user1.returnUser(user);
    }

    /**
     * Reads the current user's "blocks" once, then loads each key as a user; returnUser fires once
     * for each user found. onError fires when there are no blocks, or once for each lookup that
     * fails. Nothing is called when the id is 0 or the read is cancelled.
     */
    public void getBlockedByUsers(Context context, ReturnInterfaces.returnUser user, ReturnInterfaces.onError onError) {

        Integer currentUser = USER_DEFAULTS.getInt("currentUser", context);

        if (currentUser.equals(0)) {
            return;
        }

        REFERENCES.databaseSpecificUser(currentUser).child("blocks").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.getChildrenCount() > 0) {
                    for (DataSnapshot child : snapshot.getChildren()) {
                        loadInfoOfBlockedUser(child.getKey(), user, errorCase -> {
                            if (child.getKey() == null) {
                                return;
                            }
                            onError.onError();
                        });
                    }
                } else {
                    onError.onError();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Reads refsUsers/key once. A missing record or one without nm gives case 0; otherwise the
     * filled User goes to the user callback. A cancelled read calls neither callback.
     */
    public void loadInfoOfBlockedUser(String key, ReturnInterfaces.returnUser user, @NonNull ReturnInterfaces.onErrorCase onError) {

        REFERENCES.refsUsers.child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                User userInfo = snapshot.getValue(User.class);

                if (userInfo == null || userInfo.nm == null) {
                    onError.onErrorCase(0);
                } else {
                    // The uid comes from the node key; Integer.valueOf throws
                    // NumberFormatException for a key that isn't a decimal integer.
                    userInfo.uid = Integer.valueOf(snapshot.getKey());

                    if (userInfo.nm == null) {
                        onError.onErrorCase(1);
                    } else {
                        user.returnUser(userInfo);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Toggles postUser in the blocker's "blocks" map inside a transaction on the blocker's whole
     * node. Every child is copied into a map and written back, so the other fields keep the values
     * read in that attempt.
     */
    public void blockSpecificUser(Integer currentUser, Integer postUser, @NonNull ReturnInterfaces.onSuccess onSuccess, @NonNull ReturnInterfaces.onError onError) {
        REFERENCES.databaseSpecificUser(currentUser).runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData currentData) {

                Map<String, Object> children = new HashMap<>();

                for (MutableData data : currentData.getChildren()) {
                    children.put(data.getKey(), data.getValue());
                }

                // An empty node commits unchanged; if the server value differs, Firebase runs
                // doTransaction again with the server data.
                if (children.isEmpty()) {
                    return Transaction.success(currentData);
                }
                // Entries are keyed by the other user's id as a string and hold the value 1.
                // Example: blocking user 42 adds "42" -> 1.
                var blocks = (HashMap<String, Object>) children.get("blocks");


                if (blocks == null) {
                    blocks = new HashMap<>();
                }

                // toggles the block: an existing entry is removed, otherwise added
                if (blocks.containsKey(String.valueOf(postUser))) {
                    blocks.remove(String.valueOf(postUser));
                } else {
                    blocks.put(String.valueOf(postUser), 1);
                }
                children.put("blocks", blocks);
                currentData.setValue(children);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError error, boolean committed, @Nullable DataSnapshot currentData) {
                // An error goes to onError. Otherwise the session's seen-user set is emptied
                // before onSuccess runs.
                if (error != null) {

                    onError.onError();

                } else {
                    STRINGS.seenUsersInSession.clear();
                    onSuccess.onSuccess();
                }
            }
        });
    }

    /**
     * Mirrors blockSpecificUser on the other user's node: the blocker's id is toggled in
     * "blocked". When an existing entry is removed, the blocker's report entry under refsRepUser
     * for that user is deleted too. Notifications between the two users are removed in both
     * directions on every attempt.
     */
    public void getBlockedByUser(Integer currentUser, Integer postUser) {
        REFERENCES.databaseSpecificUser(postUser).runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData currentData) {

                Map<String, Object> children = new HashMap<>();

                for (MutableData data : currentData.getChildren()) {
                    children.put(data.getKey(), data.getValue());
                }

                if (children.isEmpty()) {
                    return Transaction.success(currentData);
                }
                var blocked = (HashMap<String, Object>) children.get("blocked");


                if (blocked == null) {
                    blocked = new HashMap<>();
                }

                if (blocked.containsKey(String.valueOf(currentUser))) {
                    // These deletes happen inside doTransaction, which Firebase may run more than
                    // once, so they can repeat within one call.
                    REFERENCES.refsRepUser.child(postUser.toString()).child(currentUser.toString()).removeValue();
                    blocked.remove(String.valueOf(currentUser));
                } else {
                    blocked.put(String.valueOf(currentUser), 1);
                }
                children.put("blocked", blocked);

                REFERENCES.databaseNotifications(currentUser).child(postUser.toString()).removeValue();
                REFERENCES.databaseNotifications(postUser).child(currentUser.toString()).removeValue();

                currentData.setValue(children);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError error, boolean committed, @Nullable DataSnapshot currentData) {
                // Runs whether or not the transaction failed, and the caller gets no callback.
                STRINGS.seenUsersInSession.clear();
            }
        });
    }

    /**
     * Because both transactions toggle, calling this for a user already in "blocks" removes both
     * entries. updateRepUser reads the user id from USER_DEFAULTS, not from the currentUser
     * parameter. If that stored id is 0, no dialog appears and onSuccess never runs.
     */
    public void blockUser(Context context, Integer currentUser, User user, @NonNull ReturnInterfaces.onSuccess onSuccess) {

        var currentUserName = USER_DEFAULTS.getString("nm", context);

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        var handler = new android.os.Handler();

        blockSpecificUser(currentUser, user.uid, () -> {
                    getBlockedByUser(currentUser, user.uid);
                    // getBlockedByUser is not awaited, so the dialog can appear before the other
                    // user's "blocked" map changes.
                    PROBLEMS_API.updateRepUser(context, user, "blocked", user1 -> {
                        var sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setTitleText(user1.nm + " " + context.getResources().getString(R.string.blocked_successfully));
                        sweetAlertDialog.setConfirmClickListener(
                                dialog -> {
                                    sweetAlertDialog.dismiss();
                                    // onSuccess runs 400 ms after the dialog is confirmed; the
                                    // push is sent right away.
                                    handler.postDelayed(onSuccess::onSuccess, 400);
                                    PUSHS.sendPushToUser(context, currentUserName + " blockiert " + user.nm, "", STRINGS.MainAccount.toString());
                                }
                        );
                        sweetAlertDialog.show();
                    });
                },
                () -> new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(context.getString(R.string.err_something_went_wrong)).show());
    }

    /**
     * Does nothing for user id 0; a locked account gets only an error dialog. Otherwise the push
     * goes out before updateRepUser writes, and the success dialog comes from its callback.
     */
    public void reportUser(Context context, String reason, User user) {
        Integer currentUser = USER_DEFAULTS.getInt("currentUser", context);

        if (currentUser.equals(0)) {
            return;
        }

        if (USER_DEFAULTS.getBool("lock", context)) {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(context.getString(R.string.account_locked)).show();
        } else {

            PUSHS.sendPushToUser(context, "User gemeldet", USER_DEFAULTS.getString("nm", context) + " hat " + user.nm + " gemeldet. Grund ist: " + reason, STRINGS.MainAccount.toString());

            updateRepUser(context, user, reason,
                    user1 -> new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(user1.nm + context.getResources().getString(R.string.done_reporting)).show()
            );
        }
    }

}
