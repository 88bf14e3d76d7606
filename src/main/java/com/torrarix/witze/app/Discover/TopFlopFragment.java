/*
 * Shows a feed of posts where the top post is rated by swiping or by tapping buttons. A like sends
 * a smile vote, or awards a point if the user already voted. A flop awards a point and decrements
 * the post's server counter. Posts arrive in batches from randomly weighted queries:
 * insertAndControlPosts filters them into the list the adapter draws from, and finishLoadingPosts
 * re-fetches every 300 ms until posts_counter reaches STRINGS.posts_load_scale. Once full,
 * addNativeAds appends an ad and reloadRows refreshes the rows, then 500 ms later resets the
 * counter, retries and loading guard; when the lists run empty after a rating, loading starts
 * over. The navbar shows the point total and flashes point changes reported through shared
 * preferences while the fragment is resumed.
 */
package com.torrarix.witze.app.Discover;

import static com.torrarix.witze.app.APIS.APIS.STRINGS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Cells.cellPosts;
import com.torrarix.witze.app.HelperClasses.MiniHelper.SwipeToDislikeCallback;
import com.torrarix.witze.app.HelperClasses.MiniHelper.SwipeToLikeCallback;
import com.torrarix.witze.app.Minor.ExoPlayerManager;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.ServerValue;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registered as a preferences listener only between onResume and onPause, so point changes are
 * flashed only while the fragment is in the foreground.
 */
