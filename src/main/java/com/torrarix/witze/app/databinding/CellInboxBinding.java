/*
 * Wraps the cell_inbox layout, a ConstraintLayout holding three TextViews, three ImageViews and a
 * CircleImageView, and exposes each as a final field. inflate builds the tree and hands it to
 * bind, which looks up all seven children in a fixed order. It builds the binding only when every
 * lookup succeeds and otherwise throws, naming the first absent id. The fields are assigned once
 * in the private constructor and never change.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CellInboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cellInboxMessageTv;

  @NonNull
  public final TextView cellInboxNameTv;

  @NonNull
  public final ImageView cellInboxPremiumBadgeIv;

  @NonNull
  public final CircleImageView cellInboxProfileIv;

  @NonNull
  public final TextView cellInboxTimeTv;

  @NonNull
  public final ImageView cellInboxUnseenIv;

  /**
   * The field keeps the layout id imageView as its name; bind looks it up last.
   */
  @NonNull
  public final ImageView imageView;

  private CellInboxBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cellInboxMessageTv,
      @NonNull TextView cellInboxNameTv, @NonNull ImageView cellInboxPremiumBadgeIv,
      @NonNull CircleImageView cellInboxProfileIv, @NonNull TextView cellInboxTimeTv,
      @NonNull ImageView cellInboxUnseenIv, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cellInboxMessageTv = cellInboxMessageTv;
    this.cellInboxNameTv = cellInboxNameTv;
    this.cellInboxPremiumBadgeIv = cellInboxPremiumBadgeIv;
    this.cellInboxProfileIv = cellInboxProfileIv;
    this.cellInboxTimeTv = cellInboxTimeTv;
    this.cellInboxUnseenIv = cellInboxUnseenIv;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since parent.addView is
   * called on it.
   */
  @NonNull
  public static CellInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself rather than parent and
    // uses parent only for layout params, so the explicit addView below is what attaches it.
    View root = inflater.inflate(R.layout.cell_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellInboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the field order below. If both cell_inbox_name_tv and cell_inbox_time_tv are
    // missing, id still holds the name view's id when the block is left, so the exception reports
    // only that one.
    missingId: {
      id = R.id.cell_inbox_message_tv;
      TextView cellInboxMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (cellInboxMessageTv == null) {
        break missingId;
      }

      id = R.id.cell_inbox_name_tv;
      TextView cellInboxNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cellInboxNameTv == null) {
        break missingId;
      }

      id = R.id.cell_inbox_premium_badge_iv;
      ImageView cellInboxPremiumBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (cellInboxPremiumBadgeIv == null) {
        break missingId;
      }

      id = R.id.cell_inbox_profile_iv;
      CircleImageView cellInboxProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (cellInboxProfileIv == null) {
        break missingId;
      }

      id = R.id.cell_inbox_time_tv;
      TextView cellInboxTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (cellInboxTimeTv == null) {
        break missingId;
      }

      id = R.id.cell_inbox_unseen_iv;
      ImageView cellInboxUnseenIv = ViewBindings.findChildViewById(rootView, id);
      if (cellInboxUnseenIv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new CellInboxBinding((ConstraintLayout) rootView, cellInboxMessageTv, cellInboxNameTv,
          cellInboxPremiumBadgeIv, cellInboxProfileIv, cellInboxTimeTv, cellInboxUnseenIv,
          imageView);
    }
    // getResourceName turns the int id into its full name, in the form package:id/entry, so the
    // message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
