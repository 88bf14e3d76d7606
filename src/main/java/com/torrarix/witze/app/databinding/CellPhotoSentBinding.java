/*
 * Binds the cell_photo_sent layout, a ConstraintLayout root with a ShapeableImageView and a
 * TextView, to two final fields. Both inflate overloads pass the new tree to bind, which looks up
 * the image before the text. It throws naming the first absent id, so a returned binding has
 * neither field null.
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

public final class CellPhotoSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cellMessagePhotoSentIv;

  @NonNull
  public final TextView cellMessagePhotoSharedByTv;

  private CellPhotoSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cellMessagePhotoSentIv,
      @NonNull TextView cellMessagePhotoSharedByTv) {
    this.rootView = rootView;
    this.cellMessagePhotoSentIv = cellMessagePhotoSentIv;
    this.cellMessagePhotoSharedByTv = cellMessagePhotoSharedByTv;
  }

  /**
   * Returns the same root instance on every call; the caller must add it to a container when
   * inflate was not asked to attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPhotoSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPhotoSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_photo_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPhotoSentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cell_message_photo_sent_iv;
      // Found by searching below rootView, so a ShapeableImageView with this id outside that tree
      // is not found.
      ShapeableImageView cellMessagePhotoSentIv = ViewBindings.findChildViewById(rootView, id);
      if (cellMessagePhotoSentIv == null) {
        break missingId;
      }

      id = R.id.cell_message_photo_shared_by_tv;
      TextView cellMessagePhotoSharedByTv = ViewBindings.findChildViewById(rootView, id);
      if (cellMessagePhotoSharedByTv == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, which is what keeps the @NonNull fields
      // true.
      return new CellPhotoSentBinding((ConstraintLayout) rootView, cellMessagePhotoSentIv,
          cellMessagePhotoSharedByTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
