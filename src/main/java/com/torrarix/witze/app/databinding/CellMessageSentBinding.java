/*
 * Binds the cell_message_sent layout, a RelativeLayout root with one TextView, so callers reach
 * the text view through a field instead of a lookup. Every path through inflate ends in bind,
 * which finds the TextView under the root or throws naming its id.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class CellMessageSentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cellMessageSentTv;

  private CellMessageSentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cellMessageSentTv) {
    this.rootView = rootView;
    this.cellMessageSentTv = cellMessageSentTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is created against parent but attached only when attachToParent is true, in which
   * case parent must not be null.
   */
  @NonNull
  public static CellMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_message_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageSentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cell_message_sent_tv;
      TextView cellMessageSentTv = ViewBindings.findChildViewById(rootView, id);
      if (cellMessageSentTv == null) {
        break missingId;
      }

      // The cast holds only for a RelativeLayout root; calling bind on a view from another layout
      // fails here or at the lookup above.
      return new CellMessageSentBinding((RelativeLayout) rootView, cellMessageSentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
