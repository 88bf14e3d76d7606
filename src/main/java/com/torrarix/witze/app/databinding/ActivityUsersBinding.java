/*
 * Binds the activity_users layout: a ConstraintLayout root holding an ImageView, a TextView, an
 * included navbar wrapped in its own NavbarBinding, a FrameLayout, a ConstraintLayout and a
 * RecyclerView. The inflate overloads inflate the layout and pass the root to bind. bind finds
 * each child by id in field order and stops with the resource name of the first child it cannot
 * find.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoViewIv;

  @NonNull
  public final TextView infoViewTv;

  /**
   * Unlike the other fields this is a nested binding object, not a View, so the navbar's own views
   * are reached through it, and its root view through its getRoot method.
   */
  @NonNull
  public final NavbarBinding navbarUser;

  @NonNull
  public final FrameLayout userContainer;

  @NonNull
  public final ConstraintLayout userEmptyRecyclerView;

  @NonNull
  public final RecyclerView userRecyclerView;

  private ActivityUsersBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView infoViewIv,
      @NonNull TextView infoViewTv, @NonNull NavbarBinding navbarUser,
      @NonNull FrameLayout userContainer, @NonNull ConstraintLayout userEmptyRecyclerView,
      @NonNull RecyclerView userRecyclerView) {
    this.rootView = rootView;
    this.infoViewIv = infoViewIv;
    this.infoViewTv = infoViewTv;
    this.navbarUser = navbarUser;
    this.userContainer = userContainer;
    this.userEmptyRecyclerView = userEmptyRecyclerView;
    this.userRecyclerView = userRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout parameters, so the caller must add
    // getRoot() to the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout parameters and the manual
    // addView below runs only on request, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.info_view_iv;
      ImageView infoViewIv = ViewBindings.findChildViewById(rootView, id);
      if (infoViewIv == null) {
        break missingId;
      }

      id = R.id.info_view_tv;
      TextView infoViewTv = ViewBindings.findChildViewById(rootView, id);
      if (infoViewTv == null) {
        break missingId;
      }

      id = R.id.navbar_user;
      // The include is fetched as a plain View because only its presence is checked here; its
      // inner children are resolved by NavbarBinding.bind below.
      View navbarUser = ViewBindings.findChildViewById(rootView, id);
      if (navbarUser == null) {
        break missingId;
      }
      // An exception raised inside NavbarBinding.bind is not caught by this block, so it reaches
      // the caller directly without the missing-view message below.
      NavbarBinding binding_navbarUser = NavbarBinding.bind(navbarUser);

      id = R.id.user_container;
      FrameLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.user_empty_recycler_view;
      ConstraintLayout userEmptyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userEmptyRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_recycler_view;
      RecyclerView userRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userRecyclerView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityUsersBinding((ConstraintLayout) rootView, infoViewIv, infoViewTv,
          binding_navbarUser, userContainer, userEmptyRecyclerView, userRecyclerView);
    }
    // id is the first absent view in lookup order, and getResourceName converts it to the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
