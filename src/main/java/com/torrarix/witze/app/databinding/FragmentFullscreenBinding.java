/*
 * Binds the views of the fragment_fullscreen layout: inflate inflates it and hands the root to
 * bind, which requires five children by id, in order, before calling the private constructor. The
 * first id not found is reported in a NullPointerException, and the root must be a
 * ConstraintLayout for the final cast.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.HelperClasses.MiniHelper.TouchImageView;
import com.torrarix.witze.app.R;

// Diese Datei wird bei der Erstellung von Layouts automatisch von der View-Binding-Funktion generiert.
@SuppressWarnings("unused")
public final class FragmentFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentFullscreenCancelIv;

  @NonNull
  public final ImageView fulllscreenSaveImgIv;

  @NonNull
  public final ImageView fulllscreenShareImgIv;

  /**
   * Typed as TouchImageView, so the view with this id in the layout must be that class; a plain
   * ImageView there fails with ClassCastException in bind.
   */
  @NonNull
  public final TouchImageView imgDisplay;

  /**
   * The media3 PlayerView is also a required lookup, so a layout without it makes bind throw no
   * matter what the caller displays.
   */
  @NonNull
  public final PlayerView videoPlayerView;

  private FragmentFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentFullscreenCancelIv, @NonNull ImageView fulllscreenSaveImgIv,
      @NonNull ImageView fulllscreenShareImgIv, @NonNull TouchImageView imgDisplay,
      @NonNull PlayerView videoPlayerView) {
    this.rootView = rootView;
    this.fragmentFullscreenCancelIv = fragmentFullscreenCancelIv;
    this.fulllscreenSaveImgIv = fulllscreenSaveImgIv;
    this.fulllscreenShareImgIv = fulllscreenShareImgIv;
    this.imgDisplay = imgDisplay;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's own root comes back for bind; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the failed one: if the three
    // ImageViews are found but imgDisplay is not, the message ends in :id/imgDisplay.
    missingId: {
      id = R.id.fragment_fullscreen_cancel_iv;
      ImageView fragmentFullscreenCancelIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFullscreenCancelIv == null) {
        break missingId;
      }

      id = R.id.fulllscreen_save_img_iv;
      ImageView fulllscreenSaveImgIv = ViewBindings.findChildViewById(rootView, id);
      if (fulllscreenSaveImgIv == null) {
        break missingId;
      }

      id = R.id.fulllscreen_share_img_iv;
      ImageView fulllscreenShareImgIv = ViewBindings.findChildViewById(rootView, id);
      if (fulllscreenShareImgIv == null) {
        break missingId;
      }

      id = R.id.imgDisplay;
      TouchImageView imgDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imgDisplay == null) {
        break missingId;
      }

      id = R.id.video_player_view;
      PlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      return new FragmentFullscreenBinding((ConstraintLayout) rootView, fragmentFullscreenCancelIv,
          fulllscreenSaveImgIv, fulllscreenShareImgIv, imgDisplay, videoPlayerView);
    }
    // Only reached after a break; the exception carries the resource name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
