/*
 * Binds the onboarding screen layout. inflate creates the tree from R.layout.activity_onboarding,
 * and bind fetches each required child by id before building the immutable binding.
 * onboardingBackgroundCl is set from the root itself rather than found by id. As a result, the
 * binding exposes the root both through getRoot and through that field.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView onbaordingHeaderTv;

  @NonNull
  public final Button onboardingBackBttn;

  /**
   * Same object as rootView. bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout onboardingBackgroundCl;

  @NonNull
  public final Button onboardingForwardBttn;

  @NonNull
  public final TextView onboardingPagesTv;

  @NonNull
  public final TextView onboardingSubtitleTv;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView11, @NonNull NumberPicker numberPicker,
      @NonNull TextView onbaordingHeaderTv, @NonNull Button onboardingBackBttn,
      @NonNull ConstraintLayout onboardingBackgroundCl, @NonNull Button onboardingForwardBttn,
      @NonNull TextView onboardingPagesTv, @NonNull TextView onboardingSubtitleTv) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.numberPicker = numberPicker;
    this.onbaordingHeaderTv = onbaordingHeaderTv;
    this.onboardingBackBttn = onboardingBackBttn;
    this.onboardingBackgroundCl = onboardingBackgroundCl;
    this.onboardingForwardBttn = onboardingForwardBttn;
    this.onboardingPagesTv = onboardingPagesTv;
    this.onboardingSubtitleTv = onboardingSubtitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, and the caller places getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root and not the parent. Attaching
    // is then done by hand when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it pointing at the view that was not found.
    missingId: {
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.onbaording_header_tv;
      TextView onbaordingHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (onbaordingHeaderTv == null) {
        break missingId;
      }

      id = R.id.onboarding_back_bttn;
      Button onboardingBackBttn = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBackBttn == null) {
        break missingId;
      }

      // No id is set or looked up here because this layout is the root. A root of another type
      // throws ClassCastException at this step, before the forward button is looked up, and the
      // missing-view message is not produced.
      ConstraintLayout onboardingBackgroundCl = (ConstraintLayout) rootView;

      id = R.id.onboarding_forward_bttn;
      Button onboardingForwardBttn = ViewBindings.findChildViewById(rootView, id);
      if (onboardingForwardBttn == null) {
        break missingId;
      }

      id = R.id.onboarding_pages_tv;
      TextView onboardingPagesTv = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagesTv == null) {
        break missingId;
      }

      id = R.id.onboarding_subtitle_tv;
      TextView onboardingSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSubtitleTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as onboardingBackgroundCl.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, imageView11, numberPicker,
          onbaordingHeaderTv, onboardingBackBttn, onboardingBackgroundCl, onboardingForwardBttn,
          onboardingPagesTv, onboardingSubtitleTv);
    }
    // If onbaording_header_tv is absent, id holds R.id.onbaording_header_tv here and the message
    // ends in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
