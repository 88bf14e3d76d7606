/*
 * Shows an image or a looping video full screen. The mode depends only on whether
 * STRINGS.bitmapFullscreen is set. The post comes from STRINGS.postFullscreen, while the video
 * address and a type code come from the "vUrl" and "tp" arguments. Save and share hand the post to
 * the callback set through setShareFragmentCallback. Every way of leaving (cancel icon, tapping
 * the image, back, or onStop) ends in onBackPressed, which releases the player, forces portrait
 * and removes the fragment from the container of the activity that type selects.
 */
package com.torrarix.witze.app.Minor;

import static com.torrarix.witze.app.APIS.APIS.EXT;
import static com.torrarix.witze.app.APIS.APIS.STRINGS;
import static com.torrarix.witze.app.APIS.APIS.USER_DEFAULTS;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.EventListener;

/**
 * Implementing IOnBackPressed lets a host route back presses here.
 */
public class FullscreenFragment extends Fragment implements EventListener, ReturnInterfaces.IOnBackPressed {
    PlayerView player_view;
    ExoPlayer player;
    String uri;
    int type;
    ImageView imgDisplay, fragment_fullscreen_cancel_iv, fulllscreen_save_img_iv, fulllscreen_share_img_iv;
    /**
     * Stays null until setShareFragmentCallback runs, so it must be set before the save or share
     * icon is tapped.
     */
    private ReturnInterfaces.ShareFragmentCallback shareFragmentCallback;
    Posts post;
    /**
     * Keeps 0 when neither the attached activity nor host_Activity is available in onCreateView.
     */
    Integer cur_user = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment,
     * normally the main thread.
     */
    Handler handler = new Handler();

    public void setShareFragmentCallback(ReturnInterfaces.ShareFragmentCallback callback) {
        this.shareFragmentCallback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fullscreen, container, false);

        // Without host_Activity there is no context for the player, toasts or analytics, so the
        // fragment closes itself and returns the view without configuring it.
        if (STRINGS.host_Activity == null) {
            onBackPressed();
            return v;
        }

        player_view = v.findViewById(R.id.video_player_view);

        Bundle bundle = getArguments();
        // With no arguments, uri stays null and type stays 0, so video playback shows the error
        // toast and closing uses the host container.
        if (bundle != null) {
            post = STRINGS.postFullscreen;
            uri = bundle.getString("vUrl");
            type = bundle.getInt("tp");
        }

        fulllscreen_save_img_iv = v.findViewById(R.id.fulllscreen_save_img_iv);
        fulllscreen_share_img_iv = v.findViewById(R.id.fulllscreen_share_img_iv);

        fragment_fullscreen_cancel_iv = v.findViewById(R.id.fragment_fullscreen_cancel_iv);
        fragment_fullscreen_cancel_iv.setOnClickListener(view -> onBackPressed());

        // Prefers the attached activity as the context for reading preferences and falls back to
        // the static host_Activity.
        if (getActivity() != null) {
            cur_user = USER_DEFAULTS.getInt("currentUser", getActivity());
        } else if (STRINGS.host_Activity != null) {
            cur_user = USER_DEFAULTS.getInt("currentUser", STRINGS.host_Activity);
        }

        imgDisplay = v.findViewById(R.id.imgDisplay);

        if (STRINGS.bitmapFullscreen != null) {
            imgDisplay.setImageBitmap(STRINGS.bitmapFullscreen);
            imgDisplay.setVisibility(View.VISIBLE);
            fulllscreen_share_img_iv.setVisibility(View.VISIBLE);
            fulllscreen_save_img_iv.setVisibility(View.VISIBLE);
            EXT.logFirebaseEvent(STRINGS.host_Activity, "image_fullscreen");

            // Each button forwards the same post, differing only in the action code passed to the
            // callback.
            fulllscreen_save_img_iv.setOnClickListener(view1 -> saveData());
            fulllscreen_share_img_iv.setOnClickListener(view1 -> shareDataOnSocials());
            imgDisplay.setOnClickListener(view12 -> onBackPressed());
        } else {
            imgDisplay.setVisibility(View.GONE);
            fulllscreen_share_img_iv.setVisibility(View.GONE);
            playExoPlayer();

            // Show the landscape-mode hint only once
            if (!USER_DEFAULTS.getBool("fullscreen_video", requireActivity())) {
                USER_DEFAULTS.setBool("fullscreen_video", true, requireActivity());

                new SweetAlertDialog(requireActivity(), 4).setTitleText("Videos im Vollbildmodus")
                        .setContentText("Du kannst jetzt im Landschaftsmodus Videos ansehen. Klicke dafür unten rechts auf das 'Smartphone' Symbol")
                        .setConfirmText(requireActivity().getString(R.string.understood)).show();
            }
        }

