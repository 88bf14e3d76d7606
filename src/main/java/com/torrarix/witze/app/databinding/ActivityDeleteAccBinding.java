/*
 * Gives typed access to the activity_delete_acc layout: a button, an edit text, four reason image
 * views, two more image views, four text views and an included navbar. bind checks the thirteen
 * children one by one in a fixed order. It wraps the navbar's root in NavbarBinding and passes
 * everything to the private constructor, which stores it in final fields. Both inflate overloads
 * end in bind, so a layout that lacks any of these ids cannot produce a binding.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityDeleteAccBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteAccBttn;

  @NonNull
  public final EditText deleteAccEt;

  @NonNull
  public final ImageView deleteAccReason1;

  @NonNull
  public final ImageView deleteAccReasonCrashingApp;

  @NonNull
  public final ImageView deleteAccReasonDislikeApp;

  @NonNull
  public final ImageView deleteAccReasonNone;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  /**
   * A nested binding, so the navbar's inner views are reached through it rather than directly.
   */
  @NonNull
  public final NavbarBinding navbarDeleteAcc;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv22;

  @NonNull
  public final TextView tv444;

  /**
   * Private, so the only way to obtain an instance is bind, which has found every argument first.
   */
  private ActivityDeleteAccBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteAccBttn, @NonNull EditText deleteAccEt,
      @NonNull ImageView deleteAccReason1, @NonNull ImageView deleteAccReasonCrashingApp,
      @NonNull ImageView deleteAccReasonDislikeApp, @NonNull ImageView deleteAccReasonNone,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4,
      @NonNull NavbarBinding navbarDeleteAcc, @NonNull TextView textView5, @NonNull TextView tv11,
      @NonNull TextView tv22, @NonNull TextView tv444) {
    this.rootView = rootView;
    this.deleteAccBttn = deleteAccBttn;
    this.deleteAccEt = deleteAccEt;
    this.deleteAccReason1 = deleteAccReason1;
    this.deleteAccReasonCrashingApp = deleteAccReasonCrashingApp;
    this.deleteAccReasonDislikeApp = deleteAccReasonDislikeApp;
    this.deleteAccReasonNone = deleteAccReasonNone;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.navbarDeleteAcc = navbarDeleteAcc;
    this.textView5 = textView5;
    this.tv11 = tv11;
    this.tv22 = tv22;
    this.tv444 = tv444;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root, which bind needs. The optional attach below
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_delete_acc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.delete_acc_bttn;
      // Each lookup is generic and casts at the assignment, so a view with this id of another type
      // throws ClassCastException instead of breaking out.
      Button deleteAccBttn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccBttn == null) {
        break missingId;
      }

      id = R.id.delete_acc_et;
      EditText deleteAccEt = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccEt == null) {
        break missingId;
      }

      id = R.id.delete_acc_reason1;
      ImageView deleteAccReason1 = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccReason1 == null) {
        break missingId;
      }

      id = R.id.delete_acc_reason_crashing_app;
      ImageView deleteAccReasonCrashingApp = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccReasonCrashingApp == null) {
        break missingId;
      }

      id = R.id.delete_acc_reason_dislike_app;
      ImageView deleteAccReasonDislikeApp = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccReasonDislikeApp == null) {
        break missingId;
      }

      id = R.id.delete_acc_reason_none;
      ImageView deleteAccReasonNone = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccReasonNone == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.navbar_delete_acc;
      View navbarDeleteAcc = ViewBindings.findChildViewById(rootView, id);
      if (navbarDeleteAcc == null) {
        break missingId;
      }
      // Binding the included navbar here can throw for its own missing children, so a failure may
      // come from inside the navbar layout and name an id that does not belong to this layout.
      NavbarBinding binding_navbarDeleteAcc = NavbarBinding.bind(navbarDeleteAcc);

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv22;
      TextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv444;
      TextView tv444 = ViewBindings.findChildViewById(rootView, id);
      if (tv444 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root must be a ConstraintLayout for
      // this cast to pass.
      return new ActivityDeleteAccBinding((ConstraintLayout) rootView, deleteAccBttn, deleteAccEt,
          deleteAccReason1, deleteAccReasonCrashingApp, deleteAccReasonDislikeApp,
          deleteAccReasonNone, imageView2, imageView4, binding_navbarDeleteAcc, textView5, tv11,
          tv22, tv444);
    }
    // Only the first failing id in check order is reported. With deleteAccEt and tv444 both
    // absent, the message ends in id/delete_acc_et and tv444 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
