/*
 * Gives typed references to the three views of the activity_topic layout: two TextViews and a
 * RecyclerView under a ConstraintLayout root. inflate creates the tree and delegates to bind. bind
 * looks up each id in order and throws a NullPointerException naming the first one that is absent.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityTopicChoiceTv;

  @NonNull
  public final TextView activityTopicContinueTv;

  /**
   * The spelling recylcer in this field matches the id activity_topic_recylcer_view that bind
   * looks up.
   */
  @NonNull
  public final RecyclerView activityTopicRecylcerView;

  private ActivityTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityTopicChoiceTv, @NonNull TextView activityTopicContinueTv,
      @NonNull RecyclerView activityTopicRecylcerView) {
    this.rootView = rootView;
    this.activityTopicChoiceTv = activityTopicChoiceTv;
    this.activityTopicContinueTv = activityTopicContinueTv;
    this.activityTopicRecylcerView = activityTopicRecylcerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. With attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block and skips the constructor, and id then still holds the lookup
    // that failed.
    missingId: {
      id = R.id.activity_topic_choice_tv;
      TextView activityTopicChoiceTv = ViewBindings.findChildViewById(rootView, id);
      if (activityTopicChoiceTv == null) {
        break missingId;
      }

      id = R.id.activity_topic_continue_tv;
      TextView activityTopicContinueTv = ViewBindings.findChildViewById(rootView, id);
      if (activityTopicContinueTv == null) {
        break missingId;
      }

      id = R.id.activity_topic_recylcer_view;
      RecyclerView activityTopicRecylcerView = ViewBindings.findChildViewById(rootView, id);
      if (activityTopicRecylcerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root cast fails with ClassCastException
      // if the view given to bind is not a ConstraintLayout.
      return new ActivityTopicBinding((ConstraintLayout) rootView, activityTopicChoiceTv,
          activityTopicContinueTv, activityTopicRecylcerView);
    }
    // For example, if activity_topic_continue_tv is absent, its resource name, not its int value,
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