        return v;
    }

    public void playExoPlayer() {
        player = new ExoPlayer.Builder(STRINGS.host_Activity).build();

        if (uri == null) {
            Toast.makeText(STRINGS.host_Activity, "Fehler bei der Videowiedergabe", Toast.LENGTH_LONG).show();
            // With no address, this runs onStop, which calls onBackPressed and releases the player
            // built just above.
            onStop();
        } else {
            MediaItem mediaItem = MediaItem.fromUri(uri);
            // Repeat-all on a single item makes the video loop indefinitely.
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
            player.setMediaItem(mediaItem);

            player_view.setVisibility(View.VISIBLE);
            player_view.setPlayer(player);

            player.prepare();
            player.play();

            // After 500 ms the controller is hidden, so playback starts without the overlay once
            // the player view has shown it.
            handler.postDelayed(this::hidePlayerView, 500);
        }
    }

    public void hidePlayerView() {
        player_view.hideController();
    }

    private void shareDataOnSocials() {
        // If permission is missing, the method only requests it with request code 1, and the user
        // must tap share again after granting it.
        if (ActivityCompat.checkSelfPermission(STRINGS.host_Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            shareFragmentCallback.onShareFragmentAction(7, post);
        } else {
            ActivityCompat.requestPermissions(STRINGS.host_Activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void saveData() {
        shareFragmentCallback.onShareFragmentAction(0, post);
    }

    @Override
    public void onStop() {
        // Any stop, including moving the app to the background, closes the fragment completely
        // rather than pausing playback.
        super.onStop();
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Clearing the reference lets a second call skip the release, for example when cancel is
        // followed by onStop.
        if (player != null) {
            player.release();
            player = null;
        }

        // Resets the rotation flag and locks portrait, undoing the landscape switch offered for
        // videos.
        if (getActivity() != null) {
            STRINGS.isRotated = false;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // type selects the owning activity: 0 is the host, 1 is the user screen, and any other
        // value, such as 2, is the detail screen.
        switch (type) {
            case 0:
                if (STRINGS.host_Activity != null) {
                    // Removes whatever fragment currently sits in the container, which is expected
                    // to be this one.
                    Fragment fragment = STRINGS.host_Activity.getSupportFragmentManager().findFragmentById(R.id.host_container);
                    if (fragment != null) {
                        STRINGS.host_Activity.getSupportFragmentManager().beginTransaction().remove(fragment)
                                .commitAllowingStateLoss();
                        // Only the host screen hides its bottom navigation while fullscreen, so it
                        // is shown again here.
                        BottomNavigationView mainLayout = STRINGS.host_Activity.findViewById(R.id.bottom_navigation_bar);
                        mainLayout.setVisibility(View.VISIBLE);
                        FrameLayout container = STRINGS.host_Activity.findViewById(R.id.host_container);
                        container.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                if (STRINGS.user_Activity != null) {
                    Fragment fragment = STRINGS.user_Activity.getSupportFragmentManager().findFragmentById(R.id.user_container);
                    if (fragment != null) {
                        STRINGS.user_Activity.getSupportFragmentManager().beginTransaction().remove(fragment)
                                .commitAllowingStateLoss();
                        FrameLayout container = STRINGS.user_Activity.findViewById(R.id.user_container);
                        container.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                if (STRINGS.detail_Activity != null) {
                    Fragment fragment = STRINGS.detail_Activity.getSupportFragmentManager().findFragmentById(R.id.detail_container);
                    if (fragment != null) {
                        STRINGS.detail_Activity.getSupportFragmentManager().beginTransaction().remove(fragment)
                                .commitAllowingStateLoss();
                        FrameLayout container = STRINGS.detail_Activity.findViewById(R.id.detail_container);
                        container.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // Always reports the back press as handled, including when no matching activity or
        // fragment was found.
        return true;
    }
}
