/*
 * Binds the three views of the removed-post screen: an image, a video view and a reason text.
 * inflate creates the layout and passes its root to bind, which finds each child id in turn and
 * hands them to the private constructor. A missing id ends the call with a NullPointerException
 * that names that id.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityRemovedPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView removedPostIv;

  /**
   * Typed as the platform VideoView. The layout must declare this widget type under
   * removed_post_player_view, or the typed lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final VideoView removedPostPlayerView;

  @NonNull
  public final TextView removedPostReasonTv;

  private ActivityRemovedPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView removedPostIv, @NonNull VideoView removedPostPlayerView,
      @NonNull TextView removedPostReasonTv) {
    this.rootView = rootView;
    this.removedPostIv = removedPostIv;
    this.removedPostPlayerView = removedPostPlayerView;
    this.removedPostReasonTv = removedPostReasonTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemovedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemovedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind. A given parent only
    // supplies LayoutParams, and attaching happens on the next line, which needs that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_removed_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the three ids in the order image, video, text. Only the first one found missing is
   * reported.
   */
  @NonNull
  public static ActivityRemovedPostBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.removed_post_iv;
      ImageView removedPostIv = ViewBindings.findChildViewById(rootView, id);
      if (removedPostIv == null) {
        break missingId;
      }

      id = R.id.removed_post_player_view;
      VideoView removedPostPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (removedPostPlayerView == null) {
        break missingId;
      }

      id = R.id.removed_post_reason_tv;
      TextView removedPostReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (removedPostReasonTv == null) {
        break missingId;
      }

      // Reached only with all three views found. The root must be a ConstraintLayout, or this cast
      // throws a ClassCastException.
      return new ActivityRemovedPostBinding((ConstraintLayout) rootView, removedPostIv,
          removedPostPlayerView, removedPostReasonTv);
    }
    // Example: a tree without removed_post_reason_tv passes the first two lookups and breaks out,
    // and the message then shows that id's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
