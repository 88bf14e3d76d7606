/*
 * Binds the dialog_age_confirmation layout, whose only bound view is its LinearLayout root. No
 * children are looked up, so bind cannot fail over a missing id.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrarix.witze.app.R;

public final class DialogAgeConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogAgeConfirmationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgeConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the root just inflated from dialog_age_confirmation.
    View root = inflater.inflate(R.layout.dialog_age_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgeConfirmationBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and is not enforced at run time, so a null root is rejected
    // here with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new DialogAgeConfirmationBinding((LinearLayout) rootView);
  }
}
