/*
 * Feeds a RecyclerView a mixed list whose element class picks the cell: Posts give post cells,
 * User a profile header, CellsEnded and CellsLoading footers, anything else a native ad.
 * onCreateViewHolder wires the click handlers once per holder, and each handler looks the post up
 * again by adapter position because holders are recycled. onBindViewHolder fills the views, sizing
 * media from the screen width and caching videos in the cache directory. Most post actions go
 * through showFullScreen, which adds a fragment to the host container, remembers the tapped holder
 * and passes the post through static APIS.STRINGS fields; the fragment answers through
 * onShareFragmentAction.
 */
package com.torrarix.witze.app.Cells;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Categories.BottomBarActivity;
import com.torrarix.witze.app.Chat.ChattingActivity;
import com.torrarix.witze.app.Chat.ShareFragment;
import com.torrarix.witze.app.Discover.CommentFragment;
import com.torrarix.witze.app.Discover.SmilesActivity;
import com.torrarix.witze.app.HelperClasses.Ext;
import com.torrarix.witze.app.HelperClasses.MiniHelper.ClickListener;
import com.torrarix.witze.app.HelperClasses.MiniHelper.DownloadUtils;
import com.torrarix.witze.app.HelperClasses.MiniHelper.FavoriteCounterManager;
import com.torrarix.witze.app.HelperClasses.MiniHelper.OpenAIConnector;

import com.torrarix.witze.app.HelperClasses.MiniHelper.StateTranslator;
import com.torrarix.witze.app.Minor.ExoPlayerManager;
import com.torrarix.witze.app.Minor.FullscreenFragment;
import com.torrarix.witze.app.Minor.InAppPurchasesActivity;
import com.torrarix.witze.app.Models.CellsEnded;
import com.torrarix.witze.app.Models.CellsLoading;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.Models.User;
import com.torrarix.witze.app.Profile.UpdateProfileActivity;
import com.torrarix.witze.app.Profile.UserActivity;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.SignUp.SignInActivity;
import com.torrarix.witze.app.Users.FollowActivity;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Besides adapting the list, the class is the ShareFragmentCallback handed to FullscreenFragment
 * and ShareFragment in showFullScreen, so an action picked inside those fragments runs here
 * against the holder stored in selectedCellPostView. The adapter is tied to one Activity, which it
 * uses for inflating, dialogs, stored preferences and starting other activities.
 */
public class cellPosts extends RecyclerView.Adapter implements ReturnInterfaces.ShareFragmentCallback {
    /**
     * Set from outside after construction; while it is null, displayVideoInVideoView shows the
     * video's first frame as a poster but returns before attaching or preparing a player.
     */
    public ExoPlayerManager exoPlayerManager;
    /**
     * Elements are Posts, User, CellsEnded, CellsLoading or NativeAd, told apart by exact class.
     * The reference is the caller's own list, so any change the caller makes needs the matching
     * notify call, and the blur handler writes a revealed post back into it with set.
     */
    public final List<Object> posts;
    public final List<String> reason;
    public final List<Integer> uids;
    private final boolean discoverActivity;
    public ReturnInterfaces.PermissionCallback permissionCallback;
    /**
     * Written by showFullScreen before any fragment is shown and read by onShareFragmentAction;
     * while it is still null, every action a fragment reports is ignored.
     */
    public CellPostsView selectedCellPostView; // Cell, die vergrößert wurde
    /**
     * 0 marks the shared-posts tab of the profile header as selected and 1 the favorites tab; the
     * tab handlers return early when their tab is already current, and onBindViewHolder styles
     * both buttons from this value.
     */
    int lastSelectedProfileIndex = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter; it drives the fullscreen debounce, the follow-button re-enable, the hide-post
     * delays and the smile-overlay reset.
     */
    Handler handler = new Handler();
    Picasso picasso;
    private final ReturnInterfaces.onSuccessString aiAnswer;
    /**
     * Debounce flag for showFullScreen: set after a fragment is dispatched and cleared 1000 ms
     * later, so a second tap within that second, such as a long press followed by a click, opens
     * nothing more.
     */
    Boolean isFullScreen = false;
    /**
     * Copied once in the constructor, while several handlers read APIS.STRINGS.isTesting directly
     * at click time; a later change to the global flag reaches only those handlers.
     */
    Boolean isTesting;
    /**
     * A new engine is created for every read-out request and kept here so that its init callback
     * can reach it.
     */
    private TextToSpeech textToSpeech;
    private final ReturnInterfaces.selectShowUserPosts selectShowUserPosts;
    private final ReturnInterfaces.selectShowUserFavorites selectShowUserFavorites;
    private final ReturnInterfaces.smilePost smilePost;
    /**
     * Account id read once at construction; 0 is treated throughout as no signed-in account, which
     * makes account-only actions show a sign-in dialog instead.
     */
    private final Integer cur_user;
    private final ReturnInterfaces.selectPost selecedCell;
    private final Activity holding_activity;

    /**
     * The callbacks are stored as given and called without null checks, so callers pass real
     * implementations; lastSelectedProfileIndex lets a rebuilt adapter keep the profile tab the
     * user last chose.
     */
    public cellPosts(Activity holding_activity, List<Object> posts, ReturnInterfaces.selectPost selecedCell,
                     List<String> reason, List<Integer> uids, ReturnInterfaces.smilePost smilePost,
                     boolean discoverActivity, ReturnInterfaces.onSuccessString aiAnswer,
                     ReturnInterfaces.selectShowUserPosts selectShowUserPosts, ReturnInterfaces.selectShowUserFavorites selectShowUserFavorites,
                     int lastSelectedProfileIndex, ReturnInterfaces.PermissionCallback permissionCallback) {
        this.holding_activity = holding_activity;
        this.uids = uids;
        this.posts = posts;
        this.reason = reason;
        this.selecedCell = selecedCell;
        this.smilePost = smilePost;
        this.aiAnswer = aiAnswer;
        this.discoverActivity = discoverActivity;
        // Because the id is cached here, signing in or out while this adapter lives is not picked
        // up until a new adapter is built.
        this.cur_user = APIS.USER_DEFAULTS.getInt("currentUser", holding_activity);
        picasso = Picasso.with(holding_activity);
        isTesting = APIS.STRINGS.isTesting;
        this.selectShowUserPosts = selectShowUserPosts;
        this.selectShowUserFavorites = selectShowUserFavorites;
        this.lastSelectedProfileIndex = lastSelectedProfileIndex;
        this.permissionCallback = permissionCallback;
    }

    // Multiple cell type support
    @Override
    public int getItemViewType(int position) {
        // Classes are compared with ==, so a subclass of Posts or User would not match and would
        // fall through to type 1, the native ad cell. Example: a CellsLoading element gives 4, a
        // NativeAd gives 1.
        Object iComingView = posts.get(position);
        if (iComingView.getClass() == Posts.class)
            return 0;
        else if (iComingView.getClass() == CellsEnded.class) {
            return 2;
        } else if (iComingView.getClass() == User.class) {
            return 3;
        } else if (iComingView.getClass() == CellsLoading.class) {
            return 4;
        } else
            return 1;
    }

