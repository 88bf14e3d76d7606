/*
 * Exposes the cell_photo_received layout, a ConstraintLayout root holding a ShapeableImageView, a
 * CircleImageView and a TextView. inflate builds the tree and bind checks it. bind looks up the
 * three children in order and returns a binding only when all three exist; otherwise it throws
 * with the name of the first missing id.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CellPhotoReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cellMessagePartnerPhotoIv;

  /**
   * Uses the same id constant, R.id.cell_message_received_profile_iv, as
   * CellMessageReceivedBinding; each lookup runs only under its own binding's root, so the shared
   * id does not clash.
   */
  @NonNull
  public final CircleImageView cellMessageReceivedProfileIv;

  @NonNull
  public final TextView cellPartnerMessageSharedByTv;

  private CellPhotoReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cellMessagePartnerPhotoIv,
      @NonNull CircleImageView cellMessageReceivedProfileIv,
      @NonNull TextView cellPartnerMessageSharedByTv) {
    this.rootView = rootView;
    this.cellMessagePartnerPhotoIv = cellMessagePartnerPhotoIv;
    this.cellMessageReceivedProfileIv = cellMessageReceivedProfileIv;
    this.cellPartnerMessageSharedByTv = cellPartnerMessageSharedByTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPhotoReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false the root stays detached and the caller must add getRoot() to a
   * container itself; when true, parent must be non-null.
   */
  @NonNull
  public static CellPhotoReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_photo_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPhotoReceivedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The order is photo, then profile image, then text. A tree lacking only
    // cell_partner_message_shared_by_tv passes the first two lookups, fails on the third and
    // reports that id.
    missingId: {
      id = R.id.cell_message_partner_photo_iv;
      ShapeableImageView cellMessagePartnerPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (cellMessagePartnerPhotoIv == null) {
        break missingId;
      }

      id = R.id.cell_message_received_profile_iv;
      CircleImageView cellMessageReceivedProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (cellMessageReceivedProfileIv == null) {
        break missingId;
      }

      id = R.id.cell_partner_message_shared_by_tv;
      TextView cellPartnerMessageSharedByTv = ViewBindings.findChildViewById(rootView, id);
      if (cellPartnerMessageSharedByTv == null) {
        break missingId;
      }

      return new CellPhotoReceivedBinding((ConstraintLayout) rootView, cellMessagePartnerPhotoIv,
          cellMessageReceivedProfileIv, cellPartnerMessageSharedByTv);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
