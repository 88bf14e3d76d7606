/*
 * Wraps the views of the cell_profile layout behind typed, non-null fields for a profile cell.
 * inflate builds the view tree from the layout and passes the root to bind, and bind can also be
 * called on a root that was inflated elsewhere. bind casts the root and searches its descendants
 * for each required id in a fixed order. It throws at the first absent view, naming its resource,
 * and otherwise hands everything to the private constructor. An instance keeps only final
 * references to the views it was given.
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
 * Once constructed, no field can be null: the constructor is private and bind reaches it only
 * after every lookup has succeeded.
 */
public final class CellProfileBinding implements ViewBinding {
  /**
   * Same object as constraintLayoutCell; both come from casting the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Filled from the root view itself, not from an id lookup among the children.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutCell;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ConstraintLayout profileEditCl;

  @NonNull
  public final Button profileFavoritesBttn;

  @NonNull
  public final Button profileFollowBttn;

  @NonNull
  public final TextView profileFollowersTv;

  @NonNull
  public final ImageView profileInstagram;

  @NonNull
  public final TextView profilePointsTv;

  @NonNull
  public final ImageView profilePremiumBadgeIv;

  @NonNull
  public final CircleImageView profileProfileIv;

  @NonNull
  public final Button profileSharedBttn;

  @NonNull
  public final TextView profileSmilesTv;

  @NonNull
  public final TextView profileStateTv;

  @NonNull
  public final TextView profileStatusTv;

  @NonNull
  public final TextView profileUsernameTv;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv13;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv22233;

  /**
   * Only bind calls this, after checking every view for null, so the arguments are stored as they
   * are.
   */
  private CellProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayoutCell, @NonNull ImageView imageView13,
      @NonNull ImageView imageView14, @NonNull ImageView imageView15,
      @NonNull ConstraintLayout profileEditCl, @NonNull Button profileFavoritesBttn,
      @NonNull Button profileFollowBttn, @NonNull TextView profileFollowersTv,
      @NonNull ImageView profileInstagram, @NonNull TextView profilePointsTv,
      @NonNull ImageView profilePremiumBadgeIv, @NonNull CircleImageView profileProfileIv,
      @NonNull Button profileSharedBttn, @NonNull TextView profileSmilesTv,
      @NonNull TextView profileStateTv, @NonNull TextView profileStatusTv,
      @NonNull TextView profileUsernameTv, @NonNull TextView textView27, @NonNull TextView tv10,
      @NonNull TextView tv12, @NonNull TextView tv13, @NonNull TextView tv15,
      @NonNull TextView tv22233) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayoutCell = constraintLayoutCell;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.profileEditCl = profileEditCl;
    this.profileFavoritesBttn = profileFavoritesBttn;
    this.profileFollowBttn = profileFollowBttn;
    this.profileFollowersTv = profileFollowersTv;
    this.profileInstagram = profileInstagram;
    this.profilePointsTv = profilePointsTv;
    this.profilePremiumBadgeIv = profilePremiumBadgeIv;
    this.profileProfileIv = profileProfileIv;
    this.profileSharedBttn = profileSharedBttn;
    this.profileSmilesTv = profileSmilesTv;
    this.profileStateTv = profileStateTv;
    this.profileStatusTv = profileStatusTv;
    this.profileUsernameTv = profileUsernameTv;
    this.textView27 = textView27;
    this.tv10 = tv10;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv15 = tv15;
    this.tv22233 = tv22233;
  }

  /**
   * Returns the root as a ConstraintLayout rather than the plain View that the interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root gets default layout parameters.
   */
  @NonNull
  public static CellProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the new root itself; parent only supplies
    // the layout parameters.
    View root = inflater.inflate(R.layout.cell_profile, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a layout that lacks a required view still throws even
    // if its root is already inside parent.
    return bind(root);
  }

  /**
   * Every id must name a view of the declared field type below the root, and the root must be a
   * ConstraintLayout; a type mismatch throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public static CellProfileBinding bind(@NonNull View rootView) {
    // Updated just before each lookup, so after a failed lookup it still names the view that was
    // missing.
    int id;
    // Breaking out of this block is the only way to reach the throw below; when every view is
    // found, the method returns from inside the block.
    missingId: {
      // First check in the sequence; if several views are absent, the exception names only the
      // earliest one in this order.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // This cast runs right after the first lookup, so a root that is not a ConstraintLayout
      // fails before the remaining children are searched.
      ConstraintLayout constraintLayoutCell = (ConstraintLayout) rootView;

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.profile_edit_cl;
      // A nested layout found among the descendants, unlike constraintLayoutCell, which is the
      // root itself.
      ConstraintLayout profileEditCl = ViewBindings.findChildViewById(rootView, id);
      if (profileEditCl == null) {
        break missingId;
      }

      id = R.id.profile_favorites_bttn;
      Button profileFavoritesBttn = ViewBindings.findChildViewById(rootView, id);
      if (profileFavoritesBttn == null) {
        break missingId;
      }

      id = R.id.profile_follow_bttn;
      Button profileFollowBttn = ViewBindings.findChildViewById(rootView, id);
      if (profileFollowBttn == null) {
        break missingId;
      }

      id = R.id.profile_followers_tv;
      TextView profileFollowersTv = ViewBindings.findChildViewById(rootView, id);
      if (profileFollowersTv == null) {
        break missingId;
      }

      id = R.id.profile_instagram;
      ImageView profileInstagram = ViewBindings.findChildViewById(rootView, id);
      if (profileInstagram == null) {
        break missingId;
      }

      id = R.id.profile_points_tv;
      TextView profilePointsTv = ViewBindings.findChildViewById(rootView, id);
      if (profilePointsTv == null) {
        break missingId;
      }

      id = R.id.profile_premium_badge_iv;
      ImageView profilePremiumBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (profilePremiumBadgeIv == null) {
        break missingId;
      }

      id = R.id.profile_profile_iv;
      CircleImageView profileProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (profileProfileIv == null) {
        break missingId;
      }

      id = R.id.profile_shared_bttn;
      Button profileSharedBttn = ViewBindings.findChildViewById(rootView, id);
      if (profileSharedBttn == null) {
        break missingId;
      }

      id = R.id.profile_smiles_tv;
      TextView profileSmilesTv = ViewBindings.findChildViewById(rootView, id);
      if (profileSmilesTv == null) {
        break missingId;
      }

      id = R.id.profile_state_tv;
      TextView profileStateTv = ViewBindings.findChildViewById(rootView, id);
      if (profileStateTv == null) {
        break missingId;
      }

      id = R.id.profile_status_tv;
      TextView profileStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (profileStatusTv == null) {
        break missingId;
      }

      id = R.id.profile_username_tv;
      TextView profileUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (profileUsernameTv == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.tv10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv13;
      TextView tv13 = ViewBindings.findChildViewById(rootView, id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv15;
      TextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv22233;
      TextView tv22233 = ViewBindings.findChildViewById(rootView, id);
      if (tv22233 == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and constraintLayoutCell
      // end up as the same object.
      return new CellProfileBinding((ConstraintLayout) rootView, constraintLayout2,
          constraintLayoutCell, imageView13, imageView14, imageView15, profileEditCl,
          profileFavoritesBttn, profileFollowBttn, profileFollowersTv, profileInstagram,
          profilePointsTv, profilePremiumBadgeIv, profileProfileIv, profileSharedBttn,
          profileSmilesTv, profileStateTv, profileStatusTv, profileUsernameTv, textView27, tv10,
          tv12, tv13, tv15, tv22233);
    }
    // Resolves the failing id to its name, of the form package:id/entry; a missing username view
    // gives a message ending in ":id/profile_username_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the view's name, and no partly built
    // binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