    /**
     * Handlers are attached here rather than in onBindViewHolder so each holder gets them once;
     * since the same holder later shows other rows, every post handler fetches its post through
     * getAbsoluteAdapterPosition at the moment of the click instead of capturing one.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(holding_activity);
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.cell_profile, parent, false);
            CellProfileView holder = new CellProfileView(view);
            picasso.load(R.drawable.placeholder_icon).fit().into(holder.profile_profile_iv);
            // The profile header is read from index 0, so this cell type expects the User to sit
            // first in the list; the captured user stays fixed for the life of this holder.
            User user = (User) posts.get(0);

            holder.profile_followers_tv.setOnClickListener(view12 -> {
                // In testing mode the follower list cannot be opened.
                if (APIS.STRINGS.isTesting) return;
                if (cur_user.equals(0)) {
                    showError();
                } else {
                    holder.profile_followers_tv.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
                    // 0 selects the follower list in showFollower; any other value would open the
                    // following list.
                    showFollower(0, user);
                }
            });
            holder.profile_favorites_bttn.setOnClickListener(view1 -> {
                if (APIS.STRINGS.isTesting) return;
                if (cur_user == 0) {
                    new SweetAlertDialog(holding_activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(holding_activity.getResources().getString(R.string.no_account_found)).show();
                } else {
                    // Tapping the tab that is already selected does nothing, so the favorites list
                    // is not requested a second time.
                    if (lastSelectedProfileIndex == 1) return;
                    lastSelectedProfileIndex = 1;
                    selectShowUserFavorites.selectShowUserFavorites(user);
                    holder.profile_favorites_bttn.setBackgroundResource(R.drawable.bttn_selected);
                    // Resource id 0 removes the other tab's background, whereas onBindViewHolder
                    // sets the not-selected drawable there.
                    holder.profile_shared_bttn.setBackgroundResource(0);
                    holder.profile_favorites_bttn.setTextColor(holding_activity.getResources().getColor(R.color.white));
                    holder.profile_shared_bttn.setTextColor(holding_activity.getResources().getColor(R.color.systemGray));
                    holder.profile_favorites_bttn.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
                }
            });
            holder.profile_shared_bttn.setOnClickListener(view12 -> {
                if (APIS.STRINGS.isTesting) return;
                if (cur_user == 0) {
                    new SweetAlertDialog(holding_activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(holding_activity.getResources().getString(R.string.no_account_found)).show();
                } else {
                    if (lastSelectedProfileIndex == 0) return;
                    lastSelectedProfileIndex = 0;
                    selectShowUserPosts.selectShowUserPosts(user);
                    holder.profile_shared_bttn.setBackgroundResource(R.drawable.bttn_selected);
                    holder.profile_favorites_bttn.setBackgroundResource(0);
                    holder.profile_shared_bttn.setTextColor(holding_activity.getResources().getColor(R.color.white));
                    holder.profile_favorites_bttn.setTextColor(holding_activity.getResources().getColor(R.color.systemGray));
                    holder.profile_shared_bttn.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
                }
            });
            holder.profile_instagram.setOnClickListener(v -> startInstagramIntent(user, holder));
            holder.profile_points_tv.setOnClickListener(view13 -> {
                // Reference comparison with the stored own user: on one's own profile the exact
                // count comes from the locally saved "poi" value, for other users from user.poi.
                // Example: 1234567 points read "1.234.567" through formatNumber.
                if (user == APIS.STRINGS.savedUser) {
                    new SweetAlertDialog(holding_activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(String.format(holding_activity.getResources().getString(R.string.exact_points_counter_myself), formatNumber(APIS.USER_DEFAULTS.getInt("poi", holding_activity)))).show();
                } else {
                    new SweetAlertDialog(holding_activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(String.format(holding_activity.getString(R.string.exact_points_counter), user.nm, formatNumber(user.poi))).show();
                }
                holder.profile_points_tv.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
            });
            holder.profile_smiles_tv.setOnClickListener(view14 -> {
                if (cur_user.equals(0)) {
                    showError();
                } else {
                    holder.profile_smiles_tv.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
                    // Same split as for points: the own profile uses the stored "smi" value, other
                    // profiles user.smi.
                    if (user == APIS.STRINGS.savedUser) {
                        new SweetAlertDialog(holding_activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(String.format(holding_activity.getResources().getString(R.string.exact_smiles_counter_myself), formatNumber(APIS.USER_DEFAULTS.getInt("smi", holding_activity)))).show();
                    } else {
                        new SweetAlertDialog(holding_activity, SweetAlertDialog.NORMAL_TYPE).setTitleText(String.format(holding_activity.getString(R.string.exact_smiles_counter), user.nm, formatNumber(user.smi))).show();
                    }
                }
            });
            holder.profile_profile_iv.setOnClickListener(view15 -> {
                if (APIS.STRINGS.isTesting) return;
                // Tapping one's own avatar does nothing; for other users a signed-in account opens
                // the chat with them.
                if (user == APIS.STRINGS.savedUser) return;
                if (cur_user == 0) {
                    showError();
                } else {
                    openChat(user);
                }
                holder.profile_profile_iv.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
            });
            holder.profile_edit_cl.setOnClickListener(view16 -> {
                if (cur_user.equals(0)) {
                    showError();
                }
                // Only the owner of the profile, matched by uid against the stored current user,
                // gets the edit screen, and only once the own user object is loaded.
                if (Objects.equals(user.uid, APIS.USER_DEFAULTS.getInt("currentUser", holding_activity))) {
                    holder.profile_follow_bttn.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
                    if (APIS.STRINGS.savedUser == null) return;

                    Intent intent = new Intent(holding_activity, UpdateProfileActivity.class);
                    holding_activity.startActivity(intent);
                }
            });
            return holder;
        } else if (viewType == 0) {
            View view = inflater.inflate(R.layout.cell_posts, parent, false);
            CellPostsView cellPostsView = new CellPostsView(view);
            // The layout's original follow icon is kept in the tag so setFollowBttnPostCell can
            // put it back when this recycled holder earlier showed the followed icon.
            cellPostsView.cell_posts_follow_bttn.setTag(cellPostsView.cell_posts_follow_bttn.getDrawable());
            // Read once per holder; it decides whether posts of category 0 can be revealed from
            // behind the blur.
            boolean ext = APIS.USER_DEFAULTS.getBool("ext", holding_activity);
            cellPostsView.cell_posts_option.setOnClickListener(view17 -> {
                // getAbsoluteAdapterPosition returns -1 when the holder is no longer tied to a
                // row, for example after its item was removed, and the list may have shrunk since
                // layout; in those cases the click is dropped before any cast or index access. The
                // same guard precedes every post handler below.
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                // A post still behind the blur ignores the action until the user reveals it.
                if (post.hid) {
                    return;
                }
                // Type 1 opens the ShareFragment options sheet for this post.
                showFullScreen(post, cellPostsView, false, 1);
                cellPostsView.cell_posts_option.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
            });
            cellPostsView.cell_posts_more_bttn.setOnClickListener(view151 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                // Expanding keeps the state on the post itself, so it survives recycling of this
                // holder.
                enlargeCell(post, cellPostsView);
            });
            cellPostsView.post_cell_blurr_tv.setOnClickListener(view18 -> {
                // In testing mode blurred posts stay blurred.
                if (isTesting) return;
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                // Posts of category 0 are revealed only when the "ext" flag is set; otherwise an
                // error dialog says the category is closed.
                if (post.cat.equals(0L) && !ext) {
                    new SweetAlertDialog(holding_activity, SweetAlertDialog.ERROR_TYPE).setTitleText(holding_activity.getResources().getString(R.string.category_not_open)).show();
                    return;
                }
                // The reveal lasts only for the current binding: onBindViewHolder recomputes hid
                // from shouldPostBeHidden on every bind, so the post is blurred again after it
                // scrolls away unless always_show_nsfw_content is on.
                post.hid = false;
                posts.set(cellPostsView.getAbsoluteAdapterPosition(), post);
                cellPostsView.post_cell_blurr_tv.setVisibility(View.GONE);
                // The suggestion dialog appears on the first reveal only, because the flag is
                // stored right after it is shown; its positive button turns on
                // always_show_nsfw_content, which onBindViewHolder checks. Later reveals show a
                // toast pointing to that setting instead.
                if (!APIS.USER_DEFAULTS.getBool("suggested18+", holding_activity)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(holding_activity);
                    builder.setTitle(holding_activity.getString(R.string.you_can_activate_hidden_categories));
                    builder.setMessage(holding_activity.getString(R.string.nsfw_content_description));

                    // Add the buttons
                    builder.setPositiveButton(holding_activity.getString(R.string.always_allow_18), (dialog, id) -> APIS.USER_DEFAULTS.setBool("always_show_nsfw_content", true, holding_activity));
                    builder.setNegativeButton(holding_activity.getString(R.string.cancel), (dialog, id) -> {
                    });

                    // Create and show the AlertDialog
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    APIS.USER_DEFAULTS.setBool("suggested18+", true, holding_activity);
                } else {
                    Toast.makeText(holding_activity, "Einstellungen -> '18+ Content immer anzeigen', damit künftig dieser Dialog nicht mehr kommt", Toast.LENGTH_LONG).show();
                }
            });
            // Long presses on the image and on the player view open the share sheet, the same as
            // the options icon.
            cellPostsView.cell_posts_img_iv.setLongClickable(true);
            cellPostsView.cell_posts_exoPlayer_view.setLongClickable(true);
            cellPostsView.cell_posts_img_iv.setOnLongClickListener(view27 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return false;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return false;
                }
                if (post.hid) {
                    return false;
                }
                showFullScreen(post, cellPostsView, false, 1);
                return true;
            });
            cellPostsView.cell_posts_exoPlayer_view.setOnLongClickListener(view27 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return false;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return false;
                }
                if (post.hid) {
                    return false;
                }
                showFullScreen(post, cellPostsView, false, 1);
                return true;
            });
            // A long press anywhere else on the cell also opens the share sheet.
            cellPostsView.itemView.setOnLongClickListener(view28 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return false;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return false;
                }
                if (post.hid) {
                    return false;
                }
                showFullScreen(post, cellPostsView, false, 1);
                return false;
            });
            cellPostsView.cell_posts_premium_badge_iv.setOnClickListener(view282 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                // The tap is logged before the premium information dialog is shown.
                APIS.EXT.logFirebaseEvent(holding_activity, "cell_premium_touch");
                showPremiumDialog(post);
            });
            cellPostsView.cell_posts_comments_counter.setOnClickListener(view28 -> {
                // The account check comes before the bounds check, so a signed-out user sees the
                // dialog even for a stale holder.
                if (cur_user == 0) {
                    noAccountError();
                    return;
                }
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                openComments(post, cellPostsView);
            });
            // Opens the list of users who smiled at the post; the account check runs first.
            cellPostsView.cell_posts_smiles_counter.setOnClickListener(view26 -> {
                if (cur_user == 0) {
                    noAccountError();
                    return;
                }
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                openSmiles(post);
            });
            // The name, the avatar and the category line all lead to showProfile.
            cellPostsView.cell_posts_name_tv.setOnClickListener(view26 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                showProfile(post);
            });
            cellPostsView.cell_posts_profile_image_iv.setOnClickListener(view26 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                showProfile(post);
            });
            cellPostsView.cell_posts_comments_iv.setOnClickListener(view26 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                cellPostsView.cell_posts_comments_iv.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
                openComments(post, cellPostsView);
            });
            // This handler has no account check of its own; showFullScreen still shows the sign-in
            // dialog for type 2 when no account is signed in.
            cellPostsView.cell_posts_comments_counter.setOnClickListener(view25 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                cellPostsView.cell_posts_comments_iv.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
                openComments(post, cellPostsView);
            });
            cellPostsView.cell_posts_category_tv.setOnClickListener(view25 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                showProfile(post);
            });
            // The favorite change is sent to the server; the icon and counter change only when the
            // response arrives in updateFavorites.
            cellPostsView.cell_posts_favorites.setOnClickListener(view25 -> {
                if (cur_user == 0) {
                    noAccountError();
                    return;
                }
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                updateFavorites(holding_activity, post, cellPostsView);
                cellPostsView.cell_posts_favorites.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
            });
            // Smile requests go through smile, which copies the server's counters into the post
            // and notifies the smilePost callback.
            cellPostsView.cell_posts_smiled_iv.setOnClickListener(view24 -> {
                if (cur_user == 0) {
                    noAccountError();
                    return;
                }
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                smile(post, cellPostsView);
                cellPostsView.cell_posts_smiled_iv.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
            });
            // A double tap on the caption adds a smile only when the user has not smiled yet, by
            // clicking the smile icon so that its account and bounds checks run again; a single
            // tap does nothing.
            cellPostsView.cell_posts_caption_tv.setOnClickListener(new ClickListener() {
                @Override
                public void onDouble() {
                    if (cur_user == 0) {
                        noAccountError();
                        return;
                    }
                    if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                        return;
                    Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                    if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                        return;
                    }
                    if (post.hid) {
                        return;
                    }
                    // smil maps user ids, as strings, to entries; checkCounters replaced a missing
                    // map with an empty one during bind, so containsKey can be called here.
                    if (!post.smil.containsKey(cur_user.toString())) {
                        cellPostsView.cell_posts_smiled_iv.performClick();
                    }
                }

                @Override
                public void onSingle() {

                }
            });
            // A single tap opens the fullscreen viewer, with video when the post has a video URL;
            // a double tap adds a smile and plays the central smile animation.
            cellPostsView.cell_posts_img_iv.setOnClickListener(new ClickListener() {
                @Override
                public void onSingle() {
                    if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                        return;
                    Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                    if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                        return;
                    }
                    if (post.url == null) return;
                    if (post.hid) {
                        return;
                    }
                    // In the discover screen only the first row is interactive; onBindViewHolder
                    // covers every other row there with the blur view.
                    if (discoverActivity && cellPostsView.getAbsoluteAdapterPosition() != 0) {
                        return;
                    }
                    if (!post.hid) {
                        showFullScreen(post, cellPostsView, post.vUrl != null, 0);
                    }
                }

                @Override
                public void onDouble() {
                    if (cur_user == 0) {
                        noAccountError();
                        return;
                    }
                    if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                        return;
                    Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                    if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                        return;
                    }
                    if (post.url == null) return;
                    if (post.hid) {
                        return;
                    }
                    if (!post.smil.containsKey(cur_user.toString())) {
                        cellPostsView.cell_posts_smiled_iv.performClick();
                        smileAnimation(cellPostsView);
                    }
                }
            });
            // Sharing through chat opens the same ShareFragment sheet as the options icon.
            cellPostsView.cell_posts_share_iv.setOnClickListener(view22 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return;
                }
                if (post.hid) {
                    return;
                }
                sharePostViaChat(post, cellPostsView);
                cellPostsView.cell_posts_share_iv.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
            });
            cellPostsView.cell_posts_caption_tv.setLongClickable(true);
            // The options dialog is offered only when the post has no caption text; returning true
            // consumes the long press so no click follows.
            cellPostsView.cell_posts_caption_tv.setOnLongClickListener(view21 -> {
                if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                    return false;
                Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                    return false;
                }
                if (post.hid) {
                    return false;
                }
                if (post.txt != null && !post.txt.equals("")) return false;
                AlertDialog.Builder builder = new AlertDialog.Builder(holding_activity);
                // The neutral button closes the dialog without action; the negative button shares
                // the caption text currently shown, with the shared_app suffix appended, through
                // the system chooser.
                builder.setTitle(R.string.options).setCancelable(false).setPositiveButton(R.string.read_out, (dialog, which) -> textToSpeech(post)).setNeutralButton(R.string.next, (dialog, which) -> {

                }).setNegativeButton(R.string.share_on_socials, (dialog, which) -> {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    String sharebodyText = cellPostsView.cell_posts_caption_tv.getText().toString();
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            sharebodyText + holding_activity.getResources().getString(R.string.shared_app));
                    holding_activity.startActivity(Intent.createChooser(shareIntent, "Share Post"));
                });
                builder.create().show();
                return true;
            });

            // Taps on the play icon: a single tap opens the fullscreen viewer with the video, a
            // double tap adds a smile if the user has none yet.
            cellPostsView.cell_video_play_iv.setOnClickListener(new ClickListener() {
                @Override
                public void onSingle() {
                    if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                        return;
                    Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                    if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                        return;
                    }
                    if (post.hid) {
                        return;
                    }
                    if (post.vUrl == null) return;
                    if (discoverActivity && cellPostsView.getAbsoluteAdapterPosition() != 0) {
                        return;
                    }
                    showFullScreen(post, cellPostsView, true, 0);
                }

                @Override
                public void onDouble() {
                    if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                        return;
                    Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                    if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                        return;
                    }
                    if (post.hid) {
                        return;
                    }
                    if (post.vUrl == null) return;
                    if (discoverActivity && cellPostsView.getAbsoluteAdapterPosition() != 0) {
                        return;
                    }

                    if (cur_user.equals(0)) {
                        noAccountError();
                        return;
                    }

                    // A missing smile map counts as not yet smiled.
                    if (post.smil == null) {
                        smileAnimation(cellPostsView);
                        cellPostsView.cell_posts_smiled_iv.performClick();
                    } else if (!post.smil.containsKey(cur_user.toString())) {
                        smileAnimation(cellPostsView);
                        cellPostsView.cell_posts_smiled_iv.performClick();
                    }
                }
            });

            // Once the video is shown, displayVideoInVideoView sets a plain click listener on this
            // view, which takes the place of this one and opens the fullscreen viewer.
            cellPostsView.cell_posts_exoPlayer_view.setOnClickListener(new ClickListener() {
                @Override
                public void onSingle() {
                    if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                        return;
                    Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                    if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                        return;
                    }
                    if (post.hid) {
                        return;
                    }
                    if (post.vUrl == null) return;
                    if (discoverActivity && cellPostsView.getAbsoluteAdapterPosition() != 0) {
                        return;
                    }
                    // Type 1 here opens the share sheet rather than the viewer.
                    showFullScreen(post, cellPostsView, true, 1);
                }

                @Override
                public void onDouble() {
                    if (posts.isEmpty() || !(posts.size() - 1 >= cellPostsView.getAbsoluteAdapterPosition()) || cellPostsView.getAbsoluteAdapterPosition() < 0)
                        return;
                    Posts post = (Posts) posts.get(cellPostsView.getAbsoluteAdapterPosition());
                    if (!(cellPostsView.getAbsoluteAdapterPosition() >= 0 && cellPostsView.getAbsoluteAdapterPosition() < posts.size())) {
                        return;
                    }
                    if (post.hid) {
                        return;
                    }
                    if (post.vUrl == null) return;
                    if (discoverActivity && cellPostsView.getAbsoluteAdapterPosition() != 0) {
                        return;
                    }

                    if (cur_user.equals(0)) {
                        noAccountError();
                        return;
                    }

                    if (post.smil == null) {
                        smileAnimation(cellPostsView);
                        cellPostsView.cell_posts_smiled_iv.performClick();
                    } else if (!post.smil.containsKey(cur_user.toString())) {
                        smileAnimation(cellPostsView);
                        cellPostsView.cell_posts_smiled_iv.performClick();
                    }
                }
            });
            // The other view types get no handlers.
            return cellPostsView;
        } else if (viewType == 2) {
            // end of list indicator
            View view = inflater.inflate(R.layout.cell_end_of_content, parent, false);
            return new CellsEndedView(view);
        } else if (viewType == 4) {
            // loading neues posts
            View view = inflater.inflate(R.layout.cell_loading, parent, false);
            return new CellsLoadingView(view);
        } else {
            // native ad cell
            View view = inflater.inflate(R.layout.cell_ads, parent, false);
            // Any type other than 0, 2, 3 and 4 gets the ad layout, matching getItemViewType's
            // fallback of 1.
            return new NativeAdsView(view);
        }
    }

    /**
     * The element is read at the holder's absolute adapter position rather than at the position
     * argument.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object object = posts.get(holder.getAbsoluteAdapterPosition());
        int localPosition = holder.getAbsoluteAdapterPosition();

        if (object.getClass() == Posts.class) {
            Posts post = (Posts) object;
            CellPostsView cellPostsView = (CellPostsView) holder;
            cellPostsView.cell_posts_more_bttn.setVisibility(View.GONE);
            cellPostsView.cell_posts_name_tv.setText(null);
            // The cell stays hidden until one of the media branches below decides how it looks; a
            // video post whose file is still downloading stays hidden until
            // displayVideoInVideoView runs.
            cellPostsView.itemView.setVisibility(View.GONE);

            //normale Posts
            cellPostsView.cell_posts_name_tv.setText(post.user.nm);
            String date = Ext.translateTime(post.tm, holding_activity);
            String category = APIS.EXT_POSTS.integerTranslatedToCategory(post.cat.intValue());
            cellPostsView.cell_posts_caption_tv.addAutoLinkMode(AutoLinkMode.MODE_MENTION);
            // Profile images are addressed by uid and image name; when the user has no image, the
            // placeholder is set directly right after.
            picasso.load(APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + post.user.uid + "_" + post.user.url).placeholder(R.drawable.placeholder_icon).fit().into(cellPostsView.cell_posts_profile_image_iv);
            cellPostsView.cell_posts_img_iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if (post.user.url == null) {
                // no image selected -> placeholder image
                cellPostsView.cell_posts_profile_image_iv.setImageResource(R.drawable.placeholder_icon);
            }

            // Testing mode hides the comment controls and removes the smiles-counter handler, so
            // that list cannot be opened.
            if (isTesting) {
                cellPostsView.cell_posts_comments_iv.setVisibility(View.GONE);
                cellPostsView.cell_posts_comments_counter.setVisibility(View.GONE);
                cellPostsView.cell_posts_smiles_counter.setOnClickListener(null);
            }

            // FIRST: Should the content be hidden?
            post.hid = APIS.EXT_POSTS.shouldPostBeHidden(post, holding_activity);

            if (!APIS.STRINGS.isTesting) cellPostsView.cell_posts_name_tv.setText(MessageFormat.format("{0}", post.user.nm));

            // potd null or 0 shows category and time, 1 appends the post-of-the-day label and any
            // other value the post-of-the-week label. Example: potd 2 gives "category · time ·
            // Beitrag der Woche".
            if (post.potd == null || post.potd == 0) { // Beitrag des Tages etc. nicht
                cellPostsView.cell_posts_category_tv.setText(MessageFormat.format("{0} · {1}", category, date));
            } else if (post.potd == 1) {
                cellPostsView.cell_posts_category_tv.setText(MessageFormat.format("{0} · {1} · Beitrag des Tages", category, date));
            } else {
                cellPostsView.cell_posts_category_tv.setText(MessageFormat.format("{0} · {1} · Beitrag der Woche", category, date));
            }
            cellPostsView.cell_posts_category_tv.setTextColor(holding_activity.getResources().getColor(R.color.white));
            // The premium badge shows for users whose ttl or mod field is set.
            if (post.user.ttl != null || post.user.mod != null) {
                cellPostsView.cell_posts_premium_badge_iv.setVisibility(View.VISIBLE);
            } else {
                cellPostsView.cell_posts_premium_badge_iv.setVisibility(View.GONE);
            }

            boolean always_show_nsfw_content = APIS.USER_DEFAULTS.getBool("always_show_nsfw_content", holding_activity);
            // hid was just recomputed, undoing any earlier reveal. With always_show_nsfw_content
            // on, hid is cleared here, so every handler that checks hid treats the post as
            // visible.
            if (post.hid && !always_show_nsfw_content) {
                cellPostsView.post_cell_blurr_tv.setVisibility(View.VISIBLE);
            } else {
                post.hid = false;
                cellPostsView.post_cell_blurr_tv.setVisibility(View.GONE);
            }

            // INFORMATION
            if (post.txt != null) {
                // Caption views are reused, so both branches set text, height and visibility
                // explicitly.
                cellPostsView.cell_posts_caption_tv.setAutoLinkText(post.txt);
                cellPostsView.cell_posts_caption_tv.setMinHeight(16);
                cellPostsView.cell_posts_caption_tv.setVisibility(View.VISIBLE);

                // Only captions of posts from uid 2 get clickable links; for other posts no link
                // listener is set here.
                if (post.uid == 2) {
                    // make links clickable
                    cellPostsView.cell_posts_caption_tv.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
                        // Open the link using an Intent
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(matchedText));
                        holding_activity.startActivity(intent);
                    });
                }
            } else {
                // Height 0 and GONE remove the caption area for posts without text.
                cellPostsView.cell_posts_caption_tv.setAutoLinkText("");
                cellPostsView.cell_posts_caption_tv.setMaxHeight(0);
                cellPostsView.cell_posts_caption_tv.setVisibility(View.GONE);
            }
            // Set Follow Icon
            if (holding_activity instanceof BottomBarActivity && !APIS.STRINGS.isTesting) {
                // The follow shortcut is set up only inside BottomBarActivity and outside testing
                // mode.
                setFollowBttnPostCell(cellPostsView, post.user);
            }
            // Missing counters become 0 before display; checkCounters repeats this for the
            // remaining maps.
            if (post.com == null) post.com = 0;
            if (post.smi == null) post.smi = 0;
            cellPostsView.cell_posts_progressbar.setVisibility(View.GONE);
            cellPostsView.cell_posts_central_smile.setVisibility(View.GONE);

            // The same LayoutParams object is changed by the image branch and then by the video
            // branch, so for a post with both the square video height wins.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cellPostsView.cell_posts_img_iv.getLayoutParams();

            // Get the view width
            DisplayMetrics displayMetrics = new DisplayMetrics();
            holding_activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;

            // Check if there is a image -> show if true
            if (post.url != null) {
                String url = APIS.STRINGS.filesUrl + "/file/Postbilder/_" + post.id;
                cellPostsView.cell_posts_progressbar.setVisibility(View.VISIBLE);
                cellPostsView.cell_posts_img_iv.setVisibility(View.VISIBLE);
                cellPostsView.cell_posts_exoPlayer_view.setVisibility(View.INVISIBLE);

                // Height follows the stored aspect ratio at full screen width. Example: screen
                // width 1080 and rat 0.75 give a height of 1440; rat null is taken as 1 and gives
                // 1080.
                float aspectRatio = post.rat != null ? post.rat : 1f;
                layoutParams.height = (int) (screenWidth / aspectRatio);
                cellPostsView.cell_posts_img_iv.setLayoutParams(layoutParams);
                cellPostsView.itemView.setVisibility(View.VISIBLE);

                picasso.load(url).into(cellPostsView.cell_posts_img_iv, new Callback() {
                    @Override
                    public void onSuccess() {
                    }


                    @Override
                    public void onError() {
                    }
                });

            }

            // Video cells are square, screen width by screen width. The file is cached as the post
            // id plus ".mp4" in the app cache directory and reused by later binds and by
            // showFullScreen.
            if (post.vUrl != null) {
                layoutParams.height = screenWidth;
                cellPostsView.cell_posts_img_iv.setLayoutParams(layoutParams);

                cellPostsView.cell_posts_exoPlayer_view.setVisibility(View.VISIBLE);
                cellPostsView.cell_posts_img_iv.setVisibility(View.VISIBLE);
                cellPostsView.cell_video_play_iv.setVisibility(View.VISIBLE);

                File videoFile = new File(holding_activity.getCacheDir(), post.id + ".mp4");
                if (videoFile.exists()) {
                    Uri videoUri = Uri.fromFile(videoFile);
                    cellPostsView.videoPath = videoUri.toString();
                    displayVideoInVideoView(cellPostsView, post);
                } else {
                    // File is still not downloaded, download it and load into playerView
                    String videoUrl = APIS.STRINGS.filesUrl + "/file/Videos-App/_" + post.id;
                    // The download finishes asynchronously. By then the holder may be bound to
                    // another post, so the callback checks this first.
                    DownloadUtils.downloadFile(videoUrl, videoFile, new DownloadUtils.DownloadListener() {
                        @Override
                        public void onDownloadComplete(File downloadedFile) {
                            // Identity, not equality, is compared, so even a reloaded copy of the
                            // same post counts as a different item and the result is dropped.
                            int pos = cellPostsView.getAbsoluteAdapterPosition();
                            if (pos < 0 || pos >= posts.size() || posts.get(pos) != post) return;
                            cellPostsView.videoPath = Uri.fromFile(downloadedFile).toString();
                            displayVideoInVideoView(cellPostsView, post);
                        }

                        @Override
                        public void onError(Throwable error) {
                        }
                    });
                }
            } else { // no video uri
                // Clearing videoPath keeps a recycled holder from handing an earlier post's file
                // to displayVideoInVideoView.
                if (cellPostsView.cell_posts_exoPlayer_view != null) {
                    cellPostsView.videoPath = null;
                    cellPostsView.cell_video_play_iv.setVisibility(View.GONE);
                }
            }

            // Check if post has not image -> make cell smaller -> solid design
            if (post.url == null && post.vUrl == null) {
                // Text-only posts collapse the media area to height 0 and clear the bitmap, so an
                // image left by a recycled holder does not remain.
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) cellPostsView.cell_posts_img_iv.getLayoutParams();
                layoutParams2.height = 0;
                cellPostsView.itemView.setVisibility(View.VISIBLE);
                cellPostsView.cell_video_play_iv.setVisibility(View.GONE);
                cellPostsView.cell_posts_img_iv.setLayoutParams(layoutParams2);
                cellPostsView.cell_posts_img_iv.setImageBitmap(null);
            }

            // In the discover screen every row except the first is covered by the blur view with
            // empty text; the blur tap handler then decides whether a tap reveals it.
            if (discoverActivity) {
                cellPostsView.post_cell_blurr_tv.setText("");
                if (localPosition != 0) {
                    cellPostsView.post_cell_blurr_tv.setVisibility(View.VISIBLE);
                } else {
                    cellPostsView.post_cell_blurr_tv.setVisibility(View.GONE);
                }
            }

            // checkCounters also picks the smile and favorite icons for the current user.
            checkCounters(post, cellPostsView);
            // Same element as post; prepareCellEnlargement restores the expanded state stored on
            // it.
            Posts postEnlarge = (Posts) posts.get(localPosition);
            prepareCellEnlargement(postEnlarge, cellPostsView);
        } else if (object.getClass() == User.class) {
            User user = (User) object;
            CellProfileView cellProfileView = (CellProfileView) holder;
            picasso.load(R.drawable.placeholder_icon).fit().into(cellProfileView.profile_profile_iv);
            // uid 0 stands for no account: the counters show 0, the status says no account was
            // found, and setFollowBttn draws a follow button that, for a signed-out viewer, opens
            // the sign-in dialog.
            if (user.uid == 0) {
                cellProfileView.profile_status_tv.setText(holding_activity.getResources().getString(R.string.no_account_found));
                cellProfileView.profile_followers_tv.setText("0");
                cellProfileView.profile_smiles_tv.setText("0");
                cellProfileView.profile_points_tv.setText("0");
                cellProfileView.profile_follow_bttn.setVisibility(View.VISIBLE);
                cellProfileView.profile_favorites_bttn.setVisibility(View.GONE);
                cellProfileView.profile_shared_bttn.setVisibility(View.GONE);
                cellProfileView.profile_edit_cl.setVisibility(View.GONE);
                setFollowBttn(cellProfileView, user);
                cellProfileView.profile_state_tv.setVisibility(View.GONE);
                cellProfileView.profile_premium_badge_iv.setVisibility(View.GONE);
            } else {
                // An image number of null or 0 keeps the placeholder loaded above.
                if (!(user.url == null || user.url == 0)) {
                    picasso.load(APIS.STRINGS.filesUrl + "/file/Profilbilder/_" + user.uid + "_" + user.url).placeholder(R.drawable.placeholder_icon).fit().into(cellProfileView.profile_profile_iv);
                }
                if (user.state != null) {
                    String state = StateTranslator.translateStateIntegerToFullName(user.state);
                    cellProfileView.profile_state_tv.setText(state);
                    cellProfileView.profile_state_tv.setVisibility(View.VISIBLE);
                } else {
                    cellProfileView.profile_state_tv.setVisibility(View.GONE);
                }
                cellProfileView.profile_username_tv.setText(user.nm);
                if (user.poi != null) {
                    // The header shows points and smiles through cleanNumberCount, while tapping
                    // them shows the full number from formatNumber.
                    cellProfileView.profile_points_tv.setText(APIS.EXT.cleanNumberCount(user.poi));
                } else {
                    cellProfileView.profile_points_tv.setText("0");
                }
                if (user.f_er != null) {
                    cellProfileView.profile_followers_tv.setText(user.f_er.toString());
                } else {
                    cellProfileView.profile_followers_tv.setText("0");
                }
                if (user.stt != null) {
                    cellProfileView.profile_status_tv.setText(user.stt);
                } else {
                    cellProfileView.profile_status_tv.setText(holding_activity.getResources().getString(R.string.initial_status));
                }
                if (user.insta != null) {
                    cellProfileView.profile_instagram.setVisibility(View.VISIBLE);
                } else {
                    cellProfileView.profile_instagram.setVisibility(View.GONE);
                }
                if (user.smi != null) {
                    cellProfileView.profile_smiles_tv.setText(APIS.EXT.cleanNumberCount(user.smi));
                } else {
                    cellProfileView.profile_smiles_tv.setText("0");
                }

                if (user.ttl != null) {
                    cellProfileView.profile_premium_badge_iv.setVisibility(View.VISIBLE);
                } else {
                    cellProfileView.profile_premium_badge_iv.setVisibility(View.GONE);
                }

                // Reference comparison: only the very object stored as savedUser counts as one's
                // own profile, which gets the tab and edit controls instead of the follow button.
                if (user != APIS.STRINGS.savedUser) { //User profile which is not mine?
                    setFollowBttn(cellProfileView, user);
                    cellProfileView.profile_favorites_bttn.setVisibility(View.GONE);
                    cellProfileView.profile_shared_bttn.setVisibility(View.GONE);
                    cellProfileView.profile_edit_cl.setVisibility(View.GONE);
                } else {
                    cellProfileView.profile_follow_bttn.setVisibility(View.GONE);
                    cellProfileView.profile_favorites_bttn.setVisibility(View.VISIBLE);
                    cellProfileView.profile_shared_bttn.setVisibility(View.VISIBLE);
                    cellProfileView.profile_edit_cl.setVisibility(View.VISIBLE);
                }
                // Tab styling follows lastSelectedProfileIndex, so rebinding keeps the tab the
                // user picked.
                if (lastSelectedProfileIndex == 0) {
                    cellProfileView.profile_shared_bttn.setBackgroundResource(R.drawable.bttn_selected);
                    cellProfileView.profile_favorites_bttn.setBackgroundResource(R.drawable.bttn_not_selected);
                    cellProfileView.profile_shared_bttn.setTextColor(holding_activity.getResources().getColor(R.color.white));
                    cellProfileView.profile_favorites_bttn.setTextColor(holding_activity.getResources().getColor(R.color.systemGray));
                } else {
                    cellProfileView.profile_favorites_bttn.setBackgroundResource(R.drawable.bttn_selected);
                    cellProfileView.profile_shared_bttn.setBackgroundResource(R.drawable.bttn_not_selected);
                    cellProfileView.profile_favorites_bttn.setTextColor(holding_activity.getResources().getColor(R.color.white));
                    cellProfileView.profile_shared_bttn.setTextColor(holding_activity.getResources().getColor(R.color.systemGray));
                }
            }
        } else if (object.getClass() == CellsEnded.class) {
            // end of list indicator
        } else if (object.getClass() == CellsLoading.class) {
            // cell loading indicator
        } else {
            // have to load new ads
            NativeAd currentNativeAd = (NativeAd) posts.get(localPosition);
            // Any element that is not one of the four known classes is cast to NativeAd; another
            // type in the list throws ClassCastException here.
            populateNativeAdView(currentNativeAd, ((NativeAdsView) holder).getNativeAdView());
        }
    }

    /**
     * Runs on the UI thread because it is also called from the download callback; runOnUiThread
     * runs the block at once when already there. The video's first frame becomes the poster, and
     * the player from exoPlayerManager is given the cell's media item and prepared.
     */
    private void displayVideoInVideoView(CellPostsView cellPostsView, Posts post) {
        holding_activity.runOnUiThread(() -> {
            // videoPath is null for cells without a video, for example after the holder was
            // rebound to a text post.
            if (cellPostsView.videoPath == null || cellPostsView.videoPath.isEmpty()) return;

            // Extract the first frame of the video
            Bitmap firstFrame = null;
            try {
                firstFrame = APIS.EXT.extractThumbnail(holding_activity, Uri.parse(cellPostsView.videoPath));
            } catch (IOException e) {
                // A failure to read the thumbnail leaves the poster empty.
                Log.d("yyyy", "displayVideoInVideoView: " + e.getLocalizedMessage());
            }
            // Poster frames are cropped to fill the square cell, unlike the FIT_XY used for images
            // in onBindViewHolder.
            cellPostsView.cell_posts_img_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Update the views and initialize the player on the main thread
            if (firstFrame != null) {
                cellPostsView.cell_posts_img_iv.setImageBitmap(firstFrame);
            }

            cellPostsView.cell_posts_img_iv.setVisibility(View.VISIBLE);
            cellPostsView.cell_posts_exoPlayer_view.setVisibility(View.GONE);
            cellPostsView.itemView.setVisibility(View.VISIBLE);

            // Get the player view from the exoPlayerManager class and display it
            if (exoPlayerManager == null) return;
            // When no manager was set, the block ended just above, leaving the poster without a
            // player.
            cellPostsView.player = exoPlayerManager.getPlayer();

            MediaItem mediaItem;
            // Media items are cached in the manager by adapter position, so rebinding the same row
            // reuses the stored item instead of building a new one from the path.
            if (exoPlayerManager.getMediaItem(cellPostsView.getAbsoluteAdapterPosition()) != null) {
                mediaItem = exoPlayerManager.getMediaItem(cellPostsView.getAbsoluteAdapterPosition());
            } else {
                mediaItem = MediaItem.fromUri(cellPostsView.videoPath);
                exoPlayerManager.setMediaItem(mediaItem, cellPostsView.getAbsoluteAdapterPosition());
            }

            cellPostsView.player.setMediaItem(mediaItem);

            cellPostsView.cell_posts_exoPlayer_view.setVisibility(View.GONE);
            // The player view itself stays hidden after prepare; the play icon is shown instead.
            cellPostsView.player.prepare();

            // This listener replaces the one set in onCreateViewHolder for the player view.
            cellPostsView.cell_posts_exoPlayer_view.setOnClickListener(view -> showFullScreen(post, cellPostsView, true, 0));

            cellPostsView.cell_video_play_iv.setVisibility(View.VISIBLE);
            cellPostsView.cell_posts_progressbar.setVisibility(View.GONE);
        });
    }

