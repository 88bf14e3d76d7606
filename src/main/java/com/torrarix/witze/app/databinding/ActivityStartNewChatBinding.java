/*
 * Gives typed references to the views of the activity_start_new_chat layout. Two of them are
 * included sub-layouts, wrapped in their own bindings, NavbarSearchBinding and InfoViewBinding.
 * bind resolves the four required ids in order, wraps each include right after its null check, and
 * builds the binding only when all four are present.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityStartNewChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavbarSearchBinding navbarNewChat;

  /**
   * Although found under the new_chat_empty_recycler_view id, this is an InfoViewBinding wrapping
   * an included layout, not a RecyclerView.
   */
  @NonNull
  public final InfoViewBinding newChatEmptyRecyclerView;

  @NonNull
  public final ProgressBar newChatProgressbar;

  @NonNull
  public final RecyclerView newChatRecyclerView;

  private ActivityStartNewChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavbarSearchBinding navbarNewChat,
      @NonNull InfoViewBinding newChatEmptyRecyclerView, @NonNull ProgressBar newChatProgressbar,
      @NonNull RecyclerView newChatRecyclerView) {
    this.rootView = rootView;
    this.navbarNewChat = navbarNewChat;
    this.newChatEmptyRecyclerView = newChatEmptyRecyclerView;
    this.newChatProgressbar = newChatProgressbar;
    this.newChatRecyclerView = newChatRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not parent, is returned and bound. Adding
    // it afterward needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_start_new_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartNewChatBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.navbar_new_chat;
      View navbarNewChat = ViewBindings.findChildViewById(rootView, id);
      if (navbarNewChat == null) {
        break missingId;
      }
      // Wrapping happens before the next lookup, so an exception from NavbarSearchBinding.bind
      // stops this bind before later ids are checked.
      NavbarSearchBinding binding_navbarNewChat = NavbarSearchBinding.bind(navbarNewChat);

      id = R.id.new_chat_empty_recycler_view;
      View newChatEmptyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newChatEmptyRecyclerView == null) {
        break missingId;
      }
      InfoViewBinding binding_newChatEmptyRecyclerView = InfoViewBinding.bind(newChatEmptyRecyclerView);

      id = R.id.new_chat_progressbar;
      ProgressBar newChatProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (newChatProgressbar == null) {
        break missingId;
      }

      id = R.id.new_chat_recycler_view;
      RecyclerView newChatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newChatRecyclerView == null) {
        break missingId;
      }

      // For the two included layouts, passes the nested bindings, not the Views that were found.
      return new ActivityStartNewChatBinding((ConstraintLayout) rootView, binding_navbarNewChat,
          binding_newChatEmptyRecyclerView, newChatProgressbar, newChatRecyclerView);
    }
    // Names the first missing id in the exception message, for example new_chat_progressbar if the
    // progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