public class TopFlopFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //views
    TextView discover_navbar_right_tv, discover_flop_tv, discover_boost_tv, discover_top_tv;
    ImageView discover_navbar_left_iv, discover_flop_iv, discover_boost_iv, discover_top_iv; TextView discover_topview_tv;
    ProgressBar progressBar; RecyclerView recyclerView; private ConstraintLayout blank_view;
    private ImageView blank_view_img; private Button blank_view_action_button;

    //cells
    SwipeToDislikeCallback swipeToDislikeCallback; SwipeToLikeCallback swipeToLikeCallback;
    /**
     * Adapter created in setRecyclerView over the posts list itself, so posts must be changed in
     * place (add, remove, clear) and not reassigned after that, or the adapter would keep drawing
     * the old list.
     */
    private cellPosts cellPosts;

    //Posts
    private List<Object> posts = new ArrayList<>(); private List<Posts> onlyPostsList = new ArrayList<>();

    //bools
    private Boolean loading = false;
    /**
     * Set once rows have been refreshed in the current load cycle, so reloadRows notifies the
     * adapter at most once until its delayed reset clears the flag.
     */
    private boolean reloadedRows;

    /**
     * retries counts ad-fetch attempts in addNativeAds; posts_counter counts posts accepted since
     * the last reset and is clamped to STRINGS.posts_load_scale. handler uses the looper of the
     * thread that constructs the fragment and runs the delayed retries and resets.
     */
    int retries = 0, posts_counter; Handler handler = new Handler();
    /**
     * Lets only one like or flop run at a time; it is cleared when an action starts and set again
     * at the end of that action's delayed removal step.
     */
    private Boolean allowMoreClick = true;

    public ExoPlayerManager exoPlayerManager;

    /**
     * Consecutive batches that left the scale unfilled; only a batch that fills the scale resets
     * it to 0.
     */
    int tries;

    /**
     * Ids of every post this fragment has accepted; nothing here clears it, so a post shown once
     * is skipped even after the lists are emptied and reloaded.
     */
    private final List<Integer> postIdsArray = new ArrayList<>();

    /**
     * Adapter positions added since the last reset; reloadRows notifies the adapter only while
     * this is non-empty.
     */
    private final List<Integer> postsPositionsToReload = new ArrayList<>();

    /**
     * Bound to the main looper so the body of addNativeAds runs on the main thread, whichever
     * thread the load callback arrived on.
     */
    private final Handler mainLooper = new Handler(Looper.getMainLooper());

    /**
     * rounds counts filled batches and allows the rating request after more than 3; boostedPosts
     * holds ids already boosted, so repeated taps send nothing.
     */
    Integer rounds = 0; List<Integer> boostedPosts = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Views - LOADING
        View view = inflater.inflate(R.layout.fragment_top_flop, container, false);
        discover_navbar_right_tv = view.findViewById(R.id.discover_navbar_right_tv);
        discover_navbar_left_iv = view.findViewById(R.id.discover_navbar_left_iv);
        recyclerView = view.findViewById(R.id.discover_recylcerview);
        discover_flop_iv = view.findViewById(R.id.discover_flop_iv); discover_boost_iv = view.findViewById(R.id.discover_boost_iv); discover_top_iv = view.findViewById(R.id.discover_top_iv);
        discover_flop_tv = view.findViewById(R.id.discover_flop_tv); discover_boost_tv = view.findViewById(R.id.discover_boost_tv); discover_top_tv = view.findViewById(R.id.discover_top_tv);
        progressBar = view.findViewById(R.id.progressBar);
        blank_view = view.findViewById(R.id.discover_empty_recycler_view);
        blank_view_img = blank_view.findViewById(R.id.info_view_iv);
        blank_view_action_button = blank_view.findViewById(R.id.info_view_bttn); blank_view_description = blank_view.findViewById(R.id.info_view_tv2); blank_view_header = blank_view.findViewById(R.id.info_view_tv);
        discover_topview_tv = view.findViewById(R.id.discover_topview_tv);
        //start setup
        setupView();
        return view;
    }

    /**
     * Order matters: setRecyclerView must create the adapter and swipe callbacks before
     * setOnCLickListener wires the flop and top buttons to them, and refreshPoints runs after
     * that, so its points listener replaces the one set there.
     */
    private void setupView() {
        setRecyclerView();
        setOnCLickListener();
        //fetch new posts
        refreshPoints();
        loadInitialPosts();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Single entry point for every first fetch, retry and restart; in testing mode only the fixed
     * category query is used.
     */
    private void loadInitialPosts() {
        if (STRINGS.isTesting) {
            getCategoryPosts();
        } else {
            getHotPosts();
        }
    }

    /**
     * Fetches from start 0 with the key "smi" in the category "Kurze Witze" and stores no cursor,
     * so every call asks from the same starting point.
     */
    private void getCategoryPosts() {
        if (!APIS.EXT.checkInternetConnection(STRINGS.host_Activity)) {
            emptyViewSet("no_connection");
        } else {
            // Drops calls while a batch is in flight. The flag is cleared by the 300 ms retry, by
            // the reset in reloadRows, or when the lists run empty after a rating.
            if (loading) {
                return;
            }
            loading = true;
            //get posts until scale is full
            int newLoadingAmount = STRINGS.posts_load_scale - posts_counter;
            // Requests only the missing part of the scale: with a scale of 10 and posts_counter at
            // 7 it asks for 3, and a full counter still asks for 1.
            if (newLoadingAmount < 1) {newLoadingAmount = 1;}
            APIS.POSTS.getPostsInOrder(STRINGS.host_Activity, 0, "smi",
                    newLoadingAmount, "Kurze Witze", posts -> insertAndControlPosts(posts, () -> {}));
        }
    }

    /**
     * Picks one of four queries by a roll and keeps a separate saved cursor for each, so a later
     * call of the same kind continues after the last batch.
     */
    private void getHotPosts() {
        if (!APIS.EXT.checkInternetConnection(STRINGS.host_Activity)) {
            emptyViewSet("no_connection");
        } else {
            if (loading) {
                return;
            }
            loading = true;

            Random rand = new Random();
            // Roll 1–50 (50%) takes the favorite category by points, 51–79 (29%) the newest by
            // points, 80–95 (16%) the newest by id, and 96–100 (5%) random posts; a roll of 80
            // fails the first two tests and takes the id branch.
            int randomInt = 1 + rand.nextInt(100);
            int newLoadingAmount = STRINGS.posts_load_scale - posts_counter;
            if (newLoadingAmount < 1) {newLoadingAmount = 1;}

            if (randomInt <= 50) {
                //load hot posts
                String favoriteCategory = APIS.EXT_POSTS.checkForFavoriteCategory(STRINGS.host_Activity);
                int start_poi = 0;
                //++ BUILDER CATEGORY
                if (APIS.USER_DEFAULTS.getInt(STRINGS.latestHotPostPoints + favoriteCategory, STRINGS.host_Activity) != 0) {
                    start_poi = APIS.USER_DEFAULTS.getInt(STRINGS.latestHotPostPoints + favoriteCategory, STRINGS.host_Activity);
                }
                // The completion saves the poi of the last entry in onlyPostsList. At that moment
                // the fetched batch is still appended after the shown posts, so the cursor becomes
                // the last fetched post, accepted or not, narrowed from long to int for storage.
                APIS.POSTS.getPostsInOrder(STRINGS.host_Activity, start_poi, "poi",
                        newLoadingAmount, favoriteCategory, posts -> insertAndControlPosts(posts, () ->
                                APIS.USER_DEFAULTS.setInt(STRINGS.latestHotPostPoints + favoriteCategory, (int) (long) onlyPostsList.get(onlyPostsList.size() - 1).poi, STRINGS.host_Activity)));
            } else if (randomInt <= 79) {
                //load hot recent posts
                int start_poi = 0;
                //++ POI
                if (APIS.USER_DEFAULTS.getInt(STRINGS.latestHotPostPoints, STRINGS.host_Activity) != 0) {
                    start_poi = APIS.USER_DEFAULTS.getInt(STRINGS.latestHotPostPoints, STRINGS.host_Activity);
                }
                // Same cursor scheme without a category: the value lives under the plain
                // latestHotPostPoints key.
                APIS.POSTS.getNewestPosts(STRINGS.host_Activity, newLoadingAmount, "poi", start_poi,
                        posts -> insertAndControlPosts(posts, () -> APIS.USER_DEFAULTS.setInt(STRINGS.latestHotPostPoints, (int) (long) onlyPostsList.get(onlyPostsList.size() - 1).poi, STRINGS.host_Activity)));
            } else if (randomInt <= 95) {
                //load normal recent posts
                String categoryKey = "";
                // Passes an empty key instead of "poi", and the cursor is a post id rather than
                // points.
                int latestPostId = 0;
                //++ DATA ID
                if (APIS.USER_DEFAULTS.getInt(STRINGS.latestPostId, STRINGS.host_Activity) != 0) {
                    latestPostId = APIS.USER_DEFAULTS.getInt(STRINGS.latestPostId, STRINGS.host_Activity);
                }
                APIS.POSTS.getNewestPosts(STRINGS.host_Activity, newLoadingAmount, categoryKey, latestPostId,
                        posts -> insertAndControlPosts(posts, () -> APIS.USER_DEFAULTS.setInt(STRINGS.latestPostId, onlyPostsList.get(onlyPostsList.size() - 1).id, STRINGS.host_Activity)));
            } else {
                //load random posts

                Random newRand = new Random();
                // Random posts keep no cursor, and the boolean argument is itself chosen at
                // random.
                APIS.POSTS.getRandomPosts(STRINGS.host_Activity, newRand.nextBoolean(), newLoadingAmount, posts -> insertAndControlPosts(posts, () -> {}));
            }
        }
    }

    /**
     * Each fetched post is appended to onlyPostsList for the paging cursor, but only posts that
     * pass checkIfPostCanBeShown and are not already in postIdsArray go into posts and raise
     * posts_counter. Afterwards onlyPostsList keeps only the shown posts, so index 0 of both lists
     * is the post on top that a swipe rates.
     */
    public void insertAndControlPosts(ArrayList<Posts> posts, ReturnInterfaces.onSuccess success) {
        ArrayList<Posts> posts_output = new ArrayList<>(posts);
        for (Posts post : posts_output) {
            // Rejects posts that checkIfPostCanBeShown refuses and posts whose id was accepted
            // before, which drops duplicates across batches and across reloads.
            if (APIS.EXT_POSTS.checkIfPostCanBeShown(post, STRINGS.host_Activity, false) && !postIdsArray.contains(post.id)) {
                //add post
                this.posts.add(post);
                posts_counter++;
                // Marks that a new row exists, so reloadRows has something to refresh.
                postsPositionsToReload.add(this.posts.size() - 1);
                postIdsArray.add(post.id);
            }
            // Every fetched post is appended, accepted or not, so the completion's cursor points
            // past the whole batch.
            onlyPostsList.add(post);
        }
        // Clamped so a batch larger than requested cannot push the counter past the scale.
        if (posts_counter > STRINGS.posts_load_scale) {
            posts_counter = STRINGS.posts_load_scale;
        }
        //run completion (it keeps the last fetched post as the paging cursor, so it needs one)
        if (!onlyPostsList.isEmpty()) success.onSuccess();
        // The rebuild drops rejected posts and any native ads, so onlyPostsList holds just the
        // Posts entries of the adapter list, in order.
        onlyPostsList.clear();
        for (Object shown : this.posts) if (shown instanceof Posts) onlyPostsList.add((Posts) shown);
        //go further
        finishLoadingPosts();
    }

    /**
     * When the scale is full, ads are added and a round is counted. Otherwise loading is retried
     * every 300 ms. After more than 15 tries in a row it stops, hands what was collected to the
     * list and shows a toast, and tries stays above 15 until a later batch fills the scale.
     */
    private void finishLoadingPosts() {
        //finish loading up to posts_load_scale
        if (posts_counter > STRINGS.posts_load_scale) {
            posts_counter = STRINGS.posts_load_scale;
        }
        //fetch more posts if the scale is not full
        if (posts_counter >= STRINGS.posts_load_scale) {
            // A full scale appends ads, which also refreshes rows and schedules the reset, and
            // ends the retry streak.
            addNativeAds();
            tries = 0;
            rounds = rounds + 1;
        } else {
            //add a try - if more than 15 -> toast
            tries++;
            if (tries > 15) {
                // Gives up: shows the rows added so far and schedules the reset. No fetch is
                // scheduled here, so loading resumes only through a later restart or the retry
                // button.
                reloadRows(false);
                // Toast duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(STRINGS.host_Activity, "Probier mal eine andere Kategorie, hier scheint es nicht weiter zu gehen", 1).show();
            } else {
                handler.postDelayed(() -> {
                    // loading is released just before retrying, or the guard in the fetch methods
                    // would drop the retry.
                    loading = false;
                    loadInitialPosts();
                }, 300);
            }
        }
    }

    private void setRecyclerView() {
        // The lists are created before the adapter, so the adapter and this class share the same
        // posts instance.
        posts = new ArrayList<>();
        onlyPostsList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(STRINGS.host_Activity));
        exoPlayerManager = new ExoPlayerManager(STRINGS.host_Activity, null);
        // This callback removes a post from the adapter's list and from onlyPostsList. It ignores
        // posts that are no longer present.
        cellPosts = new cellPosts(STRINGS.host_Activity, posts, post -> STRINGS.host_Activity.runOnUiThread(() -> {
            int index = posts.indexOf(post);
            if (index != -1) {
                posts.remove(index);
                onlyPostsList.remove(post);
                cellPosts.notifyItemRemoved(index);
            }
        }), null, null, post -> likeAction(), true,
                new ReturnInterfaces.onSuccessString() {
                    @Override
                    public void onSuccessString(String actionString) {
                    }
                }, null, null, 0, new ReturnInterfaces.PermissionCallback() {
            @Override
            public void onPermissionResult() {

            }
        });
        recyclerView.setAdapter(cellPosts);
        //swipe action
        swipeToDislikeCallback = new SwipeToDislikeCallback(STRINGS.host_Activity) {
            // onSwiped ignores its view holder and direction and always rates the top post; the
            // flop button calls it with null and 0, so it must not use either argument.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                dislikeAction();
            }
        };
        swipeToLikeCallback = new SwipeToLikeCallback(STRINGS.host_Activity) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                likeAction();
            }
        };
        // Two ItemTouchHelpers are attached to the same RecyclerView, one per callback; whichever
        // swipe fires, the action applies to the top post, not the swiped row.
        ItemTouchHelper dislikeHelper = new ItemTouchHelper(swipeToDislikeCallback);
        ItemTouchHelper likeHelper = new ItemTouchHelper(swipeToLikeCallback);
        dislikeHelper.attachToRecyclerView(recyclerView);
        likeHelper.attachToRecyclerView(recyclerView);
    }

    //set navbar onclicklisteners
    private void setOnCLickListener() {
        discover_navbar_left_iv.setOnClickListener(v -> {
            new SweetAlertDialog(STRINGS.host_Activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("Info")
                    .setContentText(STRINGS.host_Activity.getString(R.string.explanation_swipe_actions))
                    .setConfirmText(STRINGS.host_Activity.getString(R.string.understood))
                    .show();
            discover_navbar_left_iv.startAnimation(AnimationUtils.loadAnimation(STRINGS.host_Activity, R.anim.bttn_anim));
        });
        discover_navbar_right_tv.setOnClickListener(v -> {
            discover_navbar_right_tv.startAnimation(AnimationUtils.loadAnimation(STRINGS.host_Activity, R.anim.bttn_anim));
            showPointsMenu();
        }); //show menu (dialog) -> Explanation + how to + my Points
        // The buttons go through onSwiped of the swipe callbacks, so taps and swipes share one
        // code path.
        discover_flop_iv.setOnClickListener(v -> swipeToDislikeCallback.onSwiped(null, 0));
        discover_boost_iv.setOnClickListener(v -> boostAction()); //boost
        discover_top_iv.setOnClickListener(v -> swipeToLikeCallback.onSwiped(null, 0));
    }

    /**
     * Boosts the top post at most once per fragment instance. The id is recorded before the
     * request, so a failed request is not sent again by another tap.
     */
    public void boostAction() {
        discover_boost_tv.startAnimation(AnimationUtils.loadAnimation(STRINGS.host_Activity, R.anim.bttn_anim));
        if (onlyPostsList.isEmpty()) {
            return;
        }
        Posts post = onlyPostsList.get(0);
        if (boostedPosts.contains(post.id)) {
            return;
        }
        boostedPosts.add(post.id);
        APIS.POSTS.boostPost(STRINGS.host_Activity, post, () -> {
           // Toast duration 0 is Toast.LENGTH_SHORT.
           Toast.makeText(STRINGS.host_Activity, "Beitrag geboostet!", 0).show();
        });
    }

    /**
     * Likes the top post in two delayed steps: after 1 ms the top row starts its 500 ms slide-out,
     * and 499 ms later the post is rated and removed, so the row leaves the list as its animation
     * ends.
     */
    private void likeAction() {
        if (allowMoreClick && !onlyPostsList.isEmpty()) {
            allowMoreClick = false;
            //buttonAnimation
            discover_top_iv.startAnimation(AnimationUtils.loadAnimation(STRINGS.host_Activity, R.anim.bttn_anim));
            //post animation
            Animation dislike_animation = AnimationUtils.loadAnimation(STRINGS.host_Activity, android.R.anim.slide_out_right);
            dislike_animation.setDuration(500);
            //recyclerView start position first post
            LinearLayoutManager layoutManager = new LinearLayoutManager(STRINGS.host_Activity);
            recyclerView.setLayoutManager(layoutManager);
            int topPosition = layoutManager.findFirstVisibleItemPosition();
            // Scrolls back to the top when the reported first position is not 0, because the
            // animation and the rating both act on position 0.
            if (topPosition != 0) {recyclerView.scrollToPosition(0);}
            //get user id
            Integer currentUserID = APIS.USER_DEFAULTS.getInt("currentUser", STRINGS.host_Activity);
            //add ads
            if (!posts.isEmpty() && posts.get(posts.size() - 1) instanceof Posts) {
                // An ad is appended only when the list ends in a post, so two ads are never
                // adjacent at the tail.
                addNativeAds();
            }
            //log event
            APIS.EXT.logFirebaseEvent(STRINGS.host_Activity, "discover_like");
            //animate first view
            handler.postDelayed(() -> {
                // The holder is null when row 0 is not laid out; the post is still rated, only
                // without the animation.
                if (recyclerView.findViewHolderForAdapterPosition(0) != null) {
                    Objects.requireNonNull(recyclerView.findViewHolderForAdapterPosition(0)).itemView.startAnimation(dislike_animation);
                }
                //hide top view
                discover_topview_tv.setVisibility(View.GONE);
                // new Handler() takes the looper of the current thread, which is the one running
                // the outer delayed task.
                new Handler().postDelayed(() -> {
                    //like current post
                    Posts post = onlyPostsList.get(0);
                    //only vote if never voted
                    if (post.smil == null || !post.smil.containsKey(currentUserID.toString())) {
                        // A first vote goes through updatePostSmiles; a user already in smil gets
                        // 1 point instead of a second vote. For example, if smil holds the key
                        // "42" and currentUserID is 42, the else branch adds 1 point.
                        APIS.POSTS.updatePostSmiles(false, true, STRINGS.host_Activity, post, post1 -> {}, () -> {});
                    } else {
                        //add points
                        APIS.STATISTIK.updatePointsCurrentUser(STRINGS.host_Activity, 1);
                    }
                    //delete first post from datasource
                    if (!onlyPostsList.isEmpty()) {
                        // The head of both lists is dropped together; posts is checked on its own
                        // because it can also hold ads.
                        onlyPostsList.remove(0);
                        if (!posts.isEmpty()) {
                            posts.remove(0);
                        }
                    }
                    //check posts empty
                    if (onlyPostsList.isEmpty()) {
                        //after more than 3 rounds -> show apprating dialog
                        if (rounds > 3) {
                            // More than 3 filled batches, so from the fourth on, asks for an app
                            // rating when the feed runs out.
                            APIS.EXT.requestAppRating(STRINGS.host_Activity);
                        }
                        // Releases the guard and zeroes the counter so the restart asks for a full
                        // scale of posts.
                        loading = false;
                        //reload posts
                        posts.clear();
                        onlyPostsList.clear();
                        // The adapter is notified before the reload starts, so the emptied list is
                        // drawn right away.
                        cellPosts.notifyDataSetChanged();
                        posts_counter = 0;
                        loadInitialPosts();
                    } else {
                        //reload rows
                        cellPosts.notifyDataSetChanged();
                    }
                    //allow clicks again
                    allowMoreClick = true;
                }, dislike_animation.getDuration() - 1);
            }, 1);
        }
    }

    /**
     * Mirrors likeAction with three differences: the row slides out to the other side, 1 point is
     * awarded every time in the first delayed step, and the rating decrements the post's "bns"
     * value instead of voting.
     */
    private void dislikeAction() {
        if (allowMoreClick && !onlyPostsList.isEmpty()) {
            allowMoreClick = false;
            //buttonAnimation
            discover_flop_iv.startAnimation(AnimationUtils.loadAnimation(STRINGS.host_Activity, R.anim.bttn_anim));
            //post animation
            Animation like_animation = AnimationUtils.loadAnimation(STRINGS.host_Activity, R.anim.slide_out_from_left);
            like_animation.setDuration(500);
            //recyclerView start position first post
            LinearLayoutManager layoutManager = new LinearLayoutManager(STRINGS.host_Activity);
            recyclerView.setLayoutManager(layoutManager);
            int topPosition = layoutManager.findFirstVisibleItemPosition();
            if (topPosition != 0) {recyclerView.scrollToPosition(0);}
            //log event
            APIS.EXT.logFirebaseEvent(STRINGS.host_Activity, "discover_dislike");
            //add ad
            if (!posts.isEmpty() && posts.get(posts.size() - 1) instanceof Posts) {
                addNativeAds();
            }
            //animate first view
            handler.postDelayed(() -> {
                if (recyclerView.findViewHolderForAdapterPosition(0) != null) {
                    Objects.requireNonNull(recyclerView.findViewHolderForAdapterPosition(0)).itemView.startAnimation(like_animation);
                }
                //hide top view
                discover_topview_tv.setVisibility(View.GONE);
                //add points
                APIS.STATISTIK.updatePointsCurrentUser(STRINGS.host_Activity, 1);
                new Handler().postDelayed(() -> {
                    //dislike current post
                    Posts post = onlyPostsList.get(0);
                    // ServerValue.increment applies the -1 atomically on the Firebase server, so
                    // concurrent changes from other clients are not overwritten.
                    APIS.REFERENCES.databaseSpecificPost(post.id).child("bns").setValue(ServerValue.increment(-1));
                    //delete first post from datasource
                    if (!onlyPostsList.isEmpty()) {
                        onlyPostsList.remove(0);
                        if (!posts.isEmpty()) {
                            posts.remove(0);
                        }
                    }
                    if (onlyPostsList.isEmpty()) {
                        //after more than 3 rounds -> show apprating dialog
                        if (rounds > 3) {
                            APIS.EXT.requestAppRating(STRINGS.host_Activity);
                        }
                        loading = false;
                        //reload posts
                        posts.clear();
                        onlyPostsList.clear();
                        cellPosts.notifyDataSetChanged();
                        posts_counter = 0;
                        loadInitialPosts();
                    } else {
                        //reload rows
                        cellPosts.notifyDataSetChanged();
                    }
                    //allow clicks again
                    allowMoreClick = true;
                }, like_animation.getDuration() - 1);
            }, 1);
        }
    }

    /**
     * Tries to append one native ad after the last post, then hands off to reloadRows; with no ad
     * ready it asks for ads again every 250 ms until a retry limit is reached.
     */
    private void addNativeAds() {
        mainLooper.post(() -> {if (posts_counter > STRINGS.posts_load_scale) {
            posts_counter = STRINGS.posts_load_scale;
        } //get prem status
        boolean hasPrem = APIS.USER_DEFAULTS.getBool("prm", STRINGS.host_Activity);
        //get nativeAd
        NativeAd ad = null;
        if (!APIS.ADMOB_ADS.nativeAds.isEmpty()) {
            ad = APIS.ADMOB_ADS.nativeAds.get(0);
        }
        // Testing and premium users get no ad but still get the row refresh and the reset.
        if (STRINGS.isTesting || hasPrem) {
            //don't display ad if testing or has prem
            reloadRows(false);
            if (hasPrem) {
                APIS.EXT.logFirebaseEvent(STRINGS.host_Activity, "native_ads_prem");
            } //end
            return;
        } //max retries
        // The limit rises from 10 to 30 when no post is shown. With posts shown, calls 1 to 10
        // each retry; the 11th finds retries at 10, which is not below the limit, and continues
        // without an ad.
        int max_retries = 10; if (onlyPostsList.isEmpty()) {max_retries = 30;} //not has ad and retries automatic
        if (ad == null && retries < max_retries) {
            APIS.ADMOB_ADS.prepareAds(STRINGS.host_Activity); retries++;
            handler.postDelayed(this::addNativeAds, 250);
            //reload rows early, without reset
            if (retries == 1) {
                reloadRows(true);
            } return;
        } //show rating popup when many posts are loaded
        // Counts ads as well as posts, so more than 20 entries of either kind asks for a rating.
        if (posts.size() > 20) {APIS.EXT.requestAppRating(STRINGS.host_Activity);}
        // The ad at the front of the shared queue is removed after use, so it is shown once, and a
        // replacement is requested.
        if (!posts.isEmpty() && posts.get(posts.size() - 1) instanceof Posts && ad != null) {
            posts.add(ad);
            postsPositionsToReload.add(posts.size() - 1);
            //reload native ads
            APIS.ADMOB_ADS.nativeAds.remove(0);
            APIS.ADMOB_ADS.prepareAds(STRINGS.host_Activity);
        } //call reload rows function
        // Reached on every path that did not schedule a retry.
        reloadRows(false);
    });
    }

    /**
     * canSkip true refreshes rows without scheduling the reset; false also schedules the 500 ms
     * reset. Later calls in the same cycle only add more delayed resets.
     */
    private void reloadRows(Boolean canSkip) {
        if (!reloadedRows && !postsPositionsToReload.isEmpty()) {
            reloadedRows = true;
            // Posted to handler, so notifyDataSetChanged and hiding the empty view run after the
            // current work finishes.
            handler.post(() -> {
                cellPosts.notifyDataSetChanged();
                emptyViewSet("hide");
            });
        } if (canSkip) {
            return;
        }
        //post reset after 500ms of adding and reloading
        handler.postDelayed(() -> {
            // Zeroing posts_counter makes the next fetch request a full scale again: with a scale
            // of 10 it asks for 10, not the missing remainder.
            posts_counter = 0;
            retries = 0; loading = false;
            reloadedRows = false;
            postsPositionsToReload.clear();
        }, 500);
    }

    //CLICK ON POINTS NAVBAR - SHOW OTHER LIST
    private void showPointsMenu() {
        discover_navbar_right_tv.startAnimation(AnimationUtils.loadAnimation(STRINGS.host_Activity, R.anim.bttn_anim));
        AlertDialog.Builder builder = new AlertDialog.Builder(STRINGS.host_Activity);
        builder.setTitle(STRINGS.host_Activity.getString(R.string.points));
        // The order of the options fixes the indices in the switch below: 0 points, 1 earning, 2
        // website, 3 share, 4 rate, 5 video ad.
        CharSequence[] options = new CharSequence[]{STRINGS.host_Activity.getString(R.string.points_explanations), STRINGS.host_Activity.getString(R.string.how_to_earn_points), "Website", STRINGS.host_Activity.getString(R.string.share_app), STRINGS.host_Activity.getString(R.string.want_rate), STRINGS.host_Activity.getString(R.string.ad_watch_for_points)};
        builder.setItems(options, (dialog, which) -> {
            switch (which) {
                case 0:
                    //my points
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(STRINGS.host_Activity);
                    builder3.setTitle(getString(R.string.my_points));
                    builder3.setMessage(getString(R.string.hall_of_fame_explanation));
                    //button positive text
                    builder3.setPositiveButton(getString(R.string.understood), (dialog2, which2) -> dialog2.dismiss());
                    AlertDialog dialog1 = builder3.create();
                    dialog1.show();
                    break;
                case 1:
                    //how to get points
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(STRINGS.host_Activity);
                    builder1.setTitle(getString(R.string.earn_points));
                    builder1.setMessage(getString(R.string.points_earn_additional));
                    //button positive text
                    builder1.setPositiveButton(getString(R.string.understood), (dialog22, which22) -> dialog22.dismiss());
                    AlertDialog dialog2 = builder1.create();
                    dialog2.show();
                    break;
                case 2:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_linktree))));
                    break;
                case 3:
                    //share app
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    //adding plaintext contents to intent
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.shared_app));
                    share.setType("text/plain");
                    startActivity(share);
                    //add points, once per day
                    if (!APIS.USER_DEFAULTS.getBool("sharedToday", STRINGS.host_Activity)) {
                        APIS.USER_DEFAULTS.setBool("sharedToday", true, STRINGS.host_Activity);
                        //add points
                        APIS.STATISTIK.updatePointsCurrentUser(STRINGS.host_Activity, 10);
                    }
                    break;
                case 4:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STRINGS.app_link)));
                    break;
                case 5:
                    //watch ad
                    APIS.ADMOB_ADS.playVideoAd(STRINGS.host_Activity, () -> {}, false);
                    break;
            }
        });
        AlertDialog dialog = builder.create(); dialog.show();
    }

    /**
     * Switches to the UI thread before touching views; only "no_connection" and "hide" are
     * handled, and any other string does nothing.
     */
    private void emptyViewSet(String stateCase) {
        STRINGS.host_Activity.runOnUiThread(() -> {
            switch (stateCase) {
                case "no_connection":
                    //set objects visible, text, icon, retry
                    blank_view.setVisibility(View.VISIBLE);
                    blank_view_img.setImageResource(R.drawable.no_internet_icon);
                    blank_view_header.setText(R.string.no_internet);
                    blank_view_description.setText(R.string.error_check_connection);
                    //set button
                    blank_view_action_button.setText(R.string.reload);
                    // The retry button reruns loadInitialPosts; the empty view is hidden again
                    // only when reloadRows notifies the adapter.
                    blank_view_action_button.setOnClickListener(v -> loadInitialPosts());
                    break;
                case "hide":
                    //hide view
                    blank_view_img.setImageResource(0);
                    blank_view.setVisibility(View.GONE);
                    break;
            }
        });
    }

    private TextView blank_view_description, blank_view_header;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Null keys are ignored; only the "poi" key triggers the points display.
        if (s == null) {
            return;
        }
        if (Objects.equals(s, "poi")) {
            //display points changed
            displayPointsChanged();
        }
    }

    /**
     * Shows the pending change as a signed number: pointsUpdate 5 becomes "  +5" and -3 becomes "
     * -3". It then zeroes the change so it is not shown twice, and 1.9 s later refreshPoints puts
     * the total back.
     */
    private void displayPointsChanged() {
        //check values
        if (STRINGS.pointsUpdate != null && discover_navbar_right_tv != null && STRINGS.pointsUpdate != 0) {
            //get points update string
            String updateString = String.format("  %s", STRINGS.pointsUpdate > 0 ? "+" + STRINGS.pointsUpdate : STRINGS.pointsUpdate);
            discover_navbar_right_tv.setText(updateString);
            //reset update int and refresh points
            STRINGS.pointsUpdate = 0;
            handler.postDelayed(this::refreshPoints, 1900);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed means changes made while paused are not flashed.
        STRINGS.host_Activity.getSharedPreferences("userDefaults", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        STRINGS.host_Activity.getSharedPreferences("userDefaults", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    //show current points
    private void refreshPoints() {
        //set points
        int points = APIS.USER_DEFAULTS.getInt("poi", STRINGS.host_Activity);
        // The listener set here replaces the one from setOnCLickListener, and setEnabled(true)
        // makes the label accept taps.
        discover_navbar_right_tv.setText(APIS.EXT.cleanNumberCount(points));
        discover_navbar_right_tv.setEnabled(true);
        discover_navbar_right_tv.setOnClickListener(v -> showPointsMenu());
    }
}
