/*
 * Binds the cell_users_share layout, a cell with only a name TextView and a circular profile image
 * under a ConstraintLayout root. Each inflate overload ends in bind. bind looks up both views and
 * returns a binding only when both exist; otherwise it throws a NullPointerException that carries
 * the resource name of the missing id.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class CellUsersShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cellUserNameTv;

  @NonNull
  public final CircleImageView cellUserProfileIv;

  private CellUsersShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cellUserNameTv,
      @NonNull CircleImageView cellUserProfileIv) {
    this.rootView = rootView;
    this.cellUserNameTv = cellUserNameTv;
    this.cellUserProfileIv = cellUserProfileIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellUsersShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellUsersShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here. It is added below only on request, so a null parent is
    // valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.cell_users_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellUsersShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The name view is looked up before the image. If both are absent, only the name's id is
      // reported, because the block is left at the first miss.
      id = R.id.cell_user_name_tv;
      TextView cellUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cellUserNameTv == null) {
        break missingId;
      }

      id = R.id.cell_user_profile_iv;
      CircleImageView cellUserProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (cellUserProfileIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CellUsersShareBinding((ConstraintLayout) rootView, cellUserNameTv,
          cellUserProfileIv);
    }
    // id still holds whichever lookup failed last, which is the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