    /**
     * Opens one of three fragments for a post: type 0 the fullscreen viewer, type 1 the
     * ShareFragment sheet, any other value the comment fragment. withVideo matters for type 0
     * only: false needs a loaded bitmap in the image view, true needs the video file, downloaded
     * first when not cached. isFullScreen blocks further calls for 1000 ms after a dispatch.
     * Example: type 2 with no signed-in account shows the sign-in dialog and opens nothing.
     */
    public void showFullScreen(Posts post, CellPostsView cellPostsView, Boolean withVideo, Integer type) {
        if (isFullScreen) return;
        if (holding_activity == null) return;
        Bundle bundle = new Bundle();
        Fragment fragment;
        // Stored before the type checks, so fragment callbacks act on the cell tapped last, even
        // when opening is then aborted.
        selectedCellPostView = cellPostsView;
        if (type == 0) {
            FullscreenFragment fragment1 = new FullscreenFragment();
            fragment = fragment1;
            // Both the viewer and the sheet report user actions to onShareFragmentAction of this
            // adapter.
            fragment1.setShareFragmentCallback(this);
        } else if (type == 1) {
            ShareFragment fragment1 = new ShareFragment();
            fragment = fragment1;
            fragment1.setShareFragmentCallback(this);
            fragment1.setCallingActivity(holding_activity);
        } else {
            if (cur_user == 0) {
                showError();
                return;
            }
            CommentFragment fragment1 = new CommentFragment();
            fragment = fragment1;
            fragment1.setCallingActivity(holding_activity);
            // The comment fragment reads its post from this static field.
            APIS.STRINGS.postComment = post;
        }

        // The viewer and the sheet read the post from this static field, so one post at a time can
        // be open through it.
        APIS.STRINGS.postFullscreen = post;
        fragment.setArguments(bundle);
        if (type == 0) {
            if (!withVideo) {
                // If the image has not finished loading, nothing opens and the debounce flag stays
                // unset. The cast expects a BitmapDrawable in the image view.
                if (cellPostsView.cell_posts_img_iv.getDrawable() == null) return;
                // Clearing the URI keeps the viewer from showing a video left over from an earlier
                // open.
                APIS.STRINGS.uriForFullScreen = null;
                APIS.STRINGS.bitmapFullscreen = ((BitmapDrawable) cellPostsView.cell_posts_img_iv.getDrawable()).getBitmap();

                displayFullScreenFragment(fragment, bundle);
            } else {
                // When the video is not cached, the fragment is added only after the download
                // completes, while the debounce flag and the category counter below are updated at
                // once.
                File videoFile = new File(holding_activity.getCacheDir(), post.id + ".mp4");
                if (videoFile.exists()) {
                    // File exists in cache
                    Uri videoUri = Uri.fromFile(videoFile);
                    cellPostsView.videoPath = videoUri.toString();
                    APIS.STRINGS.bitmapFullscreen = null;
                    // The viewer gets the local file URI in the "vUrl" argument.
                    bundle.putString("vUrl", videoUri.toString());
                    displayFullScreenFragment(fragment, bundle);
                } else {
                    String videoUrl = APIS.STRINGS.filesUrl + "/file/Videos-App/_" + post.id;
                    DownloadUtils.downloadFile(videoUrl, videoFile, new DownloadUtils.DownloadListener() {
                        @Override
                        public void onDownloadComplete(File downloadedFile) {
                            // After a download the path reaches the viewer twice, in the bundle
                            // and in uriForFullScreen, and the bitmap field is cleared so no image
                            // from a previous open is shown.
                            cellPostsView.videoPath = Uri.fromFile(downloadedFile).toString();
                            bundle.putString("vUrl", Uri.fromFile(downloadedFile).toString());
                            APIS.STRINGS.bitmapFullscreen = null;
                            APIS.STRINGS.uriForFullScreen = (Uri.fromFile(downloadedFile)).toString();

                            displayFullScreenFragment(fragment, bundle);
                        }

                        @Override
                        public void onError(Throwable error) {

                        }
                    });
                }
            }
        } else {
            displayFullScreenFragment(fragment, bundle);

        }
        // Set only after dispatching, so an early return above leaves the next tap free to try
        // again.
        isFullScreen = true;

        // Update Counters
        FavoriteCounterManager.increaseFavoriteCategoryCounter(APIS.EXT_POSTS.integerTranslatedToCategory(post.cat.intValue()), holding_activity, null, 3);

        handler.postDelayed(() -> isFullScreen = false, 1000);
    }

