/*
 * Exposes the cell_message_received layout, whose root is a LinearLayout, through two fields: a
 * CircleImageView and a TextView. inflate creates the tree and passes it to bind, which finds both
 * children in turn and throws if either is absent. A caller that gets a binding can therefore use
 * both fields without null checks.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CellMessageReceivedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView cellMessageReceivedProfileIv;

  @NonNull
  public final TextView cellMessageReceivedTv;

  private CellMessageReceivedBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView cellMessageReceivedProfileIv,
      @NonNull TextView cellMessageReceivedTv) {
    this.rootView = rootView;
    this.cellMessageReceivedProfileIv = cellMessageReceivedProfileIv;
    this.cellMessageReceivedTv = cellMessageReceivedTv;
  }

  /**
   * Returns the root typed as LinearLayout, narrowing the View declared by ViewBinding, so callers
   * can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_message_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageReceivedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The profile image is checked before the text view, so a layout missing both reports
    // cell_message_received_profile_iv.
    missingId: {
      id = R.id.cell_message_received_profile_iv;
      CircleImageView cellMessageReceivedProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (cellMessageReceivedProfileIv == null) {
        break missingId;
      }

      id = R.id.cell_message_received_tv;
      TextView cellMessageReceivedTv = ViewBindings.findChildViewById(rootView, id);
      if (cellMessageReceivedTv == null) {
        break missingId;
      }

      // bind requires a LinearLayout root; a tree whose root has another type throws
      // ClassCastException here, after both lookups have succeeded.
      return new CellMessageReceivedBinding((LinearLayout) rootView,
          cellMessageReceivedProfileIv, cellMessageReceivedTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
