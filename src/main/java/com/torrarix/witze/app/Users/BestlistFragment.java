/*
 * Shows a leaderboard of up to 100 users, sorted by one of three fields ("poi", "f_er" or "smi"),
 * fetched page by page through APIS.USERS.getUsersInOrder. A first load clears the lists and
 * rebuilds the adapter. Later pages load when the user scrolls near the bottom. The first three
 * users of a load are merged into one BestlistTopView row, and the rest become one row each. The
 * enableCells flag is shared by the loader, the scroll listener and showEndOfCells, and stops a
 * new request while one is running or after the list has ended.
 */
package com.torrarix.witze.app.Users;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Cells.cellUsers;
import com.torrarix.witze.app.Discover.SearchAct;
import com.torrarix.witze.app.Models.BestlistTopView;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;

import java.util.ArrayList;
import java.util.List;

public class BestlistFragment extends Fragment {

    ConstraintLayout blank_view;
    TextView blank_view_header,blank_view_description;
    Button blank_view_action_button;
    ImageView navbar_bestlist_search_iv;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    ImageView i_blank_view;

    cellUsers cellUsers;
    /**
     * Acts as a load lock: true while a request is running or once the list has ended; only
     * loadTop100 and the delayed reset after a short batch set it back to false.
     */
    Boolean enableCells = false;
    /**
     * Selects the sort field: 0 → "poi", 1 → "f_er", anything else is read as "smi" when choosing
     * the paging value.
     */
    Integer index = 0;
    Handler handler;
    List<Object> usersList;
    List<User> topThreeUsers;
    String order;


    public BestlistFragment() {
        handler = new Handler();
        usersList = new ArrayList<>();
        topThreeUsers = new ArrayList<>();
        order = "poi";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_bestlist, container, false);
        recyclerView = root.findViewById(R.id.bestlist_recyclerview);

        ConstraintLayout navbar = root.findViewById(R.id.navbar_hall_of_fame);
        navbar_bestlist_search_iv = navbar.findViewById(R.id.navbar_bestlist_search_iv);
        progressBar = (ProgressBar) root.findViewById(R.id.navbar_bestlist_progressbar);


        blank_view = (ConstraintLayout) root.findViewById(R.id.bestlist_info_view);
        i_blank_view = (ImageView) blank_view.findViewById(R.id.info_view_iv);
        blank_view_action_button = (Button) blank_view.findViewById(R.id.info_view_bttn);
        blank_view_description = (TextView) blank_view.findViewById(R.id.info_view_tv2);
        blank_view_header = (TextView) blank_view.findViewById(R.id.info_view_tv);

        navbar_bestlist_search_iv.setOnClickListener(v -> {
            APIS.STRINGS.host_Activity.startActivity(new Intent(APIS.STRINGS.host_Activity, SearchAct.class));
        });


        // In testing mode the search entry point is hidden, but the leaderboard still loads.
        if (APIS.STRINGS.isTesting){
            navbar_bestlist_search_iv.setVisibility(View.GONE);
        }

        // Every API call and the adapter use the host activity as context, so nothing is loaded
        // until it is set.
        if (APIS.STRINGS.host_Activity != null) {
            loadTop100();
        }

