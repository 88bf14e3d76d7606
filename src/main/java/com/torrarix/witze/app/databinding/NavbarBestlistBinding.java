/*
 * Binds the navbar_bestlist layout: inflate creates the view tree and passes its root to bind,
 * which resolves four required children by id in a fixed order and throws NullPointerException
 * naming the first one absent. The resulting instance holds final references, so it stays tied to
 * the tree it was created from.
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

public final class NavbarBestlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView navbarBestlistBackIv;

  @NonNull
  public final ProgressBar navbarBestlistProgressbar;

  @NonNull
  public final ImageView navbarBestlistSearchIv;

  @NonNull
  public final TextView textView58;

  private NavbarBestlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView navbarBestlistBackIv, @NonNull ProgressBar navbarBestlistProgressbar,
      @NonNull ImageView navbarBestlistSearchIv, @NonNull TextView textView58) {
    this.rootView = rootView;
    this.navbarBestlistBackIv = navbarBestlistBackIv;
    this.navbarBestlistProgressbar = navbarBestlistProgressbar;
    this.navbarBestlistSearchIv = navbarBestlistSearchIv;
    this.textView58 = textView58;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavbarBestlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavbarBestlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that parent while still
    // returning the root itself; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.navbar_bestlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavbarBestlistBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id naming the missing view, so the
    // constructor is skipped and the error below is thrown.
    missingId: {
      id = R.id.navbar_bestlist_back_iv;
      ImageView navbarBestlistBackIv = ViewBindings.findChildViewById(rootView, id);
      if (navbarBestlistBackIv == null) {
        break missingId;
      }

      id = R.id.navbar_bestlist_progressbar;
      ProgressBar navbarBestlistProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (navbarBestlistProgressbar == null) {
        break missingId;
      }

      id = R.id.navbar_bestlist_search_iv;
      ImageView navbarBestlistSearchIv = ViewBindings.findChildViewById(rootView, id);
      if (navbarBestlistSearchIv == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.findChildViewById(rootView, id);
      if (textView58 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new NavbarBestlistBinding((ConstraintLayout) rootView, navbarBestlistBackIv,
          navbarBestlistProgressbar, navbarBestlistSearchIv, textView58);
    }
    // For example, if navbar_bestlist_search_iv is missing, the two earlier lookups have passed
    // and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
