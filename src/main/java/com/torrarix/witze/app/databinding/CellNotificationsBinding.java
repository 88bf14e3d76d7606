/*
 * Wraps the cell_notifications layout, a ConstraintLayout with three TextViews, an ImageView and a
 * CircleImageView, as one object with a final field per view. Both inflate overloads feed the new
 * tree to bind, which finds the five children in a fixed order. It constructs the binding only
 * once all five are found; the first missing one aborts the chain and is reported by name in the
 * exception.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class CellNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cellNotificationNameTv;

  @NonNull
  public final ImageView cellNotificationPremiumBadgeIv;

  @NonNull
  public final CircleImageView cellNotificationProfileIv;

  @NonNull
  public final TextView cellNotificationTextTv;

  @NonNull
  public final TextView cellNotificationTimeTv;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private CellNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cellNotificationNameTv,
      @NonNull ImageView cellNotificationPremiumBadgeIv,
      @NonNull CircleImageView cellNotificationProfileIv,
      @NonNull TextView cellNotificationTextTv, @NonNull TextView cellNotificationTimeTv) {
    this.rootView = rootView;
    this.cellNotificationNameTv = cellNotificationNameTv;
    this.cellNotificationPremiumBadgeIv = cellNotificationPremiumBadgeIv;
    this.cellNotificationProfileIv = cellNotificationProfileIv;
    this.cellNotificationTextTv = cellNotificationTextTv;
    this.cellNotificationTimeTv = cellNotificationTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
   * params from a parent.
   */
  @NonNull
  public static CellNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The five lookups share the id variable, which always holds the id of the lookup just tried,
    // so a break leaves id pointing at the view that was not found. For example, if only
    // cell_notification_text_tv is absent, the first three lookups succeed, id is set to the text
    // view's id, and the break skips the time lookup and the constructor.
    missingId: {
      id = R.id.cell_notification_name_tv;
      TextView cellNotificationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cellNotificationNameTv == null) {
        break missingId;
      }

      id = R.id.cell_notification_premium_badge_iv;
      ImageView cellNotificationPremiumBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (cellNotificationPremiumBadgeIv == null) {
        break missingId;
      }

      id = R.id.cell_notification_profile_iv;
      CircleImageView cellNotificationProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (cellNotificationProfileIv == null) {
        break missingId;
      }

      id = R.id.cell_notification_text_tv;
      TextView cellNotificationTextTv = ViewBindings.findChildViewById(rootView, id);
      if (cellNotificationTextTv == null) {
        break missingId;
      }

      id = R.id.cell_notification_time_tv;
      TextView cellNotificationTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (cellNotificationTimeTv == null) {
        break missingId;
      }

      return new CellNotificationsBinding((ConstraintLayout) rootView, cellNotificationNameTv,
          cellNotificationPremiumBadgeIv, cellNotificationProfileIv, cellNotificationTextTv,
          cellNotificationTimeTv);
    }
    // The failure is thrown as a NullPointerException, so code that handles a missing view must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
