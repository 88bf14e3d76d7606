/*
 * Binds the navbar_search layout to typed fields, either by inflating it or by wrapping a view
 * that is already inflated. Both paths end in bind, which checks that the back image and the
 * search view exist under the root before it builds the holder. Callers use getRoot to place the
 * tree, and the two public fields to wire up the back button and search queries.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

/**
 * Typed references for the navbar_search layout, the search bar included by the search and new-chat screens.
 */
public final class NavbarSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView navigationSearchBack;

  @NonNull
  public final SearchView navigationSearchView;

  private NavbarSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView navigationSearchBack,
      @NonNull SearchView navigationSearchView) {
    this.rootView = rootView;
    this.navigationSearchBack = navigationSearchBack;
    this.navigationSearchView = navigationSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavbarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's own root; attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.navbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavbarSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so when a lookup breaks out, id names the view that was
    // missing; the first absent view ends the search.
    missingId: {
      id = R.id.navigation_search_back;
      ImageView navigationSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (navigationSearchBack == null) {
        break missingId;
      }

      id = R.id.navigation_search_view;
      SearchView navigationSearchView = ViewBindings.findChildViewById(rootView, id);
      if (navigationSearchView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new NavbarSearchBinding((ConstraintLayout) rootView,
          navigationSearchBack, navigationSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
