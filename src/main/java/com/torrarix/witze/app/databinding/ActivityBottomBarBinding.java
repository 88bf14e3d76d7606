/*
 * Gives typed access to the activity_bottom_bar layout: a bottom navigation bar and two frame
 * layouts, host_container and main_container. inflate creates the layout and passes its root to
 * bind, which finds all three by id in order and stores them with the root. Any absent child
 * aborts with a NullPointerException naming the first one missing.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationBar;

  @NonNull
  public final FrameLayout hostContainer;

  @NonNull
  public final FrameLayout mainContainer;

  private ActivityBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationBar, @NonNull FrameLayout hostContainer,
      @NonNull FrameLayout mainContainer) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.hostContainer = hostContainer;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is done below so that root
    // stays the layout's own root.
    View root = inflater.inflate(R.layout.activity_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.bottom_navigation_bar;
      // The lookup is generic, so a view with this id of another type throws ClassCastException
      // instead of yielding null.
      BottomNavigationView bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.host_container;
      FrameLayout hostContainer = ViewBindings.findChildViewById(rootView, id);
      if (hostContainer == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityBottomBarBinding((ConstraintLayout) rootView, bottomNavigationBar,
          hostContainer, mainContainer);
    }
    // Resolves the failed id to its resource name, for example a name ending in id/main_container
    // when only that frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
