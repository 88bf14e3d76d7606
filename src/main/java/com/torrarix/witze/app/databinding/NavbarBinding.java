/*
 * Binds the navbar layout, whose root view doubles as the navbar_notifications container. bind
 * takes the root as that container directly, then finds four more children by id in order and
 * throws NullPointerException on the first one absent; inflate only creates the tree and delegates
 * to bind.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class NavbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object that getRoot() returns, so changes made through either affect the same view.
   */
  @NonNull
  public final ConstraintLayout navbarNotifications;

  @NonNull
  public final ImageView navbarRightIv;

  @NonNull
  public final ImageView navbarStandardBackBttn;

  @NonNull
  public final TextView navbarStandardTitleTv;

  @NonNull
  public final ProgressBar notificationProgressbar;

  private NavbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout navbarNotifications, @NonNull ImageView navbarRightIv,
      @NonNull ImageView navbarStandardBackBttn, @NonNull TextView navbarStandardTitleTv,
      @NonNull ProgressBar notificationProgressbar) {
    this.rootView = rootView;
    this.navbarNotifications = navbarNotifications;
    this.navbarRightIv = navbarRightIv;
    this.navbarStandardBackBttn = navbarStandardBackBttn;
    this.navbarStandardTitleTv = navbarStandardTitleTv;
    this.notificationProgressbar = notificationProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the addView below so the return value is always the navbar root;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes before any child lookup, so a layout whose root is not a ConstraintLayout
   * fails with ClassCastException even if children are also missing; the root is taken directly
   * rather than searched for among its children.
   */
  @NonNull
  public static NavbarBinding bind(@NonNull View rootView) {
    // The root view itself is the navbar_notifications layout.
    ConstraintLayout navbarNotifications = (ConstraintLayout) rootView;

    int id;
    // A failed lookup breaks out here with id holding that view's id, and later lookups are
    // skipped.
    missingId: {
      id = R.id.navbar_right_iv;
      ImageView navbarRightIv = ViewBindings.findChildViewById(rootView, id);
      if (navbarRightIv == null) {
        break missingId;
      }

      id = R.id.navbar_standard_back_bttn;
      ImageView navbarStandardBackBttn = ViewBindings.findChildViewById(rootView, id);
      if (navbarStandardBackBttn == null) {
        break missingId;
      }

      id = R.id.navbar_standard_title_tv;
      TextView navbarStandardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (navbarStandardTitleTv == null) {
        break missingId;
      }

      id = R.id.notification_progressbar;
      ProgressBar notificationProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationProgressbar == null) {
        break missingId;
      }

      // The same root object is passed twice: once as the binding root and once as
      // navbarNotifications.
      return new NavbarBinding((ConstraintLayout) rootView, navbarNotifications, navbarRightIv,
          navbarStandardBackBttn, navbarStandardTitleTv, notificationProgressbar);
    }
    // For example, if navbar_standard_title_tv is missing, the two earlier lookups have passed and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
