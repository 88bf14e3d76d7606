/*
 * Shows the signed-in user's notifications in a RecyclerView and lets four bottom buttons filter
 * them by category. onCreate reads the stored counters, wires the views, builds the adapter over
 * the shared `notifications` list and starts the first load. loadNotifications and
 * loadNotificationsOrder fill that list, either from the in-memory cache
 * APIS.STRINGS.loadedNotifications or from APIS.NOTIFICATIONS. Along the way they delete expired
 * or filtered records from the database, then notify the adapter, toggle the blank info view
 * through emptyViewSet and recount the title badge. The `loading` flag gates network fetches.
 * Tapping a cell goes through cellSelected to a post, a profile or a removed-post screen.
 */
package com.torrarix.witze.app.Notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Cells.cellNotifications;
import com.torrarix.witze.app.Discover.DetailAct;
import com.torrarix.witze.app.Discover.SearchAct;
import com.torrarix.witze.app.Minor.RemovedPostActivity;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.Notifications;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class NotificationAct extends AppCompatActivity {

    RecyclerView recycler_view;
    TextView title_tv;
    ProgressBar progressBar;

    /**
     * Set true while a network fetch runs and also by showListEnd; while true, both loaders skip
     * their network fetch, though their cache branches run before this check.
     */
    Boolean loading = false;
    Integer cur_user;

    /**
     * Holds Notifications items plus trailing CellsEnded markers; the adapter receives this same
     * list in setRecyclerView, so every change here needs notifyDataSetChanged to show.
     */
    List<Object> notifications = new ArrayList<>();

    /**
     * Starts as the stored count, is recomputed by refreshTitle and is decremented when a cell
     * with non-null rd is tapped.
     */
    Integer unseen_notifications = 0;

    cellNotifications cell_notifications;

    //no connections, info screen
    ConstraintLayout blank_view;
    ImageView blank_view_img;
    Button blank_view_action_button;
    TextView blank_view_description;
    TextView blank_view_header;

    SwipeRefreshLayout refresh_layout;
    /**
     * Cutoff in seconds, computed once when the activity is created; 172800 is 2 × 86400, so it
     * lies 48 hours back. For example, at 1,000,000 s the cutoff is 827,200, and an item with tm
     * 827,199 gives -1 and is removed.
     */
    Long yesterday = ((System.currentTimeMillis() / 1000) - 172800);
    Button notifications_sort_followers_bttn;
    Button notifications_sort_mentions_bttn;
    Button notifications_sort_comments_bttn;
    Button notifications_sort_all_bttn;

    /**
     * Starts as a string resource, then holds the key of the last pressed sort button ("follow",
     * "mention_Comment", "comment" or "default").
     */
    String orderingBy;

    /**
     * Starts on the "all" button, so a first tap on it leaves the backgrounds unchanged.
     */
    private Button selectedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // Read before the stored value is reset to zero below, so opening this screen clears the
        // saved count.
        unseen_notifications = APIS.USER_DEFAULTS.getInt("notification_count",this);
        // A value of 0 makes loadNotifications show the blank view without fetching.
        cur_user = APIS.USER_DEFAULTS.getInt("currentUser",this);
        orderingBy = getResources().getString(R.string.order_remove_all);

        APIS.USER_DEFAULTS.setInt("notification_count",0,this);

        title_tv =  findViewById(R.id.navbar_standard_title_tv);
        progressBar = findViewById(R.id.notification_progressbar);
        title_tv.setText(R.string.notifications);

        recycler_view = findViewById(R.id.notifications_recycler_view);
        ImageView back_bttn = findViewById(R.id.notification_back_bttn);
        refresh_layout = findViewById(R.id.notifications_pullToRefresh);

        back_bttn.setOnClickListener(v -> finish());

        blank_view = findViewById(R.id.notifications_empty_recylcer_view);
        blank_view_img = blank_view.findViewById(R.id.info_view_iv);
        blank_view_action_button =  blank_view.findViewById(R.id.info_view_bttn);
        blank_view_description = blank_view.findViewById(R.id.info_view_tv2);
        blank_view_header = blank_view.findViewById(R.id.info_view_tv);

        //Bottom menu
        notifications_sort_followers_bttn = findViewById(R.id.notifications_sort_followers_bttn);
        notifications_sort_mentions_bttn = findViewById(R.id.notifications_sort_mentions_bttn);
        notifications_sort_comments_bttn = findViewById(R.id.notifications_sort_comments_bttn);
        notifications_sort_all_bttn = findViewById(R.id.notifications_sort_all_bttn);
        selectedButton = notifications_sort_all_bttn;

        // The adapter must exist before loadNotifications, which calls notifyDataSetChanged on
        // cell_notifications.
        setRecyclerView();
        setRefreshLayout();
        loadNotifications(false);
    }

    // selection of kategories / filtering
    private void setupSortBttns(){
        setupSortButton(notifications_sort_followers_bttn, "follow");
        setupSortButton(notifications_sort_mentions_bttn, "mention_Comment");
        setupSortButton(notifications_sort_comments_bttn, "comment");
        setupSortButton(notifications_sort_all_bttn, "default");
    }

    /**
     * "default" clears the list and reloads everything; any other key goes to
     * loadNotificationsOrder, which clears the list itself.
     */
    private void setupSortButton(Button button, String orderBy) {
        button.setOnClickListener(v -> {
            updateSelectionStatus(button);
            orderingBy = orderBy;
            if (!orderBy.equals("default")) {
                loadNotificationsOrder(orderingBy);
            } else {
                notifications.clear();
                loadNotifications(false);
            }
        });
    }

    //category button, invoking refreshing UI
    private void updateSelectionStatus(Button newSelectedButton) {
        // The caller still sets the key and reloads after this early return; only the backgrounds
        // are left as they are.
        if (newSelectedButton == selectedButton) {
            return;
        }
        newSelectedButton.setBackgroundResource(R.drawable.roundedbutton_selected_bottom_cat);

        Button[] buttons = {
                notifications_sort_followers_bttn, notifications_sort_mentions_bttn,notifications_sort_comments_bttn,notifications_sort_all_bttn};

        for (Button button : buttons) {
            if (button != newSelectedButton) {
                button.setBackgroundResource(R.drawable.roundedbutton_black_cat);
            }
        }

        selectedButton = newSelectedButton;
    }

   //pull-to-refresh
    private void setRefreshLayout() {
        // Emptying the shared cache forces loadNotifications past its cache branch onto the
        // network; loading is reset because showListEnd may have left it true.
        refresh_layout.setOnRefreshListener(() -> {
            notifications.clear();
            APIS.STRINGS.loadedNotifications.clear();
            loading = false;
            cell_notifications.notifyDataSetChanged();
            loadNotifications(false);
        });
    }

    //checking connections, add more
    private void loadNotifications(Boolean more) {

        // Stays 0 for the first page; when paging, it takes the tm of the last item and is passed
        // to getRecentNotif as the cursor.
        int lastItemUid = 0;

        if (cur_user.equals(0)){
            emptyViewSet(APIS.STRINGS.blank);
            return;
        }

        if (!APIS.EXT.checkInternetConnection(NotificationAct.this)) {
            emptyViewSet(APIS.STRINGS.no_connection);
            progressBar.setVisibility(View.GONE);
            return;
        }

        // Cache branch: rebuilds the list from the shared cache without network and returns before
        // the loading check.
        if (!APIS.STRINGS.loadedNotifications.isEmpty()){

            for (Notifications model: APIS.STRINGS.loadedNotifications){
                // A negative difference means tm lies before the cutoff, so the record is deleted
                // from the database and left out of the list.
                if (model.tm - yesterday < 0) {
                    // Notification älter als 48 Stunden wird entfernt
                    APIS.REFERENCES.databaseSpecificNotification(cur_user, model.id).removeValue();
                } else {
                  // With rd cleared, refreshTitle counts none of the cached items.
                  model.rd = null;
                    notifications.add(model);
                }
            }
            progressBar.setVisibility(View.GONE);
            // Appends the end marker when the list is non-empty, which also sets loading to true.
            showListEnd();
            //notifyDataSetChanged, to update notification list
            cell_notifications.notifyDataSetChanged();
            refresh_layout.setRefreshing(false);

            if (notifications.size() == 0){
                emptyViewSet(APIS.STRINGS.blank);
            } else {
                emptyViewSet("hide");
            }
            return;
        }


        if (loading) return;

        loading = true;

        progressBar.setVisibility(View.VISIBLE);

        if (more){
            // Paging stops once the end marker is the last entry.
            if (notifications.get(notifications.size() - 1).getClass().equals(CellsEnded.class)){
                return;
            }

            Notifications lastItem = (Notifications) notifications.get(notifications.size() - 1);
            if (lastItem == null) return;

            lastItemUid = lastItem.tm.intValue();
            loading = true;
        }



        // Each returned item is added to both the list and the cache, except that once the list
        // holds more than 14 entries, an item whose tp equals 2 is deleted from the database
        // instead; with 15 entries, a tp 2 item is dropped.
        APIS.NOTIFICATIONS.getRecentNotif(this, lastItemUid, list -> {

            if (list.size() > 0){

                for (Notifications notification : list) {
                    if (notifications.size() > 14){
                        if (notification.tp.equals(2)){
                            APIS.REFERENCES.databaseSpecificNotification(cur_user,notification.id).removeValue();
                        } else {
                            notifications.add(notification);
                            APIS.STRINGS.loadedNotifications.add(notification);
                        }
                    } else {
                        notifications.add(notification);
                        APIS.STRINGS.loadedNotifications.add(notification);
                    }

                    // A positive smi deletes the record from the database only when the list
                    // already has more than 9 entries; zero or negative always deletes it. The
                    // item stays in the list in both cases, and a null smi is left alone.
                    if (notification.smi != null){
                        if (notification.smi > 0){
                            if (notifications.size() > 9) {
                                APIS.REFERENCES.databaseSpecificNotification(cur_user,notification.id).removeValue();
                            }
                        } else {
                            APIS.REFERENCES.databaseSpecificNotification(cur_user,notification.id).removeValue();
                        }
                    }
                    if (notification.rd != null){
                        // Only the database child is removed; the local object keeps rd, so
                        // refreshTitle still counts it.
                        APIS.REFERENCES.databaseSpecificNotification(cur_user,notification.id).child("rd").removeValue();
                    }
                }

                    emptyViewSet("hide");

            } else {
                // An empty first page shows the blank view; an empty later page only appends the
                // end marker.
                if (!more){
                    emptyViewSet(APIS.STRINGS.blank);
                } else {
                    showListEnd();
                }
            }

            loading = false;

            progressBar.setVisibility(View.GONE);
            refresh_layout.setRefreshing(false);
            cell_notifications.notifyDataSetChanged();
            refreshTitle();

            // With a non-empty list this appends the end marker and leaves loading true, so later
            // calls return at the loading check until a pull-to-refresh resets it.
            showListEnd();
        });
    }

    /**
     * Filters by category key; the cache branch compares each tp with
     * APIS.EXT.getNotificationInteger(tp), and the network branch asks getNotifOrdered for that
     * key.
     */
    private void loadNotificationsOrder(String tp) {
        if (!APIS.EXT.checkInternetConnection(NotificationAct.this)) {
            emptyViewSet(APIS.STRINGS.no_connection);
           progressBar.setVisibility(View.GONE);
            return;
        }

        notifications.clear();

        if (!APIS.STRINGS.loadedNotifications.isEmpty()){
            for (Notifications model : APIS.STRINGS.loadedNotifications){

                // Same two-day cutoff as in loadNotifications: expired records are deleted, the
                // rest are kept only when their category matches.
                if (model.tm - yesterday < 0) {
                    APIS.REFERENCES.databaseSpecificNotification(cur_user,model.id).removeValue();
                } else {
                    if (model.tp.equals(APIS.EXT.getNotificationInteger(tp))){
                        notifications.add(model);
                    }
                }
            }

            if (notifications.isEmpty()){
                showListEnd();
            }

            progressBar.setVisibility(View.GONE);

            if (notifications.size() == 0){
                emptyViewSet(APIS.STRINGS.blank);
                // Listeners are re-attached after emptyViewSet("blank") has cleared them for an
                // empty list, so the user can still switch category after an empty filter.
                setupSortBttns();
            } else {
                emptyViewSet("hide");
            }

            cell_notifications.notifyDataSetChanged();
            loading = false;
            return;
        }


        if (loading) return;

        loading = true;
        progressBar.setVisibility(View.VISIBLE);

        notifications.clear();

        // Items with non-null rd get their database rd child set to 1; items with smi of zero or
        // below are deleted and skipped; items with null or positive smi are shown.
        APIS.NOTIFICATIONS.getNotifOrdered(this, tp, list -> {

            if (list.size() > 0){

                for (Notifications notification : list) {
                    //read status
                    if (notification.rd != null)
                        APIS.REFERENCES.databaseSpecificNotification(cur_user,notification.id).child("rd").setValue(1);
                    //smiley number
                    if (notification.smi != null){
                        if (notification.smi > 0){
                            notifications.add(notification);
                        } else {
                            APIS.REFERENCES.databaseSpecificNotification(cur_user,notification.id).removeValue();
                        }
                    } else {
                        notifications.add(notification);
                    }
                }


                    emptyViewSet("hide");

            } else {

                    emptyViewSet(APIS.STRINGS.blank);
                    // Re-attaches the sort listeners for the same reason as in the cache branch.
                    setupSortBttns();

            }
            cell_notifications.notifyDataSetChanged();
            loading = false;

            progressBar.setVisibility(View.GONE);
            refresh_layout.setRefreshing(false);
            refreshTitle();
        });
    }


    // open Notification / Post
    private void cellSelected(Notifications model) {

        // Post-type categories open the post with model.id; comment-type categories open model.obj
        // with isExternal true, so DetailAct also receives cId and ext.
        String notificationType = APIS.EXT.getNotificationString(model.tp);
        model.rd = null;

        switch (notificationType) {
            case "feed":
            case "smile_Post":
            case "mention":
            case "boostedPost":
                openPost(model.id, false, model);
                break;
            case "comment_Too":
            case "comment":
            case "smile_Comment":
            case "mention_Comment":
                openPost(model.obj, true, model);
                break;
            case "follow":
            case "new_User":
                Intent user_intent = new Intent(this, UserActivity.class);
                  // The profile opens only when the fetched user's hid is false and the uid
                  // differs from the current user; errors are ignored.
                  APIS.USERS.getUser(this, model.user.uid, user -> {
                if (!user.hid){
                    if (!cur_user.equals(user.uid)){
                        user_intent.putExtra(APIS.STRINGS.user, user);
                        startActivity(user_intent);
                    }
                }
                }, error -> {});
                break;
            case "removed_Post":
                Intent removed_post_view = new Intent(this, RemovedPostActivity.class);
                if (model.url != null){
                    removed_post_view.putExtra(APIS.STRINGS.url, model.url);
                }
                if (model.vUrl != null){
                    removed_post_view.putExtra(APIS.STRINGS.vUrl, model.vUrl);
                }

                if (model.rea != null){
                    removed_post_view.putExtra(APIS.STRINGS.rea, model.rea);
                }

                // With neither url nor vUrl there is nothing to show, so a warning dialog appends
                // rea to the removal-reason text.
                if (model.url != null || model.vUrl != null){
                    openActivity(removed_post_view);
                } else {
                    new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getResources().getString(R.string.reason_for_post_removal)+model.rea)
                            .show();
                }

                break;
        }
    }


    private void showListEnd(){
        if (notifications.isEmpty()) return;

        loading = true;
        notifications.add(new CellsEnded());
    }

    /**
     * On success, the post is stored in model.post and APIS.STRINGS.postDetail before DetailAct
     * starts. On error, with a signed-in user, the notification is deleted from the database and
     * dropped from the list.
     */
    private void openPost(Integer post_id, Boolean isExternal, Notifications model) {

        model.rd = null;

        APIS.POSTS.getPost(this, post_id, post -> {
            model.post = post;

            Intent detail_activity_view = new Intent(this, DetailAct.class);
            APIS.STRINGS.postDetail = post;
            if (isExternal){
                detail_activity_view.putExtra("cId", model.id);
                detail_activity_view.putExtra("ext", true);
            }
            openActivity(detail_activity_view);

        }, error -> {
            if (cur_user.equals(0)) return;

            APIS.REFERENCES.databaseNotifications(cur_user).child(model.id.toString()).removeValue();

            // The position is looked up by id because the list may hold CellsEnded markers or may
            // have changed since the tap.
            int pos = getPositionForNotificationId(model.id);
            if (pos != -1)  notifications.remove(pos);

            cell_notifications.notifyDataSetChanged();
        });
    }

    private void openActivity( Intent cur_act){

        // The badge is recounted before leaving, since the tapped item's rd was cleared.
        refreshTitle();
        startActivity(cur_act);
    }

    /**
     * Skips non-Notifications entries and returns the first index whose id matches, or -1.
     */
    private int getPositionForNotificationId(int id) {
        for (int i = 0; i < notifications.size(); i++) {
            Object item = notifications.get(i);
            if (item instanceof Notifications) {
                if (((Notifications) item).id == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Counts entries whose class is exactly Notifications and whose rd is non-null; with 3 such
     * entries the title becomes "<title> (3)". The text is set through runOnUiThread, so it is
     * applied on the UI thread whichever thread calls this.
     */
    private void refreshTitle(){

        unseen_notifications = 0;

        for (Object item : notifications) {

            if (item.getClass() == Notifications.class){

                if (((Notifications) item).rd != null){
                    unseen_notifications++;
                }
            }

        }
        this.runOnUiThread(() -> {
            if (unseen_notifications != 0){
                title_tv.setText(MessageFormat.format("{0} ({1})", getResources().getString(R.string.notifications), unseen_notifications));
            } else {
                title_tv.setText(getResources().getString(R.string.notifications));
            }

        });
    }

    /**
     * The blank view is shown first; a type other than the three cases leaves it visible with
     * unchanged content.
     */
    private void emptyViewSet(String type){

        blank_view.setVisibility(View.VISIBLE);

        switch (type){
            case "no_connection":

                blank_view_img.setImageResource(R.drawable.no_internet_icon);
                blank_view_header.setText(R.string.no_internet);
                blank_view_description.setText(R.string.error_check_connection);
                blank_view_action_button.setText(R.string.reload);

                progressBar.setVisibility(View.GONE);

                blank_view_action_button.setOnClickListener(v -> {
                    progressBar.setVisibility(View.VISIBLE);
                    loadNotifications(false);
                });
                break;
            case "hide":
                //show menu
                setupSortBttns();
                blank_view.setVisibility(View.GONE);
                break;

            case "blank":
                blank_view_img.setImageResource(R.drawable.notif_icon);
                blank_view_header.setText(R.string.notifications);
                blank_view_description.setText(R.string.cell_notification_empty);
                blank_view_action_button.setText(R.string.follow_other);

                progressBar.setVisibility(View.GONE);

                blank_view_action_button.setOnClickListener(v ->startActivity(new Intent(NotificationAct.this, SearchAct.class)));

                // With an empty list, all four sort buttons lose their listeners;
                // loadNotificationsOrder re-attaches them through setupSortBttns.
                if (notifications.isEmpty()){
                    notifications_sort_comments_bttn.setOnClickListener(null);
                    notifications_sort_followers_bttn.setOnClickListener(null);
                    notifications_sort_mentions_bttn.setOnClickListener(null);
                    notifications_sort_all_bttn.setOnClickListener(null);
                }
                break;
        }
    }

    private void setRecyclerView(){
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        cell_notifications = new cellNotifications(this, notifications, notification -> {
            // The decrement uses rd before cellSelected clears it.
            if (notification.rd != null)unseen_notifications--;
            cellSelected(notification);
        });

        recycler_view.setAdapter(cell_notifications);
        cell_notifications.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
