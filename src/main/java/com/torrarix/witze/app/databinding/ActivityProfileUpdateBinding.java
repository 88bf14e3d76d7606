/*
 * Builds typed references to the widgets of the profile-update screen layout, so callers can use
 * them without repeated lookups. Either inflate the layout through one of the inflate methods,
 * which hand the new root to bind, or call bind on a view tree that already exists. bind looks up
 * each required child id in a fixed order and passes them all to the private constructor, which
 * stores them in final fields. The first id that is missing stops the lookup and ends in a
 * NullPointerException that names it, so callers never receive a half-filled binding.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * Each widget the activity needs is a public final field that is set once by the constructor and
 * never changes. Together with the root, it stays valid as long as the inflated view tree is in
 * use.
 */
public final class ActivityProfileUpdateBinding implements ViewBinding {
  /**
   * The same view object that was handed to bind, cast to ConstraintLayout. It is exposed only
   * through getRoot, for example so an activity can pass it to setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView navbarStandardBackBttn;

  @NonNull
  public final TextView navbarStandardTitleTv;

  @NonNull
  public final ConstraintLayout navbarUpdateProfile;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv18;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  /**
   * Typed as the image library's CircleImageView. Because the lookup assigns its generic result to
   * this type, a layout that declares a plain ImageView under this id fails with a
   * ClassCastException inside bind.
   */
  @NonNull
  public final CircleImageView upProfileProfileIv;

  @NonNull
  public final ImageView updProfileChangeImgIv;

  @NonNull
  public final TextView updateProfileCounterTv;

  @NonNull
  public final EditText updateProfileEmailEt;

  @NonNull
  public final ImageView updateProfileInfoBttn;

  @NonNull
  public final ImageButton updateProfileInstaIv;

  @NonNull
  public final EditText updateProfileInstagramAccEt;

  @NonNull
  public final Button updateProfileSaveBttn;

  @NonNull
  public final TextView updateProfileStateTv;

  @NonNull
  public final EditText updateProfileStatusEt;

  @NonNull
  public final EditText updateProfileTitleEt;

  @NonNull
  public final TextView updateProfileTitleTv;

  @NonNull
  public final EditText updateProfileUsernameEt;

