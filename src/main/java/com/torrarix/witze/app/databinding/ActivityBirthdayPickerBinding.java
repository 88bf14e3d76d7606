/*
 * Gives typed access to the date picker and submit button of the activity_birthday_picker layout.
 * inflate creates the layout detached or attached to a parent, and bind looks up both children by
 * id and builds the holder. A missing child stops construction with an exception naming it.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityBirthdayPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker birthdayPicker;

  @NonNull
  public final Button submitButton;

  private ActivityBirthdayPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker birthdayPicker, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.birthdayPicker = birthdayPicker;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthdayPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthdayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view. A true value
    // would return the parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.activity_birthday_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthdayPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.birthdayPicker;
      // findChildViewById is generic, so a view with this id that is not a DatePicker fails with
      // ClassCastException at this assignment rather than returning null.
      DatePicker birthdayPicker = ViewBindings.findChildViewById(rootView, id);
      if (birthdayPicker == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Casting the root means bind accepts only views whose root is a ConstraintLayout.
      return new ActivityBirthdayPickerBinding((ConstraintLayout) rootView, birthdayPicker,
          submitButton);
    }
    // id still holds the id whose lookup failed, for example submitButton's when only the button
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
