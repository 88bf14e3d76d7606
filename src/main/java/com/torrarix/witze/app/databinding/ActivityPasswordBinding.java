/*
 * Binds the password reset layout to typed view references. inflate builds the tree from
 * R.layout.activity_password, and bind finds the email field, the reset button and two text views
 * by id before calling the private constructor. A missing child ends binding with a
 * NullPointerException that names its resource.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText forgotPasswordEmailEt;

  @NonNull
  public final Button forgotPasswordResetPassword;

  @NonNull
  public final TextView textView244;

  @NonNull
  public final TextView textView7;

  /**
   * Stores the views as given, since null checks are done in bind.
   */
  private ActivityPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText forgotPasswordEmailEt, @NonNull Button forgotPasswordResetPassword,
      @NonNull TextView textView244, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.forgotPasswordEmailEt = forgotPasswordEmailEt;
    this.forgotPasswordResetPassword = forgotPasswordResetPassword;
    this.textView244 = textView244;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. getRoot() then gives the view a caller sets as
    // content or adds to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. With attachToRoot false, inflate returns the
    // inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id is updated before each one, so the reported id is the
    // first one found missing.
    missingId: {
      id = R.id.forgot_password_email_et;
      EditText forgotPasswordEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordEmailEt == null) {
        break missingId;
      }

      id = R.id.forgot_password_reset_password;
      Button forgotPasswordResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordResetPassword == null) {
        break missingId;
      }

      id = R.id.textView244;
      TextView textView244 = ViewBindings.findChildViewById(rootView, id);
      if (textView244 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The root is cast only after all four children were found. A root of another type therefore
      // throws ClassCastException here, not the missing-view exception.
      return new ActivityPasswordBinding((ConstraintLayout) rootView, forgotPasswordEmailEt,
          forgotPasswordResetPassword, textView244, textView7);
    }
    // A missing view is reported as a NullPointerException carrying the full resource name, for
    // example com.torrarix.witze.app:id/textView7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
