/*
 * Shows a paged, endlessly scrolling list of posts for one chosen feed or category, with category
 * buttons, a sort panel, pull-to-refresh and a points menu. A tap on a category resets the page
 * state through prepareForReload and loadInitialPosts, which dispatches to one fetcher. Each
 * fetcher sets loading, asks APIS.POSTS for the rest of a page and hands the result to
 * insertAndControlPosts, which sorts, filters and deduplicates it into the adapter list.
 * finishLoadingPosts then either fetches again to fill the page or calls addNativeAds, whose
 * reloadRows refreshes the adapter and, after a short delay, clears loading and sets allowMore so
 * scrolling near the end can fetch the next page. Paging cursors come from the last fetched post,
 * and some are kept in APIS.USER_DEFAULTS across sessions.
 */
package com.torrarix.witze.app.Categories;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Cells.cellPosts;
import com.torrarix.witze.app.HelperClasses.MiniHelper.FavoriteCounterManager;
import com.torrarix.witze.app.Minor.ExoPlayerManager;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.CellsLoading;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.Upload.UploadAct;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * The fragment is also a SharedPreferences listener, registered in onResume and removed in
 * onPause, so the points label and the new-posts notice react to stored values.
 */
public class CategoryFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Handler on the main looper, used by addNativeAds so that its list changes and adapter
     * refreshes run on the UI thread whatever thread the fetch callback used.
     */
    private final Handler mainLooper = new Handler(Looper.getMainLooper());
    ConstraintLayout start_filter_cl, start_categories_cl, start_sort_cl, start_sort_back_cl;
    ConstraintLayout constraintLayoutNavbar;
    ImageView start_add_post_iv;
    ConstraintLayout constraint_for_you, constraint_new_posts, constraint_layout_short_jokes, constraint_layout_memes,
            constraint_layout_daily, constraint_layout_flatjokes, constraint_layout_sports,
            constraint_layout_long_jokes, constraint_layout_animals, constraint_layout_politics,
            constraint_layout_dark_humor, constraint_layout_dirty, constraint_layout_videos,
            constraint_layout_post_of_the_day, constraint_layout_gesperrt, constraint_layout_feed;
    ConstraintLayout start_sort_new_cl, start_sort_hot_cl, start_sort_smiles_cl;
    ImageView imageView, start_sort_new_selected_iv, start_sort_hot_selected_iv,
            start_sort_smiles_selected_iv;
    Switch start_sort_nsfw_switch;
    ProgressBar fragment_start_progress_bar, start_progressbar;
    RecyclerView recyclerView;
    ImageView start_scrollup_iv;
    BottomNavigationView bottomNavigationView;
    /**
     * posts_counter counts the posts accepted for the page being filled, capped at
     * posts_load_scale; retries counts how often addNativeAds has waited for an ad on this page.
     */
    int posts_counter, retries = 0;
    /**
     * tries counts consecutive refetches for a page that is still short. selectedIndex is the
     * index into constraintLayouts of the highlighted button; its start value of -1 lets the first
     * performClick pass the same-index check. orderingIndex is only compared against 1 in
     * changeIndex.
     */
    Integer tries = 0, selectedIndex = -1, orderingIndex = 0;
    TextView overview_points_tv;
    /**
     * Polls every 100 ms until no fetch is running, so the new-posts dialog does not open in the
     * middle of a load; onSharedPreferenceChanged schedules the first run.
     */
    private final Runnable checkLoadingStatus = new Runnable() {
        @Override
        public void run() {
            if (loading) {
                // Loading is still in progress, check again after 100ms
                handler.postDelayed(this, 100);
            } else {
                // Loading is complete, show how many posts are new
                int postsDefaultsCounter = APIS.USER_DEFAULTS.getInt("Posts", APIS.STRINGS.host_Activity);
                int oldPostsCount = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.oldPostsCounter, APIS.STRINGS.host_Activity);
                int newPostsCounter = (int) (postsDefaultsCounter - oldPostsCount);
                // A difference above 5000 ends the check without showing any dialog.
                if (newPostsCounter > 5000) {
                    return;
                }
                String header_neue_inhalte = String.format("Entdecke %d neue Beiträge seit deinem letzten Mal hier", newPostsCounter);
                showNewPostsCounter(header_neue_inhalte);
            }
        }

    };
    /**
     * Second handler, built with the no-argument constructor and so bound to the looper of the
     * thread that constructs the fragment; it runs the loading poll, the ad retries, the delayed
     * list updates and the dialog timers.
     */
    Handler handler = new Handler();
    private TextView blank_view_header, blank_view_description;
    private Button blank_view_action_button;
    /**
     * Backing list of the adapter, holding Posts, NativeAd, CellsLoading and CellsEnded rows.
     * setRecyclerView replaces it with a new list and passes that list to cellPosts; everything
     * after that changes it in place with add, remove and clear.
     */
    private List<Object> posts = new ArrayList<>();
    private cellPosts cellPosts;
    /**
     * Whether reloadRows has already refreshed the adapter for the current page; reset by
     * prepareForReload and by the delayed step in reloadRows.
     */
    private boolean reloadedRows;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Every post a fetcher returned, including posts that checkIfPostCanBeShown rejected or that
     * were duplicates. The fetchers take their paging cursor from its last element, so hidden
     * posts still move the cursor forward.
     */
    private List<Posts> onlyPostsList = new ArrayList<>();
    /**
     * postIdsArray holds ids already in the list and blocks duplicates; postsPositionsToReload
     * holds adapter indices added since the last reload, and reloadRows only refreshes when it is
     * not empty; updatedPostsArray holds ids already re-scored while scrolling and is never
     * cleared, so each post is re-scored at most once per fragment instance.
     */
    private final List<Integer> postIdsArray = new ArrayList<>(), postsPositionsToReload = new ArrayList<>(), updatedPostsArray = new ArrayList<>();
    /**
     * category holds the label text that every switch in this class matches on; order holds the
     * sort key "smi", "poi" or "tm".
     */
    private String category = "Beliebt", order = "smi";
    private ConstraintLayout blank_view;
    private ImageView blank_view_img;
    /**
     * loading is true from the start of a fetch until the delayed step in reloadRows or an
     * end-of-list or refetch path clears it; while it is true the fetchers return at once and
     * handleCategorySelection refuses a switch. allowMore gates scroll-triggered paging and is set
     * to true only by the delayed step in reloadRows.
     */
    private Boolean loading = false, allowMore = false;
    /**
     * The first call of loadInitialPosts picks a starting button and clicks it; every later call
     * loads the current category directly.
     */
    private boolean hasLoaded = false;
    /**
     * The 16 category buttons, indexed exactly like the indices that setupClickListener passes to
     * handleCategorySelection; selectedIndex addresses this array.
     */
    ConstraintLayout[] constraintLayouts = new ConstraintLayout[16];
    /**
     * Time of the last category switch or accepted pull-to-refresh, used for the 30 second refresh
     * cooldown; the start value 0 lets the first refresh through.
     */
    private long lastRefreshTime = 0;
    /**
     * Registered as a field initializer so the registration happens while the fragment is being
     * created, as the activity result API requires; the callback handles one permission at a time.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // Permission granted
                } else {
                    // Permission denied
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When the system no longer offers a rationale after a denial, the only
                        // way left is the app settings screen, so the dialog pointing there is
                        // shown.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            // Permission denied with "Never ask again"
                            showPermissionDeniedDialog();
                        }
                    }
                }
            });
    public ExoPlayerManager exoPlayerManager;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are bound before setupBasics runs, because setupBasics, the listeners and the
        // first load use these fields right away.
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        recyclerView = view.findViewById(R.id.start_recycler_view);
        constraintLayoutNavbar = view.findViewById(R.id.constraintLayoutNavbar);
        fragment_start_progress_bar = view.findViewById(R.id.fragment_start_progress_bar);
        start_sort_new_selected_iv = view.findViewById(R.id.start_sort_new_selected_iv);
        start_sort_hot_selected_iv = view.findViewById(R.id.start_sort_hot_selected_iv);
        start_sort_smiles_selected_iv = view.findViewById(R.id.start_sort_smiles_selected_iv);
        start_sort_smiles_cl = view.findViewById(R.id.start_sort_smiles_cl);
        start_sort_hot_cl = view.findViewById(R.id.start_sort_hot_cl);
        start_sort_new_cl = view.findViewById(R.id.start_sort_new_cl);
        start_sort_nsfw_switch = view.findViewById(R.id.start_sort_nsfw_switch);
        start_add_post_iv = view.findViewById(R.id.start_add_post_iv);
        start_add_post_iv.setOnClickListener(v -> APIS.STRINGS.host_Activity.startActivity(new Intent(APIS.STRINGS.host_Activity, UploadAct.class)));
        // The bottom bar belongs to the host activity's layout, not this one, so it is looked up
        // there; the sort panel hides it and its back button shows it again.
        bottomNavigationView = APIS.STRINGS.host_Activity.findViewById(R.id.bottom_navigation_bar);
        overview_points_tv = view.findViewById(R.id.categories_points_tv);
        blank_view = view.findViewById(R.id.start_empty_recycler_view);
        blank_view_img = blank_view.findViewById(R.id.info_view_iv);
        blank_view_action_button = blank_view.findViewById(R.id.info_view_bttn);
        blank_view_description = blank_view.findViewById(R.id.info_view_tv2);
        blank_view_header = blank_view.findViewById(R.id.info_view_tv);
        refreshLayout = view.findViewById(R.id.start_swiperefresh);
        start_scrollup_iv = view.findViewById(R.id.start_scrollup_iv);
        start_progressbar = view.findViewById(R.id.start_progressbar);
        start_filter_cl = view.findViewById(R.id.start_filter_cl);
        start_categories_cl = view.findViewById(R.id.start_categories_cl);
        constraint_for_you = view.findViewById(R.id.constraint_for_you);
        constraint_new_posts = view.findViewById(R.id.constraint_new_posts);
        constraint_layout_short_jokes = view.findViewById(R.id.constraint_layout_short_jokes);
        constraint_layout_memes = view.findViewById(R.id.constraint_layout_memes);
        constraint_layout_daily = view.findViewById(R.id.constraint_layout_daily);
        constraint_layout_flatjokes = view.findViewById(R.id.constraint_layout_flatjokes);
        constraint_layout_sports = view.findViewById(R.id.constraint_layout_sports);
        constraint_layout_long_jokes = view.findViewById(R.id.constraint_layout_long_jokes);
        constraint_layout_animals = view.findViewById(R.id.constraint_layout_animals);
        constraint_layout_politics = view.findViewById(R.id.constraint_layout_politics);
        constraint_layout_dark_humor = view.findViewById(R.id.constraint_layout_dark_humor);
        constraint_layout_dirty = view.findViewById(R.id.constraint_layout_dirty);
        constraint_layout_videos = view.findViewById(R.id.constraint_layout_videos);
        constraint_layout_gesperrt = view.findViewById(R.id.constraint_layout_gesperrt);
        constraint_layout_post_of_the_day = view.findViewById(R.id.constraint_layout_post_of_the_day);
        constraint_layout_feed = view.findViewById(R.id.constraint_layout_feed);
        start_sort_cl = view.findViewById(R.id.start_sort_cl);
        start_sort_back_cl = view.findViewById(R.id.start_sort_back_cl);
        // The order here fixes the index of each button; it has to match the indices in
        // setupClickListener and the selectedIndex values that loadInitialPosts sets (1 for
        // "Beliebt", 2 for "Neu", 0 for "Du folgst").
        constraintLayouts[0] = constraint_layout_feed;
        constraintLayouts[1] = constraint_for_you;
        constraintLayouts[2] = constraint_new_posts;
        constraintLayouts[3] = constraint_layout_short_jokes;
        constraintLayouts[4] = constraint_layout_memes;
        constraintLayouts[5] = constraint_layout_daily;
        constraintLayouts[6] = constraint_layout_flatjokes;
        constraintLayouts[7] = constraint_layout_sports;
        constraintLayouts[8] = constraint_layout_long_jokes;
        constraintLayouts[9] = constraint_layout_animals;
        constraintLayouts[10] = constraint_layout_politics;
        constraintLayouts[11] = constraint_layout_dark_humor;
        constraintLayouts[12] = constraint_layout_dirty;
        constraintLayouts[13] = constraint_layout_videos;
        constraintLayouts[14] = constraint_layout_post_of_the_day;
        constraintLayouts[15] = constraint_layout_gesperrt;
        // The stored "ext" flag only decides whether the "Gesperrt" button is visible; its click
        // listener is attached in both cases.
        boolean ext = APIS.USER_DEFAULTS.getBool("ext", APIS.STRINGS.host_Activity);
        if (ext) constraint_layout_gesperrt.setVisibility(View.VISIBLE);
        else constraint_layout_gesperrt.setVisibility(View.GONE);
        // setupBasics runs before the app information request is made, so cellPosts and the click
        // listeners exist by the time the callback may call loadInitialPosts.
        setupBasics();
        // Posts are loaded only when "newApp" is missing, not a Boolean, or false. When it is
        // true, the update dialog appears if a "link" string exists, and the list is left unloaded
        // either way.
        APIS.REFERENCES.databaseGetNewAppInformation(result -> {
            if (result.containsKey("newApp") && result.get("newApp") instanceof Boolean) {
                Boolean newAppValue = (Boolean) result.get("newApp");
                if (newAppValue) {
                    // "newApp" exists and is true
                    // Check if "link" exists in the result and show the update dialog with it
                    if (result.containsKey("link") && result.get("link") instanceof String) {
                        String linkValue = (String) result.get("link");
                        Log.d("yyyy", "link Value: " + linkValue);
                        APIS.EXT.showAppUpdateAlertDialog(APIS.STRINGS.host_Activity, linkValue);
                    }
                } else loadInitialPosts();
            } else loadInitialPosts();
        });
        return view;
    }

    /**
     * Builds the list before anything that touches cellPosts, then restores the saved sort order;
     * an empty stored value keeps the default "smi".
     */
    private void setupBasics() {
        imageView = new ImageView(APIS.STRINGS.host_Activity);
        refreshPoints();
        setRecyclerView();
        start_sort_cl.setVisibility(View.GONE);
        start_sort_back_cl.setVisibility(View.GONE);
        String orderedValue = APIS.USER_DEFAULTS.getString("ordered", APIS.STRINGS.host_Activity);
        if (!orderedValue.isEmpty()) {
            order = orderedValue;
        }
        // Test mode fixes the category to "Kurze Witze", hides the add and category controls and
        // fetches at once; it attaches no click or refresh listeners and skips the reward dialog,
        // and loadInitialPosts is never reached from here.
        if (APIS.STRINGS.isTesting) {
            start_add_post_iv.setVisibility(View.GONE);
            category = "Kurze Witze";
            start_categories_cl.setVisibility(View.GONE);
            getCategoryPosts();
            onHiddenChanged(false);
            return;
        }
        setupClickListener();
        setupRefreshLayout();
        onHiddenChanged(false);
        boolean hasViewedWalkthrough = APIS.USER_DEFAULTS.getBool("hasViewedWalkthrough", APIS.STRINGS.host_Activity);
        // The reward dialog is offered only after the walkthrough was seen and the app has been
        // started more than once.
        if (hasViewedWalkthrough && APIS.USER_DEFAULTS.getInt("starts", APIS.STRINGS.host_Activity) > 1) {
            APIS.AUTH.displayPriceWonVC(APIS.STRINGS.host_Activity, null);
        }
    }

    /**
     * Resets all per-load state before a fresh load. Setting loading to false here keeps the guard
     * in the fetchers from blocking the next call. updatedPostsArray is left as it is, so
     * re-scoring stays limited to once per post.
     */
    private void prepareForReload() {
        reloadedRows = false;
        posts_counter = 0;
        tries = 0;
        postIdsArray.clear();
        posts.clear();
        onlyPostsList.clear();
        loading = false;
        allowMore = false;
        postsPositionsToReload.clear();
        // The adapter is notified right after the list is cleared so the RecyclerView does not
        // keep rows for indices that no longer exist.
        cellPosts.notifyDataSetChanged();
        fragment_start_progress_bar.setVisibility(View.VISIBLE);
    }

    private void loadInitialPosts() {
        prepareForReload();
        emptyViewSet("hide");
        if (APIS.STRINGS.isTesting) return;
        // On the first load, SHOW_NEW_POSTS_FIRST chooses "Neu" and otherwise "Beliebt" is chosen.
        // hasLoaded is set before performClick because the click runs handleCategorySelection,
        // which calls loadInitialPosts again; that nested call takes the switch below and does the
        // actual fetch.
        if (APIS.USER_DEFAULTS.getBool(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, APIS.STRINGS.host_Activity) && !hasLoaded) {
            hasLoaded = true;
            // Both the newest-post cursor and the new-post count are reset so "Neu" starts from
            // the newest post.
            APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestPostId, 0, APIS.STRINGS.host_Activity);
            APIS.USER_DEFAULTS.setInt(APIS.STRINGS.newPostsCounter, 0, APIS.STRINGS.host_Activity);
            constraint_new_posts.performClick();
            selectedIndex = 2;
        } else if (!hasLoaded) {
            hasLoaded = true;
            constraint_for_you.performClick();
            selectedIndex = 1;
        } else {
            // Besides fetching, each branch records SHOW_NEW_POSTS_FIRST for the next first load:
            // only "Neu" sets it to true, every other category sets it to false.
            switch (category) {
                case "Du folgst":
                    getFeedFromUser();
                    APIS.USER_DEFAULTS.setBool(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, false, APIS.STRINGS.host_Activity);
                    selectedIndex = 0;
                    break;
                case "Neu":
                    selectedIndex = 2;
                    APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestPostId, 0, APIS.STRINGS.host_Activity);
                    APIS.USER_DEFAULTS.setInt(APIS.STRINGS.newPostsCounter, 0, APIS.STRINGS.host_Activity);
                    APIS.USER_DEFAULTS.setBool(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, true, APIS.STRINGS.host_Activity);
                    getNewestPosts();
                    break;
                case "Beliebt":
                    getHotPosts();
                    selectedIndex = 1;
                    APIS.USER_DEFAULTS.setBool(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, false, APIS.STRINGS.host_Activity);
                    break;
                case "Zufall":
                    getRandomPosts();
                    APIS.USER_DEFAULTS.setBool(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, false, APIS.STRINGS.host_Activity);
                    break;
                case "Beitrag des Tages":
                    getPostOfTheDay();
                    APIS.USER_DEFAULTS.setBool(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, false, APIS.STRINGS.host_Activity);
                    break;
                default:
                    getCategoryPosts();
                    APIS.USER_DEFAULTS.setBool(APIS.STRINGS.SHOW_NEW_POSTS_FIRST, false, APIS.STRINGS.host_Activity);
                    break;
            }
        }
    }

    private void setupClickListener() {
        if (APIS.STRINGS.isTesting) {
            overview_points_tv.setVisibility(View.GONE);
            return;
        }
        start_scrollup_iv.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        overview_points_tv.setOnClickListener(v -> showPointsMenu());
        // The listeners for the back button and the three sort rows are attached each time the
        // panel opens, replacing the ones from the previous opening.
        start_filter_cl.setOnClickListener(v -> {
            // Filters only work inside the categories, show an informative message otherwise
            if (!Arrays.asList(APIS.STRINGS.germanCategories).contains(category)) {
                Toast.makeText(APIS.STRINGS.host_Activity, "Filter gehen nur in den Kategorien", Toast.LENGTH_SHORT).show();
                return;
            }
            start_sort_cl.setVisibility(View.VISIBLE);
            start_sort_back_cl.setVisibility(View.VISIBLE);
            bottomNavigationView.setVisibility(View.GONE);
            start_add_post_iv.setVisibility(View.GONE);
            start_scrollup_iv.setVisibility(View.GONE);
            updateSelectedState();
            boolean switchState = APIS.USER_DEFAULTS.getBool("always_show_nsfw_content", APIS.STRINGS.host_Activity);
            // The switch gets its stored state before its listener is attached, so on the first
            // opening showing the stored value writes nothing back.
            start_sort_nsfw_switch.setChecked(switchState);
            start_sort_nsfw_switch.setOnCheckedChangeListener((buttonView, isChecked) -> APIS.USER_DEFAULTS.setBool("always_show_nsfw_content", isChecked, APIS.STRINGS.host_Activity));
            start_sort_back_cl.setOnClickListener(v1 -> {
                start_sort_cl.setVisibility(View.GONE);
                start_sort_back_cl.setVisibility(View.GONE);
                bottomNavigationView.setVisibility(View.VISIBLE);
                start_add_post_iv.setVisibility(View.VISIBLE);
                start_scrollup_iv.setVisibility(View.VISIBLE);
            });

            // The sort codes "poi", "tm" and "smi" are the same values that getCategoryPosts and
            // insertAndControlPosts switch on.
            start_sort_hot_cl.setOnClickListener(v1 -> handleSortClick("poi", R.drawable.selected_icon, start_sort_hot_selected_iv));
            start_sort_new_cl.setOnClickListener(v1 -> handleSortClick("tm", R.drawable.selected_icon, start_sort_new_selected_iv));
            start_sort_smiles_cl.setOnClickListener(v1 -> handleSortClick("smi", R.drawable.selected_icon, start_sort_smiles_selected_iv));
        });
        // Each index must equal the position of the same button in constraintLayouts.
        constraint_layout_feed.setOnClickListener(v -> handleCategorySelection(0, "Du folgst"));
        constraint_for_you.setOnClickListener(v -> handleCategorySelection(1, "Beliebt"));
        constraint_new_posts.setOnClickListener(v -> handleCategorySelection(2, "Neu"));
        constraint_layout_short_jokes.setOnClickListener(v -> handleCategorySelection(3, "Kurze Witze"));
        constraint_layout_memes.setOnClickListener(v -> handleCategorySelection(4, "Memes"));
        constraint_layout_daily.setOnClickListener(v -> handleCategorySelection(5, "Alltag"));
        constraint_layout_flatjokes.setOnClickListener(v -> handleCategorySelection(6, "Flachwitze"));
        constraint_layout_sports.setOnClickListener(v -> handleCategorySelection(7, "Sport"));
        constraint_layout_long_jokes.setOnClickListener(v -> handleCategorySelection(8, "Lange Witze"));
        constraint_layout_animals.setOnClickListener(v -> handleCategorySelection(9, "Tierisch"));
        constraint_layout_politics.setOnClickListener(v -> handleCategorySelection(10, "Politik"));
        constraint_layout_dark_humor.setOnClickListener(v -> handleCategorySelection(11, "Schwarzer Humor"));
        constraint_layout_dirty.setOnClickListener(v -> handleCategorySelection(12, "Versaut"));
        constraint_layout_videos.setOnClickListener(v -> handleCategorySelection(13, "Videos"));
        constraint_layout_post_of_the_day.setOnClickListener(v -> handleCategorySelection(14, "Beitrag des Tages"));
        constraint_layout_gesperrt.setOnClickListener(v -> handleCategorySelection(15, "Gesperrt"));
    }

    /**
     * Only sets the selected icon for the current order and leaves the other two as they are;
     * handleSortClick does the reset. An order outside the three codes marks nothing.
     */
    private void updateSelectedState() {
        // Mark the currently active sort order as selected.
        switch (order) {
            case "smi":
                updateSortButtonState(start_sort_smiles_selected_iv, R.drawable.selected_icon);
                break;
            case "poi":
                updateSortButtonState(start_sort_hot_selected_iv, R.drawable.selected_icon);
                break;
            case "tm":
                updateSortButtonState(start_sort_new_selected_iv, R.drawable.selected_icon);
                break;
        }
    }

    private void updateSortButtonState(ImageView button, int drawableResource) {
        button.setImageResource(drawableResource);
    }

    /**
     * A click on the sort already active, compared without case, does nothing. Otherwise all three
     * icons are reset, the clicked one is marked, the panel closes and changeIndex reloads with
     * the new order and the current orderingIndex.
     */
    private void handleSortClick(String sort, int selectedIconResource, ImageView clickedButton) {
        // Update the selected state of the clicked button.
        if (order.equalsIgnoreCase(sort)) return;
        start_sort_hot_selected_iv.setImageResource(R.drawable.unselected_icon);
        start_sort_new_selected_iv.setImageResource(R.drawable.unselected_icon);
        start_sort_smiles_selected_iv.setImageResource(R.drawable.unselected_icon);
        clickedButton.setImageResource(selectedIconResource);
        order = sort; // Update the selected sort order.
        start_sort_back_cl.setVisibility(View.GONE);
        start_sort_cl.setVisibility(View.GONE);
        changeIndex(order, orderingIndex);
    }

    /**
     * Tapping the button that is already selected, say "Memes" at index 4, does nothing; tapping
     * during a fetch shows a toast instead of switching.
     */
    private void handleCategorySelection(int index, String category) {
        if (selectedIndex == index) return;
        if (loading) {
            Toast.makeText(APIS.STRINGS.host_Activity, "Es werden noch Beiträge geladen, warte bitte kurz", Toast.LENGTH_SHORT).show();
            return;
        }
        for (ConstraintLayout constraintLayout : constraintLayouts) {
            constraintLayout.setBackgroundResource(R.drawable.roundedbutton_black_cat);
        }
        selectedIndex = index;
        constraintLayouts[selectedIndex].setBackgroundResource(R.drawable.roundedbutton_selected_bottom_cat);
        this.category = category;
        loadInitialPosts();
        // Recording the switch time also means a pull-to-refresh within 30 seconds of a category
        // change is rejected.
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Increases the favorite counter of the current category by 1 on every sort change, reloads
     * the list and saves the order under "ordered", which setupBasics reads the next time the view
     * is created.
     */
    private void changeIndex(String order, Integer orderingIndex) {
        // The toast appears only when orderingIndex is 1 and more than 8 posts were fetched in
        // this load.
        if (this.orderingIndex == 1 && onlyPostsList.size() > 8) {
            Toast.makeText(APIS.STRINGS.host_Activity, "Position für das nächste Mal gemerkt!", Toast.LENGTH_LONG).show();
        }
        FavoriteCounterManager.increaseFavoriteCategoryCounter(category, APIS.STRINGS.host_Activity, null, 1);
        prepareForReload();
        this.orderingIndex = orderingIndex;
        this.order = order;
        APIS.USER_DEFAULTS.setString("ordered", order, APIS.STRINGS.host_Activity);
        loadInitialPosts();
    }

    /**
     * The title shows the stored "poi" value. The item positions 0 to 5 map one-to-one onto the
     * switch cases below, so reordering the array requires reordering the cases.
     */
    private void showPointsMenu() {
        CharSequence[] menuOptions = {getString(R.string.points_explanations),
                getString(R.string.how_to_earn_points),
                "Website",
                getString(R.string.share_app),
                getString(R.string.want_rate),
                getString(R.string.ad_watch_for_points)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(APIS.STRINGS.host_Activity);
        Integer userPoints = APIS.USER_DEFAULTS.getInt("poi", APIS.STRINGS.host_Activity);
        builder.setTitle(userPoints + " " + getString(R.string.points));
        builder.setItems(menuOptions, (dialog, which) -> {
            switch (which) {
                case 0:
                    new AlertDialog.Builder(APIS.STRINGS.host_Activity)
                            .setTitle(getString(R.string.my_points))
                            .setMessage(getString(R.string.hall_of_fame_explanation))
                            .setPositiveButton(getString(R.string.understood), (dialog1, which1) -> {
                            }).show();
                    break;
                case 1:
                    new AlertDialog.Builder(APIS.STRINGS.host_Activity)
                            .setTitle(getString(R.string.earn_points))
                            .setMessage(getString(R.string.points_earn_additional))
                            .setPositiveButton(getString(R.string.understood), (dialog22, which2) -> {
                            }).show();
                    break;
                case 2:
                    Intent goToPartner = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/app"));
                    startActivity(goToPartner);
                    break;
                case 3:
                    Intent send = new Intent();
                    send.setAction(Intent.ACTION_SEND);
                    send.putExtra(Intent.EXTRA_TEXT, getString(R.string.shared_app));
                    send.setType("text/plain");
                    startActivity(send);
                    // The 10-point bonus is granted only while "sharedToday" is false, and the
                    // flag is set first, so further shares give nothing until the flag is reset.
                    // The bonus follows the launch of the share intent, whether or not the user
                    // completes the share.
                    if (!APIS.USER_DEFAULTS.getBool("sharedToday", APIS.STRINGS.host_Activity)) {
                        APIS.USER_DEFAULTS.setBool("sharedToday", true, APIS.STRINGS.host_Activity);
                        APIS.STATISTIK.updatePointsCurrentUser(APIS.STRINGS.host_Activity, 10);
                    }
                    break;
                case 4:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(APIS.STRINGS.app_link));
                    startActivity(intent);
                    break;
                case 5:
                    // The empty callback means nothing happens here once the ad has finished.
                    APIS.ADMOB_ADS.playVideoAd(APIS.STRINGS.host_Activity, () -> {
                    }, false);
                    break;
            }
        });
        // The dialog is shown through runOnUiThread, so it appears on the UI thread even when this
        // is called from another thread.
        APIS.STRINGS.host_Activity.runOnUiThread(builder::show);
    }

    /**
     * Creates the video player manager and the adapter. Among the adapter callbacks, the first
     * removes a given post from the list, the answer callback opens a dialog with a share action,
     * and the last one lets rows call requestPermissionsIfNeeded.
     */
    private void setRecyclerView() {
        exoPlayerManager = new ExoPlayerManager(APIS.STRINGS.host_Activity, null);
        posts = new ArrayList<>();
        onlyPostsList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(APIS.STRINGS.host_Activity));
        cellPosts = new cellPosts(APIS.STRINGS.host_Activity, posts, post -> APIS.STRINGS.host_Activity.runOnUiThread(() -> {
            // indexOf matches by equality; -1 means the row is already gone, and then nothing
            // changes.
            int ix = posts.indexOf(post);
            if (ix != -1) {
                posts.remove(ix);
                cellPosts.notifyDataSetChanged();
            }
        }), null, null, cellPost -> {
        }, false, answer -> new SweetAlertDialog(APIS.STRINGS.host_Activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(null).setContentText(answer)
                .setCancelButton("Weiter", SweetAlertDialog::dismiss)
                .setConfirmButton("Teilen", sweetAlertDialog -> {
                    String message = "Hier ein interessanter Fakt aus der App 'Flax'\n\n" + answer;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    intent.setType("text/plain");
                    APIS.STRINGS.host_Activity.startActivity(Intent.createChooser(intent, "Text teilen"));
                    APIS.EXT.logFirebaseEvent(APIS.STRINGS.host_Activity, "GPT_answer_share");
                }).show(), null, null, 0, CategoryFragment.this::requestPermissionsIfNeeded);
        recyclerView.setAdapter(cellPosts);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // computeVerticalScrollOffset is in pixels: below 2000 the scroll-up button hides
                // and the category bar shows, above that the button appears.
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                if (scrollOffset < 2000) {
                    // In test mode the method returns before the category bar can be shown, so it
                    // stays hidden.
                    if (APIS.STRINGS.isTesting) return;
                    start_scrollup_iv.setVisibility(View.GONE);
                    start_categories_cl.setVisibility(View.VISIBLE);
                } else {
                    start_scrollup_iv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Paging starts when scrolling settles with the last visible index in the final
                // four rows, for example index 16 or later with 20 rows, or when exactly one post
                // of the day was fetched. There must also be more than one row and allowMore must
                // be true; the loading check avoids a second fetch running alongside.
                if ((lastPosition >= posts.size() - 4 || (onlyPostsList.size() == 1 && Objects.equals(category, "Beitrag des Tages"))) && posts.size() > 1 && allowMore) {
                    if (!loading) {
                        switch (category) {
                            case "Du folgst":
                                getFeedFromUser();
                                break;
                            case "Neu":
                                getNewestPosts();
                                break;
                            case "Beliebt":
                                getHotPosts();
                                break;
                            case "Beitrag des Tages":
                                getPostOfTheDay();
                                break;
                            default:
                                getCategoryPosts();
                                break;
                        }
                    }
                }
                // Re-scores the row just above the first visible one, the one scrolled past last;
                // only Posts rows qualify.
                if (firstPosition > 0 && !posts.isEmpty()) {
                    Object obj = posts.get(firstPosition - 1);
                    if (obj instanceof Posts) {
                        Posts post = (Posts) obj;
                        // A fresh Random skips about half of the candidates, and updatedPostsArray
                        // limits each id to one update.
                        if (new Random().nextBoolean()) return;
                        if (updatedPostsArray.contains(post.id)) return;
                        updatedPostsArray.add(post.id);
                        Map<String, Object> convertedSpots = APIS.EXT_POSTS.convertModelToMap(post);
                        // The new score is written into the Posts object itself, which
                        // onlyPostsList holds as well, so later "poi" sorting and cursors see the
                        // changed value.
                        post.poi = APIS.POSTS.getNewScore(convertedSpots, post.id, post.user.prem, APIS.STRINGS.host_Activity).longValue();
                    }
                }
            }
        });
    }

    /**
     * Collects the permissions from permissions() that are not granted and launches one request
     * for each; below API 23 nothing happens, since permissions are granted at install there.
     */
    public void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = permissions();
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
            if (!permissionsToRequest.isEmpty()) {
                String[] permissionsArray = permissionsToRequest.toArray(new String[0]);
                if (shouldShowPermissionRationale(requireActivity(), permissionsArray)) {
                    for (String permission : permissionsArray) {
                        requestPermissionLauncher.launch(permission);
                    }
                } else {
                    for (String permission : permissionsArray) {
                        requestPermissionLauncher.launch(permission);
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as one permission is one for which the system would not show a
     * rationale; it returns false below API 23 or when every permission would show one.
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

    /**
     * The two external storage permissions that requestPermissionsIfNeeded checks.
     */
    private String[] permissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * Dialog offering the app settings page after a permission was finally denied; the cancel
     * button only dismisses it.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Permission Denied");
        builder.setMessage("To use this feature, you must grant the required permission.");
        builder.setPositiveButton("Open Settings", (dialog, which) -> {
            dialog.dismiss();
            openAppSettings(requireContext());
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Opens this package's details page in the system settings, where the user can grant
     * permissions by hand.
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Runs on the UI thread. The blank view is made visible first and "hide" turns it off again;
     * an unknown type leaves it visible with its previous content.
     */
    private void emptyViewSet(String type) {
        APIS.STRINGS.host_Activity.runOnUiThread(() -> {
            blank_view.setVisibility(View.VISIBLE);
            switch (type) {
                case "blank":
                    blank_view_img.setImageResource(R.drawable.empty_view_icon);
                    blank_view_header.setText(R.string.no_feed);
                    blank_view_description.setText(R.string.no_feed_found);
                    blank_view_action_button.setVisibility(View.GONE);
                    start_progressbar.setVisibility(View.GONE);
                    fragment_start_progress_bar.setVisibility(View.GONE);
                    // loading is cleared so a later fetch is not blocked; allowMore stays false,
                    // so scrolling does not fetch again.
                    loading = false;
                    break;
                case "no_connection":
                    blank_view_img.setImageResource(R.drawable.no_internet_icon);
                    blank_view_header.setText(R.string.no_internet);
                    blank_view_description.setText(R.string.error_check_connection);
                    blank_view_action_button.setText(R.string.reload);
                    start_progressbar.setVisibility(View.GONE);
                    // The retry button refetches newest posts for "Neu" and hot posts for
                    // "Beliebt". Every other category uses the category fetch.
                    blank_view_action_button.setOnClickListener(vv -> {
                        // Retry runs the fetcher again; if the connection is still missing, the
                        // fetcher calls this method with "no_connection" once more.
                        APIS.STRINGS.host_Activity.runOnUiThread(() -> start_progressbar.setVisibility(View.VISIBLE));
                        if (category.equals("Neu")) {
                            getNewestPosts();
                        } else if (category.equals("Beliebt")) {
                            getHotPosts();
                        } else {
                            getCategoryPosts();
                        }
                    });
                    break;
                case "hide":
                    blank_view_img.setImageResource(0);
                    blank_view.setVisibility(View.GONE);
                    break;
            }
        });
    }

    /**
     * Shows the stored points formatted by cleanNumberCount and re-attaches the menu listener;
     * displayPointsChanged calls it after the "+N" display to restore the total.
     */
    private void refreshPoints() {
        if (APIS.STRINGS.isTesting) return;
        Integer userPoints = APIS.USER_DEFAULTS.getInt("poi", APIS.STRINGS.host_Activity);
        String pointOut = APIS.EXT.cleanNumberCount(userPoints);
        overview_points_tv.setText(pointOut);
        overview_points_tv.setEnabled(true);
        overview_points_tv.setOnClickListener(view -> showPointsMenu());
    }

    public void insertAndControlPosts(ArrayList<Posts> newPostsList, Boolean sortPosts, ReturnInterfaces.onSuccess onSuccess) {
        // The incoming list is copied, so sorting does not reorder the caller's list.
        ArrayList<Posts> postsToInsert = new ArrayList<>(newPostsList);
        // "Neu" and "Beliebt" sort by their own order; the user's sort choice stays for the categories.
        String order = this.order;
        if (category.equals("Neu")) {
            order = "tm";
        }
        if (category.equals("Beliebt")) {
            order = "poi";
        }
        switch (order) {
            case "poi":
                Collections.sort(postsToInsert, Comparator.comparing(CategoryFragment::getPoiOf, Comparator.reverseOrder()));
                break;
            case "smi":
                Collections.sort(postsToInsert, Comparator.comparing(CategoryFragment::getSmiOf, Comparator.reverseOrder()));
                break;
            default:
                Collections.sort(postsToInsert, Comparator.comparing(CategoryFragment::getIdOf, Comparator.reverseOrder()));
                break;
        }

        // A post enters the visible list only if checkIfPostCanBeShown accepts it and its id is
        // new; every post still goes into onlyPostsList so the paging cursor moves past it.
        for (Posts post : postsToInsert) {
            if (APIS.EXT_POSTS.checkIfPostCanBeShown(post, APIS.STRINGS.host_Activity, false) && !postIdsArray.contains(post.id)) {
                posts.add(post);
                posts_counter += 1;
                postsPositionsToReload.add(posts.size() - 1);
                postIdsArray.add(post.id);
            }
            onlyPostsList.add(post);
        }

        // Caps the counter at one page, so 12 accepted posts with posts_load_scale 10 count as 10.
        if (posts_counter > APIS.STRINGS.posts_load_scale) posts_counter = APIS.STRINGS.posts_load_scale;
        // onSuccess runs before finishLoadingPosts, so the cursor a fetcher saves is stored before
        // any refetch reads it.
        onSuccess.onSuccess();
        finishLoadingPosts();
    }

    /**
     * Key extractors for the descending sorts in insertAndControlPosts; the boxed values are
     * compared in reversed natural order.
     */
    static Long getPoiOf(Posts post) {
        return post.poi;
    }

    static Integer getSmiOf(Posts post) {
        return post.smi;
    }

    static Integer getIdOf(Posts post) {
        return post.id;
    }

    /**
     * With a full page, ads are added and the view is logged. Otherwise the same category is
     * fetched again to top the page up. After 8 consecutive short fetches the user gets a message
     * and the refetching stops. tries is reset when a page completes or the list is reloaded.
     */
    private void finishLoadingPosts() {
        // The page counts as full once posts_counter has reached posts_load_scale.
        if (posts_counter >= APIS.STRINGS.posts_load_scale) {
            addNativeAds();
            tries = 0;
            // Picks the analytics event name; the default strips spaces from the category, so
            // "Kurze Witze" becomes "KurzeWitze".
            String indexCategory = "";
            switch (category) {
                case "Du folgst":
                    indexCategory = "feed";
                    break;
                case "Neu":
                    indexCategory = "neuestePosts";
                    break;
                case "Beliebt":
                    indexCategory = "beliebtePosts";
                    break;
                case "Beitrag des Tages":
                    indexCategory = "postOfTheDay";
                    break;
                case "Zufall":
                    indexCategory = "randomPosts";
                    break;
                default:
                    indexCategory = category.replace(" ", "");
                    break;
            }
            if (!indexCategory.isEmpty()) {
                APIS.EXT.logFirebaseEvent(APIS.STRINGS.host_Activity, indexCategory);
            }

        } else {
            // Shows what was collected with the end of the list, which also keeps scrolling from
            // triggering another fetch.
            if (tries == 8) {
                showEndOfList();
                APIS.STRINGS.host_Activity.runOnUiThread(() -> {
                    Toast.makeText(APIS.STRINGS.host_Activity, "Probiere mal eine andere Kategorie, hier scheint es nicht weiter zu gehen", Toast.LENGTH_LONG).show();
                });
                loading = false;
                return;
            }
            // loading is cleared before the refetch because every fetcher returns at once while it
            // is true; allowMore stays false so scrolling cannot start a fetch in parallel.
            loading = false;
            allowMore = false;
            tries += 1;
            switch (category) {
                case "Du folgst":
                    // "Du folgst" never fetches again: it shows the blank view if nothing at all
                    // came back, and the end marker otherwise.
                    if (onlyPostsList.isEmpty()) emptyViewSet("blank");
                    showEndOfList();
                    break;
                case "Neu":
                    getNewestPosts();
                    break;
                case "Beliebt":
                    getHotPosts();
                    break;
                case "Beitrag des Tages":
                    // For the post of the day a single row counts as complete, so the counter is
                    // set to a full page and ads are added; otherwise the next post is fetched
                    // with the last id as cursor.
                    if (posts.size() == 1) {
                        posts_counter = APIS.STRINGS.posts_load_scale;
                        addNativeAds();
                    } else getPostOfTheDay();
                    break;
                case "Zufall":
                    getRandomPosts();
                    break;
                default:
                    getCategoryPosts();
                    break;
            }
        }
    }

    /**
     * Hides both spinners and stops paging, then appends one CellsEnded row unless the last row
     * already is one, and removes loading placeholders. On an empty list only the spinners and
     * allowMore change.
     */
    private synchronized void showEndOfList() {

        APIS.STRINGS.host_Activity.runOnUiThread(() -> {
            start_progressbar.setVisibility(View.GONE);
            fragment_start_progress_bar.setVisibility(View.GONE);
            allowMore = false;
            if (posts.isEmpty()) return;
            if (posts.get(posts.size() - 1).getClass().equals(CellsEnded.class)) return;
            posts.add(new CellsEnded());
            start_progressbar.setVisibility(View.GONE);
            cellPosts.notifyDataSetChanged();
            removeLastCellsLoading();
        });
    }

    /**
     * Appends a loading placeholder unless the last row already is one; the delayed step in
     * reloadRows calls it so the placeholder sits at the bottom while the next page may be
     * fetched.
     */
    private synchronized void showLoadingList() {
        if (!posts.isEmpty()) {
            if (posts.get(posts.size() - 1).getClass().equals(CellsLoading.class)) return;
        }
        posts.add(new CellsLoading(APIS.STRINGS.host_Activity));
        cellPosts.notifyDataSetChanged();
    }

    /**
     * The loop runs backwards so removing index i does not shift the indices still to be checked;
     * with 25 rows it checks 24 down to 17. It does not notify the adapter itself.
     */
    private synchronized void removeLastCellsLoading() {
        // Only the last 8 cells are checked for loading placeholders
        int startIndex = Math.max(0, posts.size() - 8);
        for (int i = posts.size() - 1; i >= startIndex; i--) {
            Object post = posts.get(i);
            Class<?> postClass = post.getClass();
            if (postClass.equals(CellsLoading.class)) {
                posts.remove(i);
            }
        }
    }

    /**
     * Posted to the main looper. A posts_counter of 0 means this page added no visible rows, so
     * the end of the list is shown instead.
     */
    private void addNativeAds() {
        mainLooper.post(() -> {
            if (posts_counter > APIS.STRINGS.posts_load_scale) posts_counter = APIS.STRINGS.posts_load_scale;
            refreshLayout.setRefreshing(false);
            boolean prem = APIS.USER_DEFAULTS.getBool("prm", APIS.STRINGS.host_Activity);
            if (posts_counter == 0) {
                showEndOfList();
                return;
            }
            // Adding Native Ads
            NativeAd nativeAd = !(APIS.ADMOB_ADS.nativeAds.isEmpty()) ? APIS.ADMOB_ADS.nativeAds.get(0) : null;
            if (!APIS.STRINGS.isTesting && !prem) {
                // Waits for an ad at most 10 times, or 30 times when nothing was fetched at all,
                // 250 ms apart, so about 2.5 or 7.5 seconds. retries is reset only in the delayed
                // step of reloadRows.
                int num = 10;
                if (onlyPostsList.isEmpty()) num = 30;
                if (nativeAd == null && retries < num) {
                    APIS.ADMOB_ADS.prepareAds(APIS.STRINGS.host_Activity);
                    retries += 1;
                    // Try again shortly until an ad is available
                    handler.postDelayed(this::addNativeAds, 250);
                    // On the first wait, reloadRows(true) shows the rows already fetched at once
                    // without enabling paging; loading stays true for the whole wait, which also
                    // blocks category switches.
                    if (retries == 1) {
                        reloadRows(true);
                    }
                    return;
                } else {
                    if (posts.size() > 20) {
                        APIS.EXT.requestAppRating(APIS.STRINGS.host_Activity);
                    }
                    // The ad is appended only directly after a Posts row, never after another ad
                    // or a placeholder; the used ad leaves the queue and another is prepared.
                    // Without an ad, ad setup is started if it has not finished.
                    if (!posts.isEmpty() && posts.get(posts.size() - 1) instanceof Posts && nativeAd != null) {
                        posts.add(nativeAd);
                        postsPositionsToReload.add(posts.size() - 1);
                        APIS.ADMOB_ADS.nativeAds.remove(0);
                        APIS.ADMOB_ADS.prepareAds(APIS.STRINGS.host_Activity);
                    } else {
                        if (!APIS.ADMOB_ADS.finishedInitializingAds) APIS.ADMOB_ADS.initializeAds(APIS.STRINGS.host_Activity, true);
                    }
                }
                reloadRows(false);
            } else {
                reloadRows(false);
                if (prem) {
                    APIS.EXT.logFirebaseEvent(APIS.STRINGS.host_Activity, "native_ads_prem");
                }
            }
        });
    }

    /**
     * Works in two phases. The first runs once per page, guarded by reloadedRows and needing new
     * positions: it removes placeholders, notifies the adapter and hides spinners and the blank
     * view. The second, skipped when dontReloadEverything is true, resets page counters and flags
     * after 500 ms and adds a bottom placeholder. Called with true on the first ad wait and later
     * with false, the first call does the refresh and the second only schedules the reset.
     */
    private void reloadRows(Boolean dontReloadEverything) {
        if (!reloadedRows && !postsPositionsToReload.isEmpty()) {
            reloadedRows = true;
            sortListInAscendingOrder();
            handler.post(() -> {
                removeLastCellsLoading();
                cellPosts.notifyDataSetChanged();
                start_progressbar.setVisibility(View.GONE);
                fragment_start_progress_bar.setVisibility(View.GONE);
                emptyViewSet("hide");
            });
        }
        if (dontReloadEverything) return;
        handler.postDelayed(() -> {
            showLoadingList();
            posts_counter = 0;
            retries = 0;
            loading = false;
            allowMore = true;
            reloadedRows = false;
            postsPositionsToReload.clear();
        }, 500);
    }

    /**
     * Sorts the recorded positions in place, smallest index first.
     */
    private void sortListInAscendingOrder() {
        Collections.sort(postsPositionsToReload);
    }

    /**
     * Picks the source from a number from 1 to 100: 1–50 fetches the favorite category by points
     * with a cursor kept per category, 51–79 fetches the newest posts ordered by points with the
     * global points cursor, 80–95 fetches the newest posts by id with latestPostId, and 96–100
     * fetches random posts.
     */
    private void getHotPosts() {
        if (!APIS.EXT.checkInternetConnection(APIS.STRINGS.host_Activity)) {
            emptyViewSet("no_connection");
            return;
        }
        // In test mode this feed stops after 10 rows.
        if (APIS.STRINGS.isTesting && posts.size() > 10) return;
        if (loading) return;
        loading = true;
        allowMore = false;
        APIS.STRINGS.host_Activity.runOnUiThread(() -> start_progressbar.setVisibility(View.VISIBLE));
        Integer randomInt = new Random().nextInt(100) + 1;
        // amount is the rest of the page: with posts_load_scale 10 and 6 accepted posts it asks
        // for 4, and it never goes below 1.
        Integer amount = (int) (APIS.STRINGS.posts_load_scale - posts_counter);
        int starts = APIS.USER_DEFAULTS.getInt("starts", APIS.STRINGS.host_Activity);
        if (starts < 5 && posts.isEmpty()) randomInt = 1;
        // An empty list forces 75, so a fresh load always takes the second branch.
        if (posts.isEmpty()) randomInt = 75;
        if (amount < 1) amount = 1;
        if (randomInt <= 50) {
            String catFav = APIS.EXT_POSTS.checkForFavoriteCategory(APIS.STRINGS.host_Activity);
            int lastPointsAmountFromPost = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.latestHotPostPoints + catFav, APIS.STRINGS.host_Activity);
            int final_amount = amount;
            Integer givenInt = 0;
            if (lastPointsAmountFromPost != 0) {
                givenInt = lastPointsAmountFromPost;
            }
            APIS.POSTS.getPostsInOrder(APIS.STRINGS.host_Activity, givenInt, "poi", final_amount, catFav, newPostsList -> insertAndControlPosts(newPostsList, true, () -> {
                // Saves the points of the last fetched post, narrowed from long to int, as this
                // category's cursor; if the page brought nothing, the last post of an earlier page
                // is saved again.
                if (!onlyPostsList.isEmpty()) {
                    APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestHotPostPoints + catFav, (int) (long) onlyPostsList.get(onlyPostsList.size() - 1).poi, APIS.STRINGS.host_Activity);
                }
            }));
        } else if (randomInt <= 79) {
            Integer lastPointsAmountFromPost = 0;
            if (APIS.USER_DEFAULTS.getInt(APIS.STRINGS.latestHotPostPoints, APIS.STRINGS.host_Activity) != 0) {
                lastPointsAmountFromPost = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.latestHotPostPoints, APIS.STRINGS.host_Activity);
            }
            APIS.POSTS.getNewestPosts(APIS.STRINGS.host_Activity, amount, "poi", lastPointsAmountFromPost, newPostsList -> insertAndControlPosts(newPostsList, !posts.isEmpty(), () -> {
                if (!onlyPostsList.isEmpty()) {
                    APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestHotPostPoints, (int) (long) onlyPostsList.get(onlyPostsList.size() - 1).poi, APIS.STRINGS.host_Activity);
                }
            }));
        } else if (randomInt <= 95) {
            int newestPostId = 0;
            if (APIS.USER_DEFAULTS.getInt(APIS.STRINGS.latestPostId, APIS.STRINGS.host_Activity) != 0) {
                newestPostId = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.latestPostId, APIS.STRINGS.host_Activity);
            }
            APIS.POSTS.getNewestPosts(APIS.STRINGS.host_Activity, amount, "", newestPostId, newPostsList -> insertAndControlPosts(newPostsList, true, () -> {
                if (!onlyPostsList.isEmpty()) {
                    APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestPostId, onlyPostsList.get(onlyPostsList.size() - 1).id, APIS.STRINGS.host_Activity);
                }
            }));
        } else {
            Random random = new Random();
            // Random fetches keep no cursor; repeated posts are dropped by postIdsArray in
            // insertAndControlPosts.
            APIS.POSTS.getRandomPosts(APIS.STRINGS.host_Activity, random.nextBoolean(), amount, newPostsList -> insertAndControlPosts(newPostsList, true, () -> {
            }));
        }
    }

    /**
     * Pages by post id from latestPostId, which is kept across sessions and reset to 0 by a
     * refresh, the new-posts button or a first load of "Neu". After each page the id of the last
     * fetched post is stored, so the next call and the next session continue from there.
     */
    private void getNewestPosts() {
        if (!APIS.EXT.checkInternetConnection(APIS.STRINGS.host_Activity)) {
            emptyViewSet("no_connection");
            return;
        }
        if (loading) return;
        loading = true;
        allowMore = false;
        int newestPostId = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.latestPostId, APIS.STRINGS.host_Activity);
        APIS.STRINGS.host_Activity.runOnUiThread(() -> start_progressbar.setVisibility(View.VISIBLE));
        int amount = (int) (APIS.STRINGS.posts_load_scale - posts_counter);
        if (amount < 1) amount = 1;
        APIS.POSTS.getNewestPosts(APIS.STRINGS.host_Activity, amount, "", newestPostId, newPostsList -> insertAndControlPosts(newPostsList, false, () -> {
            if (!onlyPostsList.isEmpty()) {
                APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestPostId, onlyPostsList.get(onlyPostsList.size() - 1).id, APIS.STRINGS.host_Activity);
            }
        }));
    }

    /**
     * Takes the cursor from the last fetched post's field that matches order, narrowed to int, and
     * uses 0 on an empty list; the category label goes to getPostsInOrder as the filter.
     */
    private void getCategoryPosts() {
        if (!APIS.EXT.checkInternetConnection(APIS.STRINGS.host_Activity)) {
            emptyViewSet("no_connection");
            return;
        }
        if (loading) return;
        loading = true;
        allowMore = false;
        APIS.STRINGS.host_Activity.runOnUiThread(() -> start_progressbar.setVisibility(View.VISIBLE));
        int lastPointsAmountFromPost = 0;
        if (!onlyPostsList.isEmpty()) {
            Posts lastPost = onlyPostsList.get(onlyPostsList.size() - 1);
            if (lastPost != null) {
                if (order.equals("tm")) {
                    lastPointsAmountFromPost = lastPost.tm.intValue();
                } else if (order.equals("smi")) {
                    lastPointsAmountFromPost = lastPost.smi.intValue();
                } else {
                    lastPointsAmountFromPost = lastPost.poi.intValue();
                }
            }
        }
        int amount = (int) (APIS.STRINGS.posts_load_scale - posts_counter);
        if (amount < 1) amount = 1;
        APIS.POSTS.getPostsInOrder(APIS.STRINGS.host_Activity, lastPointsAmountFromPost, order, amount, category, newPostsList -> insertAndControlPosts(newPostsList, false, () -> {
        }));
    }

    /**
     * Pages through the followed users' posts, using the id of the last fetched post as cursor and
     * 0 on a fresh load.
     */
    private void getFeedFromUser() {
        if (!APIS.EXT.checkInternetConnection(APIS.STRINGS.host_Activity)) {
            emptyViewSet("no_connection");
            return;
        }
        if (loading) return;
        loading = true;
        allowMore = false;
        APIS.STRINGS.host_Activity.runOnUiThread(() -> start_progressbar.setVisibility(View.VISIBLE));
        int lastPostId = 0;
        if (!onlyPostsList.isEmpty()) {
            lastPostId = onlyPostsList.get(onlyPostsList.size() - 1).id;
        }
        int amount = (int) (APIS.STRINGS.posts_load_scale - posts_counter);
        if (amount < 1) amount = 1;
        APIS.POSTS.getFeedPostsFromUser(APIS.STRINGS.host_Activity, lastPostId, amount, newPostsList -> insertAndControlPosts(newPostsList, false, () -> {
        }));
    }

    /**
     * Asks for the rest of the page at random, with no cursor.
     */
    private void getRandomPosts() {
        if (!APIS.EXT.checkInternetConnection(APIS.STRINGS.host_Activity)) {
            emptyViewSet("no_connection");
            return;
        }
        if (loading) return;
        loading = true;
        allowMore = false;
        APIS.STRINGS.host_Activity.runOnUiThread(() -> start_progressbar.setVisibility(View.VISIBLE));
        int amount = (int) (APIS.STRINGS.posts_load_scale - posts_counter);
        if (amount < 1) amount = 1;
        APIS.POSTS.getRandomPosts(APIS.STRINGS.host_Activity, false, amount, newPostsList -> insertAndControlPosts(newPostsList, false, () -> {
        }));
    }

    /**
     * Asks for the next post of the day after the last fetched id. Unlike the other fetchers it
     * shows no progress bar, sends no amount and logs an event on every call.
     */
    private void getPostOfTheDay() {
        if (!APIS.EXT.checkInternetConnection(APIS.STRINGS.host_Activity)) {
            emptyViewSet("no_connection");
            return;
        }
        if (loading) return;
        loading = true;
        allowMore = false;
        int lastPostId = 0;
        if (!onlyPostsList.isEmpty()) {
            lastPostId = onlyPostsList.get(onlyPostsList.size() - 1).id;
        }
        APIS.EXT.logFirebaseEvent(APIS.STRINGS.host_Activity, "postOfTheDay");
        APIS.POSTS.getBestJoke(APIS.STRINGS.host_Activity, lastPostId, newPostsList -> insertAndControlPosts(newPostsList, false, () -> {
        }));
    }

    private void setupRefreshLayout() {
        if (APIS.STRINGS.isTesting) return;
        refreshLayout.setOnRefreshListener(() -> {
            long currentTime = System.currentTimeMillis();
            // Refreshes are rejected within 30 seconds of the last refresh or category switch: 10
            // seconds after a tap is too soon, 31 seconds is accepted.
            if (currentTime - lastRefreshTime < 30000) { // 30 seconds cooldown period
                refreshLayout.setRefreshing(false);
                Toast.makeText(APIS.STRINGS.host_Activity, "Warte einen Moment, bevor du neue Beiträge lädst", Toast.LENGTH_SHORT).show();
                return; // User tried refreshing too soon
            }
            // "Neu" resets the newest-post cursor, and "Beliebt" resets the global points cursor
            // and the one for each category. Other categories need no reset because their cursors
            // come from onlyPostsList, which prepareForReload clears.
            switch (category) {
                case "Neu":
                    APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestPostId, 0, APIS.STRINGS.host_Activity);
                    APIS.USER_DEFAULTS.setInt(APIS.STRINGS.newPostsCounter, 0, APIS.STRINGS.host_Activity);
                    break;
                case "Beliebt":
                    APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestHotPostPoints, 0, APIS.STRINGS.host_Activity);
                    for (String s : APIS.STRINGS.germanCategories) {
                        APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestHotPostPoints + s, 0, APIS.STRINGS.host_Activity);
                    }
                    break;
                default:
                    break;
            }
            lastRefreshTime = currentTime; // Update the time when the refresh was done
            loadInitialPosts();
            APIS.EXT.logFirebaseEvent(APIS.STRINGS.host_Activity, "refresh_start");
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only while the fragment is visible and only to a non-null key; "poi" updates the
        // points label, and "Posts" recomputes the new-post count.
        if (APIS.STRINGS.isTesting) return;
        if (key == null) return;
        if (!isVisible()) return;
        if (Objects.equals(key, "poi")) displayPointsChanged();
        if (!Objects.equals(key, "Posts")) return;
        int startsValue = APIS.USER_DEFAULTS.getInt("starts", APIS.STRINGS.host_Activity);
        // Users with fewer than 3 app starts get no new-posts notice and their stored counts stay
        // as they are.
        if (startsValue < 3) return;
        int postsDefaultsCounter = APIS.USER_DEFAULTS.getInt("Posts", APIS.STRINGS.host_Activity);
        int oldPostsCount = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.oldPostsCounter, APIS.STRINGS.host_Activity);
        // The difference between the stored total and the old count is the number of new posts:
        // 1200 and 1150 give 50.
        int newPostsCounter = (int) (postsDefaultsCounter - oldPostsCount);
        // The check is scheduled only for a difference between 1 and 49999 and only when the
        // current category does not contain "Neu".
        if (newPostsCounter > 0 && !category.contains("Neu") && newPostsCounter < 50000) {
            APIS.STRINGS.newPosts = newPostsCounter;
            // Start the loop to check loading status
            handler.postDelayed(checkLoadingStatus, 1000);
        }
        // Stores the raw "Posts" total as the old count. The next change is therefore measured
        // against this value.
        APIS.USER_DEFAULTS.setInt(APIS.STRINGS.oldPostsCounter, postsDefaultsCounter, APIS.STRINGS.host_Activity);
        // The count is stored even when no notice is scheduled, including zero or negative values.
        APIS.USER_DEFAULTS.setInt(APIS.STRINGS.newPostsCounter, newPostsCounter, APIS.STRINGS.host_Activity);
    }

    /**
     * A pending update of 10 shows "  +10" and -5 shows "  -5"; after 1.9 seconds refreshPoints
     * shows the total again. Null or 0 leaves the label unchanged.
     */
    private void displayPointsChanged() {
        Integer pointsUpdate = APIS.STRINGS.pointsUpdate;
        if (pointsUpdate != null && overview_points_tv != null) {
            if (pointsUpdate != 0) {
                overview_points_tv.setText(String.format("  %s", (pointsUpdate > 0) ? "+" + pointsUpdate : pointsUpdate));
                // Reset the pending points update
                APIS.STRINGS.pointsUpdate = 0;
                handler.postDelayed(this::refreshPoints, 1900);
            }
        }
    }

    private void showNewPostsCounter(String buttonText) {

        // A finishing or destroyed host activity cannot show a dialog, so nothing happens then.
        if (APIS.STRINGS.host_Activity.isFinishing() || APIS.STRINGS.host_Activity.isDestroyed()) return;

        LinearLayout linearLayout = new LinearLayout(APIS.STRINGS.host_Activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(100, 5, 100, 5);

        Button oclBtn = new Button(APIS.STRINGS.host_Activity);
        oclBtn.setAllCaps(false);
        oclBtn.setText(buttonText);
        oclBtn.setBackgroundColor(Color.parseColor("#FFA500")); // Set button color using hex code
        oclBtn.setTextSize(16); // Set text size in scaled pixels (sp)
        oclBtn.setTypeface(Typeface.SANS_SERIF); // Set font type
        linearLayout.addView(oclBtn);
        AlertDialog.Builder dialog = new AlertDialog.Builder(APIS.STRINGS.host_Activity);
        dialog.setView(linearLayout);
        final AlertDialog alert = dialog.create();
        alert.setIcon(R.drawable.app_icon_rounded);
        // A transparent background and full width leave only the button visible.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        alert.getWindow().setAttributes(lp);
        // The tap resets the newest-post cursor and the count, then switches to "Neu"; the reset
        // also happens when "Neu" is already selected and handleCategorySelection returns early.
        oclBtn.setOnClickListener(view -> {
            APIS.USER_DEFAULTS.setInt(APIS.STRINGS.latestPostId, 0, APIS.STRINGS.host_Activity);
            APIS.USER_DEFAULTS.setInt(APIS.STRINGS.newPostsCounter, 0, APIS.STRINGS.host_Activity);
            handleCategorySelection(2, "Neu");
            linearLayout.setVisibility(View.GONE);
            alert.dismiss();
        });
        alert.show();
        // Closes the dialog after one second if it is still open, unless the activity is already
        // finishing.
        handler.postDelayed(() -> {
            if (APIS.STRINGS.host_Activity.isFinishing() || APIS.STRINGS.host_Activity.isDestroyed()) return;
            if (alert.isShowing()) {
                alert.dismiss();
                linearLayout.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens to the "userDefaults" preferences only while the fragment is resumed, so changes
        // made while it is paused are never seen.
        APIS.STRINGS.host_Activity.getSharedPreferences("userDefaults", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume and stops preference callbacks while the fragment is not in the
        // foreground.
        APIS.STRINGS.host_Activity.getSharedPreferences("userDefaults", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

}
