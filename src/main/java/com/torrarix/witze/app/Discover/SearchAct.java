/*
 * Shows a searchable list of users. On start it fills the list with random users from the server
 * and leaves out the signed-in user. Each submitted query switches the screen to a second list of
 * name matches. The suggesting flag decides which of the two lists setRecyclerView hands to a
 * newly built adapter, so every change of mode or result set is followed by a call to it. A search
 * first asks for matching followers of the signed-in user, and it queries all users only when that
 * request reports failure.
 */
package com.torrarix.witze.app.Discover;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Cells.cellUsers;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAct extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    cellUsers cellUsers;
    ImageView back_iv;
    private ConstraintLayout blank_view;
    private TextView blank_view_description;
    private TextView blank_view_header;
    private Button blank_view_action_button;
    private ImageView blank_view_img;
    private ProgressBar progressBar;
    /**
     * Random suggestions shown while no query is active; they are filled once, because queryUsers
     * returns early when this list already holds entries.
     */
    private final List<Object> usersList = new ArrayList<>();
    /**
     * Results of the latest query; the list is cleared before each new request so old matches do
     * not stay on screen.
     */
    private final List<Object> usersListSearch = new ArrayList<>();
    /**
     * True while a non-empty query is active, which makes setRecyclerView bind usersListSearch
     * instead of usersList.
     */
    Boolean suggesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setBasics();
        queryUsers();
    }

    private void setBasics() {
        ConstraintLayout navbar_search = findViewById(R.id.navbar_search);
        SearchView searchView = navbar_search.findViewById(R.id.navigation_search_view);
        back_iv = navbar_search.findViewById(R.id.navigation_search_back);
        progressBar = findViewById(R.id.search_progressbar);
        recyclerView = findViewById(R.id.search_recycler_view);
        blank_view = findViewById(R.id.search_empty_recycler_view);
        blank_view_img = blank_view.findViewById(R.id.info_view_iv);
        blank_view_action_button = blank_view.findViewById(R.id.info_view_bttn);
        blank_view_description = blank_view.findViewById(R.id.info_view_tv2);
        blank_view_header = blank_view.findViewById(R.id.info_view_tv);

        // The info panel starts hidden, so only the progress bar shows until the first load
        // answers.
        emptyViewSet(APIS.STRINGS.hide);
        setupSearchView(searchView);

        back_iv.setOnClickListener(v -> finish());
    }

    private void setupSearchView(SearchView searchView) {
        searchView.setQueryHint(getString(R.string.query_users));
        searchView.setOnQueryTextListener(this);
        // Expanding the search view at once lets the user type without tapping its icon first.
        searchView.setIconified(false);
    }

    private void queryUsers() {
        if (!APIS.EXT.checkInternetConnection(this)) {
            emptyViewSet(APIS.STRINGS.no_connection);
            progressBar.setVisibility(View.GONE);
            return;
        }

        // Stored id of the signed-in user, used to keep that account out of the suggestions.
        Integer currentUid = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.currentUser, this);

        if (usersList.size() > 0) return;
        APIS.USERS.getRandomUsers(this, APIS.STRINGS.users_load_scale, loadedUsers -> {
            if (loadedUsers.size() > 0) {
                for (User user : loadedUsers) {
                    if (user.uid.equals(currentUid)) continue;
                    // Inserting at index 0 reverses the server order, and the contains check drops
                    // duplicates, so loaded users A, B, C appear as C, B, A.
                    if (!usersList.contains(user)) usersList.add(0, user);
                    emptyViewSet(APIS.STRINGS.hide);
                }
                setRecyclerView();
            } else {
                emptyViewSet(APIS.STRINGS.blank);
            }
            progressBar.setVisibility(View.GONE);
        }, () -> {
        });
    }

    private void search(String query) {
        // An empty query leaves search mode and shows the suggestions again without sending a
        // request.
        if (query.isEmpty()) {
            suggesting = false;
            emptyViewSet(APIS.STRINGS.hide);
            progressBar.setVisibility(View.GONE);
            setRecyclerView();
            return;
        }
        suggesting = true;
        // The adapter exists only after setRecyclerView has run once; clearing here empties the
        // visible list before the request answers.
        if (cellUsers != null) {
            usersListSearch.clear();
            cellUsers.notifyDataSetChanged();
        }

        // Spaces are removed and letters lowered before sending, so "Ann Lee" becomes "annlee".
        String query_processed = query.replace(" ", "").trim().toLowerCase();
        progressBar.setVisibility(View.VISIBLE);

        APIS.USERS.queryMyFollowersByName(this, query_processed, loadedMe -> {
            usersListSearch.clear();
            for (User user : loadedMe) {
                if (!usersListSearch.contains(user))
                    usersListSearch.add(user);
                emptyViewSet(APIS.STRINGS.hide);
            }
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            setRecyclerView();
        }, () -> APIS.USERS.getUsersByName(this, query_processed, loadedUsers -> {
            usersListSearch.clear();
            for (User user : loadedUsers)
                if (!usersListSearch.contains(user)) usersListSearch.add(user);

            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyViewSet(APIS.STRINGS.hide);
            setRecyclerView();
        }, () -> {
            // A query made only of spaces is empty after processing, and in that case no
            // empty-result panel is shown.
            if (query_processed.length() == 0) return;
            emptyViewSet(APIS.STRINGS.blank);
        }));
    }

    /**
     * Keys are compared with the literal strings below, so a caller's key must equal one of them;
     * any other key shows the panel with whatever content it last had.
     */
    private void emptyViewSet(String key) {
        blank_view.setVisibility(View.VISIBLE);
        switch (key) {
            case "no_connection":
                blank_view_img.setImageResource(R.drawable.no_internet_icon);
                blank_view_header.setText(R.string.no_internet);
                blank_view_description.setText(R.string.error_check_connection);
                blank_view_action_button.setText(R.string.reload);
                progressBar.setVisibility(View.GONE);
                // On this screen the action button closes the activity.
                blank_view_action_button.setOnClickListener(view -> {
                    finish();
                });

                break;
            case "blank":
                blank_view_img.setImageResource(R.drawable.empty_view_icon);
                blank_view_header.setText(R.string.empty_result);
                blank_view_description.setText(R.string.empty_result_try_again);
                blank_view_action_button.setText((null));
                progressBar.setVisibility(View.GONE);
                break;
            case "hide":
                blank_view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a new layout manager and adapter on every call and binds whichever list suggesting
     * selects.
     */
    private void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<Object> users;
        users = suggesting ? usersListSearch : usersList;
        ReturnInterfaces.selectUser selectUser = (user) -> {
            // Taps on the signed-in user's own row, or on a user whose hid flag is set, do
            // nothing; any other user is passed whole to UserActivity.
            if (APIS.USER_DEFAULTS.getInt(APIS.STRINGS.currentUser, this)
                    .equals(user.uid) || user.hid) return;
            Intent myIntent = new Intent(this, UserActivity.class);
            myIntent.putExtra(APIS.STRINGS.user, user);
            Log.d("yyyy", "setRecyclerView: " + user.state);
            startActivity(myIntent);
        };
        cellUsers = new cellUsers(this, users, APIS.STRINGS.suggest, selectUser, false, null,null, null);
        recyclerView.setAdapter(cellUsers);
        cellUsers.notifyDataSetChanged();
    }

    /**
     * A search runs only when the query is submitted; returning false lets the SearchView also do
     * its default submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        return false;
    }

    /**
     * Typing alone starts no search; returning false leaves the change to the SearchView's default
     * handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
