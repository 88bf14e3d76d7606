/*
 * Gives typed access to the four required children of the info_view layout: inflate builds the
 * tree and hands its root to bind, and bind looks up each child by id and throws on the first one
 * absent. FragmentTopFlopBinding also calls bind on an already inflated subtree, so changing the
 * ids required here changes what that binding requires too.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class InfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button infoViewBttn;

  @NonNull
  public final ImageView infoViewIv;

  @NonNull
  public final TextView infoViewTv;

  @NonNull
  public final TextView infoViewTv2;

  private InfoViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button infoViewBttn,
      @NonNull ImageView infoViewIv, @NonNull TextView infoViewTv, @NonNull TextView infoViewTv2) {
    this.rootView = rootView;
    this.infoViewBttn = infoViewBttn;
    this.infoViewIv = infoViewIv;
    this.infoViewTv = infoViewTv;
    this.infoViewTv2 = infoViewTv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; it is added to parent afterwards only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's id, so lookups stop at the first
    // missing one.
    missingId: {
      id = R.id.info_view_bttn;
      Button infoViewBttn = ViewBindings.findChildViewById(rootView, id);
      if (infoViewBttn == null) {
        break missingId;
      }

      id = R.id.info_view_iv;
      ImageView infoViewIv = ViewBindings.findChildViewById(rootView, id);
      if (infoViewIv == null) {
        break missingId;
      }

      id = R.id.info_view_tv;
      TextView infoViewTv = ViewBindings.findChildViewById(rootView, id);
      if (infoViewTv == null) {
        break missingId;
      }

      id = R.id.info_view_tv2;
      TextView infoViewTv2 = ViewBindings.findChildViewById(rootView, id);
      if (infoViewTv2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout; when this binds a
      // subtree for another binding, that subtree's root must be one too.
      return new InfoViewBinding((ConstraintLayout) rootView, infoViewBttn, infoViewIv, infoViewTv,
          infoViewTv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
