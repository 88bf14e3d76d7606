/*
 * Binds the cell_users layout by inflating it or taking an already inflated root, looking up six
 * child views by id and keeping them in final fields beside the ConstraintLayout root. Both
 * inflate overloads end in bind, so every path checks all six views once, in a fixed order. A
 * binding is built only when every view was found, so its public fields are never null afterwards;
 * otherwise a NullPointerException names the first id that is absent.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CellUsersBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cellUserActionBttn;

  @NonNull
  public final TextView cellUserCounterTv;

  @NonNull
  public final TextView cellUserNameTv;

  @NonNull
  public final ImageView cellUserPremiumBadgeIv;

  @NonNull
  public final CircleImageView cellUserProfileIv;

  @NonNull
  public final TextView cellUserStatusTv;

  private CellUsersBinding(@NonNull ConstraintLayout rootView, @NonNull Button cellUserActionBttn,
      @NonNull TextView cellUserCounterTv, @NonNull TextView cellUserNameTv,
      @NonNull ImageView cellUserPremiumBadgeIv, @NonNull CircleImageView cellUserProfileIv,
      @NonNull TextView cellUserStatusTv) {
    this.rootView = rootView;
    this.cellUserActionBttn = cellUserActionBttn;
    this.cellUserCounterTv = cellUserCounterTv;
    this.cellUserNameTv = cellUserNameTv;
    this.cellUserPremiumBadgeIv = cellUserPremiumBadgeIv;
    this.cellUserProfileIv = cellUserProfileIv;
    this.cellUserStatusTv = cellUserStatusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no layout params from a parent and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater even though attachToRoot is false, so the root's layout
    // params can be built from the parent without the view being added twice. When attachToParent
    // is true, parent must be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.cell_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellUsersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found. For example, if cell_user_counter_tv is absent, the block exits at the second
      // step, the button already found is dropped, the four later ids are never looked up, and the
      // message names cell_user_counter_tv.
      id = R.id.cell_user_action_bttn;
      Button cellUserActionBttn = ViewBindings.findChildViewById(rootView, id);
      if (cellUserActionBttn == null) {
        break missingId;
      }

      id = R.id.cell_user_counter_tv;
      TextView cellUserCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (cellUserCounterTv == null) {
        break missingId;
      }

      id = R.id.cell_user_name_tv;
      TextView cellUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cellUserNameTv == null) {
        break missingId;
      }

      id = R.id.cell_user_premium_badge_iv;
      ImageView cellUserPremiumBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (cellUserPremiumBadgeIv == null) {
        break missingId;
      }

      id = R.id.cell_user_profile_iv;
      CircleImageView cellUserProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (cellUserProfileIv == null) {
        break missingId;
      }

      id = R.id.cell_user_status_tv;
      TextView cellUserStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (cellUserStatusTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root being bound is not a ConstraintLayout.
      return new CellUsersBinding((ConstraintLayout) rootView, cellUserActionBttn,
          cellUserCounterTv, cellUserNameTv, cellUserPremiumBadgeIv, cellUserProfileIv,
          cellUserStatusTv);
    }
    // getResourceName turns the numeric id into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
