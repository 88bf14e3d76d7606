/*
 * Lists the users this account has blocked and lets each one be unblocked from its row. onCreate
 * binds the views, builds the list and adapter, and only then fetches. Each entry delivered by
 * APIS.PROBLEMS_API.getBlockedByUsers is appended to the shared list. A second callback shows an
 * empty state if nothing arrived. Unblocking a row removes it, and the activity closes 1.5 s after
 * the last one goes.
 */
package com.torrarix.witze.app.Users;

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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Cells.cellUsers;
import com.torrarix.witze.app.R;

import java.util.ArrayList;
import java.util.List;

public class BlockedActivity extends AppCompatActivity {

    cellUsers cellUsers;

    TextView tv_title;
    private ConstraintLayout blank_view;
    private TextView tv_header;
    private Button bttn_blank_view;
    private ImageView iv_blank;
    private TextView tv_description;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private List<Object> usersList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_users);

        setBasics();
        // Must run before getBlockedUsers, because the fetch callbacks write to usersList and
        // refresh cellUsers.
        setRecyclerView();

        getBlockedUsers();
    }

    private void setBasics() {
        ConstraintLayout cl = findViewById(R.id.blocked_toolbar);
        tv_title = cl.findViewById(R.id.navbar_standard_title_tv);
        blank_view = (ConstraintLayout) findViewById(R.id.blocked_users_info_view);
        iv_blank = blank_view.findViewById(R.id.info_view_iv);
        bttn_blank_view = blank_view.findViewById(R.id.info_view_bttn);
        tv_description = blank_view.findViewById(R.id.info_view_tv2);
        tv_header = blank_view.findViewById(R.id.info_view_tv);
        ImageView bttn_back = findViewById(R.id.navbar_standard_back_bttn);
        progressBar = findViewById(R.id.blocked_progress_bar);
        recyclerView = findViewById(R.id.blocked_recycler_view);

        //configure
        tv_title.setText(R.string.blocks);
        bttn_back.setOnClickListener(view -> finish());
    }

    private void getBlockedUsers() {

        // Without a connection, the reload button in the blank view calls this method again
        // instead of fetching.
        if(!APIS.EXT.checkInternetConnection(this)){
            emptyViewSet("no_connection");
            progressBar.setVisibility(View.GONE);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        APIS.PROBLEMS_API.getBlockedByUsers(this, blockedByUsers -> {
            // Each callback delivers one entry; an entry already in the list (by equals) is not
            // added twice.
            if (!usersList.contains(blockedByUsers)){
                usersList.add(blockedByUsers);
            }
            cellUsers.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            emptyViewSet("hide");
        },() -> {if (usersList.size() == 0){
            emptyViewSet("blank");
            progressBar.setVisibility(View.GONE);
        }
        });
    }

    private void emptyViewSet(String mode) {
        blank_view.setVisibility(View.VISIBLE);
        switch (mode) {
            case "no_connection":
                iv_blank.setImageResource(R.drawable.no_internet_icon);
                tv_header.setText(R.string.no_internet);
                tv_description.setText(R.string.error_check_connection);
                bttn_blank_view.setText(R.string.reload);
                progressBar.setVisibility(View.GONE);
                bttn_blank_view.setOnClickListener(view -> {

                    progressBar.setVisibility(View.VISIBLE);
                    getBlockedUsers();
                });
                break;

            // With no blocked users, the button closes the screen, since there is nothing to
            // manage.
            case "blank":

                iv_blank.setImageResource(R.drawable.locked_icon);
                iv_blank.setColorFilter(getResources().getColor(R.color.red));
                tv_header.setText(R.string.blocks);
                tv_description.setText(R.string.empty_blocks);
                bttn_blank_view.setText(R.string.back);
                bttn_blank_view.setOnClickListener(view -> finish());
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
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);

        // Created here and shared with the adapter, so removals in the unblock callback and
        // additions during the fetch both act on the displayed data.
        usersList = new ArrayList<>();
        cellUsers = new cellUsers(this, usersList, "blocked", user -> {
            usersList.remove(user);
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.unblock_user)).show();
            cellUsers.notifyDataSetChanged();

            // Once the last blocked user is removed, the screen closes after 1500 ms, leaving time
            // to see the success dialog.
            if (usersList.size() == 0){
                new Handler().postDelayed(()-> finish(), 1500);
            }
        }, false, null,null, null);
        recyclerView.setAdapter(cellUsers);
        cellUsers.notifyDataSetChanged();
    }
}
