/*
 * Gives typed references to the ten views that the activity_sign_up layout must contain, plus its
 * root. inflate builds the layout and forwards the root to bind. bind resolves each id in turn and
 * builds the binding only if none is missing; otherwise it throws, naming the first absent id.
 * Instances cannot be changed and come only from bind.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activitySignUpHdeIv;

  @NonNull
  public final EditText createAccEmailEt;

  @NonNull
  public final EditText createAccPasswordEt;

  @NonNull
  public final Button createAccSignUpButton;

  @NonNull
  public final TextView createAccTermsOfUseTv;

  @NonNull
  public final EditText createAccUsernameEt;

  @NonNull
  public final ProgressBar navbarProfileProgressbar;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView tv25;

  private ActivitySignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activitySignUpHdeIv, @NonNull EditText createAccEmailEt,
      @NonNull EditText createAccPasswordEt, @NonNull Button createAccSignUpButton,
      @NonNull TextView createAccTermsOfUseTv, @NonNull EditText createAccUsernameEt,
      @NonNull ProgressBar navbarProfileProgressbar, @NonNull TextView textView25,
      @NonNull TextView textView26, @NonNull TextView tv25) {
    this.rootView = rootView;
    this.activitySignUpHdeIv = activitySignUpHdeIv;
    this.createAccEmailEt = createAccEmailEt;
    this.createAccPasswordEt = createAccPasswordEt;
    this.createAccSignUpButton = createAccSignUpButton;
    this.createAccTermsOfUseTv = createAccTermsOfUseTv;
    this.createAccUsernameEt = createAccUsernameEt;
    this.navbarProfileProgressbar = navbarProfileProgressbar;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.tv25 = tv25;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. The add
    // happens separately, and when attachToParent is true it needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error path after the labeled block knows which
    // view was missing.
    int id;
    missingId: {
      id = R.id.activity_sign_up_hde_iv;
      // A null from findChildViewById means no view with this id was found under rootView. The
      // break then skips every remaining lookup and the constructor.
      ImageView activitySignUpHdeIv = ViewBindings.findChildViewById(rootView, id);
      if (activitySignUpHdeIv == null) {
        break missingId;
      }

      id = R.id.create_acc_email_et;
      EditText createAccEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (createAccEmailEt == null) {
        break missingId;
      }

      id = R.id.create_acc_password_et;
      EditText createAccPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (createAccPasswordEt == null) {
        break missingId;
      }

      id = R.id.create_acc_sign_up_button;
      Button createAccSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccSignUpButton == null) {
        break missingId;
      }

      id = R.id.create_acc_terms_of_use_tv;
      TextView createAccTermsOfUseTv = ViewBindings.findChildViewById(rootView, id);
      if (createAccTermsOfUseTv == null) {
        break missingId;
      }

      id = R.id.create_acc_username_et;
      EditText createAccUsernameEt = ViewBindings.findChildViewById(rootView, id);
      if (createAccUsernameEt == null) {
        break missingId;
      }

      id = R.id.navbar_profile_progressbar;
      ProgressBar navbarProfileProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (navbarProfileProgressbar == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.tv25;
      TextView tv25 = ViewBindings.findChildViewById(rootView, id);
      if (tv25 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The views are passed in declaration order to
      // the private constructor, which keeps each field paired with its id.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, activitySignUpHdeIv,
          createAccEmailEt, createAccPasswordEt, createAccSignUpButton, createAccTermsOfUseTv,
          createAccUsernameEt, navbarProfileProgressbar, textView25, textView26, tv25);
    }
    // Converts the int left in id into its resource name for the message. For example, a missing
    // create_acc_password_et is reported by that name, not by its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException to signal a missing required view. Only the first gap in lookup
    // order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
