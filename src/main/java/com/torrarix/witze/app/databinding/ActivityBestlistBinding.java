/*
 * Gives typed access to the views of the activity_bestlist layout so callers need no lookups of
 * their own. Either inflate overload inflates the layout and hands the root to bind. bind finds
 * each required child by id, wraps the included info view and navbar in their own bindings, and
 * stores everything in final fields through the private constructor.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityBestlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InfoViewBinding bestlistInfoView;

  @NonNull
  public final RecyclerView bestlistRecyclerview;

  @NonNull
  public final NavbarBestlistBinding navbarHallOfFame;

  private ActivityBestlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoViewBinding bestlistInfoView, @NonNull RecyclerView bestlistRecyclerview,
      @NonNull NavbarBestlistBinding navbarHallOfFame) {
    this.rootView = rootView;
    this.bestlistInfoView = bestlistInfoView;
    this.bestlistRecyclerview = bestlistRecyclerview;
    this.navbarHallOfFame = navbarHallOfFame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBestlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater applies no parent layout params to the root, and the root
    // stays detached until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBestlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true the inflater would return the parent
    // instead of the layout root that bind needs. The parent must therefore be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bestlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBestlistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.bestlist_info_view;
      View bestlistInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bestlistInfoView == null) {
        break missingId;
      }
      // The found view is the root of an included layout, so its own bind runs here and throws in
      // turn if one of its required children is absent.
      InfoViewBinding binding_bestlistInfoView = InfoViewBinding.bind(bestlistInfoView);

      id = R.id.bestlist_recyclerview;
      RecyclerView bestlistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (bestlistRecyclerview == null) {
        break missingId;
      }

      id = R.id.navbar_hall_of_fame;
      View navbarHallOfFame = ViewBindings.findChildViewById(rootView, id);
      if (navbarHallOfFame == null) {
        break missingId;
      }
      NavbarBestlistBinding binding_navbarHallOfFame = NavbarBestlistBinding.bind(navbarHallOfFame);

      return new ActivityBestlistBinding((ConstraintLayout) rootView, binding_bestlistInfoView,
          bestlistRecyclerview, binding_navbarHallOfFame);
    }
    // Only a break reaches this point. The checks run in order, so if both the recycler view and
    // the navbar are absent, id holds the recycler view's id and the message ends in
    // id/bestlist_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
