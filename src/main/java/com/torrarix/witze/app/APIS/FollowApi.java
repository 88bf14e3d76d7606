/*
 * Keeps follow relations between the signed-in user and other users in Firebase Realtime Database,
 * and mirrors per-user follow flags in a local string map. followAction and unfollowAction write
 * or remove paired entries on both users, then wait on an IosDispatchGroup until every write
 * callback has run. After that they recount children to store f_er and f_ing. The list loaders
 * fetch id keys, resolve each one through APIS.USERS.getUser, and hand back the list once all
 * lookups finish. checkIfUserIsFollowing answers from the local map first and otherwise reads the
 * server and caches the result.
 */
package com.torrarix.witze.app.APIS;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torrarix.witze.app.Models.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FollowApi {

    /**
     * Returns with no writes and no callback when nobody is signed in (stored id 0), when the
     * target lacks an id or name, or when the target is the signed-in user. Otherwise it stores
     * each user's lowercased name under n_l on the other user's side, and returns the target's new
     * follower count.
     */
    public void followAction(Context context, User cur_user, ReturnInterfaces.returnInteger returnInteger) {
        Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (currentUser == 0 || cur_user == null || cur_user.uid == null || cur_user.uid == 0 || cur_user.nm == null || cur_user.nm.isEmpty() || currentUser.equals(cur_user.uid)) {
            return;
        }
        // Both enter calls happen before notify is registered, so the recounts start only after
        // both setValue completions have called leave; a completion leaves whether or not its
        // write failed.
        IosDispatchGroup iosDispatchGroup = new IosDispatchGroup();
        String nm = APIS.USER_DEFAULTS.getString("nm", context);

        HashMap userInfo = new HashMap();
        HashMap followerInfo = new HashMap();

        userInfo.put("n_l", nm.toLowerCase());
        followerInfo.put("n_l", cur_user.nm.toLowerCase());

        iosDispatchGroup.enter();
        APIS.REFERENCES.databaseFollowtype(currentUser, "Following").child(String.valueOf(cur_user.uid)).setValue(followerInfo, ((error, ref) -> iosDispatchGroup.leave()));
        iosDispatchGroup.enter();
        APIS.REFERENCES.databaseFollowers(cur_user.uid).child(String.valueOf(currentUser)).setValue(userInfo, ((error, ref) -> iosDispatchGroup.leave()));
        // The two recounts run in parallel with no order between them, and a cancelled read ends
        // silently without calling returnInteger.
        iosDispatchGroup.notify(() -> {
            APIS.REFERENCES.databaseFollowers(cur_user.uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // getChildrenCount returns a long; toIntExact throws ArithmeticException above
                    // Integer.MAX_VALUE instead of wrapping.
                    Integer followers = Math.toIntExact(snapshot.getChildrenCount());
                    APIS.REFERENCES.databaseSpecificUser(cur_user.uid).child("f_er").setValue(followers);
                    returnInteger.returnInt(followers);
                    APIS.EXT_USER.removeUser(cur_user.uid);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
            // Stores the signed-in user's following count on the server and locally, marks the
            // target as followed in the local map, then sends the follow notification.
            APIS.REFERENCES.databaseFollowing(currentUser).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    Integer following = Math.toIntExact(snapshot.getChildrenCount());
                    APIS.REFERENCES.databaseSpecificUser(currentUser).child("f_ing").setValue(following);

                    APIS.USER_DEFAULTS.setInt("f_ing", following, context);
                    // save follow status locally
                    saveFollowStatus(cur_user.uid, true, context);

                    APIS.UPLOAD.sendNotification(context, null, currentUser, null, "follow", cur_user.uid, null, null, null, null);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        });


    }


    /**
     * The guard checks flag_user, but every write and recount uses unfollow_user_id; a null
     * flag_user returns before any database call. Three removals run together: the signed-in user
     * under the target's followers, the target under the signed-in user's Following node, and the
     * signed-in user's entry in the target's notifications.
     */
    public void unfollowAction(Context context, Integer unfollow_user_id, User flag_user, ReturnInterfaces.returnInteger returnInteger) {
        Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (currentUser == 0 || flag_user == null || flag_user.uid == null || flag_user.uid == 0 || flag_user.nm == null || flag_user.nm.isEmpty() || currentUser.equals(flag_user.uid)) {
            return;
        }
        IosDispatchGroup iosDispatchGroup = new IosDispatchGroup();

        iosDispatchGroup.enter();
        APIS.REFERENCES.databaseFollowers(unfollow_user_id).child(String.valueOf(currentUser)).removeValue(((error, ref) -> iosDispatchGroup.leave()));
        iosDispatchGroup.enter();
        APIS.REFERENCES.databaseFollowtype(currentUser, "Following").child(String.valueOf(unfollow_user_id)).removeValue(((error, ref) -> iosDispatchGroup.leave()));

        iosDispatchGroup.enter();
        APIS.REFERENCES.databaseNotifications(unfollow_user_id).child(String.valueOf(currentUser)).removeValue(((error, ref) -> iosDispatchGroup.leave()));

        iosDispatchGroup.notify(() -> {
            if (flag_user != null)
                APIS.REFERENCES.databaseFollowers(unfollow_user_id).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Integer followers = Math.toIntExact(snapshot.getChildrenCount());
                        APIS.REFERENCES.databaseSpecificUser(unfollow_user_id).child("f_er").setValue(followers);
                        returnInteger.returnInt(followers);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });

            // Recording false in the local map lets later checkIfUserIsFollowing calls answer
            // without a read.
            APIS.REFERENCES.databaseFollowing(currentUser).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    Integer following = Math.toIntExact(snapshot.getChildrenCount());
                    APIS.REFERENCES.databaseSpecificUser(currentUser).child("f_ing").setValue(following);

                    // save follow status locally
                    saveFollowStatus(unfollow_user_id, false, context);

                    APIS.USER_DEFAULTS.setInt("f_ing", following, context);
                    APIS.EXT_USER.removeUser(unfollow_user_id);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        });

    }

    /**
     * Lists up to APIS.STRINGS.users_load_scale users from the last keys of uid's Following node,
     * parsing each key as a user id. On an empty node onError fires; because no enter was made,
     * notify then runs at once and returnUserList also receives an empty list. A lookup that fails
     * with code 0 removes that id from uid's nodes, and any other code calls unfollowAction. Both
     * branches leave the group, and the list comes back in completion order.
     */
    public void loadFollowersByUser(Context context, Integer uid, ReturnInterfaces.returnUserArray returnUserArray, ReturnInterfaces.onError onError) {
        Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (currentUser == 0) {
            return;
        }
        APIS.REFERENCES.databaseFollowtype(uid, "Following").limitToLast(APIS.STRINGS.users_load_scale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<User> users = new ArrayList<>();
                if (snapshot.getValue() == null) onError.onError();
                IosDispatchGroup iosDispatchGroup = new IosDispatchGroup();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    iosDispatchGroup.enter();
                    Integer userId = Integer.valueOf(ds.getKey());
                    APIS.USERS.getUser(context, userId, cur_user -> {
                        users.add(cur_user);
                        iosDispatchGroup.leave();
                    }, errorCode -> {
                        if (errorCode == 0)
                            removeBlockedUser(uid, userId);
                        else unfollowAction(context, userId, null, i -> {
                        });
                        iosDispatchGroup.leave();
                    });
                }
                iosDispatchGroup.notify(() -> returnUserArray.returnUserList(users));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Same flow as loadFollowersByUser, but over uid's Follower node.
     */
    public void loadFollowingByUser(Context context, Integer uid, ReturnInterfaces.returnUserArray returnUserArray, ReturnInterfaces.onError onError) {
        Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (currentUser == 0) {
            return;
        }
        APIS.REFERENCES.databaseFollowtype(uid, "Follower").limitToLast(APIS.STRINGS.users_load_scale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<User> users = new ArrayList<>();
                if (snapshot.getValue() == null) onError.onError();
                IosDispatchGroup iosDispatchGroup = new IosDispatchGroup();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    iosDispatchGroup.enter();
                    Integer userId = Integer.valueOf(ds.getKey());
                    APIS.USERS.getUser(context, userId, cur_user -> {
                        users.add(cur_user);
                        iosDispatchGroup.leave();
                    }, errorCode -> {
                        if (errorCode == 0)
                            removeBlockedUser(uid, userId);
                        else unfollowAction(context, userId, null, i -> {
                        });
                        iosDispatchGroup.leave();
                    });
                }
                iosDispatchGroup.notify(() -> returnUserArray.returnUserList(users));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Pages by key through the uid node that child names. Without endToken it takes the last limit
     * keys; with a token it takes the last limit keys before it. For example, keys 10, 20, 30, 40
     * with limit 2 give 30, 40, and then endToken "30" gives 10, 20. Firebase orders keys that
     * parse as 32-bit integers numerically.
     */
    public void loadFollowers(Context context, Integer uid, String endToken, Integer limit, String child, ReturnInterfaces.returnUserArray returnUserArray) {
        Integer cur_user = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (cur_user == 0) {
            return;
        }
        Query query = APIS.REFERENCES.databaseFollowtype(uid, child).orderByKey();

        if (endToken == null || endToken.equals("")) {
            query = query.limitToLast(limit);
        } else {
            query = query.endBefore(endToken).limitToLast(limit);
        }

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<User> users = new ArrayList<>();
                IosDispatchGroup iosDispatchGroup = new IosDispatchGroup();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    Integer userId = Integer.valueOf(ds.getKey());
                    iosDispatchGroup.enter();

                    APIS.USERS.getUser(context, userId, user -> {
                        // The signed-in user's own entry skips the follow check. Any other user
                        // gets follows set first, and leave waits for that nested answer.
                        if (user.uid.equals(cur_user)) {
                            users.add(user);
                            iosDispatchGroup.leave();
                        } else {
                            checkIfUserIsFollowing(context, user.uid, isFollowing -> {
                                user.follows = isFollowing;
                                users.add(user);
                                iosDispatchGroup.leave();
                            });
                        }
                    }, errorCode -> {
                        if (errorCode == 0)
                            removeBlockedUser(uid, userId);
                        else unfollowAction(context, userId, null, i -> {
                        });
                        iosDispatchGroup.leave();
                    });
                }
                iosDispatchGroup.notify(() -> returnUserArray.returnUserList(users));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    /**
     * Removes uid from both the following and followers nodes of the first argument, which the
     * loaders fill with the listed owner's id. Neither removal reports completion.
     */
    public void removeBlockedUser(Integer currentUser, Integer uid) {
        APIS.REFERENCES.databaseFollowing(currentUser).child(uid.toString()).removeValue();
        APIS.REFERENCES.databaseFollowers(currentUser).child(uid.toString()).removeValue();
    }

    /**
     * Answers false at once when nobody is signed in. A cached map entry answers without a read.
     * Otherwise the method tests whether uid's followers node holds the signed-in user's id and
     * caches the result, so a second call for the same uid stays local.
     */
    public void checkIfUserIsFollowing(Context context, Integer uid, ReturnInterfaces.returnBoolean returnBoolean) {
        Integer cur_user = APIS.USER_DEFAULTS.getInt("currentUser", context);
        if (cur_user == 0) {
            returnBoolean.returnBoolean(false);
            return;
        }

        Boolean isFollow = isFollowingStatus(uid, context);
        if (isFollow != null) {
            returnBoolean.returnBoolean(isFollow);
            return;
        }

        DatabaseReference query = APIS.REFERENCES.databaseFollowers(uid).child(String.valueOf(cur_user));
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The callback runs before the cache write, so code inside returnBoolean that
                // reads the map does not yet see this value.
                returnBoolean.returnBoolean(snapshot.exists());
                // save follow status locally
                saveFollowStatus(uid, snapshot.exists(), context);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Each call parses the whole stored string, replaces one entry and rewrites everything, so a
     * later call for the same userId overwrites the earlier value.
     */
    public void saveFollowStatus(int userId, boolean isFollowing, Context context) {
        // Get the current follow status map from the user defaults
        Map<Integer, Boolean> followStatusMap = getFollowStatusMap(context);

        // Update the map with the new follow status
        followStatusMap.put(userId, isFollowing);

        // Save the updated map back to the user defaults
        saveFollowStatusMap(followStatusMap, context);
    }

    /**
     * Returning null for an unknown userId lets callers tell "not cached" apart from a cached
     * false.
     */
    public Boolean isFollowingStatus(int userId, Context context) {
        // Get the current follow status map from the user defaults
        Map<Integer, Boolean> followStatusMap = getFollowStatusMap(context);

        // Check if the map contains the given user ID
        if (followStatusMap.containsKey(userId)) {
            // Return the follow status for the given user ID
            return followStatusMap.get(userId);
        } else {
            return null;
        }
    }

    /**
     * Parses comma-separated id:flag pairs, so "12:true,7:false" gives {12=true, 7=false}. Pieces
     * that do not split into exactly two parts are skipped. parseBoolean turns anything other than
     * a case-insensitive true into false, and parseInt throws NumberFormatException on a
     * non-numeric id.
     */
    public Map<Integer, Boolean> getFollowStatusMap(Context context) {
        Map<Integer, Boolean> followStatusMap = new HashMap<>();
        String followStatusString = APIS.USER_DEFAULTS.getString("follow_status_map", context);
        if (!followStatusString.isEmpty()) {
            String[] followStatusArray = followStatusString.split(",");
            for (String followStatus : followStatusArray) {
                String[] followStatusPair = followStatus.split(":");
                if (followStatusPair.length == 2) {
                    int userId = Integer.parseInt(followStatusPair[0]);
                    boolean isFollowing = Boolean.parseBoolean(followStatusPair[1]);
                    followStatusMap.put(userId, isFollowing);
                }
            }
        }
        return followStatusMap;
    }

    /**
     * Writes the format getFollowStatusMap reads, with commas only between pairs, so {12=true}
     * becomes "12:true". HashMap order is unspecified, so pair order can change between saves.
     */
    public void saveFollowStatusMap(Map<Integer, Boolean> followStatusMap, Context context) {
        StringBuilder followStatusString = new StringBuilder();
        for (Map.Entry<Integer, Boolean> entry : followStatusMap.entrySet()) {
            if (followStatusString.length() > 0) {
                followStatusString.append(",");
            }
            followStatusString.append(entry.getKey()).append(":").append(entry.getValue());
        }
        APIS.USER_DEFAULTS.setString("follow_status_map", followStatusString.toString(), context);
    }

}
