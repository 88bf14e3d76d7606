/*
 * Binds the custom_video_view layout: a media3 PlayerView, a View field, a header and a text
 * TextView and an action Button, all under a ConstraintLayout root. inflate builds the hierarchy
 * from the layout resource and hands it to bind. bind finds the five children by id in a fixed
 * order and wraps them with the root. The binding only holds references and does not set up the
 * player or any view.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class CustomVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View blurredBackground;

  @NonNull
  public final Button priceActionBttn;

  @NonNull
  public final TextView priceHeaderTv;

  /**
   * Only the view is stored; no Player is set on it here.
   */
  @NonNull
  public final PlayerView priceVideoView;

  @NonNull
  public final TextView textTextView;

  private CustomVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blurredBackground, @NonNull Button priceActionBttn,
      @NonNull TextView priceHeaderTv, @NonNull PlayerView priceVideoView,
      @NonNull TextView textTextView) {
    this.rootView = rootView;
    this.blurredBackground = blurredBackground;
    this.priceActionBttn = priceActionBttn;
    this.priceHeaderTv = priceHeaderTv;
    this.priceVideoView = priceVideoView;
    this.textTextView = textTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached, and the caller must add it to a hierarchy
    // itself.
    View root = inflater.inflate(R.layout.custom_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomVideoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in this order: blurredBackground, price_action_bttn, price_header_tv,
      // price_video_view, textTextView. The first one that returns null decides the id named in
      // the exception.
      id = R.id.blurredBackground;
      View blurredBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurredBackground == null) {
        break missingId;
      }

      id = R.id.price_action_bttn;
      Button priceActionBttn = ViewBindings.findChildViewById(rootView, id);
      if (priceActionBttn == null) {
        break missingId;
      }

      id = R.id.price_header_tv;
      TextView priceHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (priceHeaderTv == null) {
        break missingId;
      }

      id = R.id.price_video_view;
      // The lookup's generic result is cast on assignment, so a view with this id that is not a
      // PlayerView throws ClassCastException instead of breaking out.
      PlayerView priceVideoView = ViewBindings.findChildViewById(rootView, id);
      if (priceVideoView == null) {
        break missingId;
      }

      id = R.id.textTextView;
      TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast of the root throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new CustomVideoViewBinding((ConstraintLayout) rootView, blurredBackground,
          priceActionBttn, priceHeaderTv, priceVideoView, textTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
