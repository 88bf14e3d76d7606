/*
 * Binds the navbar_premium layout, whose root view is also exposed as the navbarPremium field.
 * bind checks imageView25 first, then takes the root itself as navbarPremium, then finds three
 * more children in order, throwing NullPointerException on the first one absent. inflate creates
 * the tree and delegates to bind.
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

public final class NavbarPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView25;

  /**
   * Same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout navbarPremium;

  @NonNull
  public final TextView navbarRightTv;

  @NonNull
  public final ImageView navbarStandardBackBttn;

  @NonNull
  public final TextView navbarStandardTitleTv;

  private NavbarPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView25,
      @NonNull ConstraintLayout navbarPremium, @NonNull TextView navbarRightTv,
      @NonNull ImageView navbarStandardBackBttn, @NonNull TextView navbarStandardTitleTv) {
    this.rootView = rootView;
    this.imageView25 = imageView25;
    this.navbarPremium = navbarPremium;
    this.navbarRightTv = navbarRightTv;
    this.navbarStandardBackBttn = navbarStandardBackBttn;
    this.navbarStandardTitleTv = navbarStandardTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavbarPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavbarPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does so only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.navbar_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * imageView25 is looked up before the root is cast, so a missing imageView25 is reported as
   * NullPointerException even if the root is not a ConstraintLayout. With imageView25 present, a
   * wrong root type fails with ClassCastException before the later children are checked.
   */
  @NonNull
  public static NavbarPremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      // The root view itself is the navbar_premium layout.
      ConstraintLayout navbarPremium = (ConstraintLayout) rootView;

      id = R.id.navbar_right_tv;
      TextView navbarRightTv = ViewBindings.findChildViewById(rootView, id);
      if (navbarRightTv == null) {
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

      // navbarPremium and the first argument are the same object, so the root is held twice.
      return new NavbarPremiumBinding((ConstraintLayout) rootView, imageView25, navbarPremium,
          navbarRightTv, navbarStandardBackBttn, navbarStandardTitleTv);
    }
    // id still holds the last lookup tried, for example R.id.navbar_right_tv if that view is
    // absent, so its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
