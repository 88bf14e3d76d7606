/*
 * Holds typed references to the views of the fragment_top_flop layout so callers can reach them
 * without repeated lookups. An instance comes either from inflate, which inflates the layout and
 * hands its root to bind, or from bind on a view that is already inflated; the private constructor
 * is reached only from bind. bind resolves each required child by id in a fixed order and fails on
 * the first one absent, so a returned binding has every field set. The empty-state child is itself
 * bound through InfoViewBinding, so that layout's required children are checked as part of this
 * bind.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

/**
 * Every field is final and assigned once, so an instance stays tied to the view tree it was bound
 * from; a new tree needs a new instance.
 */
public final class FragmentTopFlopBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout17;

  @NonNull
  public final ConstraintLayout constraintLayoutNavbar;

  @NonNull
  public final ImageView discoverBoostIv;

  @NonNull
  public final TextView discoverBoostTv;

  @NonNull
  public final ConstraintLayout discoverConstraintlayoutBottomActions;

  /**
   * Unlike the other fields this is a nested binding, not a view: reach the empty-state subtree's
   * children through its fields and the subtree itself through its getRoot().
   */
  @NonNull
  public final InfoViewBinding discoverEmptyRecyclerView;

  @NonNull
  public final ImageView discoverFlopIv;

  @NonNull
  public final TextView discoverFlopTv;

  @NonNull
  public final ImageView discoverNavbarLeftIv;

  @NonNull
  public final TextView discoverNavbarRightTv;

  @NonNull
  public final RecyclerView discoverRecylcerview;

  @NonNull
  public final ImageView discoverTopIv;

  @NonNull
  public final TextView discoverTopTv;

  @NonNull
  public final TextView discoverTopviewTv;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView55;

  /**
   * Only stores references; every null check happens in bind before this runs, which is why each
   * parameter can be declared non-null.
   */
  private FragmentTopFlopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout17, @NonNull ConstraintLayout constraintLayoutNavbar,
      @NonNull ImageView discoverBoostIv, @NonNull TextView discoverBoostTv,
      @NonNull ConstraintLayout discoverConstraintlayoutBottomActions,
      @NonNull InfoViewBinding discoverEmptyRecyclerView, @NonNull ImageView discoverFlopIv,
      @NonNull TextView discoverFlopTv, @NonNull ImageView discoverNavbarLeftIv,
      @NonNull TextView discoverNavbarRightTv, @NonNull RecyclerView discoverRecylcerview,
      @NonNull ImageView discoverTopIv, @NonNull TextView discoverTopTv,
      @NonNull TextView discoverTopviewTv, @NonNull ImageView imageView20,
      @NonNull ImageView imageView25, @NonNull ImageView imageView9, @NonNull ProgressBar progressBar,
      @NonNull TextView textView3, @NonNull TextView textView46, @NonNull TextView textView55) {
    this.rootView = rootView;
    this.constraintLayout17 = constraintLayout17;
    this.constraintLayoutNavbar = constraintLayoutNavbar;
    this.discoverBoostIv = discoverBoostIv;
    this.discoverBoostTv = discoverBoostTv;
    this.discoverConstraintlayoutBottomActions = discoverConstraintlayoutBottomActions;
    this.discoverEmptyRecyclerView = discoverEmptyRecyclerView;
    this.discoverFlopIv = discoverFlopIv;
    this.discoverFlopTv = discoverFlopTv;
    this.discoverNavbarLeftIv = discoverNavbarLeftIv;
    this.discoverNavbarRightTv = discoverNavbarRightTv;
    this.discoverRecylcerview = discoverRecylcerview;
    this.discoverTopIv = discoverTopIv;
    this.discoverTopTv = discoverTopTv;
    this.discoverTopviewTv = discoverTopviewTv;
    this.imageView20 = imageView20;
    this.imageView25 = imageView25;
    this.imageView9 = imageView9;
    this.progressBar = progressBar;
    this.textView3 = textView3;
    this.textView46 = textView46;
    this.textView55 = textView55;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Every field refers to a descendant of this view, so this is the view to place on screen.
    return rootView;
  }

  @NonNull
  public static FragmentTopFlopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopFlopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so inflate returns the layout's own root rather than the parent;
    // parent is still passed so the inflater can build layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_top_flop, parent, false);
    if (attachToParent) {
      // parent is only dereferenced here, so a null parent is fine when attachToParent is false
      // but throws NullPointerException when it is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopFlopBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the missing view for
    // the error message below.
    int id;
    // Each lookup that returns null breaks out of this labeled block and skips the constructor.
    // Lookups run in the order written, so only the first missing id is reported and later ones
    // are never checked.
    missingId: {
      id = R.id.constraintLayout17;
      ConstraintLayout constraintLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout17 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutNavbar;
      ConstraintLayout constraintLayoutNavbar = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutNavbar == null) {
        break missingId;
      }

      id = R.id.discover_boost_iv;
      ImageView discoverBoostIv = ViewBindings.findChildViewById(rootView, id);
      if (discoverBoostIv == null) {
        break missingId;
      }

      id = R.id.discover_boost_tv;
      TextView discoverBoostTv = ViewBindings.findChildViewById(rootView, id);
      if (discoverBoostTv == null) {
        break missingId;
      }

      id = R.id.discover_constraintlayout_bottom_actions;
      ConstraintLayout discoverConstraintlayoutBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (discoverConstraintlayoutBottomActions == null) {
        break missingId;
      }

      id = R.id.discover_empty_recycler_view;
      // Found as a plain View because the nested binding needs the whole subtree, not a specific
      // widget type.
      View discoverEmptyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (discoverEmptyRecyclerView == null) {
        break missingId;
      }
      // InfoViewBinding.bind checks the required children of this subtree and throws its own
      // NullPointerException naming the inner id if one is absent; that exception leaves this
      // method before the remaining lookups here run.
      InfoViewBinding discoverEmptyRecyclerViewBinding = InfoViewBinding.bind(discoverEmptyRecyclerView);

      id = R.id.discover_flop_iv;
      ImageView discoverFlopIv = ViewBindings.findChildViewById(rootView, id);
      if (discoverFlopIv == null) {
        break missingId;
      }

      id = R.id.discover_flop_tv;
      TextView discoverFlopTv = ViewBindings.findChildViewById(rootView, id);
      if (discoverFlopTv == null) {
        break missingId;
      }

      id = R.id.discover_navbar_left_iv;
      ImageView discoverNavbarLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (discoverNavbarLeftIv == null) {
        break missingId;
      }

      id = R.id.discover_navbar_right_tv;
      TextView discoverNavbarRightTv = ViewBindings.findChildViewById(rootView, id);
      if (discoverNavbarRightTv == null) {
        break missingId;
      }

      id = R.id.discover_recylcerview;
      RecyclerView discoverRecylcerview = ViewBindings.findChildViewById(rootView, id);
      if (discoverRecylcerview == null) {
        break missingId;
      }

      id = R.id.discover_top_iv;
      ImageView discoverTopIv = ViewBindings.findChildViewById(rootView, id);
      if (discoverTopIv == null) {
        break missingId;
      }

      id = R.id.discover_top_tv;
      TextView discoverTopTv = ViewBindings.findChildViewById(rootView, id);
      if (discoverTopTv == null) {
        break missingId;
      }

      id = R.id.discover_topview_tv;
      TextView discoverTopviewTv = ViewBindings.findChildViewById(rootView, id);
      if (discoverTopviewTv == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentTopFlopBinding((ConstraintLayout) rootView, constraintLayout17,
          constraintLayoutNavbar, discoverBoostIv, discoverBoostTv,
          discoverConstraintlayoutBottomActions, discoverEmptyRecyclerViewBinding, discoverFlopIv,
          discoverFlopTv, discoverNavbarLeftIv, discoverNavbarRightTv, discoverRecylcerview,
          discoverTopIv, discoverTopTv, discoverTopviewTv, imageView20, imageView25, imageView9,
          progressBar, textView3, textView46, textView55);
    }
    // Reached only through a break. For example, if discover_top_tv is absent, every earlier
    // lookup has passed, id still holds R.id.discover_top_tv, and that resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
