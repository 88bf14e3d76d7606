/*
 * Binds the cell_category_selection layout's image view and text view to typed fields. Either
 * inflate overload builds the tree and passes it to bind, which returns a binding only when both
 * IDs are found under a ConstraintLayout root and otherwise throws a NullPointerException naming
 * the missing ID.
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

public final class CellCategorySelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cellCategorySelectionIv;

  @NonNull
  public final TextView cellCategorySelectionTv;

  private CellCategorySelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cellCategorySelectionIv, @NonNull TextView cellCategorySelectionTv) {
    this.rootView = rootView;
    this.cellCategorySelectionIv = cellCategorySelectionIv;
    this.cellCategorySelectionTv = cellCategorySelectionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCategorySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCategorySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.cell_category_selection, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCategorySelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The image is looked up first, so if both views were missing the message would name
    // cell_category_selection_iv.
    missingId: {
      id = R.id.cell_category_selection_iv;
      ImageView cellCategorySelectionIv = ViewBindings.findChildViewById(rootView, id);
      if (cellCategorySelectionIv == null) {
        break missingId;
      }

      id = R.id.cell_category_selection_tv;
      TextView cellCategorySelectionTv = ViewBindings.findChildViewById(rootView, id);
      if (cellCategorySelectionTv == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new CellCategorySelectionBinding((ConstraintLayout) rootView,
          cellCategorySelectionIv, cellCategorySelectionTv);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
