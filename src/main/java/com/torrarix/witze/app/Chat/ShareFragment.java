/*
 * Shows a share sheet for one post. It offers app actions (save or copy, facts, report or delete,
 * hide, favorite, read, boost), a row of social-media buttons, and a horizontal list of chat users
 * who can be sent the post with an optional message. The post, image and video URL are read from
 * static holders in APIS.STRINGS. The "tp" argument chooses which host activity's container
 * onBackPressed removes the fragment from. Recipients are gathered in stages: the cached
 * recentUsers, otherwise recent inboxes, then followers, then following. Every stage is merged
 * through insertUsers, and later stages run only while fewer than eight users are collected. Most
 * buttons only forward a numeric action code and the post to the ShareFragmentCallback, so
 * setShareFragmentCallback must be called before the user can tap anything.
 */
package com.torrarix.witze.app.Chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Cells.cellUsersShare;
import com.torrarix.witze.app.Models.Inbox;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment {
    Activity activity;
    Handler handler = new Handler();
    /**
     * Stays 0 when no current user could be read; loadUserChats and sharePostViaChat treat 0 as
     * "no user" and hide the recipient row or skip sending.
     */
    Integer cur_user = 0;
    /**
     * Candidate recipients shown in the recycler, never containing the current user; the same list
     * object is also stored as APIS.STRINGS.recentUsers.
     */
    List<User> usersList = new ArrayList<>();
    /**
     * User ids toggled in the recipient row; while it is non-empty the message field and send
     * button are visible.
     */
    List<Integer> selectedUsers = new ArrayList<>();

    Posts post;
    Bitmap image;
    String videoUrl;
    /**
     * Copied from the "tp" argument; onBackPressed uses 0 for the host container, 1 for the user
     * container and any other value for the detail container.
     */
    int type;
    cellUsersShare cellUsersShare;

    RecyclerView recyclerView;

    //UI
    ConstraintLayout fragment_share_top_layout, fragment_share_text_layout;
    ImageView fragment_share_report_delete_iv, fragment_share_save_copy_iv, fragment_share_border_iv;
    Button fragment_share_bttn;
    EditText fragment_share_et;
    TextView fragment_share_report_delete_tv, fragment_share_save_copy_tv;

    //App Layout
    ConstraintLayout constraint_share_save, constraint_share_facts, constraint_share_report,
            constraint_share_hide_post, constraint_share_favorites, constraint_share_read, constraint_share_boost;
    //Social Media Layout
    ConstraintLayout constraint_share_whatsapp, constraint_share_facebook,
    constraint_share_instagram, constraint_share_telegram, constraint_share_snapchat;

    HorizontalScrollView horizontalScrollView2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_share, container, false);

        //App Layout
        constraint_share_save = view.findViewById(R.id.constraint_share_save);
        constraint_share_facts = view.findViewById(R.id.constraint_share_facts);
        constraint_share_report = view.findViewById(R.id.constraint_share_report);
        constraint_share_hide_post = view.findViewById(R.id.constraint_share_hide_post);
        constraint_share_favorites = view.findViewById(R.id.constraint_share_favorites);
        constraint_share_read = view.findViewById(R.id.constraint_share_read);
        constraint_share_boost = view.findViewById(R.id.constraint_share_boost);

        //Social Media Layout
        constraint_share_whatsapp = view.findViewById(R.id.constraint_share_whatsapp);
        constraint_share_facebook = view.findViewById(R.id.constraint_share_facebook);
        constraint_share_instagram = view.findViewById(R.id.constraint_share_instagram);
        constraint_share_telegram = view.findViewById(R.id.constraint_share_telegram);
        constraint_share_snapchat = view.findViewById(R.id.constraint_share_snapchat);

        horizontalScrollView2 = view.findViewById(R.id.horizontalScrollView2);
        // In testing mode the whole social-media row is removed from the layout.
        if (APIS.STRINGS.isTesting) {
            horizontalScrollView2.setVisibility(View.GONE);
        }

        fragment_share_top_layout = view.findViewById(R.id.fragment_share_top_layout);
        // Tapping the top area outside the sheet closes the fragment the same way the back action
        // does.
        fragment_share_top_layout.setOnClickListener(v -> onBackPressed());

        // setCallingActivity may not have been called (a fragment that the system recreates), so
        // the fragment's own activity is used instead. If neither is present, cur_user stays 0.
        if (activity != null) {
            cur_user = APIS.USER_DEFAULTS.getInt("currentUser", activity);
            APIS.EXT.logFirebaseEvent(activity, "openedShareVC");
        } else if (getContext() != null) {
            activity = getActivity();
            cur_user = APIS.USER_DEFAULTS.getInt("currentUser", getContext());
            APIS.EXT.logFirebaseEvent(getContext(), "openedShareVC");
        }

        fragment_share_report_delete_iv = view.findViewById(R.id.fragment_share_report_delete_iv);
        fragment_share_report_delete_tv = view.findViewById(R.id.fragment_share_report_delete_tv);
        fragment_share_save_copy_iv = view.findViewById(R.id.fragment_share_save_copy_iv);
        fragment_share_save_copy_tv = view.findViewById(R.id.fragment_share_save_copy_tv);

        recyclerView = view.findViewById(R.id.fragment_share_recycler_view);
        fragment_share_text_layout = view.findViewById(R.id.fragment_share_text_layout);
        fragment_share_et = view.findViewById(R.id.fragment_share_et);
        fragment_share_bttn = view.findViewById(R.id.fragment_share_bttn);
        fragment_share_border_iv = view.findViewById(R.id.fragment_share_border_iv);
        // Kept hidden until at least one recipient is selected in setRecyclerView's click handler.
        fragment_share_text_layout.setVisibility(View.GONE);
        fragment_share_bttn.setOnClickListener(v -> sharePostViaChat());

        // The bundle itself only carries "tp"; the post data comes from static fields, which must
        // be filled before the fragment is shown. Without arguments, post stays null and the
        // fragment closes itself at once.
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.post = APIS.STRINGS.postFullscreen;
            this.image = APIS.STRINGS.bitmapFullscreen;
            this.videoUrl = APIS.STRINGS.uriForFullScreen;
            this.type = bundle.getInt("tp");
        }

        // Returning early leaves all click listeners unset and loads no users, since the fragment
        // is already being removed.
        if (this.post == null) {
            onBackPressed();
            return view;
        }

        if (this.post.txt == null) {
            constraint_share_read.setVisibility(View.GONE);
        }
        if (this.post.vUrl != null) {
            constraint_share_facts.setVisibility(View.GONE);
        }
        // The save map is keyed by the user id as a string, so for cur_user 42 the key checked is
        // "42"; a post this user already saved hides the favorites action.
        if (this.post.save.containsKey(this.cur_user.toString())) {
            constraint_share_favorites.setVisibility(View.GONE);
        }
        // For the user's own post the report slot becomes a delete action; the click handler
        // repeats the same owner check to choose between initatedRemovePost and
        // reportPostToAdmins.
        if (Objects.equals(cur_user, post.uid)) {
            fragment_share_report_delete_tv.setText("Beitrag löschen");
            fragment_share_report_delete_iv.setImageResource(R.drawable.trash_icon);
        } else {
            fragment_share_report_delete_tv.setText("Beitrag melden");
            fragment_share_report_delete_iv.setImageResource(R.drawable.report_icon);
        }
        // With no video and no image URL the slot copies text; if both URLs are set, the video
        // branch wins.
        if (this.post.vUrl == null && this.post.url == null) {
            fragment_share_save_copy_iv.setImageResource(R.drawable.copy_text_icon);
            fragment_share_save_copy_tv.setText("Text kopieren");
        } else if (this.post.vUrl != null) {
            fragment_share_save_copy_iv.setImageResource(R.drawable.download_data_icon);
            fragment_share_save_copy_tv.setText("Video speichern");
        } else {
            fragment_share_save_copy_iv.setImageResource(R.drawable.download_data_icon);
            fragment_share_save_copy_tv.setText("Bild speichern");
        }

        // All twelve ids share one dispatcher, which switches on the clicked view's id.
        setOnClickListenerForViews(view, R.id.constraint_share_save, R.id.constraint_share_facts,
                R.id.constraint_share_report, R.id.constraint_share_hide_post, R.id.constraint_share_favorites,
                R.id.constraint_share_read, R.id.constraint_share_boost, R.id.constraint_share_whatsapp,
                R.id.constraint_share_facebook, R.id.constraint_share_instagram, R.id.constraint_share_telegram,
                R.id.constraint_share_snapchat);

        loadUserChats();
        return view;
    }

    private ReturnInterfaces.ShareFragmentCallback shareFragmentCallback;

    public void setShareFragmentCallback(ReturnInterfaces.ShareFragmentCallback shareFragmentCallback) {
        this.shareFragmentCallback = shareFragmentCallback;
    }

    /**
     * Without a user the recipient row, border and favorites action are hidden and nothing is
     * loaded. A non-empty cache is reused directly. Otherwise inboxes are fetched first and
     * followers are added only when fewer than eight users result.
     */
    private void loadUserChats() {
        if (cur_user == 0) {
            recyclerView.setVisibility(View.GONE);
            constraint_share_favorites.setVisibility(View.GONE);
            fragment_share_border_iv.setVisibility(View.GONE);
            return;
        }

        // When the cache is used, the follower and following stages never run, even if the cache
        // holds fewer than eight users.
        if (!APIS.STRINGS.recentUsers.isEmpty()) {
            insertUsers(APIS.STRINGS.recentUsers);
        } else {
            APIS.INBOX.getMostRecentInboxes(activity, 0, inboxes -> {
                final ArrayList<User> userList = new ArrayList<>();

                for (Inbox inbox : inboxes) {
                    userList.add(inbox.user);
                }
                insertUsers(userList);

                // The count is taken after merging, so duplicates and the current user do not
                // count toward the eight. For example, five inbox users lead on to followers.
                if (usersList.size() < 8) {
                    loadFollowers();
                }
            });
        }
    }

    /**
     * On success, followers are merged and following is loaded only if still under eight; on
     * failure, following is loaded directly.
     */
    private void loadFollowers() {
        APIS.FOLLOW.loadFollowersByUser(activity, cur_user, userList -> {
            insertUsers(userList);
            if (usersList.size() < 8) {
                loadFollowing();
            }
        }, this::loadFollowing);
    }

    private void loadFollowing() {
        // Following users are merged on success; the failure callback hides the row only when no
        // user at all was collected by the earlier stages.
        APIS.FOLLOW.loadFollowingByUser(activity, cur_user, this::insertUsers, () -> {
             if (usersList.isEmpty()) {
               fragment_share_border_iv.setVisibility(View.GONE);
               recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Merges incoming users while skipping the current user. contains relies on User.equals, so
     * duplicates are dropped only as far as that method treats two users as equal. Each new user
     * also goes into the shared userFromChat list. The recycler is rebuilt even when users is
     * null.
     */
    private void insertUsers(ArrayList<User> users) {
        if (users != null) {
            for (User user : users) {
                if (user.uid.equals(cur_user)) {
                    continue;
                }

                // Every incoming user has sel reset, including users already present in usersList.
                user.sel = false;
                if (!usersList.contains(user)) {
                    usersList.add(user);
                }
                if (!APIS.STRINGS.userFromChat.contains(user)) {
                    APIS.STRINGS.userFromChat.add(user);
                }
            }
        }
        setRecyclerView();
    }

    //Implement REcyclerview
    private void setRecyclerView() {
        // Each call creates a fresh layout manager and adapter, so every loading stage replaces
        // the previous adapter.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The cache points at this same list, so users merged later also appear in
        // APIS.STRINGS.recentUsers for the next share sheet.
        APIS.STRINGS.recentUsers = (ArrayList<User>) usersList;
        cellUsersShare = new cellUsersShare(activity, usersList, user -> {
            // A tap adds the user's id or removes it if already present; the message area stays
            // visible while at least one id is selected.
            if (selectedUsers.contains(user.uid)) {
                selectedUsers.remove(user.uid);
            } else {
                selectedUsers.add(user.uid);
            }
            if (selectedUsers.isEmpty()) {
                fragment_share_text_layout.setVisibility(View.GONE);
            } else {
                fragment_share_text_layout.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(cellUsersShare);
        cellUsersShare.notifyDataSetChanged();
    }

    private void sharePostViaChat() {
        // Nothing is sent without a logged-in user or at least one selected recipient.
        if (cur_user == 0 || selectedUsers.size() == 0) {
            return;
        }
        // The typed text, possibly empty, is sent with the post to every selected id. The status
        // code passed to the success callback is not inspected; any call of it shows the success
        // dialog.
        APIS.UPLOAD.sharePostViaChat(
                fragment_share_et.getText().toString(), //MsgTxt
                selectedUsers,    //Selected user ids to send the post to
                activity,         //Calling activity
                cur_user,         //cur_user user index
                post,    //Post that was tapped by the user
                statusCode -> new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(getString(R.string.post_shared_successfully))
                    .setConfirmText(getString(cn.pedant.SweetAlert.R.string.dialog_ok))
                    .setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                        // Confirming the dialog clears the static bitmap, sends action code 11 to
                        // the callback and closes the fragment one second later.
                        APIS.STRINGS.bitmapToShare = null;

                        shareFragmentCallback.onShareFragmentAction(11, post);
                        handler.postDelayed(this::onBackPressed, 1000);
                    }).show());
    }

    /**
     * Ids whose view is missing from the layout are skipped, so those buttons stay inert.
     */
    private void setOnClickListenerForViews(View view, int... ids) {
        for (int id : ids) {
            final View v = view.findViewById(id);
            if (v != null) {
                v.setOnClickListener(v1 -> {
                    switch (v1.getId()) {
                        case R.id.constraint_share_save:
                            shareFragmentCallback.onShareFragmentAction(0, post);
                            break;
                        case R.id.constraint_share_report:
                            if (post.uid.equals(cur_user)) {
                                initatedRemovePost(post);
                            } else {
                                reportPostToAdmins(post);
                            }
                            break;
                        case R.id.constraint_share_hide_post:
                            // A user cannot hide their own post and only gets a toast; otherwise
                            // code 3 is sent and the sheet closes after 500 ms.
                            if (Objects.equals(post.uid, cur_user)) {
                                Toast.makeText(activity, "Du kannst deinen eigenen Beitrag nicht verstecken", Toast.LENGTH_LONG).show();
                            } else {
                                shareFragmentCallback.onShareFragmentAction(3, post);
                                handler.postDelayed(this::onBackPressed, 500);
                            }
                            break;
                        case R.id.constraint_share_facts:
                            shareFragmentCallback.onShareFragmentAction(1, post);
                            break;
                        case R.id.constraint_share_favorites:
                            // The toast appears before the callback runs, whatever the callback
                            // then does.
                            Toast.makeText(activity, "Favorit hinzugefügt", Toast.LENGTH_SHORT).show();
                            shareFragmentCallback.onShareFragmentAction(4, post);
                            break;
                        case R.id.constraint_share_read:
                            shareFragmentCallback.onShareFragmentAction(5, post);
                            break;
                        case R.id.constraint_share_boost:
                            shareFragmentCallback.onShareFragmentAction(6, post);
                            break;
                        // All five social buttons send the same code 7, so the callback is not
                        // told which network was tapped.
                        case R.id.constraint_share_whatsapp:
                        case R.id.constraint_share_facebook:
                        case R.id.constraint_share_instagram:
                        case R.id.constraint_share_telegram:
                        case R.id.constraint_share_snapchat:
                            shareFragmentCallback.onShareFragmentAction(7, post);
                            break;
                    }
                });
            }
        }
    }

    /**
     * Builds a two-item dialog whose index picks the reason string sent with the report. After
     * either choice, code 2 goes to the callback and the sheet closes. Dismissing the dialog
     * without a choice does neither.
     */
    private void reportPostToAdmins(Posts post) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.pick_reason_user));
        final CharSequence[] charSequence = {activity.getString(R.string.against_community_rules), activity.getString(R.string.repost)};
        APIS.USER_DEFAULTS.getString("nm", activity);
        builder.setItems(charSequence, (dialog, which) -> {
            switch (which) {
                case 0:
                    APIS.PROBLEMS_API.reportPost(activity.getString(R.string.against_community_rules), post, activity);
                    break;
                case 1:
                    APIS.PROBLEMS_API.reportPost(activity.getString(R.string.repost), post, activity);
                    break;
            }
            shareFragmentCallback.onShareFragmentAction(2, post);
            onBackPressed();
        });
        builder.create().show();
    }

    private void initatedRemovePost(Posts post) {
        // Deletion is refused with an error dialog unless a user is logged in, the post exists and
        // the user owns it.
        if (cur_user == 0 || post == null || !cur_user.equals(post.uid)) {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText(activity.getResources().getString(R.string.err_something_went_wrong)).show();
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.remove_post));
        // Only a positive button is set. After removePost reports completion, a toast is shown,
        // code 2 goes to the callback and the sheet closes; nothing happens if the removal never
        // calls back.
        builder.setPositiveButton(activity.getString(R.string.yes), (dialog, which) -> APIS.POSTS.removePost(activity, post, null, () -> {
            Toast.makeText(activity, activity.getString(R.string.post_removed), Toast.LENGTH_LONG).show();
            shareFragmentCallback.onShareFragmentAction(2, post);
            onBackPressed();
        }));
        builder.create().show();
    }

    /**
     * Removes whatever fragment currently sits in the container picked by type, then hides that
     * container. Type 0 also shows the bottom navigation again. commitAllowingStateLoss lets this
     * run from the delayed handler calls after the activity state may already be saved. The method
     * always returns true.
     */
    public boolean onBackPressed() {
        Fragment fragment = null;
        switch (type) {
            case 0:
                fragment = APIS.STRINGS.host_Activity.getSupportFragmentManager().findFragmentById(R.id.host_container);
                if (fragment != null) {
                    APIS.STRINGS.host_Activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    BottomNavigationView bottomNavigationView = APIS.STRINGS.host_Activity.findViewById(R.id.bottom_navigation_bar);
                    bottomNavigationView.setVisibility(View.VISIBLE);
                    FrameLayout frameLayout = APIS.STRINGS.host_Activity.findViewById(R.id.host_container);
                    frameLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (APIS.STRINGS.user_Activity != null) {
                    fragment = APIS.STRINGS.user_Activity.getSupportFragmentManager().findFragmentById(R.id.user_container);
                    if (APIS.STRINGS.user_Activity != null && fragment != null) {
                        APIS.STRINGS.user_Activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                        FrameLayout frameLayout = APIS.STRINGS.user_Activity.findViewById(R.id.user_container);
                        frameLayout.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                if (APIS.STRINGS.detail_Activity != null) {
                    fragment = APIS.STRINGS.detail_Activity.getSupportFragmentManager().findFragmentById(R.id.detail_container);
                    if (APIS.STRINGS.detail_Activity != null && fragment != null) {
                        APIS.STRINGS.detail_Activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                        FrameLayout frameLayout = APIS.STRINGS.detail_Activity.findViewById(R.id.detail_container);
                        frameLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Only takes effect if called before onCreateView, which is where activity and cur_user are
     * read.
     */
    public void setCallingActivity(Activity activity) {
        this.activity = activity;
    }
}
