/*
 * Binds the cell_end_of_content layout's single TextView. With one child, bind skips the labeled
 * block used in the other bindings and throws at once when cell_end_tv is missing; both inflate
 * overloads feed it the same way.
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

public final class CellEndOfContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cellEndTv;

  private CellEndOfContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cellEndTv) {
    this.rootView = rootView;
    this.cellEndTv = cellEndTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEndOfContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEndOfContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned; a true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.cell_end_of_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEndOfContentBinding bind(@NonNull View rootView) {
    int id = R.id.cell_end_tv;
    TextView cellEndTv = ViewBindings.findChildViewById(rootView, id);
    if (cellEndTv == null) {
      // The message carries the full resource name of cell_end_tv.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Fails with ClassCastException if the root is not a ConstraintLayout.
    return new CellEndOfContentBinding((ConstraintLayout) rootView, cellEndTv);
  }
}
