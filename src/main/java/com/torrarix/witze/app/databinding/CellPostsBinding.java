/*
 * Wraps the views of the cell_posts layout so callers reach each child through a typed, non-null
 * field instead of repeated id lookups. Callers either call inflate, which builds the view tree
 * and then hands it to bind, or call bind directly on an already inflated root such as a recycled
 * row. bind looks up each required child in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. Otherwise it passes all the views to the
 * private constructor, and the finished binding holds only final references.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;
import com.luseen.autolinklibrary.AutoLinkTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each public field is non-null once an instance exists, because bind is the only path to the
 * constructor and it refuses to build one when any lookup fails.
 */
public final class CellPostsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as
   * constraintLayoutCell.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AutoLinkTextView cellPostsCaptionTv;

  @NonNull
  public final TextView cellPostsCategoryTv;

  @NonNull
  public final ImageView cellPostsCentralSmile;

  @NonNull
  public final TextView cellPostsCommentsCounter;

  @NonNull
  public final ImageView cellPostsCommentsIv;

  @NonNull
  public final PlayerControlView cellPostsExoPlayerView;

  @NonNull
  public final ImageView cellPostsFavorites;

  @NonNull
  public final TextView cellPostsFavoritesCounter;

  @NonNull
  public final ImageView cellPostsFollowBttn;

  @NonNull
  public final ImageView cellPostsImgIv;

  @NonNull
  public final Button cellPostsMoreBttn;

  @NonNull
  public final TextView cellPostsNameTv;

  @NonNull
  public final ImageView cellPostsOption;

  @NonNull
  public final ImageView cellPostsPremiumBadgeIv;

  @NonNull
  public final CircleImageView cellPostsProfileImageIv;

  @NonNull
  public final ProgressBar cellPostsProgressbar;

  @NonNull
  public final ImageView cellPostsShareIv;

  @NonNull
  public final TextView cellPostsSharesCounter;

  @NonNull
  public final ImageView cellPostsSmiledIv;

  @NonNull
  public final TextView cellPostsSmilesCounter;

  @NonNull
  public final ImageView cellVideoPlayIv;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  /**
   * Not looked up by id: bind casts the root view into this field, so it and getRoot refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutCell;

  @NonNull
  public final TextView postCellBlurrTv;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the references are stored without being checked again.
   */
  private CellPostsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AutoLinkTextView cellPostsCaptionTv, @NonNull TextView cellPostsCategoryTv,
      @NonNull ImageView cellPostsCentralSmile, @NonNull TextView cellPostsCommentsCounter,
      @NonNull ImageView cellPostsCommentsIv, @NonNull PlayerControlView cellPostsExoPlayerView,
      @NonNull ImageView cellPostsFavorites, @NonNull TextView cellPostsFavoritesCounter,
      @NonNull ImageView cellPostsFollowBttn, @NonNull ImageView cellPostsImgIv,
      @NonNull Button cellPostsMoreBttn, @NonNull TextView cellPostsNameTv,
      @NonNull ImageView cellPostsOption, @NonNull ImageView cellPostsPremiumBadgeIv,
      @NonNull CircleImageView cellPostsProfileImageIv, @NonNull ProgressBar cellPostsProgressbar,
      @NonNull ImageView cellPostsShareIv, @NonNull TextView cellPostsSharesCounter,
      @NonNull ImageView cellPostsSmiledIv, @NonNull TextView cellPostsSmilesCounter,
      @NonNull ImageView cellVideoPlayIv, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ConstraintLayout constraintLayout5, @NonNull ConstraintLayout constraintLayoutCell,
      @NonNull TextView postCellBlurrTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cellPostsCaptionTv = cellPostsCaptionTv;
    this.cellPostsCategoryTv = cellPostsCategoryTv;
    this.cellPostsCentralSmile = cellPostsCentralSmile;
    this.cellPostsCommentsCounter = cellPostsCommentsCounter;
    this.cellPostsCommentsIv = cellPostsCommentsIv;
    this.cellPostsExoPlayerView = cellPostsExoPlayerView;
    this.cellPostsFavorites = cellPostsFavorites;
    this.cellPostsFavoritesCounter = cellPostsFavoritesCounter;
    this.cellPostsFollowBttn = cellPostsFollowBttn;
    this.cellPostsImgIv = cellPostsImgIv;
    this.cellPostsMoreBttn = cellPostsMoreBttn;
    this.cellPostsNameTv = cellPostsNameTv;
    this.cellPostsOption = cellPostsOption;
    this.cellPostsPremiumBadgeIv = cellPostsPremiumBadgeIv;
    this.cellPostsProfileImageIv = cellPostsProfileImageIv;
    this.cellPostsProgressbar = cellPostsProgressbar;
    this.cellPostsShareIv = cellPostsShareIv;
    this.cellPostsSharesCounter = cellPostsSharesCounter;
    this.cellPostsSmiledIv = cellPostsSmiledIv;
    this.cellPostsSmilesCounter = cellPostsSmilesCounter;
    this.cellVideoPlayIv = cellVideoPlayIv;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayoutCell = constraintLayoutCell;
    this.postCellBlurrTv = postCellBlurrTv;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use layout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static CellPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters suit that container, but with attach always
    // false, so the call returns the inflated root itself rather than the parent, and that root is
    // what bind needs.
    View root = inflater.inflate(R.layout.cell_posts, parent, false);
    // Attachment is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child still throws even when the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and each id must resolve to a view of its field's
   * declared type; otherwise the cast or assignment throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static CellPostsBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after an early exit it still holds the id of the view that
    // was not found.
    int id;
    // Labeled block used as a single failure exit: each failed lookup breaks out to the throw
    // after the block, while success returns from inside it, so code after the block runs only on
    // failure.
    missingId: {
      id = R.id.card_view;
      // findChildViewById searches the descendants of rootView and skips rootView itself, so only
      // views below the root can be found this way.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Checks run in this fixed order, so when several views are missing only the first one in
      // the sequence is named in the exception.
      id = R.id.cell_posts_caption_tv;
      AutoLinkTextView cellPostsCaptionTv = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsCaptionTv == null) {
        break missingId;
      }

      id = R.id.cell_posts_category_tv;
      TextView cellPostsCategoryTv = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsCategoryTv == null) {
        break missingId;
      }

      id = R.id.cell_posts_central_smile;
      ImageView cellPostsCentralSmile = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsCentralSmile == null) {
        break missingId;
      }

      id = R.id.cell_posts_comments_counter;
      TextView cellPostsCommentsCounter = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsCommentsCounter == null) {
        break missingId;
      }

      id = R.id.cell_posts_comments_iv;
      ImageView cellPostsCommentsIv = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsCommentsIv == null) {
        break missingId;
      }

      id = R.id.cell_posts_exoPlayer_view;
      PlayerControlView cellPostsExoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsExoPlayerView == null) {
        break missingId;
      }

      id = R.id.cell_posts_favorites;
      ImageView cellPostsFavorites = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsFavorites == null) {
        break missingId;
      }

      id = R.id.cell_posts_favorites_counter;
      TextView cellPostsFavoritesCounter = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsFavoritesCounter == null) {
        break missingId;
      }

      id = R.id.cell_posts_follow_bttn;
      ImageView cellPostsFollowBttn = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsFollowBttn == null) {
        break missingId;
      }

      id = R.id.cell_posts_img_iv;
      ImageView cellPostsImgIv = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsImgIv == null) {
        break missingId;
      }

      id = R.id.cell_posts_more_bttn;
      Button cellPostsMoreBttn = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsMoreBttn == null) {
        break missingId;
      }

      id = R.id.cell_posts_name_tv;
      TextView cellPostsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsNameTv == null) {
        break missingId;
      }

      id = R.id.cell_posts_option;
      ImageView cellPostsOption = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsOption == null) {
        break missingId;
      }

      id = R.id.cell_posts_premium_badge_iv;
      ImageView cellPostsPremiumBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsPremiumBadgeIv == null) {
        break missingId;
      }

      id = R.id.cell_posts_profile_image_iv;
      CircleImageView cellPostsProfileImageIv = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsProfileImageIv == null) {
        break missingId;
      }

      id = R.id.cell_posts_progressbar;
      ProgressBar cellPostsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsProgressbar == null) {
        break missingId;
      }

      id = R.id.cell_posts_share_iv;
      ImageView cellPostsShareIv = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsShareIv == null) {
        break missingId;
      }

      id = R.id.cell_posts_shares_counter;
      TextView cellPostsSharesCounter = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsSharesCounter == null) {
        break missingId;
      }

      id = R.id.cell_posts_smiled_iv;
      ImageView cellPostsSmiledIv = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsSmiledIv == null) {
        break missingId;
      }

      id = R.id.cell_posts_smiles_counter;
      TextView cellPostsSmilesCounter = ViewBindings.findChildViewById(rootView, id);
      if (cellPostsSmilesCounter == null) {
        break missingId;
      }

      id = R.id.cell_video_play_iv;
      ImageView cellVideoPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (cellVideoPlayIv == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      // The root itself is taken as the cell layout rather than searched for; the cast throws
      // ClassCastException for a root of another type, though only after all earlier lookups have
      // passed.
      ConstraintLayout constraintLayoutCell = (ConstraintLayout) rootView;

      id = R.id.post_cell_blurr_tv;
      TextView postCellBlurrTv = ViewBindings.findChildViewById(rootView, id);
      if (postCellBlurrTv == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; rootView and constraintLayoutCell are both the cast
      // root, so they end up as the same object.
      return new CellPostsBinding((ConstraintLayout) rootView, cardView, cellPostsCaptionTv,
          cellPostsCategoryTv, cellPostsCentralSmile, cellPostsCommentsCounter, cellPostsCommentsIv,
          cellPostsExoPlayerView, cellPostsFavorites, cellPostsFavoritesCounter, cellPostsFollowBttn,
          cellPostsImgIv, cellPostsMoreBttn, cellPostsNameTv, cellPostsOption, cellPostsPremiumBadgeIv,
          cellPostsProfileImageIv, cellPostsProgressbar, cellPostsShareIv, cellPostsSharesCounter,
          cellPostsSmiledIv, cellPostsSmilesCounter, cellVideoPlayIv, constraintLayout4,
          constraintLayout5, constraintLayoutCell, postCellBlurrTv);
    }
    // Converts the numeric id to its full resource name, of the form package:id/entry; if the
    // category text view is missing, id still holds R.id.cell_posts_category_tv and the message
    // ends in ":id/cell_posts_category_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers handling a missing view must catch that type; no
    // partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
