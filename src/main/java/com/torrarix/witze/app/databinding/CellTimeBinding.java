/*
 * Binds the cell_time layout and exposes its single timestamp text view; inflate builds the view
 * tree and defers to bind, which throws NullPointerException naming the id when that view is
 * absent.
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

public final class CellTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timestampCell;

  private CellTimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView timestampCell) {
    this.rootView = rootView;
    this.timestampCell = timestampCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false during inflation and the root is added by hand afterwards, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timestamp_cell;
      TextView timestampCell = ViewBindings.findChildViewById(rootView, id);
      if (timestampCell == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new CellTimeBinding((ConstraintLayout) rootView, timestampCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
