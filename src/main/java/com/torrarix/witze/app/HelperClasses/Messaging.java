/*
 * Turns a tapped push into a screen. messageReceived reads the type and parses the numeric extras,
 * then opens a chat or profile for the sender, a post detail (optionally with a comment), the
 * removed-post screen or the notification list. The post and user routes load their object
 * asynchronously and start the activity from the load callback, so nothing opens if the load
 * fails. A post travels through APIS.STRINGS.postDetail, and a user travels as an intent extra.
 */
package com.torrarix.witze.app.HelperClasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Chat.ChattingActivity;
import com.torrarix.witze.app.Discover.DetailAct;
import com.torrarix.witze.app.Minor.RemovedPostActivity;
import com.torrarix.witze.app.Notifications.NotificationAct;
import com.torrarix.witze.app.Profile.UserActivity;

/**
 * Opens what a tapped push points at. The push data (see Pushs) arrives as the launch intent's
 * extras: tp (notification type), id (post, or the sender for follows), obj (comment), frm
 * (sender) and rea (removal reason). Extras without tp are no push and are ignored.
 */
public class Messaging {

    public void messageReceived(Bundle extras, Activity activity) {
        String tp = extras.getString("tp");
        if (tp == null) return;
        // Extras arrive as strings. number turns an absent or non-numeric value into null, and the
        // open helpers then do nothing.
        Integer from = number(extras.getString("frm"));
        Integer id = number(extras.getString("id"));
        Integer obj = number(extras.getString("obj"));

        switch (tp) {
            // Chat pushes open the conversation with the sender taken from frm, not from id.
            case "message":
                openUser(activity, from, ChattingActivity.class);
                break;
            case "feed":
            case "smile_Post":
            case "mention":
            case "boostedPost":
                openPost(activity, id, null);
                break;
            // These comment types also pass obj, so the detail screen receives the comment to
            // point at.
            case "comment_Too":
            case "comment":
            case "smile_Comment":
            case "mention_Comment":
                openPost(activity, id, obj);
                break;
            // Follow pushes open the sender's profile, resolved from frm like the chat route.
            case "follow":
            case "new_User":
                openUser(activity, from, UserActivity.class);
                break;
            case "removed_Post":
                Intent removed = new Intent(activity, RemovedPostActivity.class);
                removed.putExtra(APIS.STRINGS.rea, extras.getString("rea"));
                activity.startActivity(removed);
                break;
            // Unknown types open the notification list rather than being dropped.
            default:
                activity.startActivity(new Intent(activity, NotificationAct.class));
                break;
        }
    }

    private void openPost(Activity activity, Integer postId, Integer commentId) {
        if (postId == null) return;
        // A failed post load is ignored, so no screen opens.
        APIS.POSTS.getPost(activity, postId, post -> {
            Intent detail = new Intent(activity, DetailAct.class);
            // The post goes through the shared static field, not the intent, and is set before the
            // activity starts.
            APIS.STRINGS.postDetail = post;
            if (commentId != null) {
                detail.putExtra(APIS.STRINGS.cId, commentId.intValue());
                // ext is set only together with cId, that is, only when a comment id was present.
                detail.putExtra(APIS.STRINGS.ext, true);
            }
            activity.startActivity(detail);
        }, error -> {});
    }

    private void openUser(Activity activity, Integer uid, Class<?> screen) {
        if (uid == null) return;
        // The current user is read once, before the asynchronous lookup.
        Integer cur_user = APIS.USER_DEFAULTS.getInt("currentUser", activity);
        APIS.USERS.getUser(activity, uid, user -> {
            // Hidden users and the own account open nothing. equals on cur_user also treats a null
            // user.uid as a different user.
            if (!user.hid && !cur_user.equals(user.uid)) {
                Intent intent = new Intent(activity, screen);
                intent.putExtra(APIS.STRINGS.user, user);
                activity.startActivity(intent);
            }
        }, error -> {});
    }

    /**
     * For example, "42" gives 42, while null and "abc" both give null.
     */
    private Integer number(String value) {
        try {
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
