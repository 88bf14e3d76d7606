/*
 * Gives typed access to the activity_blocked_users layout: a progress bar, a recycler view and two
 * included layouts, a navbar and an info view. bind checks each child in a fixed order and wraps
 * the two included roots in NavbarBinding and InfoViewBinding. The finished holder exposes them
 * through final fields. inflate only creates the layout and delegates to bind, so both
 * construction paths enforce the same checks.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityBlockedUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar blockedProgressBar;

  @NonNull
  public final RecyclerView blockedRecyclerView;

  @NonNull
  public final NavbarBinding blockedToolbar;

  @NonNull
  public final InfoViewBinding blockedUsersInfoView;

  /**
   * Private, so every instance comes from bind after each argument has been found.
   */
  private ActivityBlockedUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar blockedProgressBar, @NonNull RecyclerView blockedRecyclerView,
      @NonNull NavbarBinding blockedToolbar, @NonNull InfoViewBinding blockedUsersInfoView) {
    this.rootView = rootView;
    this.blockedProgressBar = blockedProgressBar;
    this.blockedRecyclerView = blockedRecyclerView;
    this.blockedToolbar = blockedToolbar;
    this.blockedUsersInfoView = blockedUsersInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attach is false, so the root gets no parent layout params and must be
    // added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root. Attaching happens afterwards by hand, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_blocked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedUsersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.blocked_progress_bar;
      ProgressBar blockedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (blockedProgressBar == null) {
        break missingId;
      }

      id = R.id.blocked_recycler_view;
      RecyclerView blockedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (blockedRecyclerView == null) {
        break missingId;
      }

      id = R.id.blocked_toolbar;
      View blockedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (blockedToolbar == null) {
        break missingId;
      }
      // Binding the included navbar here means a failure inside its own layout surfaces during
      // this bind, before the info view is even looked up.
      NavbarBinding binding_blockedToolbar = NavbarBinding.bind(blockedToolbar);

      id = R.id.blocked_users_info_view;
      View blockedUsersInfoView = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersInfoView == null) {
        break missingId;
      }
      InfoViewBinding binding_blockedUsersInfoView = InfoViewBinding.bind(blockedUsersInfoView);

      return new ActivityBlockedUsersBinding((ConstraintLayout) rootView, blockedProgressBar,
          blockedRecyclerView, binding_blockedToolbar, binding_blockedUsersInfoView);
    }
    // The first failed lookup decides the message. With both the toolbar and the info view absent,
    // only the toolbar's name, ending in id/blocked_toolbar, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