    /**
     * The host container is chosen by activity type: BottomBarActivity, UserActivity, or any other
     * activity, which is taken to be the detail screen. The "tp" argument 0, 1 or 2 tells the
     * fragment which of these it was added to. Fragments are added on top rather than replaced,
     * and commitAllowingStateLoss lets the transaction run even after the activity saved its
     * state.
     */
    private void displayFullScreenFragment(Fragment fragment, Bundle bundle) {
        holding_activity.runOnUiThread(() -> {
            if (holding_activity instanceof BottomBarActivity) {
                bundle.putInt("tp", 0);
                fragment.setArguments(bundle);
                // The transaction runs on the activity stored in APIS.STRINGS.host_Activity, not
                // on holding_activity, so that static field must point to the live bottom-bar
                // activity; the bottom bar is hidden while the fragment covers the container.
                APIS.STRINGS.host_Activity.getSupportFragmentManager().beginTransaction()
                        .add(R.id.host_container, fragment).commitAllowingStateLoss();
                BottomNavigationView bottomBar = APIS.STRINGS.host_Activity.findViewById(R.id.bottom_navigation_bar);
                bottomBar.setVisibility(View.GONE);
                FrameLayout frameContainer = APIS.STRINGS.host_Activity.findViewById(R.id.host_container);
                frameContainer.setVisibility(View.VISIBLE);
            } else if (holding_activity instanceof UserActivity) {
                bundle.putInt("tp", 1);
                fragment.setArguments(bundle);
                APIS.STRINGS.user_Activity.getSupportFragmentManager().beginTransaction().add(R.id.user_container, fragment).commitAllowingStateLoss();
                FrameLayout frameContainer = APIS.STRINGS.user_Activity.findViewById(R.id.user_container);
                frameContainer.setVisibility(View.VISIBLE);
            } else {
                bundle.putInt("tp", 2);
                fragment.setArguments(bundle);
                APIS.STRINGS.detail_Activity.getSupportFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commitAllowingStateLoss();
                FrameLayout frameContainer = APIS.STRINGS.detail_Activity.findViewById(R.id.detail_container);
                frameContainer.setVisibility(View.VISIBLE);
            }
        });
        if (APIS.STRINGS.bitmapFullscreen != null && isFullScreen) {
            Toast.makeText(holding_activity, "Klick auf das Bild, um zurückzugehen", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the boost request and confirms with a toast once it completes.
     */
    public void boostPost(Posts post) {
        APIS.POSTS.boostPost(holding_activity, post, () -> Toast.makeText(holding_activity, "Beitrag geboosted!", Toast.LENGTH_LONG).show());
    }

    /**
     * Asks OpenAIConnector for a fact about the post: for posts with an image, ML Kit reads the
     * text off the bitmap shown in the cell and that text forms the prompt; otherwise the caption
     * text is used. The answer reaches the aiAnswer callback given to the constructor.
     */
    private void readTextOnImage(CellPostsView cellPostsView, Posts post) {
        Toast.makeText(holding_activity, "Lädt Fakt für dich...", Toast.LENGTH_SHORT).show();

        // Posts without an image URL, video-only ones included, take the caption branch below.
        if (post.url != null) {
            try {
                BitmapDrawable drawable = (BitmapDrawable) cellPostsView.cell_posts_img_iv.getDrawable();
                Bitmap bitmap = drawable.getBitmap();

                // The rotation is read from an image built with rotation 0, so the result is 0 and
                // the bitmap is recognised as displayed.
                int rotationDegrees = InputImage.fromBitmap(bitmap, 0).getRotationDegrees();
                InputImage image = InputImage.fromBitmap(bitmap, rotationDegrees);

                TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
                Task<Text> task = recognizer.process(image);
                task.addOnSuccessListener(visionText -> {
                    StringBuilder builder = new StringBuilder();
                    // Word elements are collected in block and line order, each followed by one
                    // space. Example: a line reading "Hello world" adds "Hello world " to the
                    // prompt.
                    for (Text.TextBlock block : visionText.getTextBlocks()) {
                        String blockText = block.getText();
                        Point[] blockCornerPoints = block.getCornerPoints();
                        Rect blockFrame = block.getBoundingBox();
                        for (Text.Line line : block.getLines()) {
                            String lineText = line.getText();
                            Point[] lineCornerPoints = line.getCornerPoints();
                            Rect lineFrame = line.getBoundingBox();
                            for (Text.Element element : line.getElements()) {
                                String elementText = element.getText();
                                builder.append(elementText).append(" ");
                            }
                        }
                    }
                    String prompt = "Dies ist der Inhalt des Bildes: " + builder + ".\n" + "Gib mir zu Irgendetwas aus diesem Inhalt einen interessanten oder spannenden Fakt, da ich gerne immer etwas dazu lerne. Der Fakt muss stimmen, bitte prüfe das auch. Der Inhalt ist voraussichtlich satirisch und nicht ernst gemeint! Fang an mit 'Wusstet Du, dass...";
                    OpenAIConnector.gptSendRequest(holding_activity, prompt, aiAnswer, () -> APIS.EXT.logFirebaseEvent(holding_activity, "GPT_fact_shown"));
                }).addOnFailureListener(e -> Toast.makeText(holding_activity, holding_activity.getResources().getString(R.string.err_something_went_wrong), Toast.LENGTH_SHORT).show());
            } catch (Exception e) {
                // Any failure before the recognition task starts, such as a drawable that is not a
                // BitmapDrawable or a missing image, is only logged, and no request is sent.
                Log.d("yyyy", "readTextOnImage: " + e.getLocalizedMessage());
            }
        } else {
            String prompt = "Dies ist der Inhalt des Witzes: " + post.txt + ".\n" + "Gib mir zu Irgendetwas aus diesem Inhalt einen interessanten oder spannenden Fakt, da ich gerne immer etwas dazu lerne. Der Fakt muss stimmen, bitte prüfe das auch. Der Inhalt ist voraussichtlich satirisch und nicht ernst gemeint! Fang an mit 'Wusstet Du, dass...";
            OpenAIConnector.gptSendRequest(holding_activity, prompt, aiAnswer, () -> APIS.EXT.logFirebaseEvent(holding_activity, "GPT_fact_shown"));
        }

    }

    /**
     * Non-cancelable, so the dialog closes only through its two buttons; the positive one opens
     * the in-app purchase screen.
     */
    private void showPremiumDialog(Posts post) {
        AlertDialog.Builder builder = new AlertDialog.Builder(holding_activity);
        builder.setTitle(post.user.nm + " ist ein Premium-User. Möchtest Du mehr darüber erfahren?");
        builder.setMessage("Mehr Informationen über Premium anzeigen?");

        builder.setCancelable(false); // make it non-cancelable

        builder.setPositiveButton("Mehr erfahren", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(holding_activity, InAppPurchasesActivity.class);
            holding_activity.startActivity(intent);
        });

        builder.setNegativeButton("Abbrechen", (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Stores the expanded state on the post so prepareCellEnlargement keeps the caption open after
     * rebinding, and raises the line limit to 250.
     */
    private void enlargeCell(Posts post, CellPostsView cellPostsView) {
        post.exp = true;
        cellPostsView.cell_posts_more_bttn.setEnabled(false);
        cellPostsView.cell_posts_caption_tv.setMaxLines(250);
        cellPostsView.cell_posts_more_bttn.setVisibility(View.GONE);
    }

    /**
     * Collapses captions to five lines with a more button unless the post is expanded, then checks
     * the real line count once the caption is laid out. Example: an unexpanded caption reporting 8
     * lines keeps the button; one reporting 3 lines, or exactly 5, hides it.
     */
    private void prepareCellEnlargement(Posts post, CellPostsView cellPostsView) {
        // exp is null for posts never expanded and is then treated as collapsed.
        if (post.exp == null) post.exp = false;
        if (!post.exp && post.txt != null && !post.txt.isEmpty()) {
            cellPostsView.cell_posts_caption_tv.setMaxLines(5);
            cellPostsView.cell_posts_more_bttn.setVisibility(View.VISIBLE);
        } else {
            cellPostsView.cell_posts_caption_tv.setMaxLines(2000);
            cellPostsView.cell_posts_more_bttn.setVisibility(View.GONE);
        }
        cellPostsView.cell_posts_more_bttn.setEnabled(!post.exp);

        ViewTreeObserver vto = cellPostsView.cell_posts_caption_tv.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = cellPostsView.cell_posts_caption_tv.getLayout();
                if (layout != null) {
                    int lineCount = layout.getLineCount();

                    if (lineCount < 5) {
                        cellPostsView.cell_posts_more_bttn.setVisibility(View.GONE);
                    }

                    // Show the more button only for long, collapsed captions
                    if (lineCount > 5 && !post.exp) {
                        cellPostsView.cell_posts_more_bttn.setVisibility(View.VISIBLE);
                    } else {
                        cellPostsView.cell_posts_more_bttn.setVisibility(View.GONE);
                    }

                    // The listener removes itself once the caption has a layout.
                    cellPostsView.cell_posts_caption_tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    /**
     * Replaces missing counters with 0 or an empty map, so later code can call size and
     * containsKey without null checks, then writes the four counters. The smile and favorite
     * counts come from the map sizes, not from the stored numbers. Example: a smil map with 3
     * entries shows 3 whatever post.smi holds.
     */
    private void checkCounters(Posts post, CellPostsView cellPostsView) {
        if (post.smil == null) post.smil = new HashMap<>();
        if (post.com == null) post.com = 0;
        if (post.save == null) post.save = new HashMap<>();
        if (post.sha == null) post.sha = 0;

        cellPostsView.cell_posts_smiles_counter.setText(String.valueOf(post.smil.size()));

        cellPostsView.cell_posts_shares_counter.setText(String.valueOf(post.sha));

        cellPostsView.cell_posts_favorites_counter.setText(String.valueOf(post.save.size()));

        cellPostsView.cell_posts_comments_counter.setText(String.valueOf(post.com));
        updateIconState(post, cellPostsView);
    }

    private void updateIconState(Posts post, CellPostsView cellPostsView) {
        updateFavoriteIcon(post, cellPostsView);
        updateSmileIcon(post, cellPostsView);
    }

    private void updateFavoriteIcon(Posts post, CellPostsView cellPostsView) {
        // Glide refuses to start loads for a destroyed activity, so a response that arrives after
        // the screen closed stops here.
        if (holding_activity.isDestroyed()) return;
        // Keys are user ids as strings, so the stored account id is converted before the lookup.
        if (post.save != null && post.save.containsKey(cur_user.toString())) {
            Glide.with(holding_activity)
                    .load(R.drawable.favorite_selected_icon)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(cellPostsView.cell_posts_favorites);
            cellPostsView.cell_posts_favorites.setColorFilter(ContextCompat.getColor(holding_activity, R.color.app_main_color), PorterDuff.Mode.SRC_IN);
        } else {
            Glide.with(holding_activity)
                    .load(R.drawable.favorite_not_selected_icon)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(cellPostsView.cell_posts_favorites);
            cellPostsView.cell_posts_favorites.setColorFilter(ContextCompat.getColor(holding_activity, R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    private void updateSmileIcon(Posts post, CellPostsView cellPostsView) {
        if (post.smil != null && post.smil.containsKey(cur_user.toString())) {
            Glide.with(holding_activity)
                    .load(R.drawable.smiled_icon)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(cellPostsView.cell_posts_smiled_iv);
            cellPostsView.cell_posts_smiled_iv.setColorFilter(ContextCompat.getColor(holding_activity, R.color.app_main_color), PorterDuff.Mode.SRC_IN);
        } else {
            Glide.with(holding_activity)
                    .load(R.drawable.no_smile_icon)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(cellPostsView.cell_posts_smiled_iv);
            cellPostsView.cell_posts_smiled_iv.setColorFilter(ContextCompat.getColor(holding_activity, R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Sends the smile with both flags false and, on success, copies every counter from the
     * server's post into the bound post object, so the list element stays current and a rebind
     * shows the new values. Failures are ignored.
     */
    private void smile(Posts post, CellPostsView cellPostsView) {
        APIS.POSTS.updatePostSmiles(false, false, holding_activity, post,
                response -> {
                    post.smil = response.smil;
                    // smi is derived from the map size, matching what checkCounters displays.
                    post.smi = response.smil.size();
                    post.smiled = response.smil.containsKey(cur_user.toString());
                    post.sha = response.sha;
                    post.com = response.com;
                    post.save = response.save;
                    post.saved = response.saved;
                    post.poi = response.poi;
                    checkCounters(post, cellPostsView);
                    smilePost.smilePost(response);
                }, () -> {
                });
    }

    /**
     * Same copy as in smile, except smi is left as it was and the counters are drawn from the
     * response object itself.
     */
    private void updateFavorites(Context context, Posts post, CellPostsView cellPostsView) {
        APIS.POSTS.updatePostFavorites(context, post,
                response -> {
                    post.smil = response.smil;
                    post.smiled = response.smil.containsKey(cur_user.toString());
                    post.sha = response.sha;
                    post.com = response.com;
                    post.save = response.save;
                    post.saved = response.saved;
                    post.poi = response.poi;
                    checkCounters(response, cellPostsView);
                }, () -> {
                });
    }

    private void sharePostViaChat(Posts post, CellPostsView cellPostsView) {
        showFullScreen(post, cellPostsView, false, 1);
    }

    private void openComments(Posts post, CellPostsView cellPostsView) {
        showFullScreen(post, cellPostsView, false, 2);
    }

    /**
     * smil keys are user ids as strings; they are parsed to integers and handed to SmilesActivity
     * under "uid".
     */
    private void openSmiles(Posts post) {
        Bundle bundle = new Bundle();
        ArrayList<Integer> uids = new ArrayList<>();
        for (String str : new ArrayList<>(post.smil.keySet())) {
            int uid = Integer.parseInt(str);
            uids.add(uid);
        }
        bundle.putIntegerArrayList("uid", uids);
        Intent intent = new Intent(holding_activity, SmilesActivity.class);
        intent.putExtras(bundle);
        holding_activity.startActivity(intent);
    }

    /**
     * Opens the system chooser with the caption plus the shared_app suffix, then records the share
     * through smileAndShare.
     */
    private void shareTextOnSocials(Posts post, CellPostsView cellPostsView) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String sharebodyText = post.txt + holding_activity.getResources().getString(R.string.shared_app);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                sharebodyText);
        holding_activity.startActivity(Intent.createChooser(shareIntent, "Teilen"));
        smileAndShare(post, cellPostsView);
        APIS.EXT.logFirebaseEvent(holding_activity, "share_media");
    }

    /**
     * Records a share through updatePostSmiles with the first flag true. The toast about adding
     * the smile appears only for a signed-in user who has not smiled yet; the request is sent in
     * every case.
     */
    private void smileAndShare(Posts post, CellPostsView cellPostsView) {
        if (!post.smil.containsKey(cur_user.toString()) && cur_user != 0)
            Toast.makeText(holding_activity, "Wir fügen den Smile automatisch hinzu :)", Toast.LENGTH_SHORT).show();

        APIS.POSTS.updatePostSmiles(true, false, holding_activity, post,
                response -> {
                    post.smil = response.smil;
                    post.smi = response.smil.size();
                    post.smiled = response.smil.containsKey(cur_user.toString());
                    post.sha = response.sha;
                    post.com = response.com;
                    post.save = response.save;
                    post.saved = response.saved;
                    post.poi = response.poi;
                    checkCounters(response, cellPostsView);
                }, () -> {
                });
    }

    /**
     * Without storage permission only the request is made and the method returns, so the user has
     * to start the share again. With permission, the shown bitmap gets text added, is written to
     * the media store, and the returned URI is shared; an interstitial and the share record
     * follow.
     */
    private void shareImgOnSocials(CellPostsView cellPostsView, Posts post) {
        if (!Ext.checkStoragePermissions(holding_activity)) {
            APIS.EXT.requestPermissionsIfNeeded(holding_activity);
        } else {
            if (cellPostsView.cell_posts_img_iv.getDrawable() != null && ((BitmapDrawable) cellPostsView.cell_posts_img_iv.getDrawable()).getBitmap() != null) {
                Bitmap bitmap = ((BitmapDrawable) cellPostsView.cell_posts_img_iv.getDrawable()).getBitmap();
                bitmap = APIS.EXT.addTextToSharedImage(bitmap, holding_activity);
                // A null result from addTextToSharedImage ends the share without a message.
                if (bitmap == null) return;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // insertImage returns the new content URI as a string, or null when writing
                // failed.
                String path = MediaStore.Images.Media.insertImage(holding_activity.getContentResolver(),
                        bitmap, "IMG_" + System.currentTimeMillis(), null);
                // Check if the path is valid
                if (path == null || path.isEmpty()) {
                    new SweetAlertDialog(holding_activity, SweetAlertDialog.ERROR_TYPE).setTitleText(holding_activity.getResources().getString(R.string.err_something_went_wrong)).show();
                    return;
                }
                // File path for sharing.
                Uri source = Uri.parse(path);
                if (source == null) {
                    new SweetAlertDialog(holding_activity, SweetAlertDialog.ERROR_TYPE).setTitleText(holding_activity.getResources().getString(R.string.err_something_went_wrong)).show();
                    return;
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, source);
                shareIntent.setType("image/*");
                holding_activity.startActivity(Intent.createChooser(shareIntent, holding_activity.getString(R.string.share_this_post)));
                APIS.ADMOB_ADS.playInterstitialAllUsers(holding_activity, false);
                smileAndShare(post, cellPostsView);
                APIS.EXT.logFirebaseEvent(holding_activity, "share_media");
            } else {
                new SweetAlertDialog(holding_activity, SweetAlertDialog.ERROR_TYPE).setTitleText(holding_activity.getResources().getString(R.string.err_something_went_wrong)).show();
            }
        }
    }

    /**
     * The engine initialises asynchronously; the caption is spoken only when init reports SUCCESS,
     * using the German locale. QUEUE_FLUSH drops anything this engine still had queued.
     */
    private void textToSpeech(Posts post) {
        textToSpeech = new TextToSpeech(holding_activity, status -> {
            if (status == TextToSpeech.SUCCESS) {
                //if already speaking, it stops that speaking
                textToSpeech.setLanguage(Locale.GERMANY);
                textToSpeech.speak(post.txt, TextToSpeech.QUEUE_FLUSH, null, null);
                APIS.EXT.logFirebaseEvent(holding_activity, "read_out");
            }
        });
    }

    // Filter Post into different lists
    private void hidePost(Posts post, boolean filter) {
        // With filter false the post is only handed to the selectPost callback after 1000 ms; with
        // filter true the server filter runs after 100 ms, and the callback plus a toast follow
        // its success.
        APIS.EXT.logFirebaseEvent(holding_activity, "filter_post");
        if (!filter) {
            handler.postDelayed(() -> selecedCell.selectPost(post), 1000);
        } else {
            handler.postDelayed(() -> APIS.POSTS.filterPost(holding_activity, post, () -> {
                Toast.makeText(holding_activity, holding_activity.getResources().getString(R.string.filter_post), Toast.LENGTH_LONG).show();
                selecedCell.selectPost(post);
            }), 100);
        }
    }

    /**
     * Image work runs on a new thread and returns to the UI thread for the share record, the ad
     * and the toast. A post with both an image and a video stores both.
     */
    private void saveImgOrVideoInStorage(Posts post, CellPostsView cellPostsView) {
        cellPostsView.cell_posts_share_iv.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
        if (!Ext.checkStoragePermissions(holding_activity)) {
            APIS.EXT.requestPermissionsIfNeeded(holding_activity);
        } else {
            if (post.url != null) {
                // Both checks run on the UI thread before the worker reads the drawable.
                if (cellPostsView.cell_posts_img_iv.getDrawable() == null || ((BitmapDrawable) cellPostsView.cell_posts_img_iv.getDrawable()).getBitmap() == null) {
                    new SweetAlertDialog(holding_activity, SweetAlertDialog.ERROR_TYPE).setTitleText(holding_activity.getResources().getString(R.string.err_something_went_wrong)).show();
                    return;
                }
                new Thread(() -> {
                    Bitmap bitmap = ((BitmapDrawable) cellPostsView.cell_posts_img_iv.getDrawable()).getBitmap();
                    bitmap = APIS.EXT.addTextToSharedImage(bitmap, holding_activity);
                    if (bitmap == null) return;
                    APIS.EXT.storeImage(bitmap, post.tm.toString(), post, holding_activity);
                    holding_activity.runOnUiThread(() -> {
                        smileAndShare(post, cellPostsView);
                        APIS.EXT.logFirebaseEvent(holding_activity, "save_img");
                        APIS.ADMOB_ADS.playInterstitialAllUsers(holding_activity, false);
                        Toast.makeText(holding_activity, holding_activity.getString(R.string.saved_photo), Toast.LENGTH_LONG).show();
                    });
                }).start();
            }
            if (post.vUrl != null) {
                APIS.EXT.storeVideo(holding_activity, post);
                holding_activity.runOnUiThread(() -> smileAndShare(post, cellPostsView));
            }
        }
    }

    /**
     * Shares only a video already in the cache; without the file nothing happens. The file is
     * exposed through the FileProvider with authority package name plus ".fileprovider", and the
     * receiver is granted read permission.
     */
    private void shareVideoOnSocials(Posts post) {
        File videoFile = new File(holding_activity.getCacheDir(), post.id + ".mp4");
        if (videoFile.exists()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            Uri videoUri = FileProvider.getUriForFile(holding_activity, holding_activity.getPackageName() + ".fileprovider", videoFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(shareIntent, "Share Video");
            // The plain send intent is checked before the chooser is launched; when no app can
            // take video/mp4, a toast is shown instead.
            if (shareIntent.resolveActivity(holding_activity.getPackageManager()) != null) {
                holding_activity.startActivity(chooser);
                APIS.ADMOB_ADS.playInterstitialAllUsers(holding_activity, false);
            } else {
                Toast.makeText(holding_activity, "No app found to share the video", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same sign-in dialog as noAccountError, but suppressed in testing mode.
     */
    private void showError() {
        if (APIS.STRINGS.isTesting) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(holding_activity);
        builder.setTitle(holding_activity.getResources().getString(R.string.no_account_found));
        builder.setMessage(holding_activity.getResources().getString(R.string.beneftis_of_account));
        builder.setIcon(R.drawable.app_icon_rounded);
        builder.setPositiveButton(holding_activity.getResources().getString(R.string.continue_without_acc), (dialog, which) -> {
        });
        builder.setNegativeButton(holding_activity.getResources().getString(R.string.create_account_now), (dialog, which) -> holding_activity.startActivity(new Intent(holding_activity, SignInActivity.class)));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * position 0 opens the follower list, anything else the following list; the user is passed
     * both whole and by uid.
     */
    private void showFollower(Integer position, User user) {
        if (user == null) return;
        Intent intent = new Intent(holding_activity, FollowActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("uid", user.uid);
        if (position == 0) {
            intent.putExtra("tp", "Follower");
        } else {
            intent.putExtra("tp", "Following");
        }
        holding_activity.startActivity(intent);
    }

    /**
     * Opens the Instagram profile page in the Instagram app when an activity in that package can
     * handle it, otherwise in whatever app handles the web link.
     */
    private void startInstagramIntent(User user, CellProfileView cellProfileView) {
        if (user == null || user.insta == null) return;
        String instagramUrl = "https://www.instagram.com/" + user.insta + "/";

        Uri uri = Uri.parse(instagramUrl);

        // default intent on Instagram
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        instagramIntent.setPackage("com.instagram.android");

        if (isIntentAvailable(holding_activity, instagramIntent)) {
            // Instagram installed -> start page in Instagram app
            holding_activity.startActivity(instagramIntent);
        } else {
            // Instagram nor installed -> start in Browser
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
            holding_activity.startActivity(webIntent);
        }
        cellProfileView.profile_instagram.startAnimation(AnimationUtils.loadAnimation(holding_activity, R.anim.bttn_anim));
    }

    /**
     * Asks the package manager for activities that accept the intent as a default action; an empty
     * list means none.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private void openChat(User user) {
        Intent intent = new Intent(holding_activity, ChattingActivity.class);
        intent.putExtra("user", user);
        holding_activity.startActivity(intent);
    }

    /**
     * Formats with the German locale and sets '.' as grouping separator explicitly. Example:
     * 1234567 gives "1.234.567"; null gives "0".
     */
    public String formatNumber(Integer number) {
        if (number == null) {
            return "0";
        }
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.GERMANY);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(number);
    }

    /**
     * The follow shortcut is hidden for signed-out users and on one's own posts. Otherwise the
     * server is asked whether the current user follows the author; if not, the icon is restored
     * from the tag, and a tap disables it, sends the follow and swaps in the followed icon on
     * success.
     */
    private void setFollowBttnPostCell(CellPostsView cellPostsView, User user) {
        if (Objects.equals(cur_user, 0) || Objects.equals(cur_user, user.uid)) {
            cellPostsView.cell_posts_follow_bttn.setVisibility(View.GONE);
        } else {
            APIS.FOLLOW.checkIfUserIsFollowing(holding_activity, user.uid, aBoolean -> {
                user.follows = aBoolean;
                if (!aBoolean) {
                    cellPostsView.cell_posts_follow_bttn.setEnabled(true);
                    cellPostsView.cell_posts_follow_bttn.setImageDrawable((Drawable) cellPostsView.cell_posts_follow_bttn.getTag());
                    cellPostsView.cell_posts_follow_bttn.setVisibility(View.VISIBLE);
                    cellPostsView.cell_posts_follow_bttn.setOnClickListener(view -> {
                        cellPostsView.cell_posts_follow_bttn.setEnabled(false);
                        APIS.FOLLOW.followAction(holding_activity, user, response -> holding_activity.runOnUiThread(() -> {
                            user.follows = true;
                            user.f_er = response;
                            cellPostsView.cell_posts_follow_bttn.setImageResource(R.drawable.followed_icon);
                        }));
                    });
                } else {
                    cellPostsView.cell_posts_follow_bttn.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Signed-out viewers get a static follow button that opens the sign-in dialog; otherwise the
     * follow state is fetched and the button is drawn from it.
     */
    private void setFollowBttn(CellProfileView cellProfileView, User user) {
        if (cur_user == 0) {
            setIsNotFollowing(cellProfileView);
        } else {
            APIS.FOLLOW.checkIfUserIsFollowing(holding_activity, user.uid, response -> {
                user.follows = response;
                update_following_state(cellProfileView, user);
            });
        }
    }

    /**
     * Draws the button from follows and wires the click to the opposite action: following shows
     * the following label on a bordered background and unfollows on tap; not following shows the
     * follow label on the selected background and follows on tap. With follows still null nothing
     * changes.
     */
    private void update_following_state(CellProfileView cellProfileView, User user) {
        if (user.follows == null) return;
        String buttonText = user.follows ? holding_activity.getString(R.string.following) : holding_activity.getString(R.string.follow_now);
        int textColor = user.follows
                ? holding_activity.getResources().getColor(R.color.app_main_color)
                : holding_activity.getResources().getColor(R.color.white);
        int backgroundResource = user.follows ? R.drawable.bttn_light_black_bordered : R.drawable.bttn_selected;

        if (user.follows) {
            cellProfileView.profile_follow_bttn.setOnClickListener(view -> unfollowAction(cellProfileView, user));
        } else {
            cellProfileView.profile_follow_bttn.setOnClickListener(view -> followAction(cellProfileView, user));
        }
        cellProfileView.profile_follow_bttn.setText(buttonText);
        cellProfileView.profile_follow_bttn.setTextColor(textColor);
        cellProfileView.profile_follow_bttn.setBackgroundResource(backgroundResource);
        cellProfileView.profile_follow_bttn.setVisibility(View.VISIBLE);
    }

    private void followAction(CellProfileView cellProfileView, User user) {
        // Acts only when the known state is not-following and the user has an id; the button is
        // disabled during the request and enabled again 2000 ms after the response, which blocks
        // repeated taps.
        if (user.follows != null && !user.follows && user.uid != null) {
            cellProfileView.profile_follow_bttn.setEnabled(false);
            APIS.FOLLOW.followAction(holding_activity, user, response -> holding_activity.runOnUiThread(() -> {
                user.follows = true;
                user.f_er = response;
                cellProfileView.profile_followers_tv.setText(user.f_er.toString());
                handler.postDelayed(() -> cellProfileView.profile_follow_bttn.setEnabled(true), 2000);
                update_following_state(cellProfileView, user);
            }));
        }
    }

    /**
     * Mirror of followAction; the response, the new follower count, is written into the user and
     * the label before the button is redrawn.
     */
    private void unfollowAction(CellProfileView cellProfileView, User user) {
        if (user.follows != null && user.follows && user.uid != null) {
            cellProfileView.profile_follow_bttn.setEnabled(false);
            APIS.FOLLOW.unfollowAction(holding_activity, user.uid, user, response -> {
                user.f_er = response;
                user.follows = false;
                cellProfileView.profile_followers_tv.setText(user.f_er.toString());
                handler.postDelayed(() -> cellProfileView.profile_follow_bttn.setEnabled(true), 2000);
                update_following_state(cellProfileView, user);
            });
        }
    }

    private void setIsNotFollowing(CellProfileView cellProfileView) {
        cellProfileView.profile_follow_bttn.setText(R.string.follow_now);
        cellProfileView.profile_follow_bttn.setTextColor(holding_activity.getResources().getColor(R.color.white));
        cellProfileView.profile_follow_bttn.setBackgroundResource(R.drawable.bttn_selected);
        cellProfileView.profile_follow_bttn.setOnClickListener(view -> showError());
        cellProfileView.profile_follow_bttn.setVisibility(View.VISIBLE);
    }

    /**
     * Own posts and posts whose user is hidden open nothing. For others the user is loaded by the
     * post's uid and UserActivity starts once it arrives; a failed load does nothing.
     */
    private void showProfile(Posts post) {
        if (APIS.STRINGS.isTesting) return;
        if (cur_user.equals(post.user.uid) || post.user.hid) {
            // No owner of that Posts ---> not able to visit their user profile
        } else {
            Intent intent = new Intent(holding_activity, UserActivity.class);
            APIS.USERS.getUser(holding_activity, post.uid, user -> {
                intent.putExtra("user", user);
                holding_activity.startActivity(intent);
            }, integer -> {
            });
        }
    }

    /**
     * Plays the large smile over the media; the listener shows and hides it with the animation,
     * and after 2500 ms the view is hidden and its image cleared whatever state the animation is
     * in.
     */
    private void smileAnimation(CellPostsView cellPostsView) {
        Animation anim = AnimationUtils.loadAnimation(holding_activity, R.anim.smile_anim);
        cellPostsView.cell_posts_central_smile.setAnimation(anim);
        cellPostsView.cell_posts_central_smile.startAnimation(anim);
        cellPostsView.cell_posts_central_smile.setBackgroundResource(R.drawable.smiled_icon);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cellPostsView.cell_posts_central_smile.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cellPostsView.cell_posts_central_smile.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        handler.postDelayed(() -> {
            cellPostsView.cell_posts_central_smile.setVisibility(View.GONE);
            cellPostsView.cell_posts_central_smile.setImageResource(0); // set image to null
        }, 2500);
    }

    /**
     * Unlike showError, this dialog also shows in testing mode.
     */
    public void noAccountError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(holding_activity);
        builder.setTitle(holding_activity.getString(R.string.no_account_found));
        builder.setMessage(holding_activity.getString(R.string.beneftis_of_account));
        builder.setIcon(R.drawable.app_icon_rounded);
        builder.setPositiveButton(holding_activity.getString(R.string.continue_without_acc), (dialog, which) -> {
        });
        builder.setNegativeButton(holding_activity.getString(R.string.create_account_now), (dialog, which) -> holding_activity.startActivity(new Intent(holding_activity, SignInActivity.class)));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Maps the fragment's status code to an action on the holder stored by showFullScreen: -1
     * smile, 0 save media or copy text, 1 AI fact, 2 and 3 hide, 4 favorite, 5 read out, 6 boost,
     * 7 to 10 share to other apps, anything else record a share.
     */
    @Override
    public void onShareFragmentAction(Integer status, Posts post) {
        if (selectedCellPostView == null) return;

        switch (status) {
            case -1:
                smile(post, selectedCellPostView);
                break;
            case 0:
                if (post.url != null || post.vUrl != null) {
                    saveImgOrVideoInStorage(post, selectedCellPostView);
                } else {
                    // Text-only posts are copied to the clipboard instead of being saved.
                    ClipboardManager clipboardManager = (ClipboardManager) holding_activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("label", post.txt);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(holding_activity, "Text kopiert", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                readTextOnImage(selectedCellPostView, post);
                break;
            case 2:
                // Hiding one's own post only passes it to the callback; someone else's post is
                // also filtered on the server.
                hidePost(post, !Objects.equals(post.uid, APIS.USER_DEFAULTS.getInt("currentUser", holding_activity)));
                break;
            case 3:
                hidePost(post, true);
                break;
            case 4:
                // Clicking the favorite icon reuses its handler, including the account and hidden
                // checks.
                selectedCellPostView.cell_posts_favorites.performClick();
                break;
            case 5:
                textToSpeech(post);
                break;
            case 6:
                boostPost(post);
                break;
            // All four codes share to other apps the same way; a post with both video and image
            // shares both, the video only when it is cached.
            case 7:
            case 8:
            case 9:
            case 10:

                if (post.vUrl != null) {
                    shareVideoOnSocials(post);
                }
                if (post.url != null) {
                    shareImgOnSocials(selectedCellPostView, post);
                }
                if (post.url == null && post.vUrl == null) {
                    shareTextOnSocials(post, selectedCellPostView);
                }
                break;
            default:
                smileAndShare(post, selectedCellPostView);
                break;
        }
    }

    /**
     * Fills the asset views registered in NativeAdsView; optional assets that are missing are made
     * invisible rather than gone, so their space in the layout remains. The media view's height
     * follows the ad's aspect ratio at screen width.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set other ad assets
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // setNativeAd ties the view to the ad so the SDK can track it.
        adView.setNativeAd(nativeAd);
        NativeAd.Image icon = nativeAd.getIcon();

        if (nativeAd.getMediaContent() != null) {
            MediaView mediaView = adView.getMediaView();
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
            // Adapt height of view depending on view width and media aspect ratio
            LinearLayout.LayoutParams mediaViewLayoutParams = (LinearLayout.LayoutParams) adView.getMediaView().getLayoutParams();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            holding_activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            // get width of Ad and calculate its height depending on its ratio
            float aspectRatio = nativeAd.getMediaContent().getAspectRatio() != 0 ? nativeAd.getMediaContent().getAspectRatio() : 1f;
            // a too height image can't be shown properly. Max height = screenWidth
            int expectedHeight = (int) (screenWidth / (aspectRatio < 1 ? 1 : aspectRatio));
            // Ratios below 1, ads taller than wide, are treated as square, and a ratio of 0 as 1.
            // Example: width 1080 with ratio 1.91 gives 565; ratio 0.5 gives 1080. The comparison
            // here keeps the height at most the screen width.
            mediaViewLayoutParams.height = expectedHeight <= screenWidth ? expectedHeight : screenWidth;
            adView.getMediaView().setLayoutParams(mediaViewLayoutParams);
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Ads without an icon show a bundled ad icon.
        if (icon == null) {
            ((ImageView) adView.getIconView()).setImageDrawable(holding_activity.getResources().getDrawable(R.drawable.adsense_icon));
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Registers each asset view with the NativeAdView once, when the holder is created, so
     * populateNativeAdView can reach them through the getters.
     */
    public static class NativeAdsView extends RecyclerView.ViewHolder {

        private final NativeAdView nativeAdView;

        public NativeAdView getNativeAdView() {
            return nativeAdView;
        }

        NativeAdsView(View view) {
            super(view);
            nativeAdView = view.findViewById(R.id.ad_view);
            // Set the media view.
            nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));

            // Set other ad assets.
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        }
    }

    /**
     * Footer cell shown while more posts load; onBindViewHolder leaves it as inflated.
     */
    static class CellsLoadingView extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public CellsLoadingView(View view) {
            super(view);
            progressBar = view.findViewById(R.id.cell_loading_progress_bar);
        }
    }

    /**
     * Footer cell marking the end of the list; onBindViewHolder leaves it as inflated.
     */
    static class CellsEndedView extends RecyclerView.ViewHolder {
        public final TextView cell_tv;

        public CellsEndedView(View view) {
            super(view);
            cell_tv = view.findViewById(R.id.cell_end_tv);
        }
    }

    /**
     * Holds the profile header's views; handlers are wired in onCreateViewHolder and content is
     * set in onBindViewHolder.
     */
    static class CellProfileView extends RecyclerView.ViewHolder {
        public final TextView profile_status_tv;
        public final TextView profile_smiles_tv;
        public final TextView profile_followers_tv;
        public final TextView profile_points_tv;
        public final TextView profile_username_tv;
        public final TextView profile_state_tv;
        public ImageView profile_profile_iv;
        public ImageView profile_premium_badge_iv;
        public Button profile_shared_bttn;
        public Button profile_favorites_bttn;
        public ImageView profile_instagram;
        public Button profile_follow_bttn;
        public ConstraintLayout profile_edit_cl;

        public CellProfileView(View view) {
            super(view);
            profile_profile_iv = view.findViewById(R.id.profile_profile_iv);
            profile_premium_badge_iv = view.findViewById(R.id.profile_premium_badge_iv);
            profile_status_tv = view.findViewById(R.id.profile_status_tv);
            profile_smiles_tv = view.findViewById(R.id.profile_smiles_tv);
            profile_followers_tv = view.findViewById(R.id.profile_followers_tv);
            profile_points_tv = view.findViewById(R.id.profile_points_tv);
            profile_shared_bttn = view.findViewById(R.id.profile_shared_bttn);
            profile_favorites_bttn = view.findViewById(R.id.profile_favorites_bttn);
            profile_instagram = view.findViewById(R.id.profile_instagram);
            profile_follow_bttn = view.findViewById(R.id.profile_follow_bttn);
            profile_edit_cl = view.findViewById(R.id.profile_edit_cl);
            profile_username_tv = view.findViewById(R.id.profile_username_tv);
            profile_state_tv = view.findViewById(R.id.profile_state_tv);
        }
    }

    /**
     * Holds a post cell's views plus per-binding state: player and videoPath are set while a video
     * is bound, and videoPath is cleared for posts without one.
     */
    static class CellPostsView extends RecyclerView.ViewHolder {

        public final ProgressBar cell_posts_progressbar;
        public final ImageView cell_posts_option;

        public final ImageView cell_posts_share_iv;
        public final TextView cell_posts_category_tv;
        public final ImageView cell_posts_favorites;
        public final ImageView cell_posts_smiled_iv;
        public final TextView cell_posts_comments_counter;
        public final TextView cell_posts_favorites_counter;
        public final TextView cell_posts_shares_counter;
        public final ImageView cell_posts_central_smile;
        public final ImageView cell_posts_comments_iv;
        public final Button cell_posts_more_bttn;
        public final ImageView cell_posts_img_iv;
        public final AutoLinkTextView cell_posts_caption_tv;
        public final TextView cell_posts_name_tv;
        public final TextView cell_posts_smiles_counter;
        public final ImageView cell_posts_premium_badge_iv;
        public final ImageView cell_posts_profile_image_iv;
        public final TextView post_cell_blurr_tv;
        public final ImageView cell_posts_follow_bttn;
        public ImageView cell_video_play_iv;
        public PlayerControlView cell_posts_exoPlayer_view;
        /**
         * Assigned from exoPlayerManager in displayVideoInVideoView.
         */
        public ExoPlayer player;
        /**
         * String form of the local file URI of the cached video.
         */
        public String videoPath;

        public CellPostsView(View view) {
            super(view);
            cell_posts_progressbar = view.findViewById(R.id.cell_posts_progressbar);
            cell_posts_option = view.findViewById(R.id.cell_posts_option);
            cell_posts_share_iv = view.findViewById(R.id.cell_posts_share_iv);
            cell_posts_category_tv = view.findViewById(R.id.cell_posts_category_tv);
            cell_posts_favorites = view.findViewById(R.id.cell_posts_favorites);
            cell_posts_smiled_iv = view.findViewById(R.id.cell_posts_smiled_iv);
            cell_posts_comments_counter = view.findViewById(R.id.cell_posts_comments_counter);
            cell_posts_favorites_counter = view.findViewById(R.id.cell_posts_favorites_counter);
            cell_posts_shares_counter = view.findViewById(R.id.cell_posts_shares_counter);
            cell_posts_central_smile = view.findViewById(R.id.cell_posts_central_smile);
            cell_posts_comments_iv = view.findViewById(R.id.cell_posts_comments_iv);
            cell_posts_more_bttn = view.findViewById(R.id.cell_posts_more_bttn);
            cell_posts_img_iv = view.findViewById(R.id.cell_posts_img_iv);
            cell_posts_caption_tv = view.findViewById(R.id.cell_posts_caption_tv);
            cell_posts_name_tv = view.findViewById(R.id.cell_posts_name_tv);
            cell_posts_smiles_counter = view.findViewById(R.id.cell_posts_smiles_counter);
            cell_posts_premium_badge_iv = view.findViewById(R.id.cell_posts_premium_badge_iv);
            cell_posts_profile_image_iv = view.findViewById(R.id.cell_posts_profile_image_iv);
            post_cell_blurr_tv = view.findViewById(R.id.post_cell_blurr_tv);
            cell_video_play_iv = view.findViewById(R.id.cell_video_play_iv);
            cell_posts_exoPlayer_view = view.findViewById(R.id.cell_posts_exoPlayer_view);
            cell_posts_follow_bttn = view.findViewById(R.id.cell_posts_follow_bttn);
        }
    }
}
