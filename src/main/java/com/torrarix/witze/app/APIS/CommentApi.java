/*
 * Reads, pages, smiles and deletes comments in Firebase Realtime Database, where each comment has
 * its own node and each post keeps an index of its comment ids plus a comment count on the post.
 * getComment loads one comment and attaches its author, and getCommentsInOrder calls it for each
 * id in a page. updateCommentSmiles toggles the current user's smile in a transaction, then
 * adjusts counters, statistics and points. Results come back through ReturnInterfaces callbacks,
 * mostly from database listeners, rather than as return values.
 */
package com.torrarix.witze.app.APIS;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrarix.witze.app.Models.Comment;
import com.torrarix.witze.app.Models.Posts;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CommentApi {

    /**
     * Returns a cached comment when checkIfCommentAlreadyFetched finds one; otherwise it reads the
     * node once and loads the author before calling returnComment. onerror runs when the node is
     * empty, the read is cancelled or the author is missing.
     */
    public void getComment(Context context, Integer id, Posts post, ReturnInterfaces.returnComment returnComment, ReturnInterfaces.onError onerror){
        Comment checkComment = APIS.EXT.checkIfCommentAlreadyFetched(id);
        if (checkComment != null){
            returnComment.returnComment(checkComment);
        } else {
            APIS.REFERENCES.databaseSpecificComment(id).addListenerForSingleValueEvent(new ValueEventListener() {
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A missing node has no value to deserialise, so the method stops before
                    // getValue(Comment.class) is used.
                    if (snapshot.getValue() == null){
                        onerror.onError();
                        return;
                    }
                    Comment comment = snapshot.getValue(Comment.class);
                    // The id is copied from the caller onto the object so that later calls, such
                    // as removeComment, can use it.
                    comment.id = id;
                    APIS.USERS.getUser(context, comment.uid,(user) -> {
                        comment.user = user;
                        if (comment.user == null){
                            onerror.onError();
                            return;
                        }
                        returnComment.returnComment(comment);
                    }, (error) -> {
                        // When the author lookup fails, the comment is treated as orphaned: amount
                        // 0 makes the post's count drop by one, and the callback then deletes the
                        // index entry and the comment node before the error is reported.
                        updateCommentsCounter(0, post, () -> {
                            APIS.REFERENCES.databaseCommentsForPost(post.id).child(id.toString()).removeValue();
                            APIS.REFERENCES.databaseSpecificComment(id).removeValue();
                        });
                        onerror.onError();
                    });
                    if (snapshot.getValue() == null){
                        onerror.onError();
                    }
                }
                public void onCancelled(@NonNull DatabaseError error) {
                    onerror.onError();
                }
            });
        }
    }

    /**
     * Toggles the current user's smile on a comment and returns the committed comment. Nothing
     * happens when the stored currentUser is 0.
     */
    public void updateCommentSmiles(Context context, Comment comment, ReturnInterfaces.returnComment returnComment){
        Integer cur_user = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (cur_user == 0){ return; }
        APIS.REFERENCES.databaseSpecificComment(comment.id).runTransaction(new Transaction.Handler() {
            // points and toggled carry the outcome of the last doTransaction run over to
            // onComplete.
            private int points;
            private int toggled;
            @NonNull
            public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                // Reset on every run, since Firebase may call doTransaction more than once before
                // it commits, and only the final run may count.
                toggled = 0;
                Map<String,Object> mode = new HashMap<>();
                for (MutableData mutablmode:currentData.getChildren()){
                    mode.put(mutablmode.getKey(), mutablmode.getValue());
                }
                // An empty node is committed unchanged with toggled left at 0, so onComplete skips
                // counters and points; if the server holds data, Firebase reruns the handler with
                // it.
                if (mode.isEmpty()){
                    return Transaction.success(currentData);
                }
                Map<String,Integer> smiles = (Map<String,Integer>) mode.get("smil");
                if (smiles == null){
                    smiles = new HashMap<>();
                }
                points = 0;
                // Example: with smil {"5":1,"9":1} and user 9, key 9 is removed, smi becomes 1 and
                // toggled is -1; points is -1, or -2 when prm is true, but stays 0 if user 9 wrote
                // the comment.
                if (smiles.containsKey(cur_user.toString())) {
                    smiles.remove(cur_user.toString());
                    toggled = -1;
                    if (!comment.uid.equals(cur_user)) {
                        points = APIS.USER_DEFAULTS.getBool("prm", context) ? -2 : -1;
                    }
                }else{
                    smiles.put(cur_user.toString(), 1);
                    toggled = 1;
                    if (!comment.uid.equals(cur_user)) {
                        points = APIS.USER_DEFAULTS.getBool("prm", context) ? 2 : 1;
                    }
                }
                mode.put("smil", smiles);
                // smi is rewritten from the map's size so the stored count matches the set of
                // smiling users.
                mode.put("smi", smiles.size());
                currentData.setValue(mode);
                return Transaction.success(currentData);
            }
            // Runs once after the transaction ends; on error the caller gets no callback.
            public void onComplete(@Nullable DatabaseError error, boolean committed, @Nullable DataSnapshot currentData) {
                if (error != null){ return; }
                Comment returnComment1 = currentData.getValue(Comment.class);
                // Counters, statistics and the notification run once, after the toggle is committed.
                if (committed && toggled != 0){
                    // Removing a smile only lowers the post index's and the author's notification
                    // counters when the smile came from another user.
                    if (toggled < 0){
                        if (!comment.uid.equals(cur_user)) {
                            APIS.REFERENCES.databaseCommentsForPost(comment.pId).child(comment.id.toString()).child("smi").setValue(ServerValue.increment(-1));
                            APIS.REFERENCES.databaseNotifications(comment.uid).child(comment.id.toString()).child("smi").setValue(ServerValue.increment(-1));
                        }
                    }else{
                        // The author's smile statistics are updated for every added smile, while
                        // the index counter and the notification only apply to other users'
                        // comments.
                        APIS.STATISTIK.updateSmilesOnDatabase(comment.user.uid);
                        if (!comment.uid.equals(cur_user)) {
                            APIS.REFERENCES.databaseCommentsForPost(comment.pId).child(comment.id.toString()).child("smi").setValue(ServerValue.increment(1));
                            APIS.UPLOAD.sendNotification(context, true, comment.pId, comment, "smile_Comment", returnComment1.uid, null, comment.post, null, null);
                        }
                    }
                    // points stays 0 for one's own comment.
                    APIS.STATISTIK.updatePointsCurrentUser(context, points);
                }
                if (returnComment1 == null){ return; }
                // post and user are taken from the caller's comment, replacing whatever
                // deserialisation left in them.
                returnComment1.post = comment.post;
                returnComment1.user = comment.user;
                returnComment.returnComment(returnComment1);
            }
        });
    }

    /**
     * An amount of 1 adds one to the post's com count, and any other value subtracts one.
     * ServerValue.increment applies the change on the server, so concurrent updates are not lost.
     * result runs right after the write is queued, not after it completes.
     */
    public void updateCommentsCounter(Integer amount, Posts post, ReturnInterfaces.onSuccess result) {
        if (amount == 1){
            APIS.REFERENCES.databaseSpecificPost(post.id).child("com").setValue(ServerValue.increment(1));
        }else{
            APIS.REFERENCES.databaseSpecificPost(post.id).child("com").setValue(ServerValue.increment(-1));
        }
        result.onSuccess();
    }

    /**
     * Pages comments for a post, newest first ("tm") or by smile count. When remove is true, the
     * comment nodes and the post's index are deleted instead, and nothing is returned. By smile
     * count, lastKey is the id of the previous page's last comment and lastId its smile count.
     */
    public void getCommentsInOrder(Context context, Posts post, Long lastId, Integer lastKey, String sort, Integer limit, ReturnInterfaces.returnCommentArray returnCommentArray, Boolean remove) {
        // Only a fetch with no post id ends early, returning an empty list.
        if (!remove) {
            if (post.id == null) {
                returnCommentArray.returnCommentList(new ArrayList<>());
                return;
            }
        }
        Query query;
        // By time, comments are paged by key, so lastId is the previous page's last comment id,
        // and a null or non-positive value starts from the newest. Example: with limit 10 and
        // lastId 120, the query asks for the ten highest keys before "120".
        if (sort.equals("tm")) {
            query = APIS.REFERENCES.databaseCommentsForPost(post.id).orderByKey();
            if (lastId == null) {
                query = query.limitToLast(limit);
            } else {
                if (lastId <= 0) {
                    query = query.limitToLast(limit);
                } else {
                    query = query.endBefore(lastId.toString()).limitToLast(limit);
                }
            }
        } else {
            // By smile count, entries are ordered on their smi child, so the last limit entries
            // are the most smiled.
            query = APIS.REFERENCES.databaseCommentsForPost(post.id).orderByChild("smi");
            if (lastId == null) {
                query = query.limitToLast(limit);
            } else {
                if (lastKey == null) {
                    query = query.limitToLast(limit);
                } else {
                    // Comments are ordered by smile count and then by key, so the page resumes
                    // before the previous page's last comment, with the others of its count.
                    query = query.endBefore(lastId, lastKey.toString()).limitToLast(limit);
                }
            }
        }
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Comment> comments = new ArrayList<>();
                IosDispatchGroup group = new IosDispatchGroup();
                for (DataSnapshot commentsIds : snapshot.getChildren()) {
                    // Keys are comment ids and must parse as integers. Each key enters the group
                    // once, and every branch below leaves it exactly once.
                    Integer commentId = Integer.parseInt(commentsIds.getKey());
                    group.enter();
                    if (!remove) {
                        getComment(context, commentId, post, (comment) -> {
                            // The author is loaded again, so the page holds the user from this
                            // lookup. The first check skips comments whose author getComment left
                            // unset.
                            APIS.USERS.getUser(context, comment.uid, (user) -> {
                                if (comment.user == null){ group.leave(); return; }
                                comment.post = post;
                                comment.user = user;
                                comment.id = commentId;
                                if (comment.user != null) {
                                    comments.add(comment);
                                }
                                group.leave();
                            }, (error) -> {
                                group.leave();
                            });
                        }, group::leave);
                    } else {
                        // In deletion mode only the comment node is removed here; the index goes
                        // once the loop is done.
                        APIS.REFERENCES.databaseSpecificComment(commentId).removeValue();
                        group.leave();
                    }
                }
                // Callbacks can finish in any order, so the list is sorted once every entry has
                // left the group: newest tm first, or most smiles first, with higher ids first
                // among equal counts.
                group.notify(() -> {
                    if (!remove) {
                        if (sort.equals("tm")) {
                            Collections.sort(comments, (c1, c2) -> c2.tm.compareTo(c1.tm));
                        } else {
                            Collections.sort(comments, (c1, c2) -> c2.smi.equals(c1.smi) ? c2.id.compareTo(c1.id) : c2.smi.compareTo(c1.smi));
                        }
                        returnCommentArray.returnCommentList(comments);
                    } else {
                        // The whole comment index of the post is deleted only after each comment
                        // node's removal has been issued.
                        APIS.REFERENCES.databaseCommentsForPost(post.id).removeValue();
                    }
                });
            }
            public void onCancelled(@NonNull DatabaseError error) {
                // In deletion mode, a cancelled read reports nothing.
                if (!remove) {
                    returnCommentArray.returnCommentList(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Deletes the comment node, then on success removes its index entry and decrements the post's
     * count, whose callback calls result. Without a pId or id, only the node is deleted and result
     * is not called.
     */
    public void removeComment(Comment comment, ReturnInterfaces.onSuccess result){
        APIS.REFERENCES.databaseSpecificComment(comment.id).removeValue().addOnSuccessListener((unused) -> {
            if (comment.pId== null || comment.id == null){
                return;
            }
            APIS.REFERENCES.databaseCommentsForPost(comment.pId).child(comment.id.toString()).removeValue();
            APIS.REFERENCES.databaseSpecificComment(comment.id).removeValue();
            updateCommentsCounter(0, comment.post, result);
        });
    }
}
