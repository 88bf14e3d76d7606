/*
 * Gives typed access to the views of the quiz screen layout, from its question and answer texts to
 * its timer and reward area. Callers obtain an instance either through inflate, which creates the
 * layout and passes its root on to bind, or through bind on a tree that is already inflated. bind
 * resolves all nineteen child ids in order and stores them through the private constructor. The
 * first id that is not found ends the call with a NullPointerException naming it, so no binding is
 * built with missing views.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.HelperClasses.MiniHelper.CountdownCircleView;
import com.torrarix.witze.app.R;

/**
 * All widget fields are public and final. They are assigned once in the constructor and point into
 * the single view tree whose root getRoot returns.
 */
public final class ActivityQuizBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. Nothing here re-checks it, so it
   * remains the root that the caller supplied or that inflate created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ConstraintLayout constraintLayout18;

  /**
   * Typed as the app's own CountdownCircleView. The generic lookup casts to this class, so the
   * layout must declare exactly this view type, or a subclass of it, under countdownCircleView.
   */
  @NonNull
  public final CountdownCircleView countdownCircleView;

  @NonNull
  public final TextView earnPointsCurrentCounterTv;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView253;

  @NonNull
  public final Button quizContinueBttn;

  @NonNull
  public final TextView quizFirstQuestionTv;

  @NonNull
  public final TextView quizFourthQuestionTv;

  @NonNull
  public final TextView quizLeaveTv;

  @NonNull
  public final TextView quizPointsTv;

  @NonNull
  public final TextView quizQuestionTv;

  @NonNull
  public final ConstraintLayout quizRewardCl;

  @NonNull
  public final TextView quizRoundTv;

  @NonNull
  public final TextView quizSecondQuestionTv;

  @NonNull
  public final TextView quizThirdQuestionTv;

  @NonNull
  public final TextView quizTimerTv;

  @NonNull
  public final TextView quizTitleTv;

  @NonNull
  public final TextView textView22;

  /**
   * Reachable only from bind in this class, and only once every argument has been found. It
   * performs plain assignments, so the argument order has to match the field list.
   */
  private ActivityQuizBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout constraintLayout18,
      @NonNull CountdownCircleView countdownCircleView,
      @NonNull TextView earnPointsCurrentCounterTv, @NonNull ImageView imageView23,
      @NonNull ImageView imageView253, @NonNull Button quizContinueBttn,
      @NonNull TextView quizFirstQuestionTv, @NonNull TextView quizFourthQuestionTv,
      @NonNull TextView quizLeaveTv, @NonNull TextView quizPointsTv,
      @NonNull TextView quizQuestionTv, @NonNull ConstraintLayout quizRewardCl,
      @NonNull TextView quizRoundTv, @NonNull TextView quizSecondQuestionTv,
      @NonNull TextView quizThirdQuestionTv, @NonNull TextView quizTimerTv,
      @NonNull TextView quizTitleTv, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.constraintLayout18 = constraintLayout18;
    this.countdownCircleView = countdownCircleView;
    this.earnPointsCurrentCounterTv = earnPointsCurrentCounterTv;
    this.imageView23 = imageView23;
    this.imageView253 = imageView253;
    this.quizContinueBttn = quizContinueBttn;
    this.quizFirstQuestionTv = quizFirstQuestionTv;
    this.quizFourthQuestionTv = quizFourthQuestionTv;
    this.quizLeaveTv = quizLeaveTv;
    this.quizPointsTv = quizPointsTv;
    this.quizQuestionTv = quizQuestionTv;
    this.quizRewardCl = quizRewardCl;
    this.quizRoundTv = quizRoundTv;
    this.quizSecondQuestionTv = quizSecondQuestionTv;
    this.quizThirdQuestionTv = quizThirdQuestionTv;
    this.quizTimerTv = quizTimerTv;
    this.quizTitleTv = quizTitleTv;
    this.textView22 = textView22;
  }

  /**
   * Returns the stored root directly. Every call yields the same instance that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with no parent and attachToParent false, which
   * gives a detached tree whose root has no LayoutParams from a container.
   */
  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. A non-null parent
    // is still used to generate matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_quiz, parent, false);
    // Manual attachment needs a parent that is not null. With attachToParent true and a null
    // parent, addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for each required id. It expects the root to be a ConstraintLayout,
   * since the constructor call casts it.
   */
  @NonNull
  public static ActivityQuizBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Storing each id before its lookup is what lets the error after the block report the right
      // view. After a break, id names the first missing view and later lookups never run.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout18;
      ConstraintLayout constraintLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout18 == null) {
        break missingId;
      }

      id = R.id.countdownCircleView;
      CountdownCircleView countdownCircleView = ViewBindings.findChildViewById(rootView, id);
      if (countdownCircleView == null) {
        break missingId;
      }

      id = R.id.earn_points_current_counter_tv;
      TextView earnPointsCurrentCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsCurrentCounterTv == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView253;
      ImageView imageView253 = ViewBindings.findChildViewById(rootView, id);
      if (imageView253 == null) {
        break missingId;
      }

      id = R.id.quiz_continue_bttn;
      Button quizContinueBttn = ViewBindings.findChildViewById(rootView, id);
      if (quizContinueBttn == null) {
        break missingId;
      }

      id = R.id.quiz_first_question_tv;
      TextView quizFirstQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (quizFirstQuestionTv == null) {
        break missingId;
      }

      id = R.id.quiz_fourth_question_tv;
      TextView quizFourthQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (quizFourthQuestionTv == null) {
        break missingId;
      }

      id = R.id.quiz_leave_tv;
      TextView quizLeaveTv = ViewBindings.findChildViewById(rootView, id);
      if (quizLeaveTv == null) {
        break missingId;
      }

      id = R.id.quiz_points_tv;
      TextView quizPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (quizPointsTv == null) {
        break missingId;
      }

      id = R.id.quiz_question_tv;
      TextView quizQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestionTv == null) {
        break missingId;
      }

      id = R.id.quiz_reward_cl;
      ConstraintLayout quizRewardCl = ViewBindings.findChildViewById(rootView, id);
      if (quizRewardCl == null) {
        break missingId;
      }

      id = R.id.quiz_round_tv;
      TextView quizRoundTv = ViewBindings.findChildViewById(rootView, id);
      if (quizRoundTv == null) {
        break missingId;
      }

      id = R.id.quiz_second_question_tv;
      TextView quizSecondQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (quizSecondQuestionTv == null) {
        break missingId;
      }

      id = R.id.quiz_third_question_tv;
      TextView quizThirdQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (quizThirdQuestionTv == null) {
        break missingId;
      }

      id = R.id.quiz_timer_tv;
      TextView quizTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (quizTimerTv == null) {
        break missingId;
      }

      id = R.id.quiz_title_tv;
      TextView quizTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (quizTitleTv == null) {
        break missingId;
      }

      // The last lookup. Example: if only textView22 is absent, the eighteen earlier lookups all
      // succeed, this one breaks out, and the message names textView22 even though everything else
      // was present.
      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // Runs only when no lookup broke out of the block. A root that is not a ConstraintLayout
      // fails here with a ClassCastException, after all children were found.
      return new ActivityQuizBinding((ConstraintLayout) rootView, cardView2, constraintLayout18,
          countdownCircleView, earnPointsCurrentCounterTv, imageView23, imageView253,
          quizContinueBttn, quizFirstQuestionTv, quizFourthQuestionTv, quizLeaveTv, quizPointsTv,
          quizQuestionTv, quizRewardCl, quizRoundTv, quizSecondQuestionTv, quizThirdQuestionTv,
          quizTimerTv, quizTitleTv, textView22);
    }
    // Converts the stored id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast means callers never see a binding with null fields, despite the @NonNull
    // annotations on those fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
