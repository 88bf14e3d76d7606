/*
 * Shows a user's own profile as a RecyclerView: the first row is the user header, and the rows
 * after it are pages of either the user's shared posts or their favorites, chosen by selectedIndex
 * (0 shared, 1 favorites). onCreateView binds the views and, when a host activity exists, wires
 * the navbar and calls setupView; that builds the adapter, resolves the user, refreshes the chat
 * and notification badges, and loads the first page. Scrolling near the end fetches further pages
 * after the last row's id or favorite date, while the loading flag keeps requests from overlapping
 * and CellsLoading and CellsEnded marker rows are added and removed at the tail. Both row lists
 * and their id lists survive tab switches, and setRecyclerView rebinds the adapter to the selected
 * one. Preference changes, listened to only between onResume and onPause, update the status, the
 * name, the picture and the badges.
 */
package com.torrarix.witze.app.Profile;

import static com.torrarix.witze.app.APIS.APIS.EXT;
import static com.torrarix.witze.app.APIS.APIS.EXT_POSTS;
import static com.torrarix.witze.app.APIS.APIS.MESSAGES;
import static com.torrarix.witze.app.APIS.APIS.NOTIFICATIONS;
import static com.torrarix.witze.app.APIS.APIS.POSTS;
import static com.torrarix.witze.app.APIS.APIS.STRINGS;
import static com.torrarix.witze.app.APIS.APIS.USERS;
import static com.torrarix.witze.app.APIS.APIS.USER_DEFAULTS;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.Cells.cellPosts;
import com.torrarix.witze.app.Chat.InboxActivity;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.Minor.ExoPlayerManager;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.CellsLoading;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Notifications.NotificationAct;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.SignUp.SignInActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements the preference listener so that profile values written to the "userDefaults"
 * preferences elsewhere are shown here while this fragment is resumed.
 */
