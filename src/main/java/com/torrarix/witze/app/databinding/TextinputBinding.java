/*
 * Binds the textinput layout to typed fields: a comment field, a profile image, and asset, GIF and
 * send buttons. Both inflate methods end in bind, which looks up the five children in order. It
 * builds the holder only when every one is present; otherwise it throws with the resource name of
 * the first one missing.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed references for the textinput layout, the comment input bar of the comment screen.
 */
public final class TextinputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customTextinputAssetBttn;

  @NonNull
  public final EditText customTextinputCommentTxt;

  @NonNull
  public final ImageView customTextinputGifBttn;

  /**
   * The view under this id must really be a CircleImageView, or the typed lookup in bind fails
   * with ClassCastException when its result is assigned.
   */
  @NonNull
  public final CircleImageView customTextinputProfileIv;

  @NonNull
  public final ImageView customTextinputSendBttn;

  private TextinputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customTextinputAssetBttn,
      @NonNull EditText customTextinputCommentTxt,
      @NonNull ImageView customTextinputGifBttn,
      @NonNull CircleImageView customTextinputProfileIv,
      @NonNull ImageView customTextinputSendBttn) {
    this.rootView = rootView;
    this.customTextinputAssetBttn = customTextinputAssetBttn;
    this.customTextinputCommentTxt = customTextinputCommentTxt;
    this.customTextinputGifBttn = customTextinputGifBttn;
    this.customTextinputProfileIv = customTextinputProfileIv;
    this.customTextinputSendBttn = customTextinputSendBttn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextinputBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so layout params that the XML root asks of a parent
    // are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextinputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for that parent
    // without adding the view; addView below does the attaching.
    View root = inflater.inflate(R.layout.textinput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextinputBinding bind(@NonNull View rootView) {
    int id;
    // missingId is a labeled block: any null lookup breaks out with id still set to that view's
    // id, so the message names exactly one view, e.g. custom_textinput_gif_bttn when the asset
    // button and comment field were found.
    missingId: {
      id = R.id.custom_textinput_asset_bttn;
      ImageView customTextinputAssetBttn = ViewBindings.findChildViewById(rootView, id);
      if (customTextinputAssetBttn == null) {
        break missingId;
      }

      id = R.id.custom_textinput_comment_txt;
      EditText customTextinputCommentTxt = ViewBindings.findChildViewById(rootView, id);
      if (customTextinputCommentTxt == null) {
        break missingId;
      }

      id = R.id.custom_textinput_gif_bttn;
      ImageView customTextinputGifBttn = ViewBindings.findChildViewById(rootView, id);
      if (customTextinputGifBttn == null) {
        break missingId;
      }

      id = R.id.custom_textinput_profile_iv;
      CircleImageView customTextinputProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (customTextinputProfileIv == null) {
        break missingId;
      }

      id = R.id.custom_textinput_send_bttn;
      ImageView customTextinputSendBttn = ViewBindings.findChildViewById(rootView, id);
      if (customTextinputSendBttn == null) {
        break missingId;
      }

      return new TextinputBinding((ConstraintLayout) rootView,
          customTextinputAssetBttn, customTextinputCommentTxt, customTextinputGifBttn, customTextinputProfileIv, customTextinputSendBttn);
    }
    // getResourceName turns the int id into a package:type/name string for the message; the
    // exception thrown is a NullPointerException even though it reports a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
