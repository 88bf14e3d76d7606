package com.torrarix.witze.app.Profile;

import static com.torrarix.witze.app.APIS.APIS.EXT;
import static com.torrarix.witze.app.APIS.APIS.EXT_POSTS;
import static com.torrarix.witze.app.APIS.APIS.POSTS;
import static com.torrarix.witze.app.APIS.APIS.PROBLEMS_API;
import static com.torrarix.witze.app.APIS.APIS.PUSHS;
import static com.torrarix.witze.app.APIS.APIS.REFERENCES;
import static com.torrarix.witze.app.APIS.APIS.STRINGS;
import static com.torrarix.witze.app.APIS.APIS.USER_DEFAULTS;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Cells.cellPosts;
import com.torrarix.witze.app.Chat.ChattingActivity;
import com.torrarix.witze.app.Discover.GifFragment;
import com.torrarix.witze.app.HelperClasses.MiniHelper.PicassoTrustAll;
import com.torrarix.witze.app.Minor.ExoPlayerManager;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.CellsLoading;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.SignUp.SignInActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class UserActivity extends AppCompatActivity implements View.OnClickListener {

    private cellPosts cellPosts;
    Picasso picasso;
    User user;
    Integer cur_user;
    public ExoPlayerManager exoPlayerManager;

    //UI
    TextView title_tv;
    FragmentManager fragmentManager;
    ConstraintLayout navbar;
    ImageView back_iv, instagram_iv, report_iv;
    private RecyclerView recyclerView;

    /**
     * Rows are mixed types: the User header at position 0, then Posts, then at most a trailing
     * CellsLoading or CellsEnded.
     */
    private final List<Object> postsList = new ArrayList<>();
    private final List<Object> favoritesList = new ArrayList<>();
    /**
     * Ids already added per tab, so overlapping pages never insert the same post twice.
     */
    private final List<Integer> alreadyLoadedIds = new ArrayList<>();
    private final List<Integer> alreadyLoadedIdsFavorites = new ArrayList<>();
    private final List<Integer> postsPositionsToReload = new ArrayList<>();
    //this is the default tab (0 = shared)/(1= saved)
    Integer index = 0;
    private ProgressBar progressBar;
    private ConstraintLayout blank_view;
    private TextView blank_view_header;
    private ImageView blank_view_img;
    //for pagination
    private Boolean loading = false;

    /**
     * Created during construction on the main thread, so it posts to the main looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        setBasics();
    }

    private void setBasics(){
        picasso = PicassoTrustAll.getInstance(this);
        navbar = findViewById(R.id.navbar_user);
        title_tv = navbar.findViewById(R.id.navbar_standard_title_tv);
        back_iv = navbar.findViewById(R.id.navbar_standard_back_bttn);
        report_iv = navbar.findViewById(R.id.navbar_right_iv); report_iv.setVisibility(View.VISIBLE);

        progressBar = navbar.findViewById(R.id.notification_progressbar);

        blank_view = findViewById(R.id.user_empty_recycler_view);
        blank_view.setVisibility(View.GONE);
        blank_view_img = blank_view.findViewById(R.id.info_view_iv);
        blank_view_header = blank_view.findViewById(R.id.info_view_tv);

        report_iv.setImageResource(R.drawable.settings_vertical);
        recyclerView = findViewById(R.id.user_recycler_view);

        // Other code reaches this activity through this static field.
        STRINGS.user_Activity = this;

        fragmentManager=getSupportFragmentManager();

        // getIntentData builds the adapter through set_recycler_view, and loadUserPosts calls
        // notifyDataSetChanged on it, so this order must stay.
        getIntentData();
        setOnClick();

        loadUserPosts(false);
    }

    public void getIntentData(){
        //get intent data
        //User data
        user = getIntent().getParcelableExtra("user");
        // The launching intent must carry a User under "user"; its state is read straight away.
        Log.d("yyyy", "getIntentData: "+user.state);

        //current user id
        cur_user = USER_DEFAULTS.getInt("currentUser", this);

        set_recycler_view();
    }

    private void setOnClick(){
        report_iv.setOnClickListener(this);
        back_iv.setOnClickListener(v -> finish());
    }

    /**
     * loading_new=false shows the cached tab list or fetches the first page. loading_new=true
     * fetches the page after the current last post. A null user loads nothing.
     */
    private void loadUserPosts(Boolean loading_new){
        //no more double loading, also don't load if there is no user
        if(!loading && user != null){
            //check if there is a internet
            if(!EXT.checkInternetConnection(this)){
                //show no internet icon
                empty_view_set("no_connection");
            }else if(index == 0 && !postsList.isEmpty() && !loading_new || index == 1 && !favoritesList.isEmpty() && !loading_new){
                //show normal list
                empty_view_set("hide");
                set_recycler_view();
            }else{
                //show the progress
                progressBar.setVisibility(View.VISIBLE);

                //load now new posts, so get the sign for which list
                String sign;

                if(index == 0){
                    sign = "Shared";
                }else{
                    sign = "Favorite";
                }

                //load new posts
                if(loading_new){
                    //from which post you should search for
                    int max_id;
                    //if there is a post in the list and it is not a loading cell
                    if(index == 0){
                        //make sure that there is really something in the list
                        if(postsList.get(postsList.size()-1).getClass() != CellsEnded.class && postsList.get(postsList.size()-1).getClass() != User.class && postsList.get(postsList.size()-1).getClass() != CellsLoading.class){
                            // The shared tab pages by post id and the favorites tab by
                            // lastFaveDate. insertAndControlPosts sorts each page descending by
                            // that same key, so the last list entry holds the smallest value and
                            // works as the cursor for the next request.
                            max_id = ((Posts) postsList.get(postsList.size() - 1)).id;
                        }else{
                            //in this case don't laod more stuff
                            return;
                        }
                    }else{
                        //make sure that there is really something in the list
                        if(favoritesList.get(favoritesList.size()-1).getClass() != CellsEnded.class && favoritesList.get(favoritesList.size()-1).getClass() != User.class && favoritesList.get(favoritesList.size()-1).getClass() != CellsLoading.class){
                            max_id = ((Posts) favoritesList.get(favoritesList.size() - 1)).lastFaveDate;
                        }else{
                            //in this case don't laod more stuff
                            return;
                        }
                    }

                    loading = true;

                    //hide empty view if its shown
                    empty_view_set("hide");

                    //load new posts
                    POSTS.getPostsFromUser(this, sign, max_id, STRINGS.posts_load_scale, user.uid, posts -> {
                        //add new posts to the list; an empty page still removes the loading cell and frees loading
                        insertAndControlPosts(posts);
                        // The spinner stays up 500 ms after the result arrives.
                        handler.postDelayed(() -> progressBar.setVisibility(View.GONE), 500);
                    });
                }else{
                    //load new posts from the beginning (only if old list is empty or its saved posts)
                    int max_id = 0;
                    if(index == 0 && postsList.isEmpty()){
                        // The profile header goes in only when the list is empty, so reloading the
                        // tab never adds a second header.
                        postsList.add(0, user);
                        cellPosts.notifyDataSetChanged();
                    }
                    if(index == 1 && favoritesList.isEmpty()){
                        favoritesList.add(0, user);
                        cellPosts.notifyDataSetChanged();
                    }
                    //load new posts
                    loading = true;

                    //hide empty view if its shown
                    empty_view_set("hide");

                    POSTS.getPostsFromUser(this, sign, max_id, STRINGS.posts_load_scale, user.uid, posts -> {
                        if (posts.size() > 0) {
                            //add new posts to the list
                            insertAndControlPosts(posts);
                        }else {
                            //set the empty view message
                            if(!loading_new){
                                empty_view_set("blank");
                                //note that when this doesn't happen, there is automatically the end cell
                            }
                        }
                        handler.postDelayed(() -> progressBar.setVisibility(View.GONE), 500);
                    });
                }
            }
        }
    }

    /**
     * Merges one page into the current tab's list. Posts that checkIfPostCanBeShown rejects, and
     * ids already loaded in that tab, are dropped. The list mutation happens on the calling
     * thread; the adapter refresh and end-of-list handling run on the UI thread.
     */
    public void insertAndControlPosts(ArrayList<Posts> posts) {
        //copy the list before sorting it
        ArrayList<Posts> shuffledPosts = new ArrayList<>(posts);

        final Handler handler = new Handler(Looper.getMainLooper());

        // Sortiere die shuffledPosts Liste entsprechend des Index
        if(index == 0) {
            // Both keys must be non-null, because Comparator.reverseOrder throws on null. Sorting
            // a copy leaves the caller's list in its original order.
            Collections.sort(shuffledPosts, Comparator.comparing(UserActivity::postIdOf, Comparator.reverseOrder()));
        } else {
            Collections.sort(shuffledPosts, Comparator.comparing(UserActivity::lastFaveDateOf, Comparator.reverseOrder()));
        }

        // Füge die Posts zu den entsprechenden Listen hinzu
        for (Posts post : shuffledPosts) {
            if(EXT_POSTS.checkIfPostCanBeShown(post, this, false)) {
                if (index == 0) {
                    // Füge nur hinzu, wenn der Post noch nicht in der Liste ist
                    if (!alreadyLoadedIds.contains(post.id)) {
                        postsList.add(post);
                        postsPositionsToReload.add(postsList.size() - 1);
                        alreadyLoadedIds.add(post.id);
                    }
                } else {
                    // Füge nur hinzu, wenn der Post noch nicht in der Liste ist
                    if (!alreadyLoadedIdsFavorites.contains(post.id)) {
                        favoritesList.add(post);
                        postsPositionsToReload.add(favoritesList.size() - 1);
                        alreadyLoadedIdsFavorites.add(post.id);
                    }
                }
            }
        }

        runOnUiThread(() -> {
            //remove last cells that are loading
            removeLastCellsLoading();

            //notify change
            cellPosts.notifyDataSetChanged();

            //if not full load show end screen
            if(shuffledPosts.size() != STRINGS.posts_load_scale){
                // The example below assumes posts_load_scale is 10. A first page of 7 leaves
                // header + 7 = 8 rows, which is not over 10, so no end cell is added. A later
                // short page on a list of 21 rows does append one. The size test above uses the
                // raw page size before filtering and dedupe, so a full page of 10 that loses posts
                // to filtering is still treated as full.
                if((postsList.size() > STRINGS.posts_load_scale && index == 0) || (favoritesList.size() > STRINGS.posts_load_scale && index == 1)){
                    showCellsEnd();
                }
            }

            //free loading objects
            handler.postDelayed(() -> loading = false, 100);
        });
    }

    /**
     * Key extractors for the sort comparators; they return boxed values so reverseOrder can
     * compare them.
     */
    static Integer postIdOf(Posts post){
        return post.id;
    }

    static Integer lastFaveDateOf(Posts post){
        return post.lastFaveDate;
    }

    private void showLoadingList(){
        //add loading cells to lists
        if(index == 0){
            // Keeps at most one loading cell at the tail, even when the scroll listener fires
            // repeatedly.
            if (postsList.isEmpty() || !postsList.get(postsList.size() - 1).getClass().equals(CellsLoading.class)) {
                //this way only one is added
                postsList.add(new CellsLoading(this));
            } else {
                // Das letzte Element von postsList ist bereits vom Typ CellsLoading, also nichts tun
                return;
            }
        }else{
            if (favoritesList.isEmpty() || !favoritesList.get(favoritesList.size() - 1).getClass().equals(CellsLoading.class)) {
                //this way only one is added
                favoritesList.add(new CellsLoading(this));
            } else {
                // Das letzte Element von favoritesList ist bereits vom Typ CellsLoading, also nichts tun
                return;
            }
        }

        //notify change
        cellPosts.notifyDataSetChanged();
    }

    private void removeLastCellsLoading(){
        if (index == 0) {
            // Zugriff auf die letzten acht Elemente von postsList
            int startIndex = Math.max(0, postsList.size() - 8);

            for (int i = postsList.size() - 1; i >= startIndex; i--) {
                // Überprüfe, ob das Element von Typ CellsLoading ist und entferne es
                if (postsList.get(i).getClass().equals(CellsLoading.class)) {
                    postsList.remove(i);
                }
            }
        } else {
            // Zugriff auf die letzten fünf Elemente von favoritesList
            int startIndex = Math.max(0, favoritesList.size() - 5);

            for (int i = favoritesList.size() - 1; i >= startIndex; i--) {
                // Überprüfe, ob das Element von Typ CellsLoading ist und entferne es
                if (favoritesList.get(i).getClass().equals(CellsLoading.class)) {
                    favoritesList.remove(i);
                }
            }
        }
    }

    private void showCellsEnd(){
        loading = true;

        if(index == 1){
            // Adds at most one end cell and never to an empty list. Returning early also skips the
            // notify.
            if(!favoritesList.isEmpty() && !favoritesList.get(favoritesList.size() - 1).getClass().equals(CellsEnded.class)) {
                favoritesList.add(new CellsEnded());
            } else {
                return;
            }
        }else{
            if(!postsList.isEmpty() && !postsList.get(postsList.size() - 1).getClass().equals(CellsEnded.class)) {
                postsList.add(new CellsEnded());
            } else {
                return;
            }
        }

        //remove one loading cell after adding the cell end to not compromise the check for the scrolling
        removeLastCellsLoading();

        //notify change
        cellPosts.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.navbar_right_iv){
            //handle no account creation
            if(cur_user.equals(0)){
                //show no account found and how to create one
                showError();
            }else{
                report_iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
                optionsBttnTouched();
            }
        }
    }

    /**
     * Clearing loading lets the newly chosen tab start its own load even while the other tab's
     * request is running. The adapter is rebuilt with the new index.
     */
    private void changeIndex(){
        loading = false;
        //update UI
        set_recycler_view();

        loadUserPosts(false);
    }

    private void openChat(){
        Intent chat = new Intent(this, ChattingActivity.class);
        chat.putExtra("user", user);
        startActivity(chat);
    }

    private void optionsBttnTouched(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.what_to_do));

        builder.setPositiveButton(getString(R.string.write_a_message), (dialog, i) -> openChat());
        builder.setNegativeButton(getString(R.string.report_action), (dialog, i) -> {
            //show options
            reportUserOptions();
        });
        builder.setNeutralButton(getString(R.string.block_user), (dialog, i) -> {
            blockUser();
        });

        builder.create().show();
    }

    private void blockUser(){

        // Without an account there is nobody to block as, so this returns with no feedback.
        if(cur_user.equals(0)){
            return;
        }

        //handle the main account
        if(Objects.equals(user.uid, STRINGS.MainAccount)){
            //informe the user
            Toast.makeText(this,"Du kannst Pelko nicht blockieren", Toast.LENGTH_SHORT).show();
            //send push for validation to the user itself
            PUSHS.sendPushToUser(this, USER_DEFAULTS.getString("nm", this), "Versuchte Pelko zu blockieren", STRINGS.MainAccount.toString());
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("Blockierung bestätigen")
                .setMessage("Möchtest du diesen Nutzer wirklich blockieren?")
                .setPositiveButton("Ja", (dialog, which) -> {

                    //add this report to the list at firebase (1) and send final report to problems (2)

                    //update in the list
                    Map<String, Object> block = new HashMap<>();
                    block.put("blocked", true);
                    block.put("BlockedBy", USER_DEFAULTS.getString("nm", this));
                    block.put("nm", user.nm);

                    //perform in realtime db (this way its possible later to see who report who)
                    //repport user list (for who reported a user?)
                    REFERENCES.refsRepUser.child(user.uid.toString()).child(cur_user.toString()).updateChildren(block);

                    //advanced block system
                    PROBLEMS_API.blockUser(this, cur_user, user, () -> {

                        //remove the user if the user is blocked
                        STRINGS.seenUsersInSession.removeIf(seen -> seen.uid.equals(user.uid));

                        //close this activity
                        finish();
                    });

                })
                .setNegativeButton("Nein", (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void reportUserOptions() {
        //handle the main account
        if(Objects.equals(user.uid, STRINGS.MainAccount)){
            //informe the user
            Toast.makeText(this,"Du kannst Pelko nicht melden", Toast.LENGTH_SHORT).show();
            //send push for validation to the user itself
            PUSHS.sendPushToUser(this, USER_DEFAULTS.getString("nm", this), "Versuchte Pelko zu melden", STRINGS.MainAccount.toString());
            return;
        }
        final String[] arraySpinner = new String[] {
                "Unangebrachte Beiträge", "Belästigt mich", "Andere Gründe"
        };
        new AlertDialog.Builder(this).setTitle(user.nm + " " + getString(R.string.report_user))
                .setItems(arraySpinner, (dialogInterface, index) -> {
                    if (index == 0 || index == 1 || index == 2) {
                        if (index == 0) {
                            PROBLEMS_API.reportUser(this, arraySpinner[0], user);
                        } else if (index == 1) {
                            PROBLEMS_API.reportUser(this, arraySpinner[1], user);
                        } else if (index == 2) {

                            //create custom field
                            EditText editText = new EditText(this);
                            editText.setHint(R.string.add_reason_for_report);

                            //ask for the reason of the report
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getString(R.string.ask_reason_report) + " " + user.nm + " " + getString(R.string.ask_reason_report2));

                            builder.setView(editText);
                            builder.setPositiveButton(getString(R.string.report_action), (dialog, i) -> {
                                // A custom reason needs at least 4 characters, counted before
                                // trimming. Shorter input sends nothing.
                                if (editText.getText().length() >= 4) {
                                    PROBLEMS_API.reportUser(this, editText.getText().toString().trim(), user);
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton(getString(R.string.cancel), (dialog, i) -> dialog.dismiss());

                            //show
                            builder.show();
                        }
                    }
                }).show();
    }

    /**
     * "hide" hides the info view. Any other type shows it, and an unknown type keeps the previous
     * image and text.
     */
    private void empty_view_set(String type){
        blank_view.setVisibility(View.VISIBLE);
        switch (type){
            case "no_connection":
                blank_view_img.setImageResource(R.drawable.no_internet_icon);
                blank_view_header.setText(R.string.no_internet);
                //stop progressbar
                progressBar.setVisibility(View.GONE);
                break;
            case "hide":
                blank_view.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case "blank":
                if(index == 0){
                    blank_view_img.setImageResource(R.drawable.empty_view_icon);
                    blank_view_header.setText(R.string.no_posts);
                }else{
                    blank_view_img.setImageResource(R.drawable.favorite_not_selected_icon);
                    blank_view_header.setText(R.string.no_favorites);
                }
                //stop progressbar
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void set_recycler_view(){
        RecyclerView.LayoutManager mLayoutManager;

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        List listToShow;
        if(index != 0){
            listToShow = favoritesList;
        }else{
            listToShow = postsList;
        }

        //set player manager
        exoPlayerManager = new ExoPlayerManager(this, null);

        cellPosts = new cellPosts(this,
                listToShow,
                post -> {},
                null,
                null,
                user -> {},
                false, s -> new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(null)
                .setContentText(s)
                .setCancelButton("Weiter", dialog -> dialog.dismiss())
                .setConfirmButton("Teilen", dialog -> {
                    // Sharing question
                    String message = "Hier ein interessanter Fakt aus der App 'Flax'\n\n" + s;

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.setType("text/plain");

                    startActivity(Intent.createChooser(shareIntent, "Text teilen"));

                    //log event
                    EXT.logFirebaseEvent(this, "GPT_answer_share");
                }).show(),
                user -> {
                    //Set new user variable
                    this.user = user;
                    //on new user, show shared
                    index = 0;
                    // Switching tab reuses that tab's list if it already has rows; otherwise its
                    // first page is fetched.
                    changeIndex();

                },
                user -> {
                    //Set new user variable
                    this.user = user;
                    //on new user, show saved
                    index = 1;
                    changeIndex();
                }, this.index,
                () -> {
                    requestPermissionsIfNeeded();
                }
        );

        recyclerView.setAdapter(cellPosts);

        //notify change
        cellPosts.notifyDataSetChanged();

        // Scroll work runs only when the scroll state changes, not on every scrolled pixel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                //does the thing from the top newest item
                if(loading){
                    return;
                }

                int topItem = layoutManager.findFirstVisibleItemPosition();

                // topItem > 0 keeps topItem - 1 at index 0 or above. It also skips NO_POSITION
                // (-1) when nothing is visible. The row just scrolled off the top gets its poi
                // recomputed about half the time.
                if(topItem > 0) {
                    if (index == 0) {
                        if (postsList.get(topItem - 1) instanceof Posts) {
                            //choose a random value
                            if (new Random().nextBoolean()) {
                                return;
                            } else {
                                //update poi
                                Posts post = (Posts) postsList.get(topItem - 1);
                                Map<String, Object> similarValues = EXT_POSTS.convertModelToMap(post);
                                post.poi = POSTS.getNewScore(similarValues, post.id, post.user.prem, UserActivity.this).longValue();
                            }
                        }
                    } else {
                        if (favoritesList.get(topItem - 1) instanceof Posts) {
                            //choose a random value
                            if (new Random().nextBoolean()) {
                                return;
                            } else {
                                //update poi
                                Posts post = (Posts) favoritesList.get(topItem - 1);
                                Map<String, Object> similarValues = EXT_POSTS.convertModelToMap(post);
                                post.poi = POSTS.getNewScore(similarValues, post.id, post.user.prem, UserActivity.this).longValue();
                            }
                        }
                    }
                }


                //does the trick when at the bottom - quasi endless scrolling
                if (layoutManager.findLastVisibleItemPosition() == listToShow.size() - 2 || layoutManager.findLastVisibleItemPosition() == listToShow.size() - 1) {
                    if(loading){
                        return;
                    }
                    //load more posts
                    if(index != 0){
                        // Paging only starts once the tab holds at least posts_load_scale rows; a
                        // shorter list already came back from a short first page.
                        if(favoritesList.size() > STRINGS.posts_load_scale-1){
                            loadUserPosts(true);
                        }
                    }else{
                        if(postsList.size() > STRINGS.posts_load_scale-1){
                            loadUserPosts(true);
                        }
                    }

                    //add loading cells
                    if(loading){
                        showLoadingList();
                    }
                }
            }
        });
    }

    private void showError(){

        if(STRINGS.isTesting){
            return;
        }

        //give feedback or show create account
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.no_account_found));
        builder.setMessage(getString(R.string.beneftis_of_account));
        builder.setIcon(R.drawable.app_icon_rounded);

        builder.setPositiveButton(getString(R.string.continue_without_acc), (dialog, i) -> {});
        builder.setNegativeButton(getString(R.string.create_account_now), (dialog, i) -> {
            Intent intent = new Intent(this, SignInActivity.class);
            startActivity(intent);
        });

        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // A child fragment in user_container gets the first chance to handle back. If it consumes
        // the event, nothing else happens here.
        Fragment fragmentList = getSupportFragmentManager().findFragmentById(R.id.user_container);
        if( !(fragmentList instanceof ReturnInterfaces.IOnBackPressed) || !((ReturnInterfaces.IOnBackPressed) fragmentList).onBackPressed( ) ) {// this line allow the Back pressed for the children frgaments
            // A GifFragment is removed but its container keeps its visibility. Other fragments
            // also hide the container.
            if(fragmentList instanceof GifFragment){
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragmentList)
                        .commitAllowingStateLoss();
            }else if (fragmentList != null){
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragmentList)
                        .commitAllowingStateLoss();

                FrameLayout comment = findViewById(R.id.user_container);
                if(comment != null){
                    comment.setVisibility(View.GONE);
                }
            }else{
                super.onBackPressed();
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // Permission is granted. Continue the action or workflow
                } else {
                    // The permission was denied, offer the app settings unless a rationale can be shown
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            Log.d("yyyy", ": shouldShowRequestPermissionRationale");
                        } else {
                            showPermissionDeniedDialog();
                        }
                    }
                }
            });

    //REQUEST PERMISSIONS
    public void requestPermissionsIfNeeded() {

        // Check if we're running on Android 6.0 (API level 23) or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] requestPermissions = permissions();
            List<String> permissionsToRequest = new ArrayList<>();

            //check for each permission are they granted
            for (String permission : requestPermissions) {
                if (ContextCompat.checkSelfPermission(this,
                        permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }

            // Request any permissions that are not granted yet
            if (!permissionsToRequest.isEmpty()) {
                String[] permissionsToRequestArray = permissionsToRequest.toArray(new String[0]);

                // Check if we should show a rationale for any of the permissions
                boolean showRationale = shouldShowPermissionRationale(this, permissionsToRequestArray);

                if (showRationale) {
                    // Request each permission individually
                    for (String permission : permissionsToRequestArray) {
                        // One launch per missing permission; the list currently holds only
                        // READ_EXTERNAL_STORAGE.
                        requestPermissionLauncher.launch(permission);
                    }
                } else {
                    // Request permissions if rationale is not needed

                    for (String permission : permissionsToRequestArray) {
                        requestPermissionLauncher.launch(permission);
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as one permission has no rationale for the system to show.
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

    private String[] permissions(){
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Denied");
        builder.setMessage("To use this feature, you must grant the required permission.");
        builder.setPositiveButton("Open Settings", (dialog, which) -> {
            // Open app settings to grant the permission
            dialog.dismiss();
            openAppSettings(this);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.show();
    }

    private void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI opens this app's own details page in system settings.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

}
