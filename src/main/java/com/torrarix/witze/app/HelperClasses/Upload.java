/*
 * Writes a user's new posts, comments, mention alerts, chat shares, chat messages and notification
 * records to Firebase Realtime Database, taking the logged-in id, lock flag and name from
 * APIS.USER_DEFAULTS. A successful post write leads to pushNewPostToUsers, which fans the post
 * into followers' feeds and sends "feed" notifications. A comment upload chains three writes
 * before handing back a local Comment and, a second later, notifying the post owner and recent
 * commenters. APIS.STRINGS.comArray is shared with uploadNewMentions so a user already notified is
 * skipped. sendNotification stores the notification record and then calls generatePush, which
 * picks the push text by type.
 */
package com.torrarix.witze.app.HelperClasses;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.HelperClasses.MiniHelper.FavoriteCounterManager;
import com.torrarix.witze.app.HelperClasses.MiniHelper.TopicTranslator;
import com.torrarix.witze.app.Models.Comment;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Upload {

    /**
     * Every delayed step in this class is posted to this one Handler. The no-argument constructor
     * binds it to the creating thread's Looper, so an Upload must be constructed on a thread that
     * has one, such as the main thread.
     */
    Handler handler = new Handler();

    /**
     * Keys are suffixed with the short category code: a category mapped to "SH" gives "tmSH",
     * "smiSH" and "poiSH". The map is written under databaseCategory(idForPost). With a null
     * idForPost or no stored user (id 0), nothing is written and onSuccess is never called.
     */
    public void uploadNewPost(final Context context, final Integer idForPost, final String topic, final String category, String txt,
                              final Integer url, final Integer vUrl, final ReturnInterfaces.onSuccess onSuccess) {

        int uid = APIS.USER_DEFAULTS.getInt("currentUser", context);

        if (idForPost == null || uid == 0) {
            return;
        }

        String translatedCategory = APIS.EXT_POSTS.categoryToShortForm(category);

        // Seconds since the epoch. Math.toIntExact throws ArithmeticException once that value no
        // longer fits in an int.
        int timestamp = Math.toIntExact(System.currentTimeMillis() / 1000L);
        int points = 0;


        String cleanText = APIS.EXT.prepareCaptionForUpload(txt);
        HashMap<String, Object> postObject = new HashMap<>();

        // An empty prepared caption leaves out the "txt" key altogether.
        if (!cleanText.isEmpty()) {
            postObject.put("txt", cleanText);
        }

        // For "SH" and "VE" the post starts 50 points lower. With pointsBasic P, both "poiSH" and
        // "poi" become P - 50 and "bns" holds -50. Other categories keep points at 0 and have no
        // "bns" key.
        if (translatedCategory.equals("SH") || translatedCategory.equals("VE")) {
            points = -50;
            postObject.put("bns", points);
        }


        int reputation = APIS.USER_DEFAULTS.getInt("age", context);

        postObject.put("tm" + translatedCategory, timestamp);
        postObject.put("age", reputation);
        postObject.put("uid", uid);
        postObject.put("smi" + translatedCategory, 0);
        postObject.put("poi" + translatedCategory, APIS.STRINGS.pointsBasic + points);
        postObject.put("cat", APIS.EXT_POSTS.categoryToShortFormAsInteger(category));
        postObject.put("loc", "de");
        postObject.put("poi", APIS.STRINGS.pointsBasic + points);

        // A non-empty topic stores its integer code in "tpc". It also atomically increments that
        // topic's global counter, which is sent at once and does not depend on the outcome of the
        // post write.
        if (!topic.isEmpty()) {
            Integer topicToInteger = TopicTranslator.translateTopicToInteger(topic);
            postObject.put("tpc", topicToInteger);
            APIS.REFERENCES.refTopics.child(topic).setValue(ServerValue.increment(1));
        }
        if (url != null) {
            postObject.put("url", url);
        }


        Integer myState = APIS.USER_DEFAULTS.getInt("state", context);

        // A state of 0 is left out of the map.
        if (!myState.equals(0)) {
            postObject.put("state", myState);
        }

        if (vUrl != null) {
            postObject.put("vUrl", vUrl);
            postObject.remove("rat");
        }


        // Runs before the post write is sent and does not depend on its result.
        APIS.STATISTIK.updatePointsCurrentUser(context, 1);


        // The shared marker, counters, follower push and onSuccess run only after the write
        // succeeds.
        APIS.REFERENCES.databaseCategory(idForPost).setValue(postObject).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!task.isSuccessful()) {
                    return;
                }



                // Marks the post in the author's shared list, adds weight 5 to the category
                // favourite counter, atomically increments the user's "sha" field and records the
                // id in the in-memory newlySharedPostsCounter.
                APIS.REFERENCES.databaseSharedForUser(uid).child(String.valueOf(idForPost)).setValue(1);
                FavoriteCounterManager.increaseFavoriteCategoryCounter(category, context, null, 5);
                APIS.REFERENCES.databaseSpecificUser(uid).child("sha").setValue(ServerValue.increment(1));
                APIS.STRINGS.newlySharedPostsCounter.add(idForPost);

                // pushNewPostToUsers may start an asynchronous follower read, so onSuccess is
                // called without waiting for the feed fan-out to finish.
                pushNewPostToUsers(context, idForPost, uid);
                onSuccess.onSuccess();

            }
        });

    }


    /**
     * Parses the cache that pushNewPostToUsers writes as space-separated ids, for example "12 7
     * 30" becomes [12, 7, 30]. An empty cache gives an empty list. Each token must be a decimal
     * integer, or Integer.parseInt throws NumberFormatException.
     */
    private ArrayList<Integer> getMyFollowerIds(Context context) {
        String follower = APIS.USER_DEFAULTS.getString("myFollowerIds", context);
        ArrayList<Integer> followerIds = new ArrayList<>();
        if (follower.length() > 0) {
            String[] initialFollower = follower.split(" ");
            for (String followerString : initialFollower) {
                Integer intFollower = Integer.parseInt(followerString);
                followerIds.add(intFollower);
            }
        }

        return followerIds;
    }

    /**
     * Acts only while the "shared_today" preference is false, then sets it true, so later posts
     * skip the fan-out until that flag is cleared. Each follower gets a saved follow status, a
     * feed entry with value 1 under newPostId, and a "feed" notification.
     */
    private void performUserActions(Context context, ArrayList<Integer> followers, int newPostId, Posts userPost) {
        if (!APIS.USER_DEFAULTS.getBool("shared_today", context)) {
            for (int pushTo : followers) {

                APIS.FOLLOW.saveFollowStatus(pushTo, true, context);
                APIS.REFERENCES.databaseFeedForUser(pushTo).child(String.valueOf(newPostId)).setValue(1);
                sendNotification(context, null, newPostId, null, "feed", pushTo, null, userPost, null, null);
            }

            // The main account gets one "feed" notification whether or not it follows the author:
            // from the loop if it does, and from here if it does not.
            if (!followers.contains(APIS.STRINGS.MainAccount)) {
                sendNotification(context, null, newPostId, null, "feed", APIS.STRINGS.MainAccount, null, userPost, null, null);
            }
            APIS.USER_DEFAULTS.setBool("shared_today", true, context);
        }
    }

    /**
     * Uses the cached follower ids only when the cache is non-empty and its size equals the stored
     * follower count "f_er". Otherwise it reads the followers node. For example, cache "4 9" with
     * f_er 2 takes the cached path, while f_er 3 forces a read. A user with no followers always
     * triggers the read.
     */
    public void pushNewPostToUsers(Context context, Integer newPostId, Integer uid) {

        final ArrayList<Integer> pushTo = getMyFollowerIds(context); // hole dir alle meine Follower
        Posts userPost = new Posts();
        userPost.id = newPostId;
        final Integer myFollower = APIS.USER_DEFAULTS.getInt("f_er", context);


        if (!pushTo.isEmpty() && pushTo.size() == myFollower) {
            performUserActions(context, pushTo, newPostId, userPost);
        } else {
            // A single-value listener fires once with the current children and then detaches.
            APIS.REFERENCES.databaseFollowers(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                    // Each child key must parse as an integer, or Integer.valueOf throws
                    // NumberFormatException. Children with a null key are skipped.
                    ArrayList<Integer> pushTo = new ArrayList<>();
                    StringBuilder myFollowerString = new StringBuilder();

                    for (DataSnapshot child : dataSnapshot.getChildren()) {

                        if (child.getKey() == null) {
                            continue;
                        }
                        Integer followerId = Integer.valueOf(child.getKey());
                        pushTo.add(followerId);

                        // Separates ids with single spaces, the exact format getMyFollowerIds
                        // splits.
                        if (myFollowerString.length() == 0) {
                            myFollowerString.append(followerId);
                        } else {
                            myFollowerString.append(" ").append(followerId);
                        }

                    }

                    // The cache is refreshed before the fan-out, so the next post can take the
                    // cached path if "f_er" then matches.
                    APIS.USER_DEFAULTS.setString("myFollowerIds", myFollowerString.toString(), context);

                    performUserActions(context, pushTo, newPostId, userPost);

                    // When the fetched count differs from the stored "f_er", the user's "f_er"
                    // field in the database is overwritten with the real child count.
                    if (pushTo.size() != myFollower) {
                        APIS.REFERENCES.databaseSpecificUser(uid).child("f_er").setValue(dataSnapshot.getChildrenCount());
                    }
                }


                // If the read is cancelled, no feed entries or notifications are sent and the
                // cache stays unchanged.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }


    /**
     * Writes the full comment under refsComment/id, then a reduced entry with only "smi" and "tm"
     * under the post's comment list, then increments the post's comment counter. Each step starts
     * from the previous step's completion listener, which also fires on failure because the task
     * result is not checked. The stored author is the uid argument. myUid serves only as the
     * logged-in check and to skip the user's own earlier comments.
     */
    public void uploadNewComment(final ArrayList<Object> coms, final Context context, final Integer id, final String txt, final Integer uid, final Integer url, final Posts post, String gUrl, final ReturnInterfaces.returnComment getNewComment) {

        // A locked account gets a toast and nothing is written.
        boolean mylockBoolean = APIS.USER_DEFAULTS.getBool("lock", context);
        if (mylockBoolean){
            Toast.makeText(context, "Dein Account ist eingeschr\u00e4nkt", Toast.LENGTH_SHORT).show();
            return;
        }

        final Integer myUid = APIS.USER_DEFAULTS.getInt("currentUser", context);
        final Long timestamp = System.currentTimeMillis() / 1000L;
        final int smiles = 0;
        DatabaseReference refComment = APIS.REFERENCES.refsComment.child(id.toString());
        DatabaseReference refByPost = APIS.REFERENCES.databaseCommentsForPost(post.id).child(id.toString());


        // Building the two references above performs no database access, so returning here writes
        // nothing.
        if (myUid == 0) {
            return;
        }

        HashMap<String, Object> dataCom = new HashMap<>();
        dataCom.put("pId", post.id);
        dataCom.put("uid", uid);
        dataCom.put("smi", smiles);
        dataCom.put("tm", timestamp);

        if (url != null) {
            dataCom.put("url", url);
        }
        if (gUrl != null) {
            dataCom.put("gUrl", gUrl);
        }


        HashMap<String, Object> dataComByPost = new HashMap<>();
        dataComByPost.put("smi", smiles);
        dataComByPost.put("tm", timestamp);


        // Mentions are processed before the comment write, and only when there is text; "txt" is
        // stored only in that case too.
        if (txt != null && !txt.isEmpty()) {
            uploadNewMentions(context, txt, post.id, post, id);
            dataCom.put("txt", txt);

        }


        refComment.setValue(dataCom).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                refByPost.setValue(dataComByPost).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        // The local Comment is built and handed back only inside the counter
                        // update's success callback.
                        APIS.COMMENTS.updateCommentsCounter(1,post ,new ReturnInterfaces.onSuccess() {
                            @Override
                            public void onSuccess() {

                                Comment com = new Comment();
                                com.id = id;

                                // post.cat must be non-null, because intValue is called on it.
                                String category = APIS.EXT_POSTS.integerTranslatedToCategory(post.cat.intValue());
                                FavoriteCounterManager.increaseFavoriteCategoryCounter(category, context, null, 1);

                                com.uid = uid;
                                com.smi = 0;
                                com.tm = timestamp;
                                com.txt = txt;
                                if (url != null) {
                                    com.url = url;
                                }
                                if (gUrl != null) {
                                    com.gUrl = gUrl;
                                }
                                com.user = APIS.STRINGS.savedUser;
                                getNewComment.returnComment(com);

                                // Mention lookups that finish before this runs have already added
                                // their users to comArray, so those users get only the mention
                                // notification. Passing smile true with comment.smi 0 makes
                                // sendNotification merge "smi" 1 into the record.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // The post owner is notified unless the commenter is the
                                        // owner or the owner is already in comArray.
                                        if (!uid.equals(post.uid) && !APIS.STRINGS.comArray.contains(post.uid)) {
                                            sendNotification(context, true, post.id, com, "comment", post.uid, null, post, null, null);
                                        }

                                        // Only objects whose class is exactly Comment are
                                        // considered. A comment counts as recent when it is less
                                        // than 86400 seconds old: timestamp 100000 and tm 20000
                                        // differ by 80000, so it qualifies. The user's own
                                        // comments, users already notified and the post owner are
                                        // skipped.
                                        for (Object mComment : coms) {

                                            if (mComment.getClass().equals(Comment.class)) {
                                                Comment comment = (Comment) mComment;
                                                if (!((timestamp - comment.tm) < 60 * 60 * 24)) {
                                                    continue;
                                                }
                                                if (comment.uid.equals(myUid) || APIS.STRINGS.comArray.contains(comment.uid) || post.uid.equals(comment.uid)) {
                                                    continue;
                                                }
                                                APIS.UPLOAD.sendNotification(context, true, post.id, com, "comment_Too", comment.uid, null, post, null, null);
                                                // Adding the id means a user with several recent
                                                // comments is notified only once.
                                                APIS.STRINGS.comArray.add(comment.uid);
                                            }
                                        }

                                        // Clears the shared list for the next upload, including
                                        // ids that mention callbacks added.
                                        APIS.STRINGS.comArray.clear();

                                    }
                                }, 1000);
                            }
                        });
                    }
                });
            }
        });
    }

    public void uploadNewMentions(Context context, String txt, final Integer postId, final Posts post, final Integer comId) {


        boolean mylockBoolean = APIS.USER_DEFAULTS.getBool("lock", context);
        if (mylockBoolean){
            Toast.makeText(context, "Dein Account ist eingeschr\u00e4nkt", Toast.LENGTH_SHORT).show();
            return;
        }


        txt = txt.replaceAll("[!?,]", "");
        String[] localMentionedUsers = txt.split("\\s+");

        final Map<String, Boolean> mentionedUserCache = new HashMap<>();

        for (String mention : localMentionedUsers) {
            if (mention.startsWith("@")) {
                // A bare "@", or a token equal to the stored name "nm" (ignoring case, with the
                // "@" still attached), ends the whole method before any lookup is made.
                if (mention.length() == 1) {
                    return;
                }
                String myName = APIS.USER_DEFAULTS.getString("nm", context);
                if (mention.equalsIgnoreCase(myName)) {
                    return;
                }
                String finalMention = mention.toLowerCase().trim().replace("@", "").replace(".", "");
                mentionedUserCache.put(finalMention, false);
            }
        }


        // HashMap iteration order is unspecified. A key equal to the user's own name therefore
        // stops the remaining lookups at an unpredictable point.
        for (Map.Entry<String, Boolean> entry : mentionedUserCache.entrySet()) {


            String entryKey = entry.getKey();

            String myName = APIS.USER_DEFAULTS.getString("nm", context);

            if (entryKey.equals(myName)) {
                return;
            }

            // The lookup is asynchronous. Its callback puts the found user in comArray and, one
            // second later, sends a "mention_Comment" notification.
            APIS.USERS.getUserByName(context, entryKey, new ReturnInterfaces.returnUser() {
                @Override
                public void returnUser(User userByName) {


                    // The Comment carries only the comment id, which sendNotification uses as the
                    // record key for mention types.
                    final Comment emptyComment = new Comment();
                    emptyComment.id = comId;

                    APIS.STRINGS.comArray.add(userByName.uid);

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            sendNotification(context, null, postId, emptyComment, "mention_Comment", userByName.uid, null, post, null, null);
                        }
                    }, 1000);
                }
            });


        }
    }


    /**
     * For each chat id, sends the shared post as a message flagged "sha" 1, with "org" taken from
     * post.user.nm, so post.user must be non-null. Non-empty accompanying text goes out as a
     * separate message posted one second later. A "message" push is generated, and chatId receives
     * each id right after its writes are started, not after they finish.
     */
    public void sharePostViaChat(final String txt, List<Integer> ids, final Context context, final Integer uid, final Posts post, ReturnInterfaces.returnInteger chatId) {

        boolean mylockBoolean = APIS.USER_DEFAULTS.getBool("lock", context);
        if (mylockBoolean){
            Toast.makeText(context, "Dein Account ist eingeschr\u00e4nkt", Toast.LENGTH_SHORT).show();
            return;
        }

        String category = APIS.EXT_POSTS.integerTranslatedToCategory(post.cat.intValue());
        FavoriteCounterManager.increaseFavoriteCategoryCounter(category, context, null, 1);

        for (Integer chat : ids) {

            final Integer url = post.url;
            final Integer vUrl = post.vUrl;
            // Each chat gets its own timestamp, shared by the post message and its accompanying
            // text.
            final Long timestamp = System.currentTimeMillis() / 1000L;


            final HashMap<String, Object> dataNextMessage = new HashMap<>();
            dataNextMessage.put("pId", post.id);
            dataNextMessage.put("url", url);
            dataNextMessage.put("vUrl", vUrl);
            dataNextMessage.put("txt", post.txt);
            dataNextMessage.put("org", post.user.nm);
            dataNextMessage.put("frm", uid);
            dataNextMessage.put("tm", timestamp);
            dataNextMessage.put("sha", 1);


            if (txt != null && !txt.isEmpty()) {

                final HashMap<String, Object> dataTxt = new HashMap<>();
                dataTxt.put("txt", txt);
                dataTxt.put("frm", uid);
                dataTxt.put("tm", timestamp);

                final Integer finalChat = chat;

                handler.postDelayed(new Runnable() {
                    public void run() {
                        uploadNewMessage(uid, finalChat, dataTxt, context);
                    }
                }, 1000);

            }
            uploadNewMessage(uid, chat, dataNextMessage, context);
            generatePush(context, chat, "message", context.getResources().getString(R.string.push_message_post_received), null, null, null, null);
            chatId.returnInt(chat);

        }


    }

    /**
     * Gets the next message number from databaseMessageCounter and stores the full data under that
     * key in the chat channel. The same map is then changed into the inbox preview, so the
     * caller's map ends with "pId" and "org" null and "rd" 1.
     */
    public void uploadNewMessage(Integer uid, final Integer chat, final HashMap<String, Object> data, final Context context) {

        final int readByDefault = 1;
        boolean mylockBoolean = APIS.USER_DEFAULTS.getBool("lock", context);
        if (mylockBoolean){
            Toast.makeText(context, "Dein Account ist eingeschr\u00e4nkt", Toast.LENGTH_SHORT).show();
            return;
        }


        final DatabaseReference messageRef = APIS.REFERENCES.databaseChatChannel(uid, chat);

        APIS.REFERENCES.databaseMessageCounter(new ReturnInterfaces.returnInteger() {
            @Override
            public void returnInt(Integer chatCounter) {


                messageRef.child(chatCounter.toString()).updateChildren(data);


                // Null values in a Realtime Database write remove or omit those keys, so these
                // lines strip fields from the preview.
                data.put("pId", null);
                data.put("org", null);
                data.put("rd", readByDefault);

                final String originalText = (String) data.get("txt");

                // For a shared post with "txt" "joke" and "sha" 1, the text is first kept and
                // "url" nulled, then removed by the "sha" branch, so the preview has no text. A
                // plain text message {txt, frm, tm} has no url, vUrl or sha, so its text stays.
                if (originalText != null && !originalText.isEmpty()) {
                    data.put("url", null);
                    data.put("txt", originalText);
                } else {
                    data.put("txt", null);
                }
                if (data.get("url") != null || data.get("vUrl") != null) {
                    data.put("txt", null);
                } else if (data.get("sha") != null) {
                    data.put("txt", null);
                }


                APIS.REFERENCES.databaseInboxChannel(uid, chat).setValue(data);

                final Long timestamp = System.currentTimeMillis() / 1000L;
                final HashMap<String, Object> inbox = new HashMap<>();
                inbox.put("tm", timestamp);

                // Both participants' inbox lists get the same timestamp for each other, so the
                // chat is updated on both sides.
                APIS.REFERENCES.databaseInboxesUser(String.valueOf(uid)).child(String.valueOf(chat)).setValue(inbox);
                APIS.REFERENCES.databaseInboxesUser(String.valueOf(chat)).child(String.valueOf(uid)).setValue(inbox);

                APIS.REFERENCES.databaseUnseenChats(chat, uid).setValue(readByDefault);


            }
        });
    }


    /**
     * Returns without writing when no user is stored, when the recipient is the current user, or
     * when the recipient is in dummyUserIdsForFame. A locked account only gets a toast.
     */
    public void sendNotification(Context context, Boolean smile, Integer id, Comment comment, String tp, Integer returnUserPush, String deletetPost, Posts mPost, String returnIapName, String reasonForRemoval) {


        Integer uid = APIS.USER_DEFAULTS.getInt("currentUser", context);

        if (uid == 0) {
            return;
        } else if (uid.equals(returnUserPush)) {
            return;
        } else if (APIS.STRINGS.dummyUserIdsForFame.contains(returnUserPush)) {
            return;
        }


        boolean mylockBoolean = APIS.USER_DEFAULTS.getBool("lock", context);
        if (mylockBoolean){
            Toast.makeText(context, "Dein Account ist eingeschr\u00e4nkt", Toast.LENGTH_SHORT).show();
            return;
        }



        final Integer objectId = id;
        HashMap<String, Object> data = new HashMap<>();
        final Long timestamp = System.currentTimeMillis() / 1000L;
        data.put("frm", uid);
        data.put("obj", id);
        data.put("tp", APIS.EXT.getNotificationInteger(tp));
        data.put("tm", timestamp);
        data.put("rd", 1);

        // The record key is chosen here. When smile is non-null, a given comment's id is used.
        // Otherwise the comment types use comment.id, so comment must be non-null for them. A null
        // or 0 id is replaced by a number from generateRandomNumber(0, 1000). For example,
        // "comment" on post 42 with comment 7 gives record 7 with "obj" 42.
        if (smile != null) {
            if (comment != null) {
                id = comment.id;
            }
        } else if (tp.equals("comment") || tp.equals("comment_Too") || tp.equals("mention_Comment")) {
            id = comment.id;
        } else if (id == null || id.equals(0)) {
            Integer randomFollowerNumber = APIS.EXT.generateRandomNumber(0, 1000);
            id = randomFollowerNumber;
        }


        // "follow" and "new_User" records are keyed by the sender's id with "frm" removed. Every
        // other type reuses uid to hold the derived key.
        if ((tp.equals("follow")) || tp.equals("new_User")) {
            data.put("frm", null);
        } else {
            uid = id;
        }
        if (mPost != null) {
            data.put("cat", mPost.cat);
        }

        DatabaseReference refNotification = APIS.REFERENCES.databaseNotifications(returnUserPush)
                .child(String.valueOf(uid));


        // These types keep no "obj" field; "feed" for post 42 is stored as record 42 without
        // "obj".
        if (tp.equals("feed") || tp.equals("smile_Post") || tp.equals("mention") || tp.equals("removed_Post") || tp.equals("follow") || tp.equals("new_User")) {
            data.put("obj", null);
        }

        if (tp.equals("removed_Post")) {
            data.put("rea", reasonForRemoval);
        }

        // A null smile replaces the whole record. True merges a "smi" one above the current count,
        // from the post for "smile_Post" and from the comment otherwise. False writes no record,
        // but the push below is still generated.
        if (smile != null) {
            if (smile) {
                if (tp.equals("smile_Post")) {

                    // A missing count is treated as 0 and written back to the passed object.
                    if (mPost.smi == null) {
                        mPost.smi = 0;
                    }
                    data.put("smi", mPost.smi + 1);

                } else {
                    if (comment.smi == null) {
                        comment.smi = 0;
                    }
                    data.put("smi", comment.smi + 1);
                }

                refNotification.updateChildren(data);
            }
        } else {
            refNotification.setValue(data);
        }

        // The push carries the comment id, or 0 when there is no comment.
        Integer obj = 0;

        if (comment != null) {
            obj = comment.id;
        }


        // objectId holds the id as passed in, before the key derivation above changed it.
        generatePush(context, returnUserPush, tp, deletetPost, obj, returnIapName, reasonForRemoval, objectId);

    }


    /**
     * Returns when no user is stored. Otherwise it builds the message and title from string
     * resources by type, mostly prefixing the title with the user's name "nm" and a space. An
     * unknown type keeps an empty message and uses the name argument as title, and "message" sends
     * a null title. The current user is passed to sharePush as sender.
     */
    public void generatePush(Context context, Integer returnUserPush, String tp, String name, Integer obj, String returnIapName, String reasonForRemoval, Integer id) {

        Integer uid = APIS.USER_DEFAULTS.getInt("currentUser", context);

        if (uid == 0) {
            return;
        }

        final String myNameTemplate = APIS.USER_DEFAULTS.getString("nm", context);

        String title = name;
        String message = "";
        switch (tp) {
            case "message":
                message = context.getResources().getString(R.string.new_message);
                title = null;
                break;
            case "feed":
                message = context.getResources().getString(R.string.new_post);
                title = myNameTemplate + " " + context.getResources().getString(R.string.push_feed);
                break;
            case "comment":
                message = context.getResources().getString(R.string.notification_com);
                title = myNameTemplate + " " + context.getResources().getString(R.string.push_post_commented);
            break;
            case "comment_Too":
                message = context.getResources().getString(R.string.notification_com);
                title = myNameTemplate + " " + context.getResources().getString(R.string.commented_aswell);
                break;
            case "smile_Post":
                message = context.getResources().getString(R.string.new_smile);
                title = myNameTemplate + " " + context.getResources().getString(R.string.push_smile_post);
                break;
            case "smile_Comment":
                message = context.getResources().getString(R.string.new_smile);
                title = myNameTemplate + " " + context.getResources().getString(R.string.push_smiled_comment);
                break;
            case "mention_Comment":
                message = context.getResources().getString(R.string.new_mention);
                title = myNameTemplate + " " + context.getResources().getString(R.string.push_mention_comment);
                break;
            case "removed_Post":
                message = context.getResources().getString(R.string.post_removed);
                title = context.getResources().getString(R.string.reason_for_post_removal) + " " + reasonForRemoval;
                break;
            case "follow":
                message = context.getResources().getString(R.string.new_follower);
                title = myNameTemplate + " " + context.getResources().getString(R.string.push_follower);
                break;
            case "boostedPost":
                message = context.getResources().getString(R.string.notification_boost);
                title = myNameTemplate + " " + context.getResources().getString(R.string.boosted_post);
                break;
            case "iap":
                // The user's name and the resource string are joined with no space between them.
                message = myNameTemplate + context.getResources().getString(R.string.IAP_succesful);
                title = returnIapName;
                break;
            case "new_User":
                message = context.getResources().getString(R.string.new_user_registered);
                title = myNameTemplate + " " + context.getResources().getString(R.string.new_user_registered2) + " " + context.getResources().getString(R.string.android);
                break;
            default:
                break;
        }

        APIS.PUSHS.sharePush(context, message, uid, returnUserPush, title, tp, obj, id);
    }
}
