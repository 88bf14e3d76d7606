/*
 * Binds the cell_loading layout, a ConstraintLayout with a single ProgressBar, to a typed object.
 * Both inflate overloads end in bind, which finds the ProgressBar below the root and either
 * returns a binding holding it or throws naming its id.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class CellLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar cellLoadingProgressBar;

  private CellLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar cellLoadingProgressBar) {
    this.rootView = rootView;
    this.cellLoadingProgressBar = cellLoadingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and its layout_
   * attributes take effect only once something supplies them.
   */
  @NonNull
  public static CellLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cell_loading_progress_bar;
      // findChildViewById searches the views under rootView, so the progress bar must be a
      // descendant of the root, not the root itself.
      ProgressBar cellLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cellLoadingProgressBar == null) {
        break missingId;
      }

      return new CellLoadingBinding((ConstraintLayout) rootView, cellLoadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