public class ProfileFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Profile shown in the header row; it comes from STRINGS.savedUser, from USERS.getUser, or
     * from the adapter's tab callbacks, and it is inserted at index 0 of a list only when that
     * list is empty.
     */
    User user;

    ConstraintLayout navbar, blank_view;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    cellPosts cellPosts;
    TextView status_tv, smiles_tv, points_tv, title_tv, followers_tv, blank_view_header;
    ImageView profile_iv, chat_iv, notification_iv, navbar_profile_settings_bttn, instagram_iv,left_navbar_icon, blank_view_img;
    public ExoPlayerManager exoPlayerManager;
    /**
     * Rows for the two tabs, mixed by type: a User header at index 0, then Posts, and possibly a
     * CellsLoading or CellsEnded marker at the tail. They are never cleared, so each tab keeps its
     * rows across switches.
     */
    final List<Object> postsList = new ArrayList<>();
    final List<Object> favoritesList = new ArrayList<>();
    /**
     * Post ids already inserted into postsList and favoritesList; they let a page that overlaps
     * earlier rows add only the unseen posts.
     */
    final List<Integer> sharedIds = new ArrayList<>();
    final List<Integer> favoriteIds = new ArrayList<>();
    Button show_shared_bttn, show_favs_bttn, profile_options_bttn, empty_recycler_view_bttn;
    /**
     * Id read from USER_DEFAULTS under "currentUser"; 0 means no account is logged in, and every
     * load path checks for it.
     */
    Integer cur_user;
    Handler handler = new Handler();
    /**
     * Set to true just before a page request and cleared afterwards; showCellsEnded also sets it
     * to stop paging, and the scroll listener reads it to skip repeated triggers.
     */
    Boolean loading = false;
    /**
     * 0 selects the shared tab (filter "Shared", cursor post.id) and 1 selects favorites (filter
     * "Favorite", cursor lastFaveDate).
     */
    Integer selectedIndex = 0;


    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the fragment is created. A grant needs no action; on a denial where no rationale would be
     * shown, the dialog offering the settings page appears, and otherwise the denial is only
     * logged.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Handle the result
                if (!isGranted) {
                    // Permission is denied
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)){
                            Log.d("yyyy", ": shouldShowRequestPermissionRationale");
                        } else {
                            showPermissionDeniedDialog();
                        }
                    }
                }
            });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The host activity is passed as the context for the preference read, as in every
        // USER_DEFAULTS call here.
        cur_user = USER_DEFAULTS.getInt("currentUser", STRINGS.host_Activity);
        show_shared_bttn = view.findViewById(R.id.profile_shared_bttn);
        show_favs_bttn = view.findViewById(R.id.profile_favorites_bttn);
        profile_iv = view.findViewById(R.id.profile_profile_iv);
        status_tv = view.findViewById(R.id.profile_status_tv);
        notification_iv = view.findViewById(R.id.navbar_profile_notifications_bttn);
        chat_iv = view.findViewById(R.id.navbar_profile_chat_bttn);
        smiles_tv = view.findViewById(R.id.profile_smiles_tv);
        followers_tv = view.findViewById(R.id.profile_followers_tv);
        points_tv = view.findViewById(R.id.profile_points_tv);
        recyclerView = view.findViewById(R.id.profile_recycler_view);
        instagram_iv = view.findViewById(R.id.profile_instagram);
        left_navbar_icon = view.findViewById(R.id.navbar_profil_back);
        navbar = view.findViewById(R.id.nabvar_profile);
        title_tv = navbar.findViewById(R.id.navbar_profile_title);
        progressBar = navbar.findViewById(R.id.navbar_profile_progressbar);
        profile_options_bttn = view.findViewById(R.id.profile_follow_bttn);
        navbar_profile_settings_bttn = navbar.findViewById(R.id.navbar_profile_settings_bttn);
        blank_view = view.findViewById(R.id.profile_info_view);
        blank_view_img = blank_view.findViewById(R.id.info_view_iv);
        blank_view_header = blank_view.findViewById(R.id.info_view_tv);
        empty_recycler_view_bttn = blank_view.findViewById(R.id.info_view_bttn2);
        // The info view stays hidden until emptyViewSet shows it for a blank or offline state.
        blank_view.setVisibility(View.GONE);
        left_navbar_icon.setVisibility(View.GONE);

        //checking for current user
        if(STRINGS.host_Activity != null){
            setOnClick();
            setupView();
        if (cur_user == 0) {
            showError();
        }
        }
        return view;
    }

    private void setOnClick() {
        // set onClick Listeners for Views
        chat_iv.setOnClickListener(d ->{
            Intent chatIntent = new Intent(STRINGS.host_Activity, InboxActivity.class);
            STRINGS.host_Activity.startActivity(chatIntent);
        });
        notification_iv.setOnClickListener(d ->{
            // The icon is reset to the plain white bell before NotificationAct opens, so the badge
            // clears at once; checkForNewChatsAndNotifications restores it later if the stored
            // count is still above zero.
            notification_iv.setImageResource(R.drawable.notif_icon);
            notification_iv.setColorFilter(ContextCompat.getColor(STRINGS.host_Activity, R.color.white), PorterDuff.Mode.SRC_IN);
            Intent intent = new Intent(STRINGS.host_Activity, NotificationAct.class);
            STRINGS.host_Activity.startActivity(intent);
        });
        navbar_profile_settings_bttn.setOnClickListener(d ->{
            STRINGS.host_Activity.startActivity(new Intent(STRINGS.host_Activity, SettingsActivity.class));
        });
    }

    private void setupView() {
        // The adapter has to exist before loadUserData, because the no-user path calls
        // cellPosts.notifyDataSetChanged right away.
        setRecyclerView();
        loadUserData();
        if(STRINGS.isTesting) {
            notification_iv.setVisibility(View.GONE);
            chat_iv.setVisibility(View.GONE);
            navbar_profile_settings_bttn.setVisibility(View.GONE);
        }
    }


    /**
     * Starts a chain that runs chats, then notifications, then the badge refresh. When the cached
     * unread-chat count is 0, the most recent message is requested first and the chain continues
     * in its callback; otherwise the chain moves on at once.
     */
    private void getChats() {
        if (USER_DEFAULTS.getInt("unread_chats_count", STRINGS.host_Activity) == 0) {
            MESSAGES.getMostRecentMessage(STRINGS.host_Activity, chatsResult -> getNotifications());
        } else {
            getNotifications();
        }
    }

    /**
     * Same step for notifications: with a stored count of 0 the newest notification is requested
     * first, and the badge refresh always runs last.
     */
    private void getNotifications() {
        if (USER_DEFAULTS.getInt("notification_count", STRINGS.host_Activity) == 0) {
            NOTIFICATIONS.getNewestNotification(STRINGS.host_Activity, notResult -> checkForNewChatsAndNotifications());
        } else {
            checkForNewChatsAndNotifications();
        }
    }

    /**
     * Reads both counts only from USER_DEFAULTS, so it is called again on resume, on unhide and on
     * preference changes. A count above 0 gives the "new" icon tinted in the main color; 0 gives
     * the plain icon tinted white.
     */
    private void checkForNewChatsAndNotifications() {
        //get values
        Integer cur_notCount = USER_DEFAULTS.getInt("notification_count", STRINGS.host_Activity);
        Integer chatCount = USER_DEFAULTS.getInt("unread_chats_count", STRINGS.host_Activity);
        //format topbar
        if (chatCount > 0) {
            chat_iv.setImageResource(R.drawable.new_chat_msg_icon);
            chat_iv.setColorFilter(ContextCompat.getColor(STRINGS.host_Activity, R.color.app_main_color), PorterDuff.Mode.SRC_IN);
        } else {
            chat_iv.setImageResource(R.drawable.chat_icon);
            chat_iv.setColorFilter(ContextCompat.getColor(STRINGS.host_Activity, R.color.white), PorterDuff.Mode.SRC_IN);
        }
        if (cur_notCount > 0) {
            notification_iv.setImageResource(R.drawable.notif_new_icon);
            notification_iv.setColorFilter(ContextCompat.getColor(STRINGS.host_Activity, R.color.app_main_color), PorterDuff.Mode.SRC_IN);

        } else {
            notification_iv.setImageResource(R.drawable.notif_icon);
            notification_iv.setColorFilter(ContextCompat.getColor(STRINGS.host_Activity, R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    private void loadUserData() {
        // No account: a User with uid 0 becomes the header of both lists, the blank view is shown,
        // and no network request is made.
        if (cur_user == 0) {
            //no current User Logged in
                User blankUser = new User();
                blankUser.uid = 0;
                postsList.add(0, blankUser);
                favoritesList.add(0, blankUser);
                cellPosts.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                emptyViewSet("blank");
        } else if (STRINGS.savedUser != null) {
            // The cached user skips the request; a fetched user is cached in STRINGS.savedUser, so
            // later instances take the branch above.
            user = STRINGS.savedUser;
            setUser();
        } else {
            USERS.getUser(STRINGS.host_Activity, cur_user, userResult -> {
                user = userResult;
                STRINGS.savedUser = user;
                setUser();
            }, error -> {});
        }
    }

    private void setUser() {
        String ttl = user.ttl;
        // The badge chain and the first page request start only once user is set, because
        // loadMyPosts inserts user as the header row.
        getChats();
        loadMyPosts(false);
    }


    /**
     * Called when the header switches tabs. Clearing loading lets the new tab request even if the
     * other tab's request is still pending, rebuilding the adapter binds it to the newly selected
     * list, and the first-page load with cursor 0 adds only ids not yet in sharedIds or
     * favoriteIds.
     */
    private void reloadUserPosts() {
        loading = false;
        setRecyclerView();
        loadMyPosts(false);
    }

    /**
     * A false load_for_x loads the first page (cursor 0, header inserted if missing); true loads
     * the next page after the last row. Early returns happen while a request is pending, when
     * offline, for the no-user id 0, and when the tail is already a marker row.
     */
    private void loadMyPosts(Boolean load_for_x) {
        //prevent double call to db
        if (loading) {
            return;
        }
        if (!EXT.checkInternetConnection(STRINGS.host_Activity)) {
            emptyViewSet("no_connection");
            return;
        }
        if (cur_user.equals(0)) {
            //if no user is set up show blank screen
            emptyViewSet("blank");
            return;
        }
        String filterBy;
        Integer topId = 0;
        if (selectedIndex ==0) {
            filterBy = "Shared";
        } else {
            filterBy = "Favorite";
        }
        if (load_for_x) {
            //continue after the last loaded post
            if (selectedIndex == 0) {
                // The scroll listener calls this before showLoadingList appends its marker, so on
                // a normal scroll the tail is still a Posts row. A CellsEnded tail stops paging
                // for good, and a CellsLoading tail means a page is already requested.
                if (postsList.get(postsList.size() - 1) instanceof CellsEnded || postsList.get(postsList.size() - 1) instanceof CellsLoading) {
                    //dont load when cells ended
                    return;
                } else {
                    Posts posts = (Posts) postsList.get(postsList.size() - 1);
                    // Cursor example: for rows [User, post 90, post 75] the next shared page is
                    // requested with topId 75; favorites use the last row's lastFaveDate instead.
                    topId = posts.id;
                }

            } else {
                if (favoritesList.get(favoritesList.size() - 1) instanceof CellsEnded || favoritesList.get(favoritesList.size() - 1) instanceof CellsLoading) {
                    //dont load when cells ended
                    return;
                } else {
                    Posts posts = (Posts) favoritesList.get(favoritesList.size() - 1);
                    topId = posts.lastFaveDate;
                }
            }
        } else {
            //insert profile header view
            if (selectedIndex == 0 && postsList.isEmpty()) {
                postsList.add(0, user);
                cellPosts.notifyDataSetChanged();
            }
            if (selectedIndex == 1 && favoritesList.isEmpty()) {
                favoritesList.add(0, user);
                cellPosts.notifyDataSetChanged();
            }
        }
        // Set only after every early return, so a skipped call never leaves paging blocked.
        loading = true;
        Integer limit;
        //use the number of newly shared posts as limit if there are any
        if (selectedIndex == 0 && !postsList.isEmpty()) {
            if (STRINGS.newlySharedPostsCounter.size() == 0) {
                limit = STRINGS.posts_load_scale;
            } else {
                limit = STRINGS.newlySharedPostsCounter.size();
            }
        } else {
            limit = STRINGS.posts_load_scale;
        }
        POSTS.getPostsFromUser(STRINGS.host_Activity, filterBy, topId, limit, cur_user, postsResult -> {
            // An empty first page shows the blank view; an empty later page changes nothing here,
            // and insertAndControlPosts, which would clear loading, is not called.
            if(postsResult.size() > 0){
                emptyViewSet("hide");
                //insert posts into feed
                insertAndControlPosts(postsResult);
            } else if(!load_for_x){
                //show blank screen icon
                emptyViewSet("blank");
            }
            // After 1 s the spinner is hidden. Only a page of exactly posts_load_scale posts
            // clears loading here, and a short later page adds the end row.
            handler.postDelayed(() -> {
                //stop loading view
                progressBar.setVisibility(View.GONE);
                //add view to end feed
                if(postsResult.size() == STRINGS.posts_load_scale){
                    loading = false;
                } else if (load_for_x) {
                    showCellsEnded();
                }
            }, 1000);
        });
    }

    /**
     * Copies the page and sorts it newest first: by id descending on the shared tab, by
     * lastFaveDate descending on favorites. Ids already present are skipped, and new favorites are
     * appended at the end.
     */
    public void insertAndControlPosts(ArrayList<Posts> newPostsList) {
        ArrayList<Posts> posts = new ArrayList<>(newPostsList);
        if (selectedIndex == 0) {
            Collections.sort(posts, Comparator.comparing((Posts post) -> post.id, Comparator.reverseOrder()));
        } else {
            Collections.sort(posts, Comparator.comparing((Posts post) -> post.lastFaveDate, Comparator.reverseOrder()));
        }
        int insertAt = 1;
        for (Posts post : posts) {
            if (selectedIndex == 0) {
                if (!sharedIds.contains(post.id)) {
                    // While new shares are pending, unseen posts go in from index 1 in sorted
                    // order. Example: pending ids {12, 15} and result [15, 12] give [User, 15, 12,
                    // older...]. Each inserted id leaves the counter, and once it is empty with
                    // fewer than 3 rows, one further page is scheduled after 1 s.
                    if (STRINGS.newlySharedPostsCounter.size() > 0) {
                        //add posts from newlySharedPostsCounter on top of postslist
                        postsList.add(insertAt++, post);
                        //when post was inserted remove from counterlist
                        STRINGS.newlySharedPostsCounter.remove(post.id);
                        //load more posts if the list is still short
                        if (STRINGS.newlySharedPostsCounter.isEmpty() && postsList.size() < 3 ) {
                            handler.postDelayed(() -> loadMyPosts(true), 1000);
                        }
                    } else {
                        postsList.add(post);
                    }
                    sharedIds.add(post.id);
                }
            } else {
                if (favoriteIds.contains(post.id)) continue;
                favoritesList.add(post);
                favoriteIds.add(post.id);
            }
        }

        // List changes are shown on the UI thread, because this is called from the network
        // callback.
        STRINGS.host_Activity.runOnUiThread(() -> {
            removeLastCellsLoading();
            cellPosts.notifyDataSetChanged();
            //hide loading screen if last page load
            if (posts.size() != STRINGS.posts_load_scale && ((postsList.size() > STRINGS.posts_load_scale && selectedIndex == 0) || (favoritesList.size() > STRINGS.posts_load_scale && selectedIndex == 1))) {
                //show end Cell
                showCellsEnded();
            }
            // The 100 ms delay keeps loading set until the refreshed rows have been laid out, so
            // the scroll listener does not fire again on the same position.
            handler.postDelayed(() -> loading = false, 100);
        });
    }

    /**
     * Subtracting the header leaves the number of data rows, and a count that is not a multiple of
     * posts_load_scale means the last page was short. Example with posts_load_scale 10: 21 rows
     * give 20 posts, so a loading row is appended; 18 rows give 17 posts, so CellsEnded is added
     * instead.
     */
    private void showLoadingList() {
        if (selectedIndex == 0) {
            if ((postsList.size() - 1) % STRINGS.posts_load_scale != 0) {
                //dont show for last page
                showCellsEnded();
                return;
            }
            // A single loading row is kept at the tail; repeated scroll triggers add nothing more.
            if (!postsList.isEmpty() && postsList.get(postsList.size() - 1).getClass().equals(CellsLoading.class)) {
                return;
            }
            CellsLoading cellsLoading = new CellsLoading(STRINGS.host_Activity);
            postsList.add(cellsLoading);
        } else {
            if ((favoritesList.size() - 1) % STRINGS.posts_load_scale != 0) {
                //dont show for last page
                showCellsEnded();
                return;
            }
            if (!favoritesList.isEmpty() && favoritesList.get(favoritesList.size() - 1).getClass().equals(CellsLoading.class)) {
                return;
            }
            CellsLoading cellsLoading = new CellsLoading(STRINGS.host_Activity);
            favoritesList.add(cellsLoading);

        }
        cellPosts.notifyDataSetChanged();
    }

    /**
     * Scans backwards over only the last 8 shared or last 5 favorite rows, because the markers sit
     * at the tail. Going from the end means a removal does not shift rows that are still to be
     * checked.
     */
    private void removeLastCellsLoading() {
        if (selectedIndex == 0) { // "shared"
            int startIndex = Math.max(0, postsList.size() - 8);
            for (int i = postsList.size() - 1; i >= startIndex; i--) {
                if (postsList.get(i).getClass().equals(CellsLoading.class)) {
                    postsList.remove(i);
                }
            }
        } else {
            int startIndex = Math.max(0, favoritesList.size() - 5);
            for (int i = favoritesList.size() - 1; i >= startIndex; i--) {
                if (favoritesList.get(i).getClass().equals(CellsLoading.class)) {
                    favoritesList.remove(i);
                }
            }
        }
    }

    private void showCellsEnded() {
        if (selectedIndex == 0) {
            // Lists with fewer than 5 rows (a header only, or a few posts) get no end row.
            if (postsList.isEmpty() || postsList.size() < 5) { //prevent adding ended cell for blank page and just one (blank item)
                return;
            }
            if (!postsList.get(postsList.size() - 1).getClass().equals(CellsEnded.class)) {
                //skip when ended Cell already last item
                postsList.add(new CellsEnded());
            } else {
                return;
            }
        } else {
            if (favoritesList.isEmpty() || favoritesList.size() < 5) { //prevent adding ended cell for blank page and just one (blank item)
                return;
            }
            if (!favoritesList.get(favoritesList.size() - 1).getClass().equals(CellsEnded.class)) {
                //skip when ended Cell already last item
                favoritesList.add(new CellsEnded());
            } else {
                return;
            }
        }
        // The end row replaces any loading row. Setting loading stops the scroll trigger, and
        // loadMyPosts also refuses to page while CellsEnded is the tail.
        removeLastCellsLoading();
        cellPosts.notifyDataSetChanged();
        loading = true;
    }

    //Empty View Set
    private void emptyViewSet(String identifyer) {
        //set view
        STRINGS.host_Activity.runOnUiThread(() -> {
            // Runs on the UI thread because it is called from network callbacks. Each call first
            // shows the info view and clears its button; "hide" then hides it again, and an
            // unknown identifier leaves it visible with the previous image and text.
            blank_view.setVisibility(View.VISIBLE);
            empty_recycler_view_bttn.setOnClickListener(null);
            empty_recycler_view_bttn.setText(null);
            switch(identifyer) {
                case "hide":
                    blank_view_img.setImageResource(0);
                    blank_view.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    break;
                case "no_connection":
                    blank_view_img.setImageResource(R.drawable.no_internet_icon);
                    blank_view_header.setText(R.string.no_internet);
                    progressBar.setVisibility(View.GONE);
                    break;
                case "blank":
                    if (selectedIndex == 0) {
                        blank_view_img.setImageResource(R.drawable.empty_view_icon);
                        blank_view_header.setText(R.string.no_posts);
                        empty_recycler_view_bttn.setText(null);
                        empty_recycler_view_bttn.setOnClickListener(null);
                    } else {
                        blank_view_img.setImageResource(R.drawable.favorite_not_selected_icon);
                        blank_view_header.setText(R.string.no_favorites);
                    }
                    progressBar.setVisibility(View.GONE);
                    // The list stays visible under the blank view, so the header row can still be
                    // used to switch tabs.
                    recyclerView.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }

    //Recycler View set for Posts
    private void setRecyclerView() {
        //recycler view for posts
        recyclerView.setHasFixedSize(true);
        // Each call creates a new layout manager, ExoPlayerManager and adapter; the adapter is
        // bound to the list for the current selectedIndex, so a tab switch must come through here
        // to show the other list.
        recyclerView.setLayoutManager(new LinearLayoutManager(STRINGS.host_Activity));
        exoPlayerManager = new ExoPlayerManager(STRINGS.host_Activity, null);
        List<Object> list;
        if (selectedIndex != 0) {
            list = favoritesList;
        } else {
            list = postsList;
        }
        //set adapter into rView
        cellPosts = new cellPosts(STRINGS.host_Activity, list, p -> {
            //remove post from list
            STRINGS.host_Activity.runOnUiThread(() -> {
                // Removal looks up the row in the list captured when the adapter was built, and a
                // row that is no longer there is ignored.
                int index = list.indexOf(p);
                if (index != -1) {
                    list.remove(index);
                    cellPosts.notifyDataSetChanged();
                }
            });
        }, null, null, profile -> {
        }, false, question -> {
            //show text with option to share it
            new SweetAlertDialog(STRINGS.host_Activity, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(null)
                    .setContentText(question)
                    .setCancelButton("Weiter", Dialog::dismiss)
                    .setConfirmButton("Teilen", dialog -> {
                        // The text is sent through an ACTION_SEND chooser with a fixed German
                        // intro line, and the share is logged as a Firebase event.
                        String message = "Hier ein interessanter Fakt aus der App 'Flax'\n\n" + question;
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                        shareIntent.setType("text/plain");
                        Intent chooser = Intent.createChooser(shareIntent, "Text teilen");
                        STRINGS.host_Activity.startActivity(chooser);
                        EXT.logFirebaseEvent(STRINGS.host_Activity, "GPT_answer_share");
                    }).show();
        }, profile -> {
            // Header callbacks: the first switches to shared (0), the second to favorites (1);
            // both store the profile the adapter passes and rebuild through reloadUserPosts.
            user = profile;
            selectedIndex = 0;
            reloadUserPosts();
        }, profile -> {
            user = profile;
            selectedIndex = 1;
            reloadUserPosts();
        }, selectedIndex, this::requestPermissionsIfNeeded);

        recyclerView.setAdapter(cellPosts);
        //define scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                List<Object> lis;
                if (selectedIndex == 0) {
                    lis = postsList;
                } else {
                    lis = favoritesList;
                }
                //update score for the post above the first visible one
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // firstVisibleItem above 0 means the row just above is off screen, and only a
                // Posts row there is rescored. On half of the events (nextBoolean) the method
                // returns here, which also skips the paging check below for that event.
                if (firstVisibleItem > 0) {
                    if (selectedIndex == 0) {
                        if (postsList.get(firstVisibleItem - 1) instanceof Posts) {
                            if (new Random().nextBoolean()) {
                                return;
                            }
                            Posts post = (Posts) postsList.get(firstVisibleItem - 1);
                            Map<String, Object> postDict = EXT_POSTS.convertModelToMap(post);
                            // The new score is computed from the post's map form, its id and its
                            // author's prem value, and is stored in post.poi as a long.
                            post.poi = POSTS.getNewScore(postDict, post.id, post.user.prem, STRINGS.host_Activity).longValue();
                        }
                    } else {
                        if (favoritesList.get(firstVisibleItem - 1) instanceof Posts) {
                            if (new Random().nextBoolean()) {
                                return;
                            }
                            Posts post = (Posts) favoritesList.get(firstVisibleItem - 1);
                            Map<String, Object> postDict = EXT_POSTS.convertModelToMap(post);
                            post.poi = POSTS.getNewScore(postDict, post.id, post.user.prem, STRINGS.host_Activity).longValue();
                        }
                    }
                }
                // Fires when one of the last two rows is visible. A request is made only if the
                // list has at least posts_load_scale rows. Example with posts_load_scale 10: 9
                // favorite rows make no request, and showLoadingList computes (9 - 1) % 10 = 8 and
                // adds the end row.
                if (layoutManager.findLastVisibleItemPosition() == lis.size() - 2 || layoutManager.findLastVisibleItemPosition() == lis.size() - 1) {
                    //prevent double triggers for single scroll
                    if (loading) return;
                    //load next page
                    if (selectedIndex != 0) {
                        if (favoritesList.size() > (STRINGS.posts_load_scale - 1)) {
                            loadMyPosts(true);
                        }
                    } else {
                        if (postsList.size() > (STRINGS.posts_load_scale - 1)) {
                            loadMyPosts(true);
                        }
                    }
                    showLoadingList();
                }
            }
        });
    }

    // Request missing permissions
    public void requestPermissionsIfNeeded() {
        // Runtime checks apply only from API 23 on; earlier versions grant permissions at install.
        // Each permission that is not yet granted is launched through requestPermissionLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = permissions();
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }

            if (!permissionsToRequest.isEmpty()) {
                String[] missingPermissions = permissionsToRequest.toArray(new String[0]);
                if (shouldShowPermissionRationale(requireActivity(), missingPermissions)) {
                    for (String permission : missingPermissions) {
                        requestPermissionLauncher.launch(permission);
                    }
                } else {
                    for (String permission : missingPermissions) {
                        requestPermissionLauncher.launch(permission);
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as one permission would show no rationale; it returns false below API
     * 23, or when every permission would show one.
     */
    private boolean shouldShowPermissionRationale(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String[] permissions() {
        // The array holds only READ_EXTERNAL_STORAGE.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Permission Denied");
        builder.setMessage("To use this feature, you must grant the required permission.");
        // The settings page is the only route left once the system no longer shows the request
        // dialog.
        builder.setPositiveButton("Open Settings", (dialog, which) -> {
            dialog.dismiss();
            openAppSettings(requireContext());
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.show();
    }

    private void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name opens the system details page for this
        // app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    private void showError() {
        // In testing mode no dialog is shown; otherwise "continue" just closes it and the other
        // button opens SignInActivity.
        if (STRINGS.isTesting) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(STRINGS.host_Activity);
        builder.setTitle(STRINGS.host_Activity.getResources().getString(R.string.no_account_found));
        builder.setMessage(STRINGS.host_Activity.getResources().getString(R.string.beneftis_of_account));
        builder.setIcon(R.drawable.app_icon_rounded);
        builder
                .setPositiveButton(STRINGS.host_Activity.getResources().getString(R.string.continue_without_acc), (dialogInterface, i) -> {

                })
                .setNegativeButton(STRINGS.host_Activity.getResources().getString(R.string.create_account_now), (dialogInterface, i) -> {
                    STRINGS.host_Activity.startActivity(new Intent(STRINGS.host_Activity, SignInActivity.class));
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Acts only while the fragment is visible and an account is logged in; the id 0 case shows
        // no header data to update.
        if (key != null && isVisible()) {
            // skip when no user is logged in
            if (cur_user.equals(0)) return;
            if (key.equals("notification_count")) {
                checkForNewChatsAndNotifications();
            }
            if (key.equals("stt") || key.equals("nm")) {
                // Both status and name are re-read whichever of the two keys changed, so the two
                // views stay in step.
                String val = USER_DEFAULTS.getString("stt", STRINGS.host_Activity);
                status_tv.setText(val);
                String nm = USER_DEFAULTS.getString("nm", STRINGS.host_Activity);
                title_tv.setText(nm);
            }
            if (key.equals("URL")) {
                Integer counter = USER_DEFAULTS.getInt("url", STRINGS.host_Activity);
                // Example: uid 42 and a stored counter of 3 give filesUrl +
                // "/file/Profilbilder/_42_3", so a counter bump loads a new picture.
                String fullURL = STRINGS.filesUrl + "/file/Profilbilder/_" + user.uid + "_" + counter;
                PicassoTrustAll.getInstance(STRINGS.host_Activity).load(fullURL).placeholder(R.drawable.placeholder_icon).fit().into(profile_iv);
            }
            if(key.equals("insta")) {
                // The Instagram icon shows only when a non-empty handle is stored under "insta".
                if (!USER_DEFAULTS.getString("insta", STRINGS.host_Activity).isEmpty()) {
                    instagram_iv.setVisibility(View.VISIBLE);
                } else {
                    instagram_iv.setVisibility(View.GONE);
                }
            }
            if (key.equals("unread_chats_count")) {
                checkForNewChatsAndNotifications();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so preference callbacks never reach a paused
        // fragment.
        checkForNewChatsAndNotifications();
        STRINGS.host_Activity.getSharedPreferences("userDefaults", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        // A profile edited elsewhere sets this flag; the header row is replaced with
        // STRINGS.savedUser and the flag is cleared, so the swap happens once.
        if(STRINGS.hasUpdatedProfile) {
            STRINGS.hasUpdatedProfile = false;
            postsList.remove(0);
            postsList.add(0,STRINGS.savedUser);
            cellPosts.notifyDataSetChanged();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        STRINGS.host_Activity.getSharedPreferences("userDefaults", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again through hide/show, the header score is updated from "poi" and row 0 is
        // redrawn. Pending new shares on the shared tab clear loading and reload the first page,
        // which fetches only those posts and puts them under the header.
        if (!hidden) {
            checkForNewChatsAndNotifications();
            if (user != null) {
                user.poi = USER_DEFAULTS.getInt("poi", STRINGS.host_Activity); // update score
                cellPosts.notifyItemChanged(0);
            }
            //load newly shared post only when state at initial state
            if (!STRINGS.newlySharedPostsCounter.isEmpty() && selectedIndex == 0 && !postsList.isEmpty()) {
                loading = false;
                loadMyPosts(false);
            }
        }
    }

}