  /**
   * Private, so within this class the only caller is bind, after every lookup has returned
   * non-null. It copies the arguments one for one into the fields and does no checks of its own.
   */
  private ActivityProfileUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView navbarStandardBackBttn, @NonNull TextView navbarStandardTitleTv,
      @NonNull ConstraintLayout navbarUpdateProfile, @NonNull TextView textView4,
      @NonNull TextView tv, @NonNull TextView tv18, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5, @NonNull CircleImageView upProfileProfileIv,
      @NonNull ImageView updProfileChangeImgIv, @NonNull TextView updateProfileCounterTv,
      @NonNull EditText updateProfileEmailEt, @NonNull ImageView updateProfileInfoBttn,
      @NonNull ImageButton updateProfileInstaIv, @NonNull EditText updateProfileInstagramAccEt,
      @NonNull Button updateProfileSaveBttn, @NonNull TextView updateProfileStateTv,
      @NonNull EditText updateProfileStatusEt, @NonNull EditText updateProfileTitleEt,
      @NonNull TextView updateProfileTitleTv, @NonNull EditText updateProfileUsernameEt) {
    this.rootView = rootView;
    this.navbarStandardBackBttn = navbarStandardBackBttn;
    this.navbarStandardTitleTv = navbarStandardTitleTv;
    this.navbarUpdateProfile = navbarUpdateProfile;
    this.textView4 = textView4;
    this.tv = tv;
    this.tv18 = tv18;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.upProfileProfileIv = upProfileProfileIv;
    this.updProfileChangeImgIv = updProfileChangeImgIv;
    this.updateProfileCounterTv = updateProfileCounterTv;
    this.updateProfileEmailEt = updateProfileEmailEt;
    this.updateProfileInfoBttn = updateProfileInfoBttn;
    this.updateProfileInstaIv = updateProfileInstaIv;
    this.updateProfileInstagramAccEt = updateProfileInstagramAccEt;
    this.updateProfileSaveBttn = updateProfileSaveBttn;
    this.updateProfileStateTv = updateProfileStateTv;
    this.updateProfileStatusEt = updateProfileStatusEt;
    this.updateProfileTitleEt = updateProfileTitleEt;
    this.updateProfileTitleTv = updateProfileTitleTv;
    this.updateProfileUsernameEt = updateProfileUsernameEt;
  }

  /**
   * Returns the stored root rather than looking it up again, so repeated calls give the same
   * ConstraintLayout instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent. The result is detached, and since no parent is
   * given, the root's own layout parameters from the XML are not resolved against a container.
   */
  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent is then used only
    // to build suitable LayoutParams for the root, and the inflater returns the layout's root
    // rather than the parent, which is the view that bind expects.
    View root = inflater.inflate(R.layout.activity_profile_update, parent, false);
    // Attaching is done by hand after inflation. This means a call with attachToParent true needs
    // a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and which contains every id below. It
   * does not inflate anything; it only searches the given tree.
   */
  @NonNull
  public static ActivityProfileUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Each step stores the id before the lookup. A break therefore leaves id holding exactly the
      // view that was not found, and the views after it are never searched for.
      id = R.id.navbar_standard_back_bttn;
      // findChildViewById is generic, so the result is cast to ImageView at this assignment. A
      // view with this id but of another widget type throws a ClassCastException here, not the
      // missing-view error.
      ImageView navbarStandardBackBttn = ViewBindings.findChildViewById(rootView, id);
      if (navbarStandardBackBttn == null) {
        break missingId;
      }

      id = R.id.navbar_standard_title_tv;
      TextView navbarStandardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (navbarStandardTitleTv == null) {
        break missingId;
      }

      id = R.id.navbar_update_profile;
      ConstraintLayout navbarUpdateProfile = ViewBindings.findChildViewById(rootView, id);
      if (navbarUpdateProfile == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv18;
      TextView tv18 = ViewBindings.findChildViewById(rootView, id);
      if (tv18 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.up_profile_profile_iv;
      CircleImageView upProfileProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (upProfileProfileIv == null) {
        break missingId;
      }

      id = R.id.upd_profile_change_img_iv;
      ImageView updProfileChangeImgIv = ViewBindings.findChildViewById(rootView, id);
      if (updProfileChangeImgIv == null) {
        break missingId;
      }

      id = R.id.update_profile_counter_tv;
      TextView updateProfileCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileCounterTv == null) {
        break missingId;
      }

      // Example: if the layout has no update_profile_email_et, the thirteen lookups before it
      // succeed, this one returns null, the block is left with id equal to
      // R.id.update_profile_email_et, and the remaining eleven ids are skipped.
      id = R.id.update_profile_email_et;
      EditText updateProfileEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileEmailEt == null) {
        break missingId;
      }

      id = R.id.update_profile_info_bttn;
      ImageView updateProfileInfoBttn = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileInfoBttn == null) {
        break missingId;
      }

      id = R.id.update_profile_insta_iv;
      ImageButton updateProfileInstaIv = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileInstaIv == null) {
        break missingId;
      }

      id = R.id.update_profile_instagram_acc_et;
      EditText updateProfileInstagramAccEt = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileInstagramAccEt == null) {
        break missingId;
      }

      id = R.id.update_profile_save_bttn;
      Button updateProfileSaveBttn = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileSaveBttn == null) {
        break missingId;
      }

      id = R.id.update_profile_state_tv;
      TextView updateProfileStateTv = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileStateTv == null) {
        break missingId;
      }

      id = R.id.update_profile_status_et;
      EditText updateProfileStatusEt = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileStatusEt == null) {
        break missingId;
      }

      id = R.id.update_profile_title_et;
      EditText updateProfileTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileTitleEt == null) {
        break missingId;
      }

      id = R.id.update_profile_title_tv;
      TextView updateProfileTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileTitleTv == null) {
        break missingId;
      }

      id = R.id.update_profile_username_et;
      EditText updateProfileUsernameEt = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileUsernameEt == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast of rootView to ConstraintLayout happens
      // last, so a root of another type fails with a ClassCastException only after every child was
      // found.
      return new ActivityProfileUpdateBinding((ConstraintLayout) rootView, navbarStandardBackBttn,
          navbarStandardTitleTv, navbarUpdateProfile, textView4, tv, tv18, tv3, tv4, tv5,
          upProfileProfileIv, updProfileChangeImgIv, updateProfileCounterTv, updateProfileEmailEt,
          updateProfileInfoBttn, updateProfileInstaIv, updateProfileInstagramAccEt,
          updateProfileSaveBttn, updateProfileStateTv, updateProfileStatusEt, updateProfileTitleEt,
          updateProfileTitleTv, updateProfileUsernameEt);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the error
    // message shows which layout id is absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown, not returned as null, so bind either returns a complete binding or
    // fails at once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
