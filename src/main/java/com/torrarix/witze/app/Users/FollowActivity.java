/*
 * Shows a paged list of either the followers of a user or the accounts that user follows, with two
 * toggle buttons to switch between the lists. onCreate reads the intent extras, binds the views,
 * builds the adapter and then requests the first page. Each page comes from
 * APIS.FOLLOW.loadFollowers, which is given the smallest uid loaded so far as a cursor. Results
 * are appended to the shared users list that the adapter displays. The loading flag, requestId and
 * a trailing CellsEnded marker together block parallel requests, drop stale responses and stop
 * paging at the end.
 */
package com.torrarix.witze.app.Users;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Cells.cellUsers;
import com.torrarix.witze.app.Chat.ChattingActivity;
import com.torrarix.witze.app.Discover.SearchAct;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowActivity extends AppCompatActivity {

    TextView tv_title, tv_blank_header, tv_blank_description;
    ProgressBar progressBar;
    ImageView iv_blank;
    ConstraintLayout blank_view;
    Button bttn_blank_action, bttn_show_follows, bttn_show_following;
    RecyclerView recyclerView;

    cellUsers cellUsers;

    String title;

    //VARS
    User user;
    /**
     * Falls back to 0 when the intent has no "uid" extra; it is the account whose lists are
     * loaded.
     */
    Integer userId;
    /**
     * Holds "Follower" or "Following" and is sent with every request; setBttns calls equals on it,
     * so the "tp" extra must be present.
     */
    String type;
    /**
     * Paging cursor: empty for a first page, otherwise the smallest uid already shown.
     */
    String lastUid = "";
    /**
     * The same list instance is handed to the adapter, so every change here needs a
     * notifyDataSetChanged call; it may end with one CellsEnded entry.
     */
    List<Object> users = new ArrayList<>();
    /**
     * Uids already added, used to skip duplicates across pages and to derive lastUid.
     */
    List<Integer> names = new ArrayList<>();
    /**
     * True while a request is running or after the end marker was added; loadFollowers returns
     * early while it is set.
     */
    Boolean loading = false;
    /**
     * Bumped on each tab switch; callbacks compare it with the value they captured to discard
     * answers meant for the previous tab.
     */
    int requestId = 0;

    /**
     * Delays the decision whether paging may continue.
     */
    Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);

        // Order matters: loadFollowers uses the views, user and the adapter, so they must exist
        // before the first load.
        getIntentData();
        setBasics();
        setRecyclerView();
        loadFollowers(false);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        userId = intent.getIntExtra("uid", 0);
        type = intent.getStringExtra("tp");
        user = intent.getParcelableExtra("user");
        title = intent.getStringExtra(getString(R.string.title));
    }

    private void setBasics() {
        tv_title = findViewById(R.id.navbar_followers).findViewById(R.id.navbar_standard_title_tv);

        progressBar = findViewById(R.id.notification_progressbar);

        blank_view = findViewById(R.id.followers_info_view);
        iv_blank = blank_view.findViewById(R.id.info_view_iv);
        bttn_blank_action = blank_view.findViewById(R.id.info_view_bttn);
        tv_blank_description = blank_view.findViewById(R.id.info_view_tv2);
        tv_blank_header = blank_view.findViewById(R.id.info_view_tv);

        recyclerView = findViewById(R.id.followers_recyclerview);

        bttn_show_follows = findViewById(R.id.followers_show_followers_bttn);
        bttn_show_following = findViewById(R.id.followers_show_following_bttn);



        findViewById(R.id.navbar_standard_back_bttn).setOnClickListener(v -> {
            finish();
        });

        //DEFAULT COUNTS IF NULL
        if(user.f_er == null) user.f_er = 0;
        if(user.f_ing == null) user.f_ing = 0;

        bttn_show_follows.setText(MessageFormat.format("{0} {1}", getResources().getString(R.string.Followers), user.f_er));
        bttn_show_following.setText(MessageFormat.format("{0} {1}", getResources().getString(R.string.TITLE_FOLLOWING), user.f_ing));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Runs only when the scroll state changes. For example, with a load scale of 20
                // and 20 rows, a last visible position of 18 or 19 triggers the next page, and
                // only if the list holds more than 18 items.
                if ((linearLayoutManager.findLastVisibleItemPosition() == users.size() - 2 || linearLayoutManager.findLastVisibleItemPosition() == users.size() - 1) && users.size() > APIS.STRINGS.users_load_scale - 2) {
                    loadFollowers(true);
                }

            }
        });

        setBttns();

        tv_title.setText(user.nm);
    }

    private void setBttns() {

        bttn_show_follows.setOnClickListener(v -> {

            // type is changed before changedIndex so the reload requests the newly chosen list.
            type = "Follower";

            bttn_show_follows.setBackgroundResource(R.drawable.bttn_selected);
            bttn_show_following.setBackgroundResource(R.drawable.bttn_not_selected);
            bttn_show_follows.setTextColor(getResources().getColor(R.color.black));
            bttn_show_following.setTextColor(getResources().getColor(R.color.white));

            changedIndex();
        });

        bttn_show_following.setOnClickListener(v -> {

            type = "Following";

            bttn_show_following.setBackgroundResource(R.drawable.bttn_selected);
            bttn_show_follows.setBackgroundResource(R.drawable.bttn_not_selected);
            bttn_show_following.setTextColor(getResources().getColor(R.color.black));
            bttn_show_follows.setTextColor(getResources().getColor(R.color.white));

            changedIndex();
        });

        //SET LAYOUT ACCORDING TO THE TYPE
        if(!type.equals("Follower")) {
            bttn_show_following.setBackgroundResource(R.drawable.bttn_selected);
            bttn_show_follows.setBackgroundResource(R.drawable.bttn_not_selected);
            bttn_show_following.setTextColor(getResources().getColor(R.color.black));
            bttn_show_follows.setTextColor(getResources().getColor(R.color.white));
        } else {
            bttn_show_follows.setBackgroundResource(R.drawable.bttn_selected);
            bttn_show_following.setBackgroundResource(R.drawable.bttn_not_selected);
            bttn_show_follows.setTextColor(getResources().getColor(R.color.black));
            bttn_show_following.setTextColor(getResources().getColor(R.color.white));
        }

    }

    //CHANGED INDEX
    private void changedIndex() {
        // Resets loading so a list that already reached its end can load again, and bumps
        // requestId so an in-flight reply for the old tab is ignored.
        users.clear();
        loading = false;
        requestId++;
        cellUsers.notifyDataSetChanged();

        loadFollowers(false);
    }

    private void loadFollowers(Boolean loadMore) {

        //CHECK CONNECTION
        if(!APIS.EXT.checkInternetConnection(this)) {
            emptyViewSet("no_connection");
            progressBar.setVisibility(View.GONE);
            return;
        }

        //LOADING
        if(loading) return;
        // Set before the request so scroll events during the call cannot start a second one.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);

        // A first page restarts the cursor and the duplicate set; a later page derives the cursor
        // from the uids already loaded.
        if(!loadMore) {
            users.clear();
            lastUid = "";
            names.clear();
            cellUsers.notifyDataSetChanged();
        } else {
            // Sorting then reversing gives descending order, so the last element is the smallest
            // uid: [5, 12, 9] becomes [12, 9, 5] and lastUid "5". names must not be empty here.
            Collections.sort(names, Integer::compareTo);
            Collections.reverse(names);
            lastUid = String.valueOf(names.get(names.size() - 1));
        }

        final int reqId = requestId;
        APIS.FOLLOW.loadFollowers(this, userId, lastUid, APIS.STRINGS.users_load_scale, type, users -> {
            // Drops the reply when the tab changed after the request was sent.
            if (reqId != requestId) return;

            // Counts uids that were new to this list, so a page made only of duplicates can be
            // recognised.
            int loadNum = 0;

            //CHECK IF USERS FOUND
            if(users.size() > 0) {
                emptyViewSet("hide");

                for(User user : users) {
                    // Entries already shown are skipped rather than added twice.
                    if(!names.contains(user.uid)) {
                        this.users.add(user);
                        names.add(user.uid);
                        loadNum += 1;
                    }
                    cellUsers.notifyDataSetChanged();
                }

            } else if (loadMore) {
                // An empty follow-up page means the end was reached; the current rows stay
                // visible.
                endOfCells();
                progressBar.setVisibility(View.GONE);
            } else {
                emptyViewSet("blank");
            }

            //ALLOW NEXT PAGE ONLY IF THIS ONE WAS FULL
            handler.postDelayed(() -> {
                if (reqId != requestId) return;
                // Inside this callback users is the reply page, not the field, so this checks the
                // page size: a full page re-enables paging after 500 ms, a short one adds the end
                // marker instead.
                if (users.size() == APIS.STRINGS.users_load_scale) {
                    loading = false;
                } else {
                    endOfCells();
                    cellUsers.notifyDataSetChanged();
                }
            }, 500);

            // Ends paging at once when a non-empty first page is shorter than the load scale (for
            // example 7 of 20), or when a follow-up page added nothing new.
            if ((!loadMore && users.size() < APIS.STRINGS.users_load_scale && users.size() != 0) || (loadMore && loadNum == 0)) {
                endOfCells();
            }

            progressBar.setVisibility(View.GONE);
            cellUsers.notifyDataSetChanged();

        });

    }

    /**
     * Does nothing on an empty list and never adds a second marker; setting loading keeps further
     * pages from loading until changedIndex resets it.
     */
    private void endOfCells() {
        if(users.isEmpty()) return;
        if (users.get(users.size() - 1).getClass().equals(CellsEnded.class)) return;
        users.add(new CellsEnded());
        loading = true;
    }

    /**
     * Unrecognised states only make the blank view visible without changing its contents.
     */
    private void emptyViewSet(String state) {

        blank_view.setVisibility(View.VISIBLE);

        switch (state) {
            case "no_connection" :
                iv_blank.setImageResource(R.drawable.no_internet_icon);
                tv_blank_header.setText(R.string.no_internet);
                tv_blank_description.setText(R.string.error_check_connection);
                bttn_blank_action.setText(R.string.reload);
                progressBar.setVisibility(View.GONE);
                // Retries the first page of the current type.
                bttn_blank_action.setOnClickListener(v -> {
                    progressBar.setVisibility(View.VISIBLE);
                    loadFollowers(false);
                });

                break;
            case "blank" :

                iv_blank.setImageResource(R.drawable.add_users_icon);

                //CHECK IF ON CURRENT USER
                if(userId.equals(APIS.USER_DEFAULTS.getInt("currentUser", this))) {
                    if(type.equals("Following")) {
                        tv_blank_header.setText(R.string.follow_now);
                        tv_blank_description.setText(R.string.you_dont_follow_anybody);
                    } else {
                        tv_blank_header.setText(R.string.my_followers);
                        tv_blank_description.setText(R.string.you_have_no_followers);
                    }
                    bttn_blank_action.setText(R.string.follow_other);
                    bttn_blank_action.setOnClickListener(v -> openSearch());
                }
                //OTHER USER
                else {
                    if(type.equals("Following")) {
                        tv_blank_header.setText(MessageFormat.format("{0} {1}", user.nm, getString(R.string.user_is_following)));
                        tv_blank_description.setText(MessageFormat.format("{0} {1}", user.nm, getString(R.string.user_follows)));
                        bttn_blank_action.setText(R.string.write_a_message);
                        bttn_blank_action.setOnClickListener(v -> openChat());
                    } else {
                        tv_blank_header.setText(MessageFormat.format("{0} {1}", user.nm, getString(R.string.user_followers)));
                        tv_blank_description.setText(MessageFormat.format("{0} {1}", user.nm, getString(R.string.user_follow_now)));
                        bttn_blank_action.setText(R.string.follow_now);
                        bttn_blank_action.setOnClickListener(v -> followUsers());
                    }
                }

                break;
            case "hide":
                // "hide" clears the placeholder image and shows the list instead.
                iv_blank.setImageResource(0);
                blank_view.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    //OPEN SEARCH WHEN NO FOLLOWING FOUND
    private void openSearch() {
        startActivity(new Intent(this, SearchAct.class));
    }

    //FOLLOW ACTION WHEN NO FOLLOWERS
    private void followUsers() {
        // Disabled so repeated taps cannot start more follow requests; the screen closes once the
        // result arrives.
        bttn_blank_action.setEnabled(false);

        //FOLLOW
        APIS.FOLLOW.followAction(this, user, result -> finish());
    }

    private void openChat() {
        Intent intent = new Intent(this, ChattingActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
    }


    private void setRecyclerView() {
        // The adapter receives the shared users list, so the loads above fill it in place.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //CREATE OBJECT
        cellUsers = new cellUsers(this, users, "follow", user -> {
            // Tapping a row opens a profile only for another account that is not hidden; the full
            // user is fetched first, and a failed fetch does nothing.
            if(!APIS.USER_DEFAULTS.getInt("currentUser", this).equals(user.uid)) {
                if(!user.hid) {
                    Intent intent = new Intent(this, UserActivity.class);
                    APIS.USERS.getUser(this, user.uid, loadedUser -> {
                        intent.putExtra("user", loadedUser);
                        startActivity(intent);
                    }, err -> {});
                }
            }
        }, false, null, null, null);
        //SET ADAPTER
        recyclerView.setAdapter(cellUsers);
        cellUsers.notifyDataSetChanged();
    }


}
