/*
 * Wraps the bestlist_top_view layout so callers reach its twenty-three child views through typed
 * fields instead of repeated ID lookups. Control enters through either inflate overload, which
 * builds the view tree and hands it to bind, or directly through bind when a tree from this layout
 * already exists. bind looks up every required child in a fixed order and calls the private
 * constructor only when all of them are found, so every field of a returned binding is non-null. A
 * missing child ends with a NullPointerException naming the first absent ID, and a root that is
 * not a ConstraintLayout fails with a ClassCastException.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances do not change after construction: every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class BestlistTopViewBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and handed out through getRoot to satisfy the
   * ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and those after it each hold the child found under one layout ID, typed as the
   * class its lookup in bind casts to; a binding is never built with one of them absent.
   */
  @NonNull
  public final TextView bestlistFirstPlaceCounterTv;

  /**
   * CircleImageView comes from the de.hdodenhof library; the three place images use it, while
   * bestlistThirdPlaceIv2 and the two numbered image views are plain ImageView instances.
   */
  @NonNull
  public final CircleImageView bestlistFirstPlaceIv;

  @NonNull
  public final TextView bestlistFirstPlaceSortTv;

  @NonNull
  public final TextView bestlistFirstPlaceUsernameTv;

  @NonNull
  public final Button bestlistFollowerBttn;

  @NonNull
  public final Button bestlistPointsBttn;

  @NonNull
  public final TextView bestlistSecondPlaceCounterTv;

  @NonNull
  public final CircleImageView bestlistSecondPlaceIv;

  @NonNull
  public final TextView bestlistSecondPlaceSortTv;

  @NonNull
  public final TextView bestlistSecondPlaceUsernameTv;

  @NonNull
  public final Button bestlistSmilesBttn;

  @NonNull
  public final TextView bestlistThirdPlaceCounterTv;

  @NonNull
  public final CircleImageView bestlistThirdPlaceIv;

  @NonNull
  public final ImageView bestlistThirdPlaceIv2;

  @NonNull
  public final TextView bestlistThirdPlaceSortTv;

  @NonNull
  public final TextView bestlistThirdPlaceUsernameTv;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView67;

  /**
   * Private so that bind is the only way to get an instance, which keeps the guarantee that every
   * view was found; it stores the references as given, in field declaration order, without
   * checking them again.
   */
  private BestlistTopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bestlistFirstPlaceCounterTv, @NonNull CircleImageView bestlistFirstPlaceIv,
      @NonNull TextView bestlistFirstPlaceSortTv, @NonNull TextView bestlistFirstPlaceUsernameTv,
      @NonNull Button bestlistFollowerBttn, @NonNull Button bestlistPointsBttn,
      @NonNull TextView bestlistSecondPlaceCounterTv,
      @NonNull CircleImageView bestlistSecondPlaceIv, @NonNull TextView bestlistSecondPlaceSortTv,
      @NonNull TextView bestlistSecondPlaceUsernameTv, @NonNull Button bestlistSmilesBttn,
      @NonNull TextView bestlistThirdPlaceCounterTv, @NonNull CircleImageView bestlistThirdPlaceIv,
      @NonNull ImageView bestlistThirdPlaceIv2, @NonNull TextView bestlistThirdPlaceSortTv,
      @NonNull TextView bestlistThirdPlaceUsernameTv, @NonNull ImageView imageView21,
      @NonNull ImageView imageView22, @NonNull TextView textView56, @NonNull TextView textView57,
      @NonNull TextView textView65, @NonNull TextView textView66, @NonNull TextView textView67) {
    this.rootView = rootView;
    this.bestlistFirstPlaceCounterTv = bestlistFirstPlaceCounterTv;
    this.bestlistFirstPlaceIv = bestlistFirstPlaceIv;
    this.bestlistFirstPlaceSortTv = bestlistFirstPlaceSortTv;
    this.bestlistFirstPlaceUsernameTv = bestlistFirstPlaceUsernameTv;
    this.bestlistFollowerBttn = bestlistFollowerBttn;
    this.bestlistPointsBttn = bestlistPointsBttn;
    this.bestlistSecondPlaceCounterTv = bestlistSecondPlaceCounterTv;
    this.bestlistSecondPlaceIv = bestlistSecondPlaceIv;
    this.bestlistSecondPlaceSortTv = bestlistSecondPlaceSortTv;
    this.bestlistSecondPlaceUsernameTv = bestlistSecondPlaceUsernameTv;
    this.bestlistSmilesBttn = bestlistSmilesBttn;
    this.bestlistThirdPlaceCounterTv = bestlistThirdPlaceCounterTv;
    this.bestlistThirdPlaceIv = bestlistThirdPlaceIv;
    this.bestlistThirdPlaceIv2 = bestlistThirdPlaceIv2;
    this.bestlistThirdPlaceSortTv = bestlistThirdPlaceSortTv;
    this.bestlistThirdPlaceUsernameTv = bestlistThirdPlaceUsernameTv;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.textView56 = textView56;
    this.textView57 = textView57;
    this.textView65 = textView65;
    this.textView66 = textView66;
    this.textView67 = textView67;
  }

  /**
   * Returns the exact ConstraintLayout passed to bind, typed more narrowly than View so callers
   * can use ConstraintLayout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is detached and the inflater has no parent from
   * which to build layout params for the root's layout_* attributes.
   */
  @NonNull
  public static BestlistTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static BestlistTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachment is wanted: giving parent still lets
    // the inflater build layout params of the parent's type, and attaching here would make inflate
    // return parent instead of this layout's root.
    View root = inflater.inflate(R.layout.bestlist_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the new root rather than parent, so its lookups stay inside this layout's own
    // subtree even after attachment.
    return bind(root);
  }

  /**
   * Lookups run in field declaration order and stop at the first failure, so when several views
   * are absent only the earliest one is reported.
   */
  @NonNull
  public static BestlistTopViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block gives a single error exit: any failed lookup breaks out to the code after
    // it, and the success path returns from inside, so reaching that code always means a view was
    // missing.
    missingId: {
      id = R.id.bestlist_first_place_counter_tv;
      // findChildViewById searches below rootView, and the assignment casts its result, so a view
      // with this ID but a different class throws ClassCastException here instead of yielding
      // null.
      TextView bestlistFirstPlaceCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistFirstPlaceCounterTv == null) {
        break missingId;
      }

      id = R.id.bestlist_first_place_iv;
      CircleImageView bestlistFirstPlaceIv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistFirstPlaceIv == null) {
        break missingId;
      }

      id = R.id.bestlist_first_place_sort_tv;
      TextView bestlistFirstPlaceSortTv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistFirstPlaceSortTv == null) {
        break missingId;
      }

      id = R.id.bestlist_first_place_username_tv;
      TextView bestlistFirstPlaceUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistFirstPlaceUsernameTv == null) {
        break missingId;
      }

      // Example: if the layout lacked bestlist_follower_bttn, the four lookups above would
      // succeed, this one would break with id still holding R.id.bestlist_follower_bttn, and the
      // exception message would name that ID.
      id = R.id.bestlist_follower_bttn;
      Button bestlistFollowerBttn = ViewBindings.findChildViewById(rootView, id);
      if (bestlistFollowerBttn == null) {
        break missingId;
      }

      id = R.id.bestlist_points_bttn;
      Button bestlistPointsBttn = ViewBindings.findChildViewById(rootView, id);
      if (bestlistPointsBttn == null) {
        break missingId;
      }

      id = R.id.bestlist_second_place_counter_tv;
      TextView bestlistSecondPlaceCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistSecondPlaceCounterTv == null) {
        break missingId;
      }

      id = R.id.bestlist_second_place_iv;
      CircleImageView bestlistSecondPlaceIv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistSecondPlaceIv == null) {
        break missingId;
      }

      id = R.id.bestlist_second_place_sort_tv;
      TextView bestlistSecondPlaceSortTv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistSecondPlaceSortTv == null) {
        break missingId;
      }

      id = R.id.bestlist_second_place_username_tv;
      TextView bestlistSecondPlaceUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistSecondPlaceUsernameTv == null) {
        break missingId;
      }

      id = R.id.bestlist_smiles_bttn;
      Button bestlistSmilesBttn = ViewBindings.findChildViewById(rootView, id);
      if (bestlistSmilesBttn == null) {
        break missingId;
      }

      id = R.id.bestlist_third_place_counter_tv;
      TextView bestlistThirdPlaceCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistThirdPlaceCounterTv == null) {
        break missingId;
      }

      id = R.id.bestlist_third_place_iv;
      CircleImageView bestlistThirdPlaceIv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistThirdPlaceIv == null) {
        break missingId;
      }

      id = R.id.bestlist_third_place_iv2;
      ImageView bestlistThirdPlaceIv2 = ViewBindings.findChildViewById(rootView, id);
      if (bestlistThirdPlaceIv2 == null) {
        break missingId;
      }

      id = R.id.bestlist_third_place_sort_tv;
      TextView bestlistThirdPlaceSortTv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistThirdPlaceSortTv == null) {
        break missingId;
      }

      id = R.id.bestlist_third_place_username_tv;
      TextView bestlistThirdPlaceUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (bestlistThirdPlaceUsernameTv == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      id = R.id.textView57;
      TextView textView57 = ViewBindings.findChildViewById(rootView, id);
      if (textView57 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails
      // here, after all twenty-three children were already found.
      return new BestlistTopViewBinding((ConstraintLayout) rootView, bestlistFirstPlaceCounterTv,
          bestlistFirstPlaceIv, bestlistFirstPlaceSortTv, bestlistFirstPlaceUsernameTv,
          bestlistFollowerBttn, bestlistPointsBttn, bestlistSecondPlaceCounterTv,
          bestlistSecondPlaceIv, bestlistSecondPlaceSortTv, bestlistSecondPlaceUsernameTv,
          bestlistSmilesBttn, bestlistThirdPlaceCounterTv, bestlistThirdPlaceIv,
          bestlistThirdPlaceIv2, bestlistThirdPlaceSortTv, bestlistThirdPlaceUsernameTv, imageView21,
          imageView22, textView56, textView57, textView65, textView66, textView67);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true, so a broken
    // layout fails when it is bound rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
