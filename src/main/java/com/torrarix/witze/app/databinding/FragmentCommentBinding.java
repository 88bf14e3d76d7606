/*
 * Binds the fragment_comment layout: nine children of a ConstraintLayout root, among them a
 * RecyclerView, a FrameLayout, a Button, two inner ConstraintLayouts, and two included layouts
 * wrapped as TextinputBinding and InfoViewBinding. bind walks the ids in a fixed order, turning
 * each included view into its nested binding as soon as it is found. The binding is built only
 * after all nine are present. The first absent id ends the walk with a NullPointerException that
 * names it, and an exception from a nested bind stops the walk at that point.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout commentContainer;

  @NonNull
  public final RecyclerView commentRecyclerView;

  /**
   * Nested binding for the view with id comment_text_input; the views inside it are reached
   * through this object.
   */
  @NonNull
  public final TextinputBinding commentTextInput;

  @NonNull
  public final TextView commentsCounterTv;

  /**
   * Nested InfoViewBinding built from the view with id comments_empty_recycler_view, not a
   * RecyclerView.
   */
  @NonNull
  public final InfoViewBinding commentsEmptyRecyclerView;

  @NonNull
  public final Button commentsSortBttn;

  /**
   * Held as a ConstraintLayout found by id. It is a separate view from rootView, which stays
   * private behind getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout21;

  @NonNull
  public final ConstraintLayout fragmentCommentTopLayout;

  @NonNull
  public final ImageView imageView5;

  private FragmentCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout commentContainer, @NonNull RecyclerView commentRecyclerView,
      @NonNull TextinputBinding commentTextInput, @NonNull TextView commentsCounterTv,
      @NonNull InfoViewBinding commentsEmptyRecyclerView, @NonNull Button commentsSortBttn,
      @NonNull ConstraintLayout constraintLayout21,
      @NonNull ConstraintLayout fragmentCommentTopLayout, @NonNull ImageView imageView5) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
    this.commentRecyclerView = commentRecyclerView;
    this.commentTextInput = commentTextInput;
    this.commentsCounterTv = commentsCounterTv;
    this.commentsEmptyRecyclerView = commentsEmptyRecyclerView;
    this.commentsSortBttn = commentsSortBttn;
    this.constraintLayout21 = constraintLayout21;
    this.fragmentCommentTopLayout = fragmentCommentTopLayout;
    this.imageView5 = imageView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root goes straight to bind, so any missing id in fragment_comment surfaces here
    // as well as from a direct bind call.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.comment_container;
      // The walk starts here. If this container is missing, the exception names comment_container
      // and none of the eight later views are looked up.
      FrameLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.comment_recycler_view;
      RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = R.id.comment_text_input;
      View commentTextInput = ViewBindings.findChildViewById(rootView, id);
      if (commentTextInput == null) {
        break missingId;
      }
      // Nested bind runs immediately, before comments_counter_tv is checked. If it throws, the
      // remaining lookups never happen and this method's own missing-id message is not produced.
      TextinputBinding binding_commentTextInput = TextinputBinding.bind(commentTextInput);

      id = R.id.comments_counter_tv;
      TextView commentsCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (commentsCounterTv == null) {
        break missingId;
      }

      id = R.id.comments_empty_recycler_view;
      View commentsEmptyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsEmptyRecyclerView == null) {
        break missingId;
      }
      // Second nested bind, at the fifth step of the walk. Its result replaces the raw view in the
      // constructor call below.
      InfoViewBinding binding_commentsEmptyRecyclerView = InfoViewBinding.bind(commentsEmptyRecyclerView);

      id = R.id.comments_sort_bttn;
      Button commentsSortBttn = ViewBindings.findChildViewById(rootView, id);
      if (commentsSortBttn == null) {
        break missingId;
      }

      id = R.id.constraintLayout21;
      // The lookup's generic result is cast on assignment, so a view with this id that is not a
      // ConstraintLayout throws ClassCastException here rather than breaking out.
      ConstraintLayout constraintLayout21 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout21 == null) {
        break missingId;
      }

      id = R.id.fragment_comment_top_layout;
      ConstraintLayout fragmentCommentTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCommentTopLayout == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // Reached only when all nine lookups and both nested binds have succeeded. The root cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCommentBinding((ConstraintLayout) rootView, commentContainer,
          commentRecyclerView, binding_commentTextInput, commentsCounterTv,
          binding_commentsEmptyRecyclerView, commentsSortBttn, constraintLayout21,
          fragmentCommentTopLayout, imageView5);
    }
    // id holds the last id assigned, the one whose lookup returned null. For example, if only
    // imageView5 is missing, the eight earlier views are found and discarded and the message names
    // imageView5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
