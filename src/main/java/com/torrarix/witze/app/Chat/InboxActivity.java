package com.torrarix.witze.app.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Cells.cellInboxes;
import com.torrarix.witze.app.Models.Inbox;
import com.torrarix.witze.app.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

public class InboxActivity extends AppCompatActivity {

    ImageView navbar_right_iv, back_iv, blank_view_img;
    ProgressBar progressBar;
    TextView titleView, blank_view_header, blank_view_description;
    Button action_bttn;
    RecyclerView recyclerView;
    ConstraintLayout blank_view;
    SwipeRefreshLayout refreshLayout;

    Integer cur_user;
    cellInboxes cellInboxes;

    ArrayList<Inbox> inboxes = new ArrayList<>();

    Integer unreadChats = 0;
    Boolean loading = false;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inboxes);
        APIS.USER_DEFAULTS.setActivity(this);
        setBasics();
    }

    private void setBasics() {
        cur_user = APIS.USER_DEFAULTS.getInt("currentUser", this);

        ConstraintLayout navbar = findViewById(R.id.navbar_inboxes);
        titleView = navbar.findViewById(R.id.navbar_standard_title_tv);
        back_iv = navbar.findViewById(R.id.navbar_standard_back_bttn);
        refreshLayout = findViewById(R.id.inboxes_swiperefresh);
        progressBar = navbar.findViewById(R.id.notification_progressbar);
        recyclerView = findViewById(R.id.inboxes_recyclerview);
        navbar_right_iv = navbar.findViewById(R.id.navbar_right_iv);

        blank_view = findViewById(R.id.inboxes_info_view);
        blank_view_img = blank_view.findViewById(R.id.info_view_iv);
        blank_view_description = blank_view.findViewById(R.id.info_view_tv2);
        blank_view_header = blank_view.findViewById(R.id.info_view_tv);
        action_bttn = blank_view.findViewById(R.id.info_view_bttn);

        navbar_right_iv.setImageResource(R.drawable.open_new_chat_icon);
        navbar_right_iv.setVisibility(View.VISIBLE);

        back_iv.setOnClickListener(
                view -> finish());

        titleView.setText(R.string.inbox_title);
        navbar_right_iv.setOnClickListener(
                view -> {
                    navbar_right_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                    startActivity(new Intent(this, NewChatActivity.class));
                });

        setRefresh();
        setRecyclerView();
        getInbox(false);
    }

    private void setRefresh() {
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting loading lets a refresh run even during the one-second cool-down after a
            // load.
            loading = false;
            inboxes.clear();
            cellInboxes.notifyDataSetChanged();
            getInbox(false);
        });
    }

    private void getInbox(Boolean gain) {
        // This check comes before the loading guard, so it shows the offline view even while a
        // load is pending.
        if (!APIS.EXT.checkInternetConnection(this)) {
            emptyViewSet("no_connection");
            progressBar.setVisibility(View.GONE);
            return;
        }

        if (loading)
            return;

        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // Load older inboxes starting from the last loaded timestamp
        Long lst = 0L;
        // The list is sorted newest first, so the last row holds the oldest tm. The scroll
        // listener only pages once the list holds at least inbox_load_scale rows, so it is not
        // empty here.
        if (gain)
            lst = inboxes.get(inboxes.size() - 1).tm;

        APIS.INBOX.getMostRecentInboxes(this, lst, (ins) -> {

            for (Inbox inb : ins) {

                // One row per partner uid: an existing row is replaced by the fetched one.
                Inbox ucheck = checkIfInboxAlreadyExists(inb.user.uid);
                if (ucheck != null) {
                    inboxes.remove(ucheck);
                }

                inboxes.add(0, inb);
                if (!APIS.STRINGS.userFromChat.contains(inb.user)) {
                    APIS.STRINGS.userFromChat.add(inb.user);
                }
            }
            // An older page goes below the rows already shown, newest first.
            Collections.sort(inboxes, (ub1, ub2) -> Long.compare(ub2.tm, ub1.tm));

            if (inboxes.size() > 0) {
                emptyViewSet("hide");
            } else {
                emptyViewSet("blank");
            }

            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            updateNavbar();
            cellInboxes.notifyDataSetChanged();
            // Paging stays blocked for one second after the rows are shown.
            handler.postDelayed(() -> loading = false, 1000);
        });
    }

    /**
     * Returns the first row whose partner uid matches, or null if none does.
     */
    public Inbox checkIfInboxAlreadyExists(Integer uid) {
        for (Inbox check : inboxes) {
            if (check.user.uid.equals(uid))
                return check;
        }

        return null;
    }

    private void emptyViewSet(String status) {
        // The view is shown by default; any unknown status leaves it visible with its previous
        // content.
        blank_view.setVisibility(View.VISIBLE);

        switch (status) {
            case "hide":
                blank_view.setVisibility(View.GONE);
                break;
            case "blank":
                blank_view_img.setImageResource(R.drawable.empty_inbox_icon);
                blank_view_header.setText(R.string.chats);
                blank_view_description.setText(R.string.your_chats_empty);
                action_bttn.setText(R.string.write_a_message);
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                blank_view.setVisibility(View.VISIBLE);

                // This blocks paging until the delayed reset in getInbox or a pull-to-refresh
                // clears it.
                loading = true;
                action_bttn.setOnClickListener(
                        view -> this.startActivity(new Intent(this, NewChatActivity.class)));
                break;
            case "no_connection":
                blank_view_img.setImageResource(R.drawable.no_internet_icon);
                blank_view_header.setText(R.string.no_internet);
                blank_view_description.setText(R.string.error_check_connection);
                action_bttn.setText(R.string.reload);
                progressBar.setVisibility(View.GONE);
                action_bttn.setOnClickListener(view -> {
                    progressBar.setVisibility(View.VISIBLE);
                    // The list is not cleared here. Rows already present are replaced by uid in
                    // getInbox.
                    getInbox(false);
                });
                break;
        }
    }

    private void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the user check so refresh and load can always notify it.
        // With no user it is never attached, and no paging listener is added.
        cellInboxes = new cellInboxes(this, inboxes);
        if (APIS.USER_DEFAULTS.getInt("currentUser", this).equals(0)) {
            return;
        }

        recyclerView.setAdapter(cellInboxes);
        cellInboxes.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging fires on a scroll-state change while the second-to-last row is the last
                // visible one. With 20 rows that is position 18.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == inboxes.size() - 2) {
                    if (inboxes.size() > APIS.STRINGS.inbox_load_scale - 1) {
                        getInbox(true);
                    }

                }
            }
        });
    }

    public void updateNavbar() {
        unreadChats = 0;
        for (Inbox inbox : inboxes) {
            // A row counts as unread when rd is set and the last message came from the partner.
            if (inbox.rd != null && !inbox.frm.equals(cur_user)) {
                unreadChats = unreadChats + 1;
                // The stored count is only written when at least one unread row exists.
                // onBackPressed writes the final total, including zero.
                APIS.USER_DEFAULTS.setInt("unread_chats_count", unreadChats, this);
            }
        }

        if (!unreadChats.equals(0)) {
            // For example, three unread chats give the title text followed by "(3)".
            titleView.setText(MessageFormat.format("{0} ({1})", getResources().getString(R.string.inbox_title), unreadChats));
        } else {
            titleView.setText(R.string.inbox_title);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        updateNavbar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateNavbar();
        if (APIS.STRINGS.hasInboxChanged) {

            // The flag is cleared first so one change is applied once.
            APIS.STRINGS.hasInboxChanged = false;

            for (int i = 0; i < inboxes.size(); i++) {
                Inbox ub = inboxes.get(i);
                // Only a row that already exists is replaced. A chat with no row in the list is
                // not added here.
                if (ub.user != null && ub.user.uid.equals(APIS.STRINGS.currentInbox.user.uid)) {
                    inboxes.set(i, APIS.STRINGS.currentInbox);
                    break;
                }
            }
            Collections.sort(inboxes, (ub1, ub2) -> Long.compare(ub2.tm, ub1.tm));

            cellInboxes.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // With no user, back is consumed and the screen stays open.
        if (cur_user.equals(0))
            return;

        APIS.REFERENCES.databaseInboxesUser("currentUser");

        Integer u_ibox_sum = 0;
        for (Inbox check : inboxes) {
            if (check.rd != null && !check.frm.equals(cur_user)) {
                u_ibox_sum = u_ibox_sum + 1;
            }
        }
        APIS.USER_DEFAULTS.setInt("unread_chats_count", u_ibox_sum, this);

        super.onBackPressed();
    }
}
