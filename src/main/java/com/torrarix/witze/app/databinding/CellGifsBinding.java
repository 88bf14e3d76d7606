/*
 * Holds typed references to the views of the cell_gifs layout, a ConstraintLayout root with one
 * ImageView child. Instances come only from inflate, which builds the view tree, or from bind,
 * which checks an existing one; inflate ends in bind, which looks up the child and throws if it is
 * absent, so a returned binding never holds a null view.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class CellGifsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cellGif;

  private CellGifsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cellGif) {
    this.rootView = rootView;
    this.cellGif = cellGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGifsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGifsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the root; attaching happens
    // below only on request.
    View root = inflater.inflate(R.layout.cell_gifs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGifsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cell_gif;
      ImageView cellGif = ViewBindings.findChildViewById(rootView, id);
      if (cellGif == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CellGifsBinding((ConstraintLayout) rootView, cellGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
