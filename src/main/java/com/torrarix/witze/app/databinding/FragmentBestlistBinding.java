/*
 * Binds the fragment_bestlist layout: a RecyclerView plus two included sub-layouts, which are
 * wrapped in their own bindings, InfoViewBinding and NavbarBestlistBinding. bind finds each child
 * by id and passes each included view to that binding's bind as soon as it is found. A failure
 * inside a nested bind therefore also ends this method. Callers reach the included layouts through
 * the nested binding fields, not as raw Views.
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

public final class FragmentBestlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the view with id bestlist_info_view, not the view itself.
   */
  @NonNull
  public final InfoViewBinding bestlistInfoView;

  @NonNull
  public final RecyclerView bestlistRecyclerview;

  /**
   * Nested binding built from the view with id navbar_hall_of_fame.
   */
  @NonNull
  public final NavbarBestlistBinding navbarHallOfFame;

  private FragmentBestlistBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentBestlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBestlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bestlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBestlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bestlist_info_view;
      // Looked up as a plain View because only the nested binding is kept. Its bind runs before
      // the recycler view is checked, so an error from it comes first.
      View bestlistInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bestlistInfoView == null) {
        break missingId;
      }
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
      // Runs only after the info view and recycler view were found, and is the last step that can
      // throw before the binding is built.
      NavbarBestlistBinding binding_navbarHallOfFame = NavbarBestlistBinding.bind(navbarHallOfFame);

      // The constructor receives the two nested bindings in place of the raw included views. The
      // root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentBestlistBinding((ConstraintLayout) rootView, binding_bestlistInfoView,
          bestlistRecyclerview, binding_navbarHallOfFame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
