/*
 * Lists the users whose ids arrive in the launching intent, fetching each profile and whether the
 * signed-in user follows it, ten ids per batch. The adapter is built first over the shared users
 * list, and each finished lookup adds to that list and refreshes the adapter. Scrolling near the
 * bottom asks loadUsers for the next batch. The loading flag, cleared by a one-second delayed
 * reset, keeps batches from overlapping. When no ids remain, an end marker is added once and
 * loading stays blocked for good.
 */
package com.torrarix.witze.app.Discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Cells.cellUsers;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SmilesActivity extends AppCompatActivity {

    ConstraintLayout navbar_smiles;
    TextView navbar_standard_title_tv;
    RecyclerView recyclerView;
    Integer type;
    Handler handler = new Handler();
    /**
     * Rows bound to the adapter: the loaded users and, at the end, one CellsEnded marker.
     */
    List<Object> users = new ArrayList<>();
    cellUsers cellUsers;
    ProgressBar progressBar;
    /**
     * Guards against overlapping batches; delayed posts clear it a second after a batch starts,
     * and endOfCells sets it for good.
     */
    Boolean loading = false;
    /**
     * Ids still waiting to be fetched; loadUsers removes each id as it requests it.
     */
    ArrayList<Integer> uids = new ArrayList<>();
    ImageView smiles_back_bttn;
    ConstraintLayout blank_view;
    TextView tv_blank_header;
    TextView tv_blank_description;
    Button bttn_blank_action;
    ImageView iv_blank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiles);
        progressBar = findViewById(R.id.fragment_smile_progress_bar);
        blank_view = findViewById(R.id.smile_info_view);
        iv_blank = blank_view.findViewById(R.id.info_view_iv);
        bttn_blank_action = blank_view.findViewById(R.id.info_view_bttn);
        tv_blank_description = blank_view.findViewById(R.id.info_view_tv2);
        tv_blank_header = blank_view.findViewById(R.id.info_view_tv);
        recyclerView = findViewById(R.id.smile_recyclerview);
        navbar_smiles = findViewById(R.id.navbar_smiles);
        navbar_standard_title_tv = navbar_smiles.findViewById(R.id.navbar_standard_title_tv);
        smiles_back_bttn = navbar_smiles.findViewById(R.id.smiles_back_bttn);
        smiles_back_bttn.setOnClickListener(v -> finish());
        // The adapter must exist before loadUsers runs, because the lookup callbacks call
        // notifyDataSetChanged on it.
        setRecyclerView();
        getIntentData();
        loadUsers();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uids = bundle.getIntegerArrayList(APIS.STRINGS.uid);
            // Read from the key "tp"; getInt gives 0 when the key is missing.
            type = bundle.getInt("tp");
        }
        if (uids == null || uids.isEmpty()) uids = new ArrayList<>();
        // The title counts every id before any are loaded, so 23 ids give "23 Smiles".
        navbar_standard_title_tv.setText(MessageFormat.format("{0} Smiles", uids.size()));
    }

    private void loadUsers() {
        if (!APIS.EXT.checkInternetConnection(this)) {
            emptyViewSet(APIS.STRINGS.no_connection);
            progressBar.setVisibility(View.GONE);
            return;
        }
        if (loading) return;
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // With no ids left, endOfCells closes the list instead of sending requests.
        if (uids.isEmpty()) {
            endOfCells();
            return;
        }
        // For 23 ids, successive calls fetch 10, 10 and then 3, and a fourth call finds none left.
        int i = 0;
        // Iterating over a copy lets ids be removed from uids inside the loop without a
        // ConcurrentModificationException.
        for (Integer uid : new ArrayList<>(uids)) {
            i++;
            if (i > 10) return; //load at most 10 entries at a time
            // Each id is removed before its request is sent, so a failed fetch is not tried again.
            uids.remove(uid);
            APIS.USERS.getUser(this, uid, user -> {
                APIS.FOLLOW.checkIfUserIsFollowing(this, user.uid, followsUser -> {
                    // The follow state is set on the user before it joins the list, so its row is
                    // drawn with that state.
                    user.follows = followsUser;
                    users.add(user);
                    cellUsers.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                });
            }, error -> {

            });
            handler.postDelayed(() -> loading = false, 1000);
        }
    }

    private void endOfCells() {
        progressBar.setVisibility(View.GONE);
        // Setting loading here blocks every later loadUsers call, so scrolling no longer sends
        // requests.
        loading = true;
        if (users.isEmpty()) return;
        // Checking the last item keeps repeated calls from adding a second marker.
        if (this.users.get(this.users.size() - 1).getClass().equals(CellsEnded.class)) return;
        users.add(new CellsEnded());
    }

    private void emptyViewSet(String key) {
        blank_view.setVisibility(View.VISIBLE);
        switch (key) {
            case "no_connection":
                iv_blank.setImageResource(R.drawable.no_internet_icon);
                tv_blank_header.setText(R.string.no_internet);
                tv_blank_description.setText(R.string.error_check_connection);
                bttn_blank_action.setText(R.string.reload);
                progressBar.setVisibility(View.GONE);
                bttn_blank_action.setOnClickListener(view -> {
                    progressBar.setVisibility(View.VISIBLE);
                    // Reload hides the panel and runs loadUsers again, which shows the panel again
                    // if there is still no connection.
                    emptyViewSet("hide");
                    loadUsers();
                });
                break;
            case "hide":
                iv_blank.setImageResource(0);
                blank_view.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ReturnInterfaces.selectUser selectUser = (user) -> {
            if (APIS.USER_DEFAULTS.getInt(APIS.STRINGS.currentUser, this)
                    .equals(user.uid) || user.hid) return;
            Intent myIntent = new Intent(this, UserActivity.class);
            // The user is fetched again by id before the profile opens, so UserActivity receives
            // the server's copy rather than the row's object.
            APIS.USERS.getUser(this, user.uid, LoadedUser -> {
                myIntent.putExtra(APIS.STRINGS.user, LoadedUser);
                startActivity(myIntent);
            }, error -> {
            });
        };
        cellUsers = new cellUsers(this, users, APIS.STRINGS.follow, selectUser, false, null,null, null);
        recyclerView.setAdapter(cellUsers);
        cellUsers.notifyDataSetChanged();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A load starts when the second-to-last or last row is visible, so with 10 rows
                // that is index 8 or 9; the check runs only when the scroll state changes.
                if (layoutManager.findLastVisibleItemPosition() == users.size() - 2 ||
                        layoutManager.findLastVisibleItemPosition() == users.size() - 1) {
                    loadUsers();
                }
            }
        });
    }
}