        return root;
    }

    private void loadTop100() {
        // Clears the lock first, so a sort change or reload still starts even after showEndOfCells
        // or a full list set it.
        enableCells = false;
        loadHallOfFame(false);
    }

    //first load or load more cells section
    private void loadHallOfFame(Boolean loadMore){


        if(!APIS.EXT.checkInternetConnection(APIS.STRINGS.host_Activity)){
            emptyViewSet("no_connection");
            progressBar.setVisibility(View.GONE);
            return;
        }

        // Stops at 100 rows and locks further loads, so scrolling past that point never sends
        // another request.
        if (usersList.size() > 99){
            progressBar.setVisibility(View.GONE);
            enableCells = true;
            return;
        }

        if(enableCells){
            return;
        }
        // Set before the request so repeated scroll events during the call return early at the
        // check above.
        enableCells = true;

        //new Users
        Integer value = 0;
        if (loadMore){
            // The last row supplies the paging value: its score in the current sort field is sent
            // as the starting value for the next page.
            int position = usersList.size() - 1;
            User lastItem = (User) usersList.get(position);

            //stop if the last item is missing
            if(lastItem == null){return;}

            if (index == 0){value = lastItem.poi;
            } else if (index == 1){value = lastItem.f_er;
            }else {value = lastItem.smi;}
                // A paging value of 0 is treated as the bottom of the ranking, so the end footer
                // is shown instead of requesting again.
                if (0 == value){
                    showEndOfCells();
                    return;
                }
        }

        progressBar.setVisibility(View.VISIBLE);

        APIS.USERS.getUsersInOrder(APIS.STRINGS.host_Activity, value, order, APIS.STRINGS.users_load_scale, users -> {

            // A fresh load empties both lists before setRecyclerView swaps in a new list and
            // adapter, so rows from the previous sort order don't survive.
            if (!loadMore){
                usersList.clear();
                topThreeUsers.clear();
                setRecyclerView();
            }

            if (usersList.size() > 20){
                APIS.EXT.requestAppRating(APIS.STRINGS.host_Activity);
            }

            if (users.size() > 0){

                // For example, a first batch of 10 users fills topThreeUsers with users 1–3 and
                // adds one BestlistTopView row, then users 4–10 as single rows, giving 8 list
                // entries.
                for (User user: users) {
                    if(topThreeUsers.size() < 3){
                        topThreeUsers.add(user);

                        if (topThreeUsers.size() == 3){
                            usersList.add(new BestlistTopView(topThreeUsers.get(0),topThreeUsers.get(1),topThreeUsers.get(2)));
                        }
                    }else {
                        usersList.add(user);
                    }
                }

                emptyViewSet("hide");
                cellUsers.notifyDataSetChanged();

                // The lock is released 100 ms later only while below 100 rows; an empty batch
                // instead leaves it locked through showEndOfCells.
                if (usersList.size() < 100){
                handler.postDelayed(() -> enableCells = false, 100);
                }
            }else { showEndOfCells(); }

            handler.postDelayed(() -> {
                progressBar.setVisibility(View.GONE);
            }, 500);
        });
    }

    private void showEndOfCells() {
        enableCells = true;
        // Skips adding a second CellsEnded footer if the last row already is one.
        if (!usersList.isEmpty() && usersList.get(usersList.size() - 1).getClass().equals(CellsEnded.class)) return;
        usersList.add(new CellsEnded());
        cellUsers.notifyDataSetChanged();
    }


    private void emptyViewSet(String mode){

        // The blank view is shown first and then hidden again only for "hide"; any other mode
        // leaves it visible.
        blank_view.setVisibility(View.VISIBLE);
        switch (mode) {
            case "hide":
                i_blank_view.setImageResource(0);
                blank_view.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;

            case "no_connection":
                i_blank_view.setImageResource(R.drawable.no_internet_icon);
                blank_view_header.setText(R.string.no_internet);
                blank_view_description.setText(R.string.error_check_connection);
                blank_view_action_button.setText(R.string.reload);
                progressBar.setVisibility(View.GONE);
                // Reload restarts from the first page rather than continuing to page.
                blank_view_action_button.setOnClickListener(view -> loadHallOfFame(false));

                break;
        }
    }

    private void orderChanged(){
        loadTop100();
    }

    private void setRecyclerView() {

        // Maps index to the order string both the request and the new adapter use; indexes outside
        // 0–2 keep the previous order.
        if (index == 0){
            order = "poi";
        }else if (index == 1){
            order = "f_er";
        } else if (index == 2) {
            order = "smi";
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(APIS.STRINGS.host_Activity);

        recyclerView.setLayoutManager(manager);

        // The adapter holds this list instance, so all later additions must go to this same object
        // for notifyDataSetChanged to show them.
        usersList = new ArrayList<>();
        // The three callbacks are the sort choices in the adapter; each sets order and index and
        // reloads from the first page.
        cellUsers = new cellUsers(APIS.STRINGS.host_Activity, usersList, order, null, true,()-> {
            order = "poi";
            index = 0;
            orderChanged();
        }, () -> {order = "f_er";
            index = 1;
            orderChanged();
        }, () -> {order = "smi";
            index = 2;
            orderChanged();
        });

        recyclerView.setAdapter(cellUsers);
        cellUsers.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);

                // reached the end of the list
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                // Triggers when the last or second-to-last row becomes visible.
                if (layoutManager.findLastVisibleItemPosition() == usersList.size() - 2 ||
                        layoutManager.findLastVisibleItemPosition() == usersList.size() - 1) {

                    // After a full first page of users_load_scale users with three in the top row,
                    // usersList holds users_load_scale − 2 rows, which passes the users_load_scale
                    // − 6 threshold; a short first page stays below it and no further page is
                    // requested.
                    if  (usersList.size() > APIS.STRINGS.users_load_scale - topThreeUsers.size() - 3
                            && (usersList.size() + topThreeUsers.size()) < 100){
                        loadHallOfFame(true);
                    }
                        //end of cells
                        if (usersList.size() == 100){
                            showEndOfCells();
                        }
                    }
                }
            });

        }
    }
