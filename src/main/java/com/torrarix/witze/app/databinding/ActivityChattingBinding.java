/*
 * Gives typed access to the activity_chatting layout: the message list, a progress bar, the header
 * views and an included text input. bind looks up eleven children in a fixed order. It wraps the
 * included input's root in TextinputTextBinding and casts the others straight to their view types,
 * including a CircleImageView from the hdodenhof library. The private constructor stores the
 * resulting references in final fields. inflate only creates the layout and delegates to bind, so
 * any mismatch between this class and the layout file shows up as an exception at bind time.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityChattingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding rather than a view, so the input's own children are reached through it.
   */
  @NonNull
  public final TextinputTextBinding chatTextInput;

  @NonNull
  public final ImageView chattingBackIv;

  @NonNull
  public final ImageView chattingBackgroundIv;

  @NonNull
  public final TextView chattingNameTv;

  @NonNull
  public final ImageView chattingPremiumIv;

  @NonNull
  public final CircleImageView chattingProfileIv;

  @NonNull
  public final ProgressBar chattingProgressbar;

  @NonNull
  public final RecyclerView chattingRecyclerView;

  @NonNull
  public final ImageView chattingSettingsBttn;

  @NonNull
  public final ImageView imageView17;

  /**
   * A plain ConstraintLayout found by id, not a nested binding, so its children are reached
   * through the other fields here.
   */
  @NonNull
  public final ConstraintLayout navbarChatting;

  private ActivityChattingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextinputTextBinding chatTextInput, @NonNull ImageView chattingBackIv,
      @NonNull ImageView chattingBackgroundIv, @NonNull TextView chattingNameTv,
      @NonNull ImageView chattingPremiumIv, @NonNull CircleImageView chattingProfileIv,
      @NonNull ProgressBar chattingProgressbar, @NonNull RecyclerView chattingRecyclerView,
      @NonNull ImageView chattingSettingsBttn, @NonNull ImageView imageView17,
      @NonNull ConstraintLayout navbarChatting) {
    this.rootView = rootView;
    this.chatTextInput = chatTextInput;
    this.chattingBackIv = chattingBackIv;
    this.chattingBackgroundIv = chattingBackgroundIv;
    this.chattingNameTv = chattingNameTv;
    this.chattingPremiumIv = chattingPremiumIv;
    this.chattingProfileIv = chattingProfileIv;
    this.chattingProgressbar = chattingProgressbar;
    this.chattingRecyclerView = chattingRecyclerView;
    this.chattingSettingsBttn = chattingSettingsBttn;
    this.imageView17 = imageView17;
    this.navbarChatting = navbarChatting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChattingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root receives no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent.
    // parent.addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chatting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChattingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.chat_text_input;
      View chatTextInput = ViewBindings.findChildViewById(rootView, id);
      if (chatTextInput == null) {
        break missingId;
      }
      // Binding the included input now means a missing view inside it throws before any of the
      // other ten lookups run.
      TextinputTextBinding binding_chatTextInput = TextinputTextBinding.bind(chatTextInput);

      id = R.id.chatting_back_iv;
      ImageView chattingBackIv = ViewBindings.findChildViewById(rootView, id);
      if (chattingBackIv == null) {
        break missingId;
      }

      id = R.id.chatting_background_iv;
      ImageView chattingBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (chattingBackgroundIv == null) {
        break missingId;
      }

      id = R.id.chatting_name_tv;
      TextView chattingNameTv = ViewBindings.findChildViewById(rootView, id);
      if (chattingNameTv == null) {
        break missingId;
      }

      id = R.id.chatting_premium_iv;
      ImageView chattingPremiumIv = ViewBindings.findChildViewById(rootView, id);
      if (chattingPremiumIv == null) {
        break missingId;
      }

      id = R.id.chatting_profile_iv;
      // The generic lookup casts to CircleImageView at this assignment. A plain ImageView carrying
      // this id would throw ClassCastException, not break out.
      CircleImageView chattingProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (chattingProfileIv == null) {
        break missingId;
      }

      id = R.id.chatting_progressbar;
      ProgressBar chattingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (chattingProgressbar == null) {
        break missingId;
      }

      id = R.id.chatting_recycler_view;
      RecyclerView chattingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chattingRecyclerView == null) {
        break missingId;
      }

      id = R.id.chatting_settings_bttn;
      ImageView chattingSettingsBttn = ViewBindings.findChildViewById(rootView, id);
      if (chattingSettingsBttn == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.navbar_chatting;
      ConstraintLayout navbarChatting = ViewBindings.findChildViewById(rootView, id);
      if (navbarChatting == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is cast to ConstraintLayout, so a
      // layout with another root type fails here.
      return new ActivityChattingBinding((ConstraintLayout) rootView, binding_chatTextInput,
          chattingBackIv, chattingBackgroundIv, chattingNameTv, chattingPremiumIv,
          chattingProfileIv, chattingProgressbar, chattingRecyclerView, chattingSettingsBttn,
          imageView17, navbarChatting);
    }
    // id still holds the first id that failed. If chatting_name_tv and imageView17 are both
    // absent, the message ends in id/chatting_name_tv because that check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
