/*
 * Loads user records from the Firebase Realtime Database and fills in per-viewer fields before
 * handing them to callbacks. Each lookup sets uid from the snapshot key and hid from the
 * blocked/blocks check, and most also wait for an asynchronous follow check to set follows before
 * returning a result. Methods that gather several users use an IosDispatchGroup: each pending
 * lookup is bracketed by enter/leave, and the completion step is passed to notify. The rest keep
 * denormalised data in step: copying the current user's lowercased name into followers' entries,
 * and recounting follower and following totals.
 */
package com.torrarix.witze.app.APIS;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrarix.witze.app.Models.User;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class UsersApi {

    /**
     * Results always arrive through callbacks. A cache hit from checkIfUserAlreadyFetched skips
     * the network read, but hid and follows are still recomputed so the viewer-specific fields
     * stay current. A missing record reports onErrorCase(0). A cancelled read calls neither
     * callback.
     */
    public void getUser(final Context context,
                        final Integer uid,
                        final ReturnInterfaces.returnUser returnUser,
                        final ReturnInterfaces.onErrorCase onErrorCase) {
        User user = APIS.EXT_USER.checkIfUserAlreadyFetched(uid, context);
        if (user != null) {
            user.hid = APIS.EXT_USER.isUserBlockedOrBlocking(user.blocked, user.blocks, context, user);
            // returnUser is called only inside this callback, so the caller never receives a user
            // whose follows is unset.
            APIS.FOLLOW.checkIfUserIsFollowing(context, user.uid, follows -> {
                user.follows = follows;
                returnUser.returnUser(user);
            });
            return;
        }
        APIS.REFERENCES.refsUsers.child(uid.toString()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                final User user = snapshot.getValue(User.class);
                if (user == null) {
                    onErrorCase.onErrorCase(0);
                    return;
                }
                // The record body does not carry its own id, so uid comes from the node key.
                user.uid = Integer.valueOf(snapshot.getKey());
                user.hid = APIS.EXT_USER.isUserBlockedOrBlocking(user.blocked, user.blocks, context, user);
                APIS.FOLLOW.checkIfUserIsFollowing(context, user.uid, follows -> {
                    user.follows = follows;
                    returnUser.returnUser(user);
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });
    }

    /**
     * Pages through users ordered by the child named key, fetching the highest pageSize values. A
     * null or non-positive startIndex loads the first page. For example, startIndex 50 with
     * pageSize 10 ends the range at 49 and keeps the last 10 entries at or below it, which is the
     * page just before the value 50.
     */
    public void getUsersInOrder(final Context context,
                                Integer startIndex,
                                String key, Integer pageSize,
                                final ReturnInterfaces.returnUserArray returnUserArray) {

        Query query = APIS.REFERENCES.refsUsers
                .orderByChild(key)
                .limitToLast(pageSize);
        // Both branches order by the same child, so only the upper bound differs between the first
        // page and later pages.
        if (startIndex != null && startIndex > 0) {
            query = APIS.REFERENCES.refsUsers
                    .orderByChild(key)
                    .endAt(startIndex - 1, key)
                    .limitToLast(pageSize);
        }
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                final ArrayList<User> list = new ArrayList<>();

                IosDispatchGroup group = new IosDispatchGroup();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    group.enter();
                    final User user = snapshot.getValue(User.class);
                    if (user == null) {
                        group.leave();
                        return;
                    }
                    user.uid = Integer.valueOf(snapshot.getKey());
                    // A user without the ordering field (never followed, no smiles yet) counts as 0.
                    if (user.f_er == null) user.f_er = 0;
                    // Filling these fields before sorting keeps the compareTo calls in the
                    // comparators from meeting null values.
                    if (user.poi == null) user.poi = 0;
                    if (user.smi == null) user.smi = 0;
                    user.hid = APIS.EXT_USER.isUserBlockedOrBlocking(user.blocked, user.blocks, context, user);
                    APIS.FOLLOW.checkIfUserIsFollowing(context, user.uid, follows -> {
                        user.follows = follows;
                        list.add(user);
                        group.leave();
                    });
                }
                // Follow checks can finish in any order, so the list is sorted only once the group
                // completes. The server returns ascending values, and these comparators reverse
                // them: for example, f_er values 3, 9 and 5 come out as 9, 5, 3. Any key other
                // than f_er or poi sorts by smi.
                group.notify(() -> {
                    if (key.equals(APIS.STRINGS.f_er)) {
                        Collections.sort(list, (o1, o2) -> o2.f_er.compareTo(o1.f_er));
                    } else if (key.equals(APIS.STRINGS.poi)) {
                        Collections.sort(list, (o1, o2) -> o2.poi.compareTo(o1.poi));
                    } else {
                        Collections.sort(list, (o1, o2) -> o2.smi.compareTo(o1.smi));
                    }
                    returnUserArray.returnUserList(list);
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });
    }

    /**
     * Matches the name exactly against the lowercased n_l field, returning at most one user.
     * Because a ChildEventListener is used, the result arrives through onChildAdded. A hidden
     * user, or no match at all, produces no callback.
     */
    public void getUserByName(final Context context,
                              final String n_l, final ReturnInterfaces.returnUser returnUser) {

        APIS.REFERENCES.refsUsers
                .orderByChild(APIS.STRINGS.n_l)
                .equalTo(n_l.toLowerCase())
                .limitToFirst(1).addChildEventListener(new ChildEventListener() {

                    @Override
                    public void onChildAdded(@NonNull final DataSnapshot snapshot, @Nullable String previousChildName) {
                        final User user = snapshot.getValue(User.class);
                        if (user!= null && snapshot.getKey() != null) {
                            user.uid = Integer.valueOf(snapshot.getKey());
                            user.hid = APIS.EXT_USER.isUserBlockedOrBlocking(user.blocked, user.blocks, context, user);
                            // Hidden users are dropped before the follow check, so returnUser is
                            // never called for them.
                            if (user.hid) {
                                return;
                            }
                            APIS.FOLLOW.checkIfUserIsFollowing(context, user.uid, follows -> {
                                user.follows = follows;
                                returnUser.returnUser(user);
                            });
                        }
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {}

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot snapshot) {}

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {}

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {}
                });
    }

    /**
     * Returns up to 7 users whose n_l starts with n_l, for example "ab" matching "abc" and "abby".
     * An empty result calls onError instead of returning an empty list.
     */
    public void getUsersByName(final Context context,
                               final String n_l,
                               final ReturnInterfaces.returnUserArray returnUserArray,
                               final ReturnInterfaces.onError onError) {
        // Prefix search: the end bound is the prefix followed by a very high code point
        APIS.REFERENCES.refsUsers
                .orderByChild(APIS.STRINGS.n_l)
                .startAt(n_l).endAt(n_l + "\uf8ff")
                .limitToFirst(7)
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {

                final ArrayList<User> list = new ArrayList<>();
                if (dataSnapshot.getChildrenCount() == 0) {
                    onError.onError();
                    return;
                }
                IosDispatchGroup group = new IosDispatchGroup();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    final User user = snapshot.getValue(User.class);
                    user.uid = Integer.valueOf(snapshot.getKey());
                    user.hid = APIS.EXT_USER.isUserBlockedOrBlocking(user.blocked, user.blocks, context, user);
                    // hid is checked before group.enter, so skipped users never hold the group
                    // open.
                    if (user.hid) {
                        continue;
                    }
                    group.enter();
                    APIS.FOLLOW.checkIfUserIsFollowing(context, user.uid, follows -> {
                        user.follows = follows;
                        list.add(user);
                        group.leave();
                    });
                }
                group.notify(() -> returnUserArray.returnUserList(list));
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });
    }

    /**
     * Searches the current user's Following list by its n_l field, taking up to 5 matches. Each
     * match is resolved to a full user through getUser. The current user and hidden users are left
     * out of the result, and an empty match calls onError.
     */
    public void queryMyFollowersByName(final Context context,
                                       final String n_l,
                                       final ReturnInterfaces.returnUserArray returnUserArray,
                                       final ReturnInterfaces.onError onError) {
        final Integer cur_user = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.cur_user, context);
        APIS.REFERENCES.databaseFollowtype(cur_user, APIS.STRINGS.Following)
                .orderByChild(APIS.STRINGS.n_l)
                .startAt(n_l).endAt(n_l + "\uf8ff")
                .limitToFirst(5)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull final DataSnapshot snapshot) {
                        final ArrayList<User> list = new ArrayList<>();
                        IosDispatchGroup group = new IosDispatchGroup();
                        if (snapshot.getChildrenCount() == 0) {
                            onError.onError();
                            return;
                        }
                        for (final DataSnapshot snap : snapshot.getChildren()) {
                            // Keys of the Following entries are user ids, which getUser needs as
                            // Integers.
                            final Integer uid = Integer.valueOf(snap.getKey());
                            group.enter();
                            APIS.USERS.getUser(context, uid, user -> {
                                // hid is set again here, so this filter applies to both the cached
                                // path and the fetched path of getUser.
                                user.hid = APIS.EXT_USER.isUserBlockedOrBlocking(user.blocked, user.blocks, context, user);
                                if (!user.uid.equals(cur_user) && !user.hid) {
                                    list.add(user);
                                }
                                group.leave();
                            }, data -> {
                                // leave runs before the cleanup, so a failed lookup still lets
                                // notify fire.
                                group.leave();
                                if (snap.getKey() == null) { return; }
                                // The user no longer exists: drop the stale entry from the current user's list
                                APIS.REFERENCES.databaseFollowtype(cur_user, APIS.STRINGS.Following).child(snap.getKey()).removeValue();
                            });
                        }
                        group.notify(() -> returnUserArray.returnUserList(list));
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }

    /**
     * Takes the last limit entries in the users node's default order. Hidden users are left out of
     * the list, and onError is called once for each of them. The list is then returned through
     * notify.
     */
    public void getRandomUsers(final Context context,
                               final Integer limit,
                               final ReturnInterfaces.returnUserArray returnUserArray,
                               final ReturnInterfaces.onError onerror) {
        APIS.REFERENCES.refsUsers.limitToLast(limit).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                final ArrayList<User> list = new ArrayList<>();

                if (snapshot.getChildrenCount() == 0) {
                    onerror.onError();
                    return;
                }
                IosDispatchGroup group = new IosDispatchGroup();
                for (DataSnapshot snap : snapshot.getChildren()) {
                    User user = snap.getValue(User.class);
                    user.uid = Integer.valueOf(snap.getKey());
                    user.hid = APIS.EXT_USER.isUserBlockedOrBlocking(user.blocked, user.blocks, context, user);
                    if (user.hid) {
                        onerror.onError();
                    } else {
                        list.add(user);
                    }
                    group.leave();
                }
                group.notify(() -> returnUserArray.returnUserList(list));
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        });
    }

    /**
     * Pushes the current user's lowercased name into the n_l field of the Following entry that
     * each follower holds for this user. Prefix searches such as queryMyFollowersByName read that
     * copied field, so this keeps them matching after a rename. A stored cur_user of 0 is treated
     * as having no logged-in user.
     */
    public void updateNameFollowers(final Context context) {

        Integer cur_user = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.cur_user, context);
        if (cur_user == 0) { return; }
        // A final copy is made so the listener callback below can use it.
        final Integer user = cur_user;
        final String username = APIS.USER_DEFAULTS.getString(APIS.STRINGS.nm, context);
        APIS.REFERENCES.databaseFollowers(cur_user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // updateChildren writes only n_l, leaving the other fields in each follower's
                    // entry untouched.
                    HashMap<String, Object> updates = new HashMap<>();
                    updates.put(APIS.STRINGS.n_l, username.toLowerCase());
                    APIS.REFERENCES.databaseFollowing(Integer.valueOf(snapshot.getKey()))
                            .child(String.valueOf(user)).updateChildren(updates);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });

    }

    /**
     * Clears savedUser before reloading, so a stored user id of 0 leaves it null. If the lookup
     * succeeds, the login defaults are saved; if it fails, they are removed.
     */
    public void getCurrentUser(final Activity activity) {
        final Integer user = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.cur_user, activity);
        APIS.STRINGS.savedUser = null;
        if (user == 0) { return; }
        APIS.USERS.getUser(activity, user,
                user1 -> APIS.AUTH.saveDefaultsLogin(activity, user1),
                errorCase -> APIS.AUTH.removeDefaults(true, activity, false));
    }

    /**
     * Recounts both totals from the actual follower and following lists and overwrites the stored
     * f_er and f_ing values. The two reads are independent, so they may finish in either order.
     * Only the follower path logs the analytics event.
     */
    public void correctUserStatistics(final Context context, final Integer uid) {
        APIS.REFERENCES.databaseFollowers(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // getChildrenCount counts only direct children, so each follower entry counts once
                // whatever fields it holds.
                Long follower = snapshot.getChildrenCount();
                APIS.REFERENCES.databaseSpecificUser(uid).child(APIS.STRINGS.f_er).setValue(follower);
                APIS.EXT.logFirebaseEvent(context, "correct_user_stats");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });
        APIS.REFERENCES.databaseFollowing(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Long following = snapshot.getChildrenCount();
                APIS.REFERENCES.databaseSpecificUser(uid).child("f_ing").setValue(following);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });
    }
}
