/*
 * Gives typed access to the activity_detail layout: a frame container, an included navbar, a text
 * view and a recycler view. inflate creates the layout and passes its root to bind. bind finds
 * each child by id in order, wraps the navbar's root in NavbarBinding, and stores everything in
 * final fields. An absent child ends bind with a NullPointerException naming the first one not
 * found.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout detailContainer;

  /**
   * Holds the navbar's own binding, built from the included root during bind.
   */
  @NonNull
  public final NavbarBinding navbarDetailView;

  @NonNull
  public final TextView postClickForMoreTv;

  @NonNull
  public final RecyclerView postRecyclerView;

  private ActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout detailContainer, @NonNull NavbarBinding navbarDetailView,
      @NonNull TextView postClickForMoreTv, @NonNull RecyclerView postRecyclerView) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.navbarDetailView = navbarDetailView;
    this.postClickForMoreTv = postClickForMoreTv;
    this.postRecyclerView = postRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.detail_container;
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.navbar_detail_view;
      View navbarDetailView = ViewBindings.findChildViewById(rootView, id);
      if (navbarDetailView == null) {
        break missingId;
      }
      // The included navbar is bound immediately, so its own missing children throw before the
      // text view and recycler view are checked.
      NavbarBinding binding_navbarDetailView = NavbarBinding.bind(navbarDetailView);

      id = R.id.post_click_for_more_tv;
      TextView postClickForMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (postClickForMoreTv == null) {
        break missingId;
      }

      id = R.id.post_recycler_view;
      RecyclerView postRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (postRecyclerView == null) {
        break missingId;
      }

      return new ActivityDetailBinding((ConstraintLayout) rootView, detailContainer,
          binding_navbarDetailView, postClickForMoreTv, postRecyclerView);
    }
    // Resolves the first failed id to its resource name. If only the recycler view is absent, the
    // message ends in id/post_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
