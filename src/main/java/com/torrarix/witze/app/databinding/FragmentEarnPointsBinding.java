/*
 * Holds typed references to the views of the fragment_earn_points layout, so callers can reach
 * them without their own id lookups. Either inflate overload inflates that layout and passes the
 * root to bind. Bind looks up each required child by resource id in a fixed order and, only when
 * every one is found, hands them all to the private constructor. If any lookup returns null, bind
 * stops at that id and throws a NullPointerException naming the resource. The resulting object
 * keeps no other state, and getRoot returns the root ConstraintLayout.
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

import com.torrarix.witze.app.R;

// Diese Datei wird bei der Erstellung von Layouts automatisch von der View-Binding-Funktion generiert.
@SuppressWarnings("unused")
public final class FragmentEarnPointsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout before
   * storing it here, so a root of another type fails with ClassCastException and never reaches
   * this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final CardView cardView6;

  @NonNull
  public final CardView cardView7;

  @NonNull
  public final ConstraintLayout constraintLayout19;

  /**
   * The counter, highscore image, personal highscore and play-button fields come in six matching
   * sets, with the suffixes cities, food, history, science, sports or sport, and travel; the
   * spelling differs between sets (Sports here, Sport for the highscore views), so match names
   * exactly when adding or renaming one.
   */
  @NonNull
  public final TextView earnPointsCounterCitiesTv;

  /**
   * Bound as ConstraintLayout, so the view with this id in the layout must be of that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout earnPointsCounterCl;

  @NonNull
  public final TextView earnPointsCounterFoodTv;

  @NonNull
  public final TextView earnPointsCounterHistoryTv;

  @NonNull
  public final TextView earnPointsCounterScienceTv;

  @NonNull
  public final TextView earnPointsCounterSportsTv;

  @NonNull
  public final TextView earnPointsCounterTravelTv;

  @NonNull
  public final TextView earnPointsCurrentCounterTv;

  @NonNull
  public final ImageView earnPointsGiftIv;

  @NonNull
  public final ImageView earnPointsHighscoreCitiesIv;

  @NonNull
  public final ImageView earnPointsHighscoreFoodIv;

  @NonNull
  public final ImageView earnPointsHighscoreHistoryIv;

  @NonNull
  public final ImageView earnPointsHighscoreScienceIv;

  @NonNull
  public final ImageView earnPointsHighscoreSportIv;

  @NonNull
  public final ImageView earnPointsHighscoreTravelIv;

  /**
   * Like constraintLayout19 and earnPointsCounterCl, this container is a required lookup, so
   * removing it from the layout makes bind throw even if no caller touches this field.
   */
  @NonNull
  public final ConstraintLayout earnPointsNavbar;

  @NonNull
  public final TextView earnPointsPersonalHighscoreCitiesTv;

  @NonNull
  public final TextView earnPointsPersonalHighscoreFoodTv;

  @NonNull
  public final TextView earnPointsPersonalHighscoreHistoryTv;

  @NonNull
  public final TextView earnPointsPersonalHighscoreScienceTv;

  @NonNull
  public final TextView earnPointsPersonalHighscoreSportTv;

  @NonNull
  public final TextView earnPointsPersonalHighscoreTravelTv;

  @NonNull
  public final Button earnPointsQuizCitiesPlayBttn;

  @NonNull
  public final Button earnPointsQuizFoodPlayBttn;

  @NonNull
  public final Button earnPointsQuizHistoryPlayBttn;

  @NonNull
  public final Button earnPointsQuizSciencePlayBttn;

  @NonNull
  public final Button earnPointsQuizSportsPlayBttn;

  @NonNull
  public final Button earnPointsQuizTravelPlayBttn;

  @NonNull
  public final ImageView earnPointsShareAppIv;

  /**
   * Seven ImageViews whose names each extend imageView23 by one letter; renaming one id in the
   * layout needs the field, the constructor parameter and the lookup in bind renamed together.
   */
  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView23a;

  @NonNull
  public final ImageView imageView23ab;

  @NonNull
  public final ImageView imageView23abc;

  @NonNull
  public final ImageView imageView23abcd;

  @NonNull
  public final ImageView imageView23abcde;

  @NonNull
  public final ImageView imageView23abcdef;

  /**
   * Bind looks up textView59 and textView60 after all other views. A layout missing several views
   * reports only the earliest one in bind's order, so these two are reported only when everything
   * before them is present.
   */
  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView60;

  /**
   * Private so that instances come only from bind, after every lookup succeeded; the parameter
   * order must match the argument order at the call in bind, since many parameters share a type
   * and a swapped pair would still compile but bind the wrong view.
   */
  private FragmentEarnPointsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView3,
      @NonNull CardView cardView4, @NonNull CardView cardView5, @NonNull CardView cardView6,
      @NonNull CardView cardView7, @NonNull ConstraintLayout constraintLayout19,
      @NonNull TextView earnPointsCounterCitiesTv, @NonNull ConstraintLayout earnPointsCounterCl,
      @NonNull TextView earnPointsCounterFoodTv, @NonNull TextView earnPointsCounterHistoryTv,
      @NonNull TextView earnPointsCounterScienceTv, @NonNull TextView earnPointsCounterSportsTv,
      @NonNull TextView earnPointsCounterTravelTv, @NonNull TextView earnPointsCurrentCounterTv,
      @NonNull ImageView earnPointsGiftIv, @NonNull ImageView earnPointsHighscoreCitiesIv,
      @NonNull ImageView earnPointsHighscoreFoodIv,
      @NonNull ImageView earnPointsHighscoreHistoryIv,
      @NonNull ImageView earnPointsHighscoreScienceIv,
      @NonNull ImageView earnPointsHighscoreSportIv,
      @NonNull ImageView earnPointsHighscoreTravelIv,
      @NonNull ConstraintLayout earnPointsNavbar,
      @NonNull TextView earnPointsPersonalHighscoreCitiesTv,
      @NonNull TextView earnPointsPersonalHighscoreFoodTv,
      @NonNull TextView earnPointsPersonalHighscoreHistoryTv,
      @NonNull TextView earnPointsPersonalHighscoreScienceTv,
      @NonNull TextView earnPointsPersonalHighscoreSportTv,
      @NonNull TextView earnPointsPersonalHighscoreTravelTv,
      @NonNull Button earnPointsQuizCitiesPlayBttn, @NonNull Button earnPointsQuizFoodPlayBttn,
      @NonNull Button earnPointsQuizHistoryPlayBttn, @NonNull Button earnPointsQuizSciencePlayBttn,
      @NonNull Button earnPointsQuizSportsPlayBttn, @NonNull Button earnPointsQuizTravelPlayBttn,
      @NonNull ImageView earnPointsShareAppIv, @NonNull ImageView imageView23,
      @NonNull ImageView imageView23a, @NonNull ImageView imageView23ab,
      @NonNull ImageView imageView23abc, @NonNull ImageView imageView23abcd,
      @NonNull ImageView imageView23abcde, @NonNull ImageView imageView23abcdef,
      @NonNull TextView textView59, @NonNull TextView textView60) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.cardView4 = cardView4;
    this.cardView5 = cardView5;
    this.cardView6 = cardView6;
    this.cardView7 = cardView7;
    this.constraintLayout19 = constraintLayout19;
    this.earnPointsCounterCitiesTv = earnPointsCounterCitiesTv;
    this.earnPointsCounterCl = earnPointsCounterCl;
    this.earnPointsCounterFoodTv = earnPointsCounterFoodTv;
    this.earnPointsCounterHistoryTv = earnPointsCounterHistoryTv;
    this.earnPointsCounterScienceTv = earnPointsCounterScienceTv;
    this.earnPointsCounterSportsTv = earnPointsCounterSportsTv;
    this.earnPointsCounterTravelTv = earnPointsCounterTravelTv;
    this.earnPointsCurrentCounterTv = earnPointsCurrentCounterTv;
    this.earnPointsGiftIv = earnPointsGiftIv;
    this.earnPointsHighscoreCitiesIv = earnPointsHighscoreCitiesIv;
    this.earnPointsHighscoreFoodIv = earnPointsHighscoreFoodIv;
    this.earnPointsHighscoreHistoryIv = earnPointsHighscoreHistoryIv;
    this.earnPointsHighscoreScienceIv = earnPointsHighscoreScienceIv;
    this.earnPointsHighscoreSportIv = earnPointsHighscoreSportIv;
    this.earnPointsHighscoreTravelIv = earnPointsHighscoreTravelIv;
    this.earnPointsNavbar = earnPointsNavbar;
    this.earnPointsPersonalHighscoreCitiesTv = earnPointsPersonalHighscoreCitiesTv;
    this.earnPointsPersonalHighscoreFoodTv = earnPointsPersonalHighscoreFoodTv;
    this.earnPointsPersonalHighscoreHistoryTv = earnPointsPersonalHighscoreHistoryTv;
    this.earnPointsPersonalHighscoreScienceTv = earnPointsPersonalHighscoreScienceTv;
    this.earnPointsPersonalHighscoreSportTv = earnPointsPersonalHighscoreSportTv;
    this.earnPointsPersonalHighscoreTravelTv = earnPointsPersonalHighscoreTravelTv;
    this.earnPointsQuizCitiesPlayBttn = earnPointsQuizCitiesPlayBttn;
    this.earnPointsQuizFoodPlayBttn = earnPointsQuizFoodPlayBttn;
    this.earnPointsQuizHistoryPlayBttn = earnPointsQuizHistoryPlayBttn;
    this.earnPointsQuizSciencePlayBttn = earnPointsQuizSciencePlayBttn;
    this.earnPointsQuizSportsPlayBttn = earnPointsQuizSportsPlayBttn;
    this.earnPointsQuizTravelPlayBttn = earnPointsQuizTravelPlayBttn;
    this.earnPointsShareAppIv = earnPointsShareAppIv;
    this.imageView23 = imageView23;
    this.imageView23a = imageView23a;
    this.imageView23ab = imageView23ab;
    this.imageView23abc = imageView23abc;
    this.imageView23abcd = imageView23abcd;
    this.imageView23abcde = imageView23abcde;
    this.imageView23abcdef = imageView23abcdef;
    this.textView59 = textView59;
    this.textView60 = textView60;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, giving callers
   * the root without a cast; it is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent, LayoutInflater does not turn the
   * layout root's layout_ attributes into LayoutParams, so the caller must supply them when adding
   * the root later.
   */
  @NonNull
  public static FragmentEarnPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarnPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so that the layout's own root, not the parent, comes
    // back for bind to search; the parent, if any, only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_earn_points, parent, false);
    // Attaching is done by hand after inflating; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already in the parent here, so a missing-view
    // exception from bind leaves it added.
    return bind(root);
  }

  /**
   * Can be called directly on a root inflated elsewhere; that root must be a ConstraintLayout
   * holding every required id, since each lookup below is mandatory.
   */
  @NonNull
  public static FragmentEarnPointsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, for the error message below.
    int id;
    // Labeled block used as an early exit: each null lookup breaks past the return to the code
    // that reports the missing id; the label and the later String variable share a name, which
    // Java allows because labels have their own namespace.
    missingId: {
      // Each step sets id before its lookup, and the order of steps decides which missing view is
      // reported: if cardView3 and cardView4 are found but cardView5 is not, id holds the
      // cardView5 id when the break happens.
      id = R.id.cardView3;
      // findChildViewById searches the views below rootView and returns a type inferred from the
      // assignment, so a view with this id but of another class causes ClassCastException here
      // rather than a null.
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = R.id.cardView6;
      CardView cardView6 = ViewBindings.findChildViewById(rootView, id);
      if (cardView6 == null) {
        break missingId;
      }

      id = R.id.cardView7;
      CardView cardView7 = ViewBindings.findChildViewById(rootView, id);
      if (cardView7 == null) {
        break missingId;
      }

      id = R.id.constraintLayout19;
      ConstraintLayout constraintLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout19 == null) {
        break missingId;
      }

      id = R.id.earn_points_counter_cities_tv;
      TextView earnPointsCounterCitiesTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsCounterCitiesTv == null) {
        break missingId;
      }

      id = R.id.earn_points_counter_cl;
      ConstraintLayout earnPointsCounterCl = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsCounterCl == null) {
        break missingId;
      }

      id = R.id.earn_points_counter_food_tv;
      TextView earnPointsCounterFoodTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsCounterFoodTv == null) {
        break missingId;
      }

      id = R.id.earn_points_counter_history_tv;
      TextView earnPointsCounterHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsCounterHistoryTv == null) {
        break missingId;
      }

      id = R.id.earn_points_counter_science_tv;
      TextView earnPointsCounterScienceTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsCounterScienceTv == null) {
        break missingId;
      }

      id = R.id.earn_points_counter_sports_tv;
      TextView earnPointsCounterSportsTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsCounterSportsTv == null) {
        break missingId;
      }

      id = R.id.earn_points_counter_travel_tv;
      TextView earnPointsCounterTravelTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsCounterTravelTv == null) {
        break missingId;
      }

      id = R.id.earn_points_current_counter_tv;
      TextView earnPointsCurrentCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsCurrentCounterTv == null) {
        break missingId;
      }

      id = R.id.earn_points_gift_iv;
      ImageView earnPointsGiftIv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsGiftIv == null) {
        break missingId;
      }

      id = R.id.earn_points_highscore_cities_iv;
      ImageView earnPointsHighscoreCitiesIv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsHighscoreCitiesIv == null) {
        break missingId;
      }

      id = R.id.earn_points_highscore_food_iv;
      ImageView earnPointsHighscoreFoodIv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsHighscoreFoodIv == null) {
        break missingId;
      }

      id = R.id.earn_points_highscore_history_iv;
      ImageView earnPointsHighscoreHistoryIv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsHighscoreHistoryIv == null) {
        break missingId;
      }

      id = R.id.earn_points_highscore_science_iv;
      ImageView earnPointsHighscoreScienceIv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsHighscoreScienceIv == null) {
        break missingId;
      }

      id = R.id.earn_points_highscore_sport_iv;
      ImageView earnPointsHighscoreSportIv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsHighscoreSportIv == null) {
        break missingId;
      }

      id = R.id.earn_points_highscore_travel_iv;
      ImageView earnPointsHighscoreTravelIv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsHighscoreTravelIv == null) {
        break missingId;
      }

      id = R.id.earn_points_navbar;
      ConstraintLayout earnPointsNavbar = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsNavbar == null) {
        break missingId;
      }

      id = R.id.earn_points_personal_highscore_cities_tv;
      TextView earnPointsPersonalHighscoreCitiesTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsPersonalHighscoreCitiesTv == null) {
        break missingId;
      }

      id = R.id.earn_points_personal_highscore_food_tv;
      TextView earnPointsPersonalHighscoreFoodTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsPersonalHighscoreFoodTv == null) {
        break missingId;
      }

      id = R.id.earn_points_personal_highscore_history_tv;
      TextView earnPointsPersonalHighscoreHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsPersonalHighscoreHistoryTv == null) {
        break missingId;
      }

      id = R.id.earn_points_personal_highscore_science_tv;
      TextView earnPointsPersonalHighscoreScienceTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsPersonalHighscoreScienceTv == null) {
        break missingId;
      }

      id = R.id.earn_points_personal_highscore_sport_tv;
      TextView earnPointsPersonalHighscoreSportTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsPersonalHighscoreSportTv == null) {
        break missingId;
      }

      id = R.id.earn_points_personal_highscore_travel_tv;
      TextView earnPointsPersonalHighscoreTravelTv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsPersonalHighscoreTravelTv == null) {
        break missingId;
      }

      id = R.id.earn_points_quiz_cities_play_bttn;
      Button earnPointsQuizCitiesPlayBttn = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsQuizCitiesPlayBttn == null) {
        break missingId;
      }

      id = R.id.earn_points_quiz_food_play_bttn;
      Button earnPointsQuizFoodPlayBttn = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsQuizFoodPlayBttn == null) {
        break missingId;
      }

      id = R.id.earn_points_quiz_history_play_bttn;
      Button earnPointsQuizHistoryPlayBttn = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsQuizHistoryPlayBttn == null) {
        break missingId;
      }

      id = R.id.earn_points_quiz_science_play_bttn;
      Button earnPointsQuizSciencePlayBttn = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsQuizSciencePlayBttn == null) {
        break missingId;
      }

      id = R.id.earn_points_quiz_sports_play_bttn;
      Button earnPointsQuizSportsPlayBttn = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsQuizSportsPlayBttn == null) {
        break missingId;
      }

      id = R.id.earn_points_quiz_travel_play_bttn;
      Button earnPointsQuizTravelPlayBttn = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsQuizTravelPlayBttn == null) {
        break missingId;
      }

      id = R.id.earn_points_share_app_iv;
      ImageView earnPointsShareAppIv = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsShareAppIv == null) {
        break missingId;
      }

      // Ids and fields map one to one, so imageView23abc in the layout becomes the field
      // imageView23abc, and a failed lookup reports the id name as written in the layout.
      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView23a;
      ImageView imageView23a = ViewBindings.findChildViewById(rootView, id);
      if (imageView23a == null) {
        break missingId;
      }

      id = R.id.imageView23ab;
      ImageView imageView23ab = ViewBindings.findChildViewById(rootView, id);
      if (imageView23ab == null) {
        break missingId;
      }

      id = R.id.imageView23abc;
      ImageView imageView23abc = ViewBindings.findChildViewById(rootView, id);
      if (imageView23abc == null) {
        break missingId;
      }

      id = R.id.imageView23abcd;
      ImageView imageView23abcd = ViewBindings.findChildViewById(rootView, id);
      if (imageView23abcd == null) {
        break missingId;
      }

      id = R.id.imageView23abcde;
      ImageView imageView23abcde = ViewBindings.findChildViewById(rootView, id);
      if (imageView23abcde == null) {
        break missingId;
      }

      id = R.id.imageView23abcdef;
      ImageView imageView23abcdef = ViewBindings.findChildViewById(rootView, id);
      if (imageView23abcdef == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = ViewBindings.findChildViewById(rootView, id);
      if (textView59 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 44 required views were found.
      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      // The cast relies on the bound root being a ConstraintLayout; no lookup above checks the
      // root itself, so a different root type surfaces here as ClassCastException.
      return new FragmentEarnPointsBinding((ConstraintLayout) rootView, cardView3, cardView4,
          cardView5, cardView6, cardView7, constraintLayout19, earnPointsCounterCitiesTv,
          earnPointsCounterCl, earnPointsCounterFoodTv, earnPointsCounterHistoryTv,
          earnPointsCounterScienceTv, earnPointsCounterSportsTv, earnPointsCounterTravelTv,
          earnPointsCurrentCounterTv, earnPointsGiftIv, earnPointsHighscoreCitiesIv,
          earnPointsHighscoreFoodIv, earnPointsHighscoreHistoryIv, earnPointsHighscoreScienceIv,
          earnPointsHighscoreSportIv, earnPointsHighscoreTravelIv, earnPointsNavbar,
          earnPointsPersonalHighscoreCitiesTv, earnPointsPersonalHighscoreFoodTv,
          earnPointsPersonalHighscoreHistoryTv, earnPointsPersonalHighscoreScienceTv,
          earnPointsPersonalHighscoreSportTv, earnPointsPersonalHighscoreTravelTv,
          earnPointsQuizCitiesPlayBttn, earnPointsQuizFoodPlayBttn, earnPointsQuizHistoryPlayBttn,
          earnPointsQuizSciencePlayBttn, earnPointsQuizSportsPlayBttn, earnPointsQuizTravelPlayBttn,
          earnPointsShareAppIv, imageView23, imageView23a, imageView23ab, imageView23abc,
          imageView23abcd, imageView23abcde, imageView23abcdef, textView59, textView60);
    }
    // Reached only through a break, as every successful path returns inside the block;
    // getResourceName gives the package:type/entry form, so a missing cardView5 yields a name
    // ending in :id/cardView5.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding; the
    // message names the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
