/*
 * Gives typed access to the views of the activity_sign_in layout, so callers reach them without
 * repeated lookups. An instance comes either from inflate, which builds the layout and then defers
 * to bind, or from bind directly on a root that is already inflated. bind looks up each of the 23
 * expected child ids in a fixed order and calls the private constructor only when every one is
 * found. The first missing id aborts with an exception that names it. All fields are final and set
 * once, so a binding stays tied to the one view tree it was built from.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;
import com.facebook.login.widget.LoginButton;

public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fb;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  /**
   * Typed as LoginButton rather than a plain Button, so the view with this id in the layout must
   * be that class, or the assignment in bind fails.
   */
  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final TextView priceDescriptionTv;

  @NonNull
  public final EditText signInEmailTf;

  @NonNull
  public final Button signInForgotPassword;

  @NonNull
  public final ImageView signInGoogleIv;

  @NonNull
  public final ImageView signInHidePwIv;

  @NonNull
  public final TextView signInNoAccountYet1;

  @NonNull
  public final TextView signInNoAccountYet2;

  @NonNull
  public final TextView signInOrTv;

  @NonNull
  public final EditText signInPasswordTf;

  @NonNull
  public final ProgressBar signInProgressbar;

  @NonNull
  public final Button signInSignInButton;

  @NonNull
  public final TextView signInTermsOfUseTv;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView31;

  /**
   * Private, so bind is the only way to create an instance. It copies each view that bind has
   * already checked into its field and does no validation of its own.
   */
  private ActivitySignInBinding(@NonNull ConstraintLayout rootView, @NonNull Button fb,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView16,
      @NonNull ImageView imageView18, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull LoginButton loginButton, @NonNull TextView priceDescriptionTv,
      @NonNull EditText signInEmailTf, @NonNull Button signInForgotPassword,
      @NonNull ImageView signInGoogleIv, @NonNull ImageView signInHidePwIv,
      @NonNull TextView signInNoAccountYet1, @NonNull TextView signInNoAccountYet2,
      @NonNull TextView signInOrTv, @NonNull EditText signInPasswordTf,
      @NonNull ProgressBar signInProgressbar, @NonNull Button signInSignInButton,
      @NonNull TextView signInTermsOfUseTv, @NonNull TextView textView24,
      @NonNull TextView textView26, @NonNull TextView textView29, @NonNull TextView textView31) {
    this.rootView = rootView;
    this.fb = fb;
    this.frameLayout = frameLayout;
    this.imageView16 = imageView16;
    this.imageView18 = imageView18;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.loginButton = loginButton;
    this.priceDescriptionTv = priceDescriptionTv;
    this.signInEmailTf = signInEmailTf;
    this.signInForgotPassword = signInForgotPassword;
    this.signInGoogleIv = signInGoogleIv;
    this.signInHidePwIv = signInHidePwIv;
    this.signInNoAccountYet1 = signInNoAccountYet1;
    this.signInNoAccountYet2 = signInNoAccountYet2;
    this.signInOrTv = signInOrTv;
    this.signInPasswordTf = signInPasswordTf;
    this.signInProgressbar = signInProgressbar;
    this.signInSignInButton = signInSignInButton;
    this.signInTermsOfUseTv = signInTermsOfUseTv;
    this.textView24 = textView24;
    this.textView26 = textView26;
    this.textView29 = textView29;
    this.textView31 = textView31;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was handed to bind, typed as ConstraintLayout rather than View.
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and is left detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's own root. Passing parent still lets the root's
    // layout params be built for that container.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that if the block is left by break it still holds the id
    // that was not found.
    int id;
    // Labeled block: each break jumps past the return to the error path, so the constructor runs
    // only when every lookup succeeded.
    missingId: {
      id = R.id.fb;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but another class throws ClassCastException here instead of yielding
      // null.
      Button fb = ViewBindings.findChildViewById(rootView, id);
      if (fb == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.login_button;
      LoginButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.price_description_tv;
      TextView priceDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (priceDescriptionTv == null) {
        break missingId;
      }

      id = R.id.sign_in_email_tf;
      EditText signInEmailTf = ViewBindings.findChildViewById(rootView, id);
      if (signInEmailTf == null) {
        break missingId;
      }

      id = R.id.sign_in_forgot_password;
      Button signInForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (signInForgotPassword == null) {
        break missingId;
      }

      id = R.id.sign_in_google_iv;
      ImageView signInGoogleIv = ViewBindings.findChildViewById(rootView, id);
      if (signInGoogleIv == null) {
        break missingId;
      }

      id = R.id.sign_in_hide_pw_iv;
      ImageView signInHidePwIv = ViewBindings.findChildViewById(rootView, id);
      if (signInHidePwIv == null) {
        break missingId;
      }

      id = R.id.sign_in_no_account_yet1;
      TextView signInNoAccountYet1 = ViewBindings.findChildViewById(rootView, id);
      if (signInNoAccountYet1 == null) {
        break missingId;
      }

      id = R.id.sign_in_no_account_yet2;
      TextView signInNoAccountYet2 = ViewBindings.findChildViewById(rootView, id);
      if (signInNoAccountYet2 == null) {
        break missingId;
      }

      id = R.id.sign_in_or_tv;
      TextView signInOrTv = ViewBindings.findChildViewById(rootView, id);
      if (signInOrTv == null) {
        break missingId;
      }

      id = R.id.sign_in_password_tf;
      EditText signInPasswordTf = ViewBindings.findChildViewById(rootView, id);
      if (signInPasswordTf == null) {
        break missingId;
      }

      id = R.id.sign_in_progressbar;
      ProgressBar signInProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (signInProgressbar == null) {
        break missingId;
      }

      id = R.id.sign_in_sign_in_button;
      Button signInSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInSignInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_terms_of_use_tv;
      TextView signInTermsOfUseTv = ViewBindings.findChildViewById(rootView, id);
      if (signInTermsOfUseTv == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      // All 23 views were found. The cast of the root here is the only check on its type.
      return new ActivitySignInBinding((ConstraintLayout) rootView, fb, frameLayout, imageView16,
          imageView18, imageView6, imageView7, loginButton, priceDescriptionTv, signInEmailTf,
          signInForgotPassword, signInGoogleIv, signInHidePwIv, signInNoAccountYet1,
          signInNoAccountYet2, signInOrTv, signInPasswordTf, signInProgressbar,
          signInSignInButton, signInTermsOfUseTv, textView24, textView26, textView29, textView31);
    }
    // Turns the numeric id that failed into its resource name, in package:type/entry form. For
    // example, a missing sign_in_email_tf is reported by that name rather than by its int value.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException. Only the first gap in lookup order is
    // reported, so once that view is added, the next gap, if any, shows up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
