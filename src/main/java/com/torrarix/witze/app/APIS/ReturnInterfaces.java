/*
 * Single-method callback interfaces that hand asynchronous results, errors and UI selections back
 * to callers; each can be written as a lambda or method reference. ProblemsApi uses onSuccess,
 * onError, onErrorCase and returnUser to report the outcome of database reads, writes and
 * transactions.
 */
package com.torrarix.witze.app.APIS;

import android.content.ContentValues;

import com.torrarix.witze.app.Models.Comment;
import com.torrarix.witze.app.Models.Inbox;
import com.torrarix.witze.app.Models.Messages;
import com.torrarix.witze.app.Models.Notifications;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import com.google.firebase.database.ChildEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ReturnInterfaces {
    /**
     * Carries no value. In ProblemsApi it fires before writes are confirmed
     * (updateReportedCountOfPost) or after a transaction completes without error
     * (blockSpecificUser).
     */
    public interface onSuccess {

        void onSuccess();
    }

    public interface PermissionCallback {
        void onPermissionResult();
    }


    /**
     * Carries no reason; getBlockedByUsers uses it both for an empty block list and for a failed
     * lookup of a blocked user.
     */
    public interface onError {

        void onError();
    }

    /**
     * In loadInfoOfBlockedUser, case 0 means the user record is missing or has no name.
     */
    public interface onErrorCase {

        void onErrorCase(Integer Case);
    }


    public interface onSuccessString {

        void onSuccessString(String value);
    }

    public interface onSuccessVideoFile {

        void onSuccessVideoFile(File file, ContentValues contentValues);
    }

    public interface onSuccessHashMap {

        /**
         * May throw IOException, so an implementing lambda can do file or stream work without
         * catching; the code that calls it must handle the exception.
         */
        void onSuccessMap(HashMap map) throws IOException;
    }

    public interface returnNumber {
        void returnNumber(Long number);
    }

    public interface returnInteger {
        void returnInt(Integer iNr);
    }

    public interface returnBoolean {
        void returnBoolean(Boolean bool);
    }

    public interface returnInb {
        void returnInb(Inbox inbox);
    }

    public interface returnListener {
        void returnListener(ChildEventListener listener);
    }

    public interface returnComment {
        void returnComment(Comment comment);
    }

    /**
     * updateRepUser calls this synchronously with the same User it received.
     */
    public interface returnUser {
        void returnUser(User user);
    }

    public interface returnPost {
        void returnPost(Posts post);
    }

    public interface returnMessage {
        void returnMessage(Messages message);
    }


    public interface SelectedGIF {

        void onSelectedGIF(String gifUrl);
    }

    public interface SelectedCategoryRow {
        void onSelectedCategoryRow(String nr);
    }

    public interface returnPostArray {
        void returnPostList(ArrayList<Posts> postsList);
    }

    public interface returnUserArray {
        void returnUserList(ArrayList<User> usersList);
    }

    public interface returnCommentArray {
        void returnCommentList(ArrayList<Comment> commentList);
    }

    public interface returnNotifArray {
        void returnNotifArray(ArrayList<Notifications> notifList);
    }

    public interface returnMessageArray {
        void returnMessageList(ArrayList<Messages> messageList);
    }

    public interface returnInboxArray {
        void returnInboxList(ArrayList<Inbox> inboxList);
    }

    public interface smilePost {
        void smilePost(Posts post);
    }

    public interface answerOnComment {
        void answerOnComment(Comment comment);
    }

    public interface selectNotif {
        void selectNotif(Notifications notification);
    }

    public interface selectComment {
        void selectComment(Comment comment);
    }

    public interface selectPost {
        void selectPost(Posts post);
    }

    public interface selectUser {
        void selectUser(User user);
    }

    public interface  selectShowUserPosts  {
        void selectShowUserPosts(User user);
    }

    public interface  selectShowUserFavorites  {
        void selectShowUserFavorites(User user);
    }

    public interface  selectBestlistPoints  {
        void selectBestlistPoints();
    }

    public interface  selectBestlistSmiles  {
        void selectBestlistSmiles();
    }

    public interface  selectBestlistFollowers  {
        void selectBestlistFollowers();
    }

    public interface  ShareFragmentCallback  {
        void onShareFragmentAction(Integer type, Posts post);
    }


    public interface IOnBackPressed {
        boolean onBackPressed();
    }

}
