/*
 * Binds the search screen, which holds two included sub-layouts, a progress bar and a
 * RecyclerView. inflate creates the layout and hands its root to bind. bind finds each child id in
 * order and wraps each included layout's root in that layout's own binding before continuing. All
 * four results go to the private constructor, and the first id that is missing raises a
 * NullPointerException naming it.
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

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included navbar layout, not a view. Callers reach the navbar's
   * widgets through this object's fields.
   */
  @NonNull
  public final NavbarSearchBinding navbarSearch;

  /**
   * Also a nested binding, here built from the view with id search_empty_recycler_view using
   * InfoViewBinding.
   */
  @NonNull
  public final InfoViewBinding searchEmptyRecyclerView;

  @NonNull
  public final ProgressBar searchProgressbar;

  @NonNull
  public final RecyclerView searchRecyclerView;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavbarSearchBinding navbarSearch, @NonNull InfoViewBinding searchEmptyRecyclerView,
      @NonNull ProgressBar searchProgressbar, @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.navbarSearch = navbarSearch;
    this.searchEmptyRecyclerView = searchEmptyRecyclerView;
    this.searchProgressbar = searchProgressbar;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the layout root is returned to bind. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.navbar_search;
      // Only the root view of the included layout is looked up here, as a plain View. Its children
      // are resolved by the nested bind on the next step.
      View navbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (navbarSearch == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found and before any later id is checked, so
      // whatever it does happens before search_empty_recycler_view is looked for.
      NavbarSearchBinding binding_navbarSearch = NavbarSearchBinding.bind(navbarSearch);

      id = R.id.search_empty_recycler_view;
      View searchEmptyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyRecyclerView == null) {
        break missingId;
      }
      // The same pattern as the navbar. The found view becomes the root of an InfoViewBinding, and
      // that binding, not the view, is passed on to the constructor.
      InfoViewBinding binding_searchEmptyRecyclerView = InfoViewBinding.bind(searchEmptyRecyclerView);

      id = R.id.search_progressbar;
      ProgressBar searchProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressbar == null) {
        break missingId;
      }

      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // Reached once all four lookups and both nested binds have returned. The cast requires the
      // search screen's root to be a ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, binding_navbarSearch,
          binding_searchEmptyRecyclerView, searchProgressbar, searchRecyclerView);
    }
    // Example: if navbar_search is absent, the block ends at the first check,
    // NavbarSearchBinding.bind never runs, and the message names navbar_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
