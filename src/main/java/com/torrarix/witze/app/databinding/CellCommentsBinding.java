/*
 * Gives typed access to the nine children of the cell_comments layout, including an
 * AutoLinkTextView for the comment text and a CircleImageView for the profile picture. The inflate
 * overloads create the tree and pass it to bind, which checks the IDs one after another and
 * constructs a binding only when all are present. The first missing ID stops the search and is
 * reported in a NullPointerException, and a root that is not a ConstraintLayout fails the cast
 * when the binding is built.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;
import com.luseen.autolinklibrary.AutoLinkTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CellCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cellCommentImgIv;

  @NonNull
  public final TextView cellCommentNameTv;

  @NonNull
  public final ImageView cellCommentPremiumBadgeIv;

  @NonNull
  public final ImageView cellCommentSmileIv;

  @NonNull
  public final TextView cellCommentSmilesCounterTv;

  /**
   * Typed as AutoLinkTextView from the autolink library, so a plain TextView under this ID would
   * make the lookup in bind throw ClassCastException.
   */
  @NonNull
  public final AutoLinkTextView cellCommentTextTv;

  @NonNull
  public final TextView cellCommentTime;

  /**
   * The CardView is one of the children found by bind, not the root; getRoot still returns the
   * outer ConstraintLayout.
   */
  @NonNull
  public final CardView cellCommentsCardView;

  @NonNull
  public final CircleImageView cellCommentsProfileIv;

  private CellCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cellCommentImgIv, @NonNull TextView cellCommentNameTv,
      @NonNull ImageView cellCommentPremiumBadgeIv, @NonNull ImageView cellCommentSmileIv,
      @NonNull TextView cellCommentSmilesCounterTv, @NonNull AutoLinkTextView cellCommentTextTv,
      @NonNull TextView cellCommentTime, @NonNull CardView cellCommentsCardView,
      @NonNull CircleImageView cellCommentsProfileIv) {
    this.rootView = rootView;
    this.cellCommentImgIv = cellCommentImgIv;
    this.cellCommentNameTv = cellCommentNameTv;
    this.cellCommentPremiumBadgeIv = cellCommentPremiumBadgeIv;
    this.cellCommentSmileIv = cellCommentSmileIv;
    this.cellCommentSmilesCounterTv = cellCommentSmilesCounterTv;
    this.cellCommentTextTv = cellCommentTextTv;
    this.cellCommentTime = cellCommentTime;
    this.cellCommentsCardView = cellCommentsCardView;
    this.cellCommentsProfileIv = cellCommentsProfileIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is this layout's root; passing parent lets its layout params
    // be built for the parent's type.
    View root = inflater.inflate(R.layout.cell_comments, parent, false);
    // Calls addView on parent directly, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCommentsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error code after it; only the success path
    // returns from inside.
    missingId: {
      id = R.id.cell_comment_img_iv;
      ImageView cellCommentImgIv = ViewBindings.findChildViewById(rootView, id);
      if (cellCommentImgIv == null) {
        break missingId;
      }

      id = R.id.cell_comment_name_tv;
      TextView cellCommentNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cellCommentNameTv == null) {
        break missingId;
      }

      id = R.id.cell_comment_premium_badge_iv;
      ImageView cellCommentPremiumBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (cellCommentPremiumBadgeIv == null) {
        break missingId;
      }

      id = R.id.cell_comment_smile_iv;
      ImageView cellCommentSmileIv = ViewBindings.findChildViewById(rootView, id);
      if (cellCommentSmileIv == null) {
        break missingId;
      }

      id = R.id.cell_comment_smiles_counter_tv;
      TextView cellCommentSmilesCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (cellCommentSmilesCounterTv == null) {
        break missingId;
      }

      id = R.id.cell_comment_text_tv;
      // The assignment casts the found view to AutoLinkTextView, so a view of another class here
      // fails with ClassCastException rather than a missing-view error.
      AutoLinkTextView cellCommentTextTv = ViewBindings.findChildViewById(rootView, id);
      if (cellCommentTextTv == null) {
        break missingId;
      }

      id = R.id.cell_comment_time;
      TextView cellCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (cellCommentTime == null) {
        break missingId;
      }

      id = R.id.cell_comments_card_view;
      CardView cellCommentsCardView = ViewBindings.findChildViewById(rootView, id);
      if (cellCommentsCardView == null) {
        break missingId;
      }

      // Last in the sequence: if both cell_comment_img_iv and cell_comments_profile_iv were
      // missing, the message would name cell_comment_img_iv.
      id = R.id.cell_comments_profile_iv;
      CircleImageView cellCommentsProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (cellCommentsProfileIv == null) {
        break missingId;
      }

      // The root cast happens only after all nine children were found, so a wrong root type is
      // reported after the child checks.
      return new CellCommentsBinding((ConstraintLayout) rootView, cellCommentImgIv,
          cellCommentNameTv, cellCommentPremiumBadgeIv, cellCommentSmileIv,
          cellCommentSmilesCounterTv, cellCommentTextTv, cellCommentTime, cellCommentsCardView,
          cellCommentsProfileIv);
    }
    // id still holds the lookup that failed, turned into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
