/*
 * Screen for picking a user to start a chat with. On creation it reads the current user id, binds
 * the views and loads that user's followers into usersList, calling suggestUsers through the
 * second callback when that load fails. Typing in the search view sets suggesting, rebinds the
 * adapter to userListSearch and fetches users by name; clearing the text rebinds it to usersList.
 * The suggesting flag decides which list setRecyclerView binds, so it must be set before each
 * rebuild. Tapping a user opens ChattingActivity with that user as an extra.
 */
package com.torrarix.witze.app.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Cells.cellUsers;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;

import java.util.ArrayList;
import java.util.List;

public class NewChatActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * usersList holds followers and suggestions, and userListSearch holds results for the active
     * query; both are typed Object so they can be handed straight to cellUsers.
     */
    List<Object> usersList  = new ArrayList<>();
    List<Object> userListSearch  = new ArrayList<>();
    Integer cur_user;
    RecyclerView recyclerView;
    ProgressBar progressbar;
    TextView empty_view_description;
    TextView blank_view_header;
    ConstraintLayout blank_view;
    Button blank_view_action_button;
    ImageView blank_view_img;
    ImageView navbar_back_bttn;
    /**
     * True only while a non-empty query is active.
     */
    Boolean suggesting = false;
    /**
     * Replaced on every setRecyclerView call, so callbacks always notify whichever adapter is
     * current.
     */
    cellUsers cellUsers;
    /** Query of the most recent search request; responses for any other query are ignored. */
    String latestQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_new_chat);

        // A value of 0 makes loadInitialChats return without loading anything.
        cur_user = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.currentUser, this);

        // setBasics must run first because setRecyclerView uses the recyclerView it finds, and
        // loadInitialChats runs last so cellUsers already exists when its callbacks fire.
        setBasics();
        setRecyclerView();
        loadInitialChats();
    }

    private void setBasics() {
        ConstraintLayout navbar = findViewById(R.id.navbar_new_chat);
        SearchView searchView = navbar.findViewById(R.id.navigation_search_view);

        navbar_back_bttn = findViewById(R.id.navigation_search_back);
        navbar_back_bttn.setOnClickListener(view -> {
            finish();
        });
        recyclerView = findViewById(R.id.new_chat_recycler_view);
        progressbar = findViewById(R.id.new_chat_progressbar);

        blank_view = findViewById(R.id.new_chat_empty_recycler_view);
        blank_view_img = blank_view.findViewById(R.id.info_view_iv);
        blank_view_action_button = blank_view.findViewById(R.id.info_view_bttn);
        empty_view_description = blank_view.findViewById(R.id.info_view_tv2);
        blank_view_header = blank_view.findViewById(R.id.info_view_tv);

        setRecyclerView();

        setupSearchView(searchView);

        emptyViewSet(APIS.STRINGS.hide);
    }
    private void setupSearchView(SearchView searchView) {
        searchView.setQueryHint(getString(R.string.query_users));
        searchView.setOnQueryTextListener(this);
        // Expands the search field at once instead of showing only the icon.
        searchView.setIconified(false);
    }


    private void loadInitialChats(){
        // When offline, the no-connection view is shown and no request is made; its button then
        // closes the activity.
        if (!APIS.EXT.checkInternetConnection(this)) {
            emptyViewSet(APIS.STRINGS.no_connection);
            progressbar.setVisibility(View.GONE);

            return;
        }
        if (cur_user.equals(0)){
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        // Falls back to random suggestions when the followers can't be loaded
        APIS.FOLLOW.loadFollowersByUser(this, cur_user, users -> {
            progressbar.setVisibility(View.GONE);
            // An empty result leaves the views unchanged, while the hide call inside the loop runs
            // once per user.
            if (users.size()>0){
                for (User user: users) {
                    user.sel = false;
                    // Duplicates are skipped according to User equality.
                    if (!usersList.contains(user)){
                        usersList.add(user);
                    }
                    emptyViewSet(APIS.STRINGS.hide);

                }
                cellUsers.notifyDataSetChanged();
            }
        }, this::suggestUsers);
    }
    private void suggestUsers() {
        // Asks for 7 random users and inserts each new one at index 0, so suggestions appear above
        // followers, the last one received at the top; a failure is ignored.
        APIS.USERS.getRandomUsers(this, 7, users ->{
            emptyViewSet(APIS.STRINGS.hide);
            progressbar.setVisibility(View.GONE);
            if (users.size() > 0) {
                for (User user: users) {
                    user.sel = false;
                    if (!usersList.contains(user)){
                        usersList.add(0, user);
                    }
                }
            }
            cellUsers.notifyDataSetChanged();
        }, () -> {});
    }
    private void search(String newText) {
        if (newText.isEmpty()) {
            // suggesting is cleared before setRecyclerView so the adapter is rebuilt on usersList,
            // and latestQuery is nulled so any late search response is dropped.
            suggesting = false;
            latestQuery = null;
            progressbar.setVisibility(View.GONE);
            setRecyclerView();
            emptyViewSet(APIS.STRINGS.hide);
        } else {
            suggesting = true;
            progressbar.setVisibility(View.VISIBLE);
            // Skipped until the adapter exists; clearing and rebinding shows an empty list while
            // the request runs.
            if (cellUsers != null) {
                userListSearch.clear();
                setRecyclerView();
            }
            // For example, " Anna Lee " becomes "annalee".
            String query = newText.replace(" ", "").trim().toLowerCase();
            latestQuery = query;

            APIS.USERS.getUsersByName(this, query, users ->{
                // Drops stale responses: after typing "a" then "an", a reply for "a" arriving late
                // is ignored because latestQuery is "an".
                if (!query.equals(latestQuery)) return;
                userListSearch.clear();
                for (User user : users){
                    if (!userListSearch.contains(user)){
                        userListSearch.add(user);
                    }
                    emptyViewSet(APIS.STRINGS.hide);
                }
                recyclerView.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                cellUsers.notifyDataSetChanged();
            }, () -> {
                if (!query.equals(latestQuery)) return;
                // A failed search shows the empty-result state, which also hides the progress bar.
                emptyViewSet(APIS.STRINGS.blank);
            });
        }
    }

    /**
     * The switch compares literal strings, so the APIS.STRINGS values passed in must equal
     * "no_connection", "blank" or "hide"; any other value just makes the blank view visible.
     */
    private void emptyViewSet(String search) {
        blank_view.setVisibility(View.VISIBLE);

        switch (search) {
            case "no_connection":
                blank_view_img.setImageResource(R.drawable.no_internet_icon);
                blank_view_header.setText(R.string.no_internet);
                empty_view_description.setText(R.string.error_check_connection);
                blank_view_action_button.setText(R.string.reload);
                progressbar.setVisibility(View.GONE);

                blank_view_action_button.setOnClickListener(v -> { this.finish();});
                break;
            case "blank":
                blank_view_img.setImageResource(R.drawable.empty_view_icon);
                blank_view_header.setText(R.string.empty_result);
                empty_view_description.setText(R.string.empty_result_try_again);
                blank_view_action_button.setText(null);
                progressbar.setVisibility(View.GONE);
                break;
            case "hide":
                blank_view.setVisibility(View.GONE);
                break;
            default: break;
        }
    }
    private void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter keeps this list object, so later add or clear calls on it appear after
        // notifyDataSetChanged.
        List<Object> list = suggesting ? userListSearch : usersList;

        cellUsers = new cellUsers(this, list, APIS.STRINGS.suggest, user -> {
            Intent intent = new Intent(this, ChattingActivity.class);
            intent.putExtra(APIS.STRINGS.user, user);
            startActivity(intent);
        }, false, null, null, null);
        recyclerView.setAdapter(cellUsers);

        cellUsers.notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        search(newText);
        // Returning false leaves default handling to the SearchView; submit adds nothing because
        // search already runs on every change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
