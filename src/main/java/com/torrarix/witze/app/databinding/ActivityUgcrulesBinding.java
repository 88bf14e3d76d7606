/*
 * Wraps one inflated activity_ugcrules layout, a ConstraintLayout root holding an ImageView and a
 * TextView, in an object that exposes those two children as final fields. Both inflate overloads
 * end in bind, which callers can also use directly on an existing root; bind looks each child up
 * by id and fails with the resource name of the first one missing.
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

public final class ActivityUgcrulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ugcrulesIv;

  @NonNull
  public final TextView ugcrulesTv;

  private ActivityUgcrulesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ugcrulesIv,
      @NonNull TextView ugcrulesTv) {
    this.rootView = rootView;
    this.ugcrulesIv = ugcrulesIv;
    this.ugcrulesTv = ugcrulesTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUgcrulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUgcrulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // parameters; the view is added below only on request, which means attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ugcrules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUgcrulesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the exception,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.ugcrules_iv;
      ImageView ugcrulesIv = ViewBindings.findChildViewById(rootView, id);
      if (ugcrulesIv == null) {
        break missingId;
      }

      id = R.id.ugcrules_tv;
      TextView ugcrulesTv = ViewBindings.findChildViewById(rootView, id);
      if (ugcrulesTv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityUgcrulesBinding((ConstraintLayout) rootView, ugcrulesIv, ugcrulesTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
