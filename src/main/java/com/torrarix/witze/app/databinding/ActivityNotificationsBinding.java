/*
 * Binds the notifications screen layout to typed view references. inflate builds the tree from
 * R.layout.activity_notifications and hands its root to bind, which looks up each required child
 * by id and passes them all to the private constructor. The resulting object keeps the root and
 * twelve child views and does not change them afterwards. One of those children is kept as its own
 * InfoViewBinding. Callers either inflate a fresh tree or bind one that is already inflated, and
 * bind stops with an exception as soon as any required child is absent.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

/**
 * The constructor is private, so instances exist only through bind, and each public field is final
 * and already checked for null when it is set.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind gets it by casting the view it receives, so a
   * layout whose root is another type fails with ClassCastException after all children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout navbarNotifications;

  @NonNull
  public final TextView navbarStandardTitleTv;

  @NonNull
  public final ImageView notificationBackBttn;

  @NonNull
  public final ProgressBar notificationProgressbar;

  /**
   * bind looks up this included view by id and wraps it with InfoViewBinding. Callers reach its
   * contents through that nested object, not through a plain View.
   */
  @NonNull
  public final InfoViewBinding notificationsEmptyRecylcerView;

  @NonNull
  public final SwipeRefreshLayout notificationsPullToRefresh;

  @NonNull
  public final RecyclerView notificationsRecyclerView;

  @NonNull
  public final Button notificationsSortAllBttn;

  @NonNull
  public final Button notificationsSortCommentsBttn;

  @NonNull
  public final Button notificationsSortFollowersBttn;

  @NonNull
  public final Button notificationsSortMentionsBttn;

  /**
   * Only stores its arguments. All lookups and null checks happen in bind before this runs.
   */
  private ActivityNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout navbarNotifications,
      @NonNull TextView navbarStandardTitleTv, @NonNull ImageView notificationBackBttn,
      @NonNull ProgressBar notificationProgressbar,
      @NonNull InfoViewBinding notificationsEmptyRecylcerView,
      @NonNull SwipeRefreshLayout notificationsPullToRefresh,
      @NonNull RecyclerView notificationsRecyclerView, @NonNull Button notificationsSortAllBttn,
      @NonNull Button notificationsSortCommentsBttn,
      @NonNull Button notificationsSortFollowersBttn,
      @NonNull Button notificationsSortMentionsBttn) {
    this.rootView = rootView;
    this.constraintLayout6 = constraintLayout6;
    this.navbarNotifications = navbarNotifications;
    this.navbarStandardTitleTv = navbarStandardTitleTv;
    this.notificationBackBttn = notificationBackBttn;
    this.notificationProgressbar = notificationProgressbar;
    this.notificationsEmptyRecylcerView = notificationsEmptyRecylcerView;
    this.notificationsPullToRefresh = notificationsPullToRefresh;
    this.notificationsRecyclerView = notificationsRecyclerView;
    this.notificationsSortAllBttn = notificationsSortAllBttn;
    this.notificationsSortCommentsBttn = notificationsSortCommentsBttn;
    this.notificationsSortFollowersBttn = notificationsSortFollowersBttn;
    this.notificationsSortMentionsBttn = notificationsSortMentionsBttn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The layout_ attributes on the root tag are then not
    // turned into LayoutParams until a caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent instead of the
    // new root, and bind needs the root. The parent only supplies matching LayoutParams, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id naming
    // the view that was not found. Lookups run in field order, so if constraintLayout6 and a sort
    // button are both missing, constraintLayout6 is the one reported.
    missingId: {
      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.navbar_notifications;
      ConstraintLayout navbarNotifications = ViewBindings.findChildViewById(rootView, id);
      if (navbarNotifications == null) {
        break missingId;
      }

      id = R.id.navbar_standard_title_tv;
      TextView navbarStandardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (navbarStandardTitleTv == null) {
        break missingId;
      }

      id = R.id.notification_back_bttn;
      ImageView notificationBackBttn = ViewBindings.findChildViewById(rootView, id);
      if (notificationBackBttn == null) {
        break missingId;
      }

      id = R.id.notification_progressbar;
      ProgressBar notificationProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationProgressbar == null) {
        break missingId;
      }

      id = R.id.notifications_empty_recylcer_view;
      View notificationsEmptyRecylcerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsEmptyRecylcerView == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what the constructor receives.
      InfoViewBinding binding_notificationsEmptyRecylcerView = InfoViewBinding.bind(notificationsEmptyRecylcerView);

      id = R.id.notifications_pullToRefresh;
      SwipeRefreshLayout notificationsPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPullToRefresh == null) {
        break missingId;
      }

      id = R.id.notifications_recycler_view;
      RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.notifications_sort_all_bttn;
      Button notificationsSortAllBttn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSortAllBttn == null) {
        break missingId;
      }

      id = R.id.notifications_sort_comments_bttn;
      Button notificationsSortCommentsBttn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSortCommentsBttn == null) {
        break missingId;
      }

      id = R.id.notifications_sort_followers_bttn;
      Button notificationsSortFollowersBttn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSortFollowersBttn == null) {
        break missingId;
      }

      id = R.id.notifications_sort_mentions_bttn;
      Button notificationsSortMentionsBttn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSortMentionsBttn == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root cast here is the one
      // check that does not go through the missingId path.
      return new ActivityNotificationsBinding((ConstraintLayout) rootView, constraintLayout6,
          navbarNotifications, navbarStandardTitleTv, notificationBackBttn, notificationProgressbar,
          binding_notificationsEmptyRecylcerView, notificationsPullToRefresh,
          notificationsRecyclerView, notificationsSortAllBttn, notificationsSortCommentsBttn,
          notificationsSortFollowersBttn, notificationsSortMentionsBttn);
    }
    // getResourceName yields "package:type/entry", so the message reads like "Missing required
    // view with ID: com.torrarix.witze.app:id/notification_back_bttn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
