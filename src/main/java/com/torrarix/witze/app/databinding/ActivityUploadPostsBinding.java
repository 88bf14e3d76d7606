/*
 * Holds typed references to the views of the activity_upload_posts layout: 24 public fields, where
 * uploadPostBackground is the root itself and the other 23 are children found by id. The inflate
 * overloads inflate the layout and hand the root to bind, and callers may also call bind on a root
 * they already have. bind checks the children one by one in field order and builds the object only
 * when every one is present. If one is absent, bind stops at that point and throws an exception
 * that gives its resource name.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

/**
 * Instances are immutable after construction, and every field is set from a non-null lookup, so
 * callers can use any field without a null check.
 */
public final class ActivityUploadPostsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout20;

  @NonNull
  public final ConstraintLayout constraintLayout22;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView navbarRightBttn;

  @NonNull
  public final TextView navbarRightTv;

  @NonNull
  public final TextView navbarStandardTitleTv;

  @NonNull
  public final ConstraintLayout navbarUpload;

  @NonNull
  public final ConstraintLayout startSortBackCl;

  @NonNull
  public final ConstraintLayout startSortCl;

  @NonNull
  public final TextView startSortGeneralTv2;

  /**
   * This is the platform android.widget.Switch, so its checked state is read and set through the
   * standard CompoundButton methods.
   */
  @NonNull
  public final Switch startSortNsfwSwitch;

  @NonNull
  public final TextView startSortSeparatorTv;

  @NonNull
  public final TextView startSortSeparatorTv2;

  @NonNull
  public final TextView startSortTopTv;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView uploadPickCategory;

  @NonNull
  public final TextView uploadPickTopic;

  /**
   * This field and rootView refer to the same ConstraintLayout object, so changes made through
   * either one act on the single root view.
   */
  @NonNull
  public final ConstraintLayout uploadPostBackground;

  @NonNull
  public final ImageView uploadPostPhotoIv;

  @NonNull
  public final TextView uploadPostRulesTv;

  @NonNull
  public final EditText uploadPostTextEt;

  @NonNull
  public final ImageView uploadPostVideoIv;

  /**
   * Nothing here sets an adapter or layout manager on this RecyclerView, so the code that uses the
   * binding must supply both.
   */
  @NonNull
  public final RecyclerView uploadRecyclerView;

  /**
   * The constructor is private, so bind is the only way to get an instance; several neighbouring
   * parameters share a type, such as the run of TextViews, so arguments given in the wrong order
   * would still compile but would put views in the wrong fields.
   */
  private ActivityUploadPostsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout20, @NonNull ConstraintLayout constraintLayout22,
      @NonNull ImageView imageView28, @NonNull ImageView imageView3,
      @NonNull ImageView navbarRightBttn, @NonNull TextView navbarRightTv,
      @NonNull TextView navbarStandardTitleTv, @NonNull ConstraintLayout navbarUpload,
      @NonNull ConstraintLayout startSortBackCl, @NonNull ConstraintLayout startSortCl,
      @NonNull TextView startSortGeneralTv2, @NonNull Switch startSortNsfwSwitch,
      @NonNull TextView startSortSeparatorTv, @NonNull TextView startSortSeparatorTv2,
      @NonNull TextView startSortTopTv, @NonNull TextView textView64,
      @NonNull TextView uploadPickCategory, @NonNull TextView uploadPickTopic,
      @NonNull ConstraintLayout uploadPostBackground, @NonNull ImageView uploadPostPhotoIv,
      @NonNull TextView uploadPostRulesTv, @NonNull EditText uploadPostTextEt,
      @NonNull ImageView uploadPostVideoIv, @NonNull RecyclerView uploadRecyclerView) {
    this.rootView = rootView;
    this.constraintLayout20 = constraintLayout20;
    this.constraintLayout22 = constraintLayout22;
    this.imageView28 = imageView28;
    this.imageView3 = imageView3;
    this.navbarRightBttn = navbarRightBttn;
    this.navbarRightTv = navbarRightTv;
    this.navbarStandardTitleTv = navbarStandardTitleTv;
    this.navbarUpload = navbarUpload;
    this.startSortBackCl = startSortBackCl;
    this.startSortCl = startSortCl;
    this.startSortGeneralTv2 = startSortGeneralTv2;
    this.startSortNsfwSwitch = startSortNsfwSwitch;
    this.startSortSeparatorTv = startSortSeparatorTv;
    this.startSortSeparatorTv2 = startSortSeparatorTv2;
    this.startSortTopTv = startSortTopTv;
    this.textView64 = textView64;
    this.uploadPickCategory = uploadPickCategory;
    this.uploadPickTopic = uploadPickTopic;
    this.uploadPostBackground = uploadPostBackground;
    this.uploadPostPhotoIv = uploadPostPhotoIv;
    this.uploadPostRulesTv = uploadPostRulesTv;
    this.uploadPostTextEt = uploadPostTextEt;
    this.uploadPostVideoIv = uploadPostVideoIv;
    this.uploadRecyclerView = uploadRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached, so
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, with parent used only for layout parameters, then adds the view
    // manually only when asked; attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadPostsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field declaration order and the first null ends the block; for example, if
    // both navbar_right_tv and textView64 were missing, id would still hold navbar_right_tv at the
    // break, so only that name would be reported.
    missingId: {
      id = R.id.constraintLayout20;
      ConstraintLayout constraintLayout20 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout20 == null) {
        break missingId;
      }

      id = R.id.constraintLayout22;
      ConstraintLayout constraintLayout22 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout22 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.navbar_right_bttn;
      ImageView navbarRightBttn = ViewBindings.findChildViewById(rootView, id);
      if (navbarRightBttn == null) {
        break missingId;
      }

      id = R.id.navbar_right_tv;
      TextView navbarRightTv = ViewBindings.findChildViewById(rootView, id);
      if (navbarRightTv == null) {
        break missingId;
      }

      id = R.id.navbar_standard_title_tv;
      TextView navbarStandardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (navbarStandardTitleTv == null) {
        break missingId;
      }

      id = R.id.navbar_upload;
      ConstraintLayout navbarUpload = ViewBindings.findChildViewById(rootView, id);
      if (navbarUpload == null) {
        break missingId;
      }

      id = R.id.start_sort_back_cl;
      ConstraintLayout startSortBackCl = ViewBindings.findChildViewById(rootView, id);
      if (startSortBackCl == null) {
        break missingId;
      }

      id = R.id.start_sort_cl;
      ConstraintLayout startSortCl = ViewBindings.findChildViewById(rootView, id);
      if (startSortCl == null) {
        break missingId;
      }

      id = R.id.start_sort_general_tv2;
      TextView startSortGeneralTv2 = ViewBindings.findChildViewById(rootView, id);
      if (startSortGeneralTv2 == null) {
        break missingId;
      }

      id = R.id.start_sort_nsfw_switch;
      // findChildViewById is generic and takes its return type from the variable, so a view with
      // this id but of another class fails with ClassCastException at the assignment rather than
      // through the missing-view path.
      Switch startSortNsfwSwitch = ViewBindings.findChildViewById(rootView, id);
      if (startSortNsfwSwitch == null) {
        break missingId;
      }

      id = R.id.start_sort_separator_tv;
      TextView startSortSeparatorTv = ViewBindings.findChildViewById(rootView, id);
      if (startSortSeparatorTv == null) {
        break missingId;
      }

      id = R.id.start_sort_separator_tv2;
      TextView startSortSeparatorTv2 = ViewBindings.findChildViewById(rootView, id);
      if (startSortSeparatorTv2 == null) {
        break missingId;
      }

      id = R.id.start_sort_top_tv;
      TextView startSortTopTv = ViewBindings.findChildViewById(rootView, id);
      if (startSortTopTv == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.upload_pick_category;
      TextView uploadPickCategory = ViewBindings.findChildViewById(rootView, id);
      if (uploadPickCategory == null) {
        break missingId;
      }

      id = R.id.upload_pick_topic;
      TextView uploadPickTopic = ViewBindings.findChildViewById(rootView, id);
      if (uploadPickTopic == null) {
        break missingId;
      }

      // The root layout itself serves as the post background.
      ConstraintLayout uploadPostBackground = (ConstraintLayout) rootView;

      id = R.id.upload_post_photo_iv;
      ImageView uploadPostPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadPostPhotoIv == null) {
        break missingId;
      }

      id = R.id.upload_post_rules_tv;
      TextView uploadPostRulesTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadPostRulesTv == null) {
        break missingId;
      }

      id = R.id.upload_post_text_et;
      // The field type is EditText, so a layout that uses a different class under this id fails
      // here on the cast and not by being reported as missing.
      EditText uploadPostTextEt = ViewBindings.findChildViewById(rootView, id);
      if (uploadPostTextEt == null) {
        break missingId;
      }

      id = R.id.upload_post_video_iv;
      ImageView uploadPostVideoIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadPostVideoIv == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means every one of the 23 children
      // was found.
      id = R.id.upload_recycler_view;
      RecyclerView uploadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (uploadRecyclerView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; since uploadPostBackground was cast the
      // same way above, a root of another type would already have failed there.
      return new ActivityUploadPostsBinding((ConstraintLayout) rootView, constraintLayout20,
          constraintLayout22, imageView28, imageView3, navbarRightBttn, navbarRightTv,
          navbarStandardTitleTv, navbarUpload, startSortBackCl, startSortCl, startSortGeneralTv2,
          startSortNsfwSwitch, startSortSeparatorTv, startSortSeparatorTv2, startSortTopTv,
          textView64, uploadPickCategory, uploadPickTopic, uploadPostBackground, uploadPostPhotoIv,
          uploadPostRulesTv, uploadPostTextEt, uploadPostVideoIv, uploadRecyclerView);
    }
    // Reached only through a break, so id is the first absent view in lookup order;
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
