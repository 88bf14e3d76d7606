/*
 * Binds the activity_inapppurchases layout to typed, final references for its views, so screen
 * code can reach its buttons, images, text and scroll views without repeated id lookups. Instances
 * come from either inflate overload, which inflates the layout and hands the root to bind, or from
 * bind applied directly to a root view that already exists. bind resolves each of its ids beneath
 * that root and wraps the included navigation bar in its own NavbarPremiumBinding. Only after all
 * of that succeeds does it call the private constructor, so a returned instance has no null
 * fields, holds no other state and never changes after construction.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

/**
 * Final with a private constructor, so the static bind method, called directly or through inflate,
 * is the only place instances are made; implementing ViewBinding lets code written against that
 * interface reach the root through getRoot.
 */
public final class ActivityInapppurchasesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind casts
   * the view it was given to that class when it calls the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout16;

  /**
   * Each ConstraintLayout field from here down has an ImageView field with the same prefix and Iv
   * in place of Cl; bind looks each one up separately, so one of a pair can be present while its
   * partner is missing, and the missing one still aborts the bind.
   */
  @NonNull
  public final ConstraintLayout extraLargePointsCl;

  @NonNull
  public final ImageView extraLargePointsIv;

  @NonNull
  public final ConstraintLayout fourWeeksCl;

  @NonNull
  public final ImageView fourWeeksIv;

  @NonNull
  public final Button iap10000PointsBttn;

  @NonNull
  public final Button iap1000PointsBttn;

  @NonNull
  public final Button iap1premiumBttn;

  @NonNull
  public final Button iap4premiumBttn;

  @NonNull
  public final Button iap5000PointsBttn;

  @NonNull
  public final Button iap52premiumBttn;

  @NonNull
  public final TextView iapChoosePlanTv;

  @NonNull
  public final Button iapContinueBttn;

  @NonNull
  public final ImageView iapDisplayIv;

  @NonNull
  public final TextView iapHeaderTv;

  @NonNull
  public final HorizontalScrollView iapPointsScrollView;

  @NonNull
  public final HorizontalScrollView iapPremiumScrollView;

  @NonNull
  public final Button iapShowPointsBttn;

  @NonNull
  public final Button iapShowPremiumBttn;

  @NonNull
  public final TextView iapSubheaderTv;

  @NonNull
  public final ConstraintLayout largePointsCl;

  @NonNull
  public final ImageView largePointsIv;

  @NonNull
  public final ConstraintLayout mediumPointsCl;

  @NonNull
  public final ImageView mediumPointsIv;

  /**
   * Unlike the other fields this holds a nested binding, not a view; the navbar's own views are
   * reached through it, and its root is the view that carries the navbar_iap id in this layout.
   */
  @NonNull
  public final NavbarPremiumBinding navbarIap;

  @NonNull
  public final ConstraintLayout oneWeekCl;

  @NonNull
  public final ImageView oneWeekIv;

  @NonNull
  public final ConstraintLayout oneYearCl;

  @NonNull
  public final ImageView oneYearIv;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final ConstraintLayout sixMonthsCl;

  @NonNull
  public final ImageView sixMonthsIv;

  @NonNull
  public final ConstraintLayout smallPointsCl;

  @NonNull
  public final ImageView smallPointsIv;

  /**
   * These TextView fields carry only numbered ids, so their names say nothing about which text
   * each one shows; the layout resource decides that, not this class.
   */
  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView50a;

  @NonNull
  public final TextView textView50aa;

  @NonNull
  public final TextView textView50ab;

  @NonNull
  public final TextView textView50b;

  @NonNull
  public final TextView textView50bc;

  @NonNull
  public final TextView textView50c;

  @NonNull
  public final TextView textView50cd;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView51a;

  @NonNull
  public final TextView textView51aa;

  @NonNull
  public final TextView textView51ab;

  @NonNull
  public final TextView textView51b;

  @NonNull
  public final TextView textView51bc;

  @NonNull
  public final TextView textView51c;

  @NonNull
  public final TextView textView51cd;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView52a;

  @NonNull
  public final TextView textView52aa;

  @NonNull
  public final TextView textView52ab;

  @NonNull
  public final TextView textView52b;

  @NonNull
  public final TextView textView52bc;

  @NonNull
  public final TextView textView52c;

  @NonNull
  public final TextView textView52cd;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView53a;

  @NonNull
  public final TextView textView53aa;

  @NonNull
  public final TextView textView53ab;

  @NonNull
  public final TextView textView53b;

  @NonNull
  public final TextView textView53bc;

  @NonNull
  public final TextView textView53c;

  @NonNull
  public final TextView textView53cd;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView textView6;

  /**
   * Parameters arrive in the same order bind passes them, and many share a type, such as the long
   * run of TextView parameters, so a swapped pair would still compile and silently wire a field to
   * the wrong view. Adding or removing a view needs matching edits to the fields, this parameter
   * list, a lookup in bind and the argument list there.
   */
  private ActivityInapppurchasesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout16, @NonNull ConstraintLayout extraLargePointsCl,
      @NonNull ImageView extraLargePointsIv, @NonNull ConstraintLayout fourWeeksCl,
      @NonNull ImageView fourWeeksIv, @NonNull Button iap10000PointsBttn,
      @NonNull Button iap1000PointsBttn, @NonNull Button iap1premiumBttn,
      @NonNull Button iap4premiumBttn, @NonNull Button iap5000PointsBttn,
      @NonNull Button iap52premiumBttn, @NonNull TextView iapChoosePlanTv,
      @NonNull Button iapContinueBttn, @NonNull ImageView iapDisplayIv,
      @NonNull TextView iapHeaderTv, @NonNull HorizontalScrollView iapPointsScrollView,
      @NonNull HorizontalScrollView iapPremiumScrollView, @NonNull Button iapShowPointsBttn,
      @NonNull Button iapShowPremiumBttn, @NonNull TextView iapSubheaderTv,
      @NonNull ConstraintLayout largePointsCl, @NonNull ImageView largePointsIv,
      @NonNull ConstraintLayout mediumPointsCl, @NonNull ImageView mediumPointsIv,
      @NonNull NavbarPremiumBinding navbarIap, @NonNull ConstraintLayout oneWeekCl,
      @NonNull ImageView oneWeekIv, @NonNull ConstraintLayout oneYearCl,
      @NonNull ImageView oneYearIv, @NonNull ScrollView scrollView2,
      @NonNull ConstraintLayout sixMonthsCl, @NonNull ImageView sixMonthsIv,
      @NonNull ConstraintLayout smallPointsCl, @NonNull ImageView smallPointsIv,
      @NonNull TextView textView45, @NonNull TextView textView47, @NonNull TextView textView48,
      @NonNull TextView textView49, @NonNull TextView textView50, @NonNull TextView textView50a,
      @NonNull TextView textView50aa, @NonNull TextView textView50ab, @NonNull TextView textView50b,
      @NonNull TextView textView50bc, @NonNull TextView textView50c, @NonNull TextView textView50cd,
      @NonNull TextView textView51, @NonNull TextView textView51a, @NonNull TextView textView51aa,
      @NonNull TextView textView51ab, @NonNull TextView textView51b, @NonNull TextView textView51bc,
      @NonNull TextView textView51c, @NonNull TextView textView51cd, @NonNull TextView textView52,
      @NonNull TextView textView52a, @NonNull TextView textView52aa, @NonNull TextView textView52ab,
      @NonNull TextView textView52b, @NonNull TextView textView52bc, @NonNull TextView textView52c,
      @NonNull TextView textView52cd, @NonNull TextView textView53, @NonNull TextView textView53a,
      @NonNull TextView textView53aa, @NonNull TextView textView53ab, @NonNull TextView textView53b,
      @NonNull TextView textView53bc, @NonNull TextView textView53c, @NonNull TextView textView53cd,
      @NonNull TextView textView54, @NonNull TextView textView6) {
    // Plain stores with no checks; the non-null guarantee rests entirely on bind having rejected
    // any missing view before this runs.
    this.rootView = rootView;
    this.constraintLayout16 = constraintLayout16;
    this.extraLargePointsCl = extraLargePointsCl;
    this.extraLargePointsIv = extraLargePointsIv;
    this.fourWeeksCl = fourWeeksCl;
    this.fourWeeksIv = fourWeeksIv;
    this.iap10000PointsBttn = iap10000PointsBttn;
    this.iap1000PointsBttn = iap1000PointsBttn;
    this.iap1premiumBttn = iap1premiumBttn;
    this.iap4premiumBttn = iap4premiumBttn;
    this.iap5000PointsBttn = iap5000PointsBttn;
    this.iap52premiumBttn = iap52premiumBttn;
    this.iapChoosePlanTv = iapChoosePlanTv;
    this.iapContinueBttn = iapContinueBttn;
    this.iapDisplayIv = iapDisplayIv;
    this.iapHeaderTv = iapHeaderTv;
    this.iapPointsScrollView = iapPointsScrollView;
    this.iapPremiumScrollView = iapPremiumScrollView;
    this.iapShowPointsBttn = iapShowPointsBttn;
    this.iapShowPremiumBttn = iapShowPremiumBttn;
    this.iapSubheaderTv = iapSubheaderTv;
    this.largePointsCl = largePointsCl;
    this.largePointsIv = largePointsIv;
    this.mediumPointsCl = mediumPointsCl;
    this.mediumPointsIv = mediumPointsIv;
    this.navbarIap = navbarIap;
    this.oneWeekCl = oneWeekCl;
    this.oneWeekIv = oneWeekIv;
    this.oneYearCl = oneYearCl;
    this.oneYearIv = oneYearIv;
    this.scrollView2 = scrollView2;
    this.sixMonthsCl = sixMonthsCl;
    this.sixMonthsIv = sixMonthsIv;
    this.smallPointsCl = smallPointsCl;
    this.smallPointsIv = smallPointsIv;
    this.textView45 = textView45;
    this.textView47 = textView47;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.textView50 = textView50;
    this.textView50a = textView50a;
    this.textView50aa = textView50aa;
    this.textView50ab = textView50ab;
    this.textView50b = textView50b;
    this.textView50bc = textView50bc;
    this.textView50c = textView50c;
    this.textView50cd = textView50cd;
    this.textView51 = textView51;
    this.textView51a = textView51a;
    this.textView51aa = textView51aa;
    this.textView51ab = textView51ab;
    this.textView51b = textView51b;
    this.textView51bc = textView51bc;
    this.textView51c = textView51c;
    this.textView51cd = textView51cd;
    this.textView52 = textView52;
    this.textView52a = textView52a;
    this.textView52aa = textView52aa;
    this.textView52ab = textView52ab;
    this.textView52b = textView52b;
    this.textView52bc = textView52bc;
    this.textView52c = textView52c;
    this.textView52cd = textView52cd;
    this.textView53 = textView53;
    this.textView53a = textView53a;
    this.textView53aa = textView53aa;
    this.textView53ab = textView53ab;
    this.textView53b = textView53b;
    this.textView53bc = textView53bc;
    this.textView53c = textView53c;
    this.textView53cd = textView53cd;
    this.textView54 = textView54;
    this.textView6 = textView6;
  }

  /**
   * Returns the same root on every call, the view bind received; for an instance from inflate this
   * is the freshly inflated layout root, never the parent that was passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; with a null parent LayoutInflater builds no layout params for the
   * root, so layout attributes on the root element that need a parent are not turned into params
   * here.
   */
  @NonNull
  public static ActivityInapppurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInapppurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when the caller asks to attach, because LayoutInflater
    // would otherwise return the parent instead of the inflated root, and bind would then search
    // and cast the wrong view. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_inapppurchases, parent, false);
    // Attaching happens here instead; if attachToParent is true but parent is null, inflation
    // succeeds and then parent.addView throws NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent when bind runs, so if a lookup fails and bind throws, the
    // inflated view stays attached to that parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, as long as its subtree holds every id looked up
   * below and the view itself is a ConstraintLayout. Lookups run in the order the id names sort,
   * from constraintLayout16 to textView6, and that order decides which view is reported when
   * several are absent.
   */
  @NonNull
  public static ActivityInapppurchasesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one aborts with its resource name.
    int id;
    // The labeled block works as a forward jump: each break skips the return and lands after the
    // block with id still set to the lookup that failed. For example, if one_week_cl is absent,
    // every lookup through navbar_iap succeeds, id holds R.id.one_week_cl at the break, and the
    // error names that resource.
    missingId: {
      id = R.id.constraintLayout16;
      // findChildViewById returns null when nothing under rootView has the id; its result type is
      // taken from the variable it is assigned to, so a view of another class carrying this id
      // fails here with ClassCastException instead of reaching the null check.
      ConstraintLayout constraintLayout16 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout16 == null) {
        break missingId;
      }

      id = R.id.extra_large_points_cl;
      ConstraintLayout extraLargePointsCl = ViewBindings.findChildViewById(rootView, id);
      if (extraLargePointsCl == null) {
        break missingId;
      }

      id = R.id.extra_large_points_iv;
      ImageView extraLargePointsIv = ViewBindings.findChildViewById(rootView, id);
      if (extraLargePointsIv == null) {
        break missingId;
      }

      id = R.id.four_weeks_cl;
      ConstraintLayout fourWeeksCl = ViewBindings.findChildViewById(rootView, id);
      if (fourWeeksCl == null) {
        break missingId;
      }

      id = R.id.four_weeks_iv;
      ImageView fourWeeksIv = ViewBindings.findChildViewById(rootView, id);
      if (fourWeeksIv == null) {
        break missingId;
      }

      // Every block below repeats the same three steps: set id, look up, break on null. Setting id
      // before the lookup is what lets the error path report the right name; if the assignment
      // came after the check, a failure would report the previous id.
      id = R.id.iap_10000_points_bttn;
      Button iap10000PointsBttn = ViewBindings.findChildViewById(rootView, id);
      if (iap10000PointsBttn == null) {
        break missingId;
      }

      id = R.id.iap_1000_points_bttn;
      Button iap1000PointsBttn = ViewBindings.findChildViewById(rootView, id);
      if (iap1000PointsBttn == null) {
        break missingId;
      }

      id = R.id.iap_1premium_bttn;
      Button iap1premiumBttn = ViewBindings.findChildViewById(rootView, id);
      if (iap1premiumBttn == null) {
        break missingId;
      }

      id = R.id.iap_4premium_bttn;
      Button iap4premiumBttn = ViewBindings.findChildViewById(rootView, id);
      if (iap4premiumBttn == null) {
        break missingId;
      }

      id = R.id.iap_5000_points_bttn;
      Button iap5000PointsBttn = ViewBindings.findChildViewById(rootView, id);
      if (iap5000PointsBttn == null) {
        break missingId;
      }

      id = R.id.iap_52premium_bttn;
      Button iap52premiumBttn = ViewBindings.findChildViewById(rootView, id);
      if (iap52premiumBttn == null) {
        break missingId;
      }

      id = R.id.iap_choose_plan_tv;
      TextView iapChoosePlanTv = ViewBindings.findChildViewById(rootView, id);
      if (iapChoosePlanTv == null) {
        break missingId;
      }

      id = R.id.iap_continue_bttn;
      Button iapContinueBttn = ViewBindings.findChildViewById(rootView, id);
      if (iapContinueBttn == null) {
        break missingId;
      }

      id = R.id.iap_display_iv;
      ImageView iapDisplayIv = ViewBindings.findChildViewById(rootView, id);
      if (iapDisplayIv == null) {
        break missingId;
      }

      id = R.id.iap_header_tv;
      TextView iapHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (iapHeaderTv == null) {
        break missingId;
      }

      // Lookups are not limited to direct children of the root: findChildViewById searches each
      // child's whole subtree, so views nested inside the scroll views are found the same way as
      // top-level ones.
      id = R.id.iap_points_scroll_view;
      HorizontalScrollView iapPointsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (iapPointsScrollView == null) {
        break missingId;
      }

      id = R.id.iap_premium_scroll_view;
      HorizontalScrollView iapPremiumScrollView = ViewBindings.findChildViewById(rootView, id);
      if (iapPremiumScrollView == null) {
        break missingId;
      }

      id = R.id.iap_show_points_bttn;
      Button iapShowPointsBttn = ViewBindings.findChildViewById(rootView, id);
      if (iapShowPointsBttn == null) {
        break missingId;
      }

      id = R.id.iap_show_premium_bttn;
      Button iapShowPremiumBttn = ViewBindings.findChildViewById(rootView, id);
      if (iapShowPremiumBttn == null) {
        break missingId;
      }

      id = R.id.iap_subheader_tv;
      TextView iapSubheaderTv = ViewBindings.findChildViewById(rootView, id);
      if (iapSubheaderTv == null) {
        break missingId;
      }

      id = R.id.large_points_cl;
      ConstraintLayout largePointsCl = ViewBindings.findChildViewById(rootView, id);
      if (largePointsCl == null) {
        break missingId;
      }

      id = R.id.large_points_iv;
      ImageView largePointsIv = ViewBindings.findChildViewById(rootView, id);
      if (largePointsIv == null) {
        break missingId;
      }

      id = R.id.medium_points_cl;
      ConstraintLayout mediumPointsCl = ViewBindings.findChildViewById(rootView, id);
      if (mediumPointsCl == null) {
        break missingId;
      }

      id = R.id.medium_points_iv;
      ImageView mediumPointsIv = ViewBindings.findChildViewById(rootView, id);
      if (mediumPointsIv == null) {
        break missingId;
      }

      id = R.id.navbar_iap;
      // Typed as plain View because only the presence of the included navbar is checked here; the
      // types of its inner views are handled inside NavbarPremiumBinding.
      View navbarIap = ViewBindings.findChildViewById(rootView, id);
      if (navbarIap == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups; any exception it throws leaves
      // this method directly rather than through the missingId exit, and the lookups after it are
      // never reached.
      NavbarPremiumBinding binding_navbarIap = NavbarPremiumBinding.bind(navbarIap);

      id = R.id.one_week_cl;
      ConstraintLayout oneWeekCl = ViewBindings.findChildViewById(rootView, id);
      if (oneWeekCl == null) {
        break missingId;
      }

      id = R.id.one_week_iv;
      ImageView oneWeekIv = ViewBindings.findChildViewById(rootView, id);
      if (oneWeekIv == null) {
        break missingId;
      }

      id = R.id.one_year_cl;
      ConstraintLayout oneYearCl = ViewBindings.findChildViewById(rootView, id);
      if (oneYearCl == null) {
        break missingId;
      }

      id = R.id.one_year_iv;
      ImageView oneYearIv = ViewBindings.findChildViewById(rootView, id);
      if (oneYearIv == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.six_months_cl;
      ConstraintLayout sixMonthsCl = ViewBindings.findChildViewById(rootView, id);
      if (sixMonthsCl == null) {
        break missingId;
      }

      id = R.id.six_months_iv;
      ImageView sixMonthsIv = ViewBindings.findChildViewById(rootView, id);
      if (sixMonthsIv == null) {
        break missingId;
      }

      id = R.id.small_points_cl;
      ConstraintLayout smallPointsCl = ViewBindings.findChildViewById(rootView, id);
      if (smallPointsCl == null) {
        break missingId;
      }

      id = R.id.small_points_iv;
      ImageView smallPointsIv = ViewBindings.findChildViewById(rootView, id);
      if (smallPointsIv == null) {
        break missingId;
      }

      // From here to textView6 the TextView lookups follow the same pattern; names with letter
      // suffixes sort after the bare number, so textView50 is checked before textView50a, and
      // textView50aa before textView50b.
      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView50a;
      TextView textView50a = ViewBindings.findChildViewById(rootView, id);
      if (textView50a == null) {
        break missingId;
      }

      id = R.id.textView50aa;
      TextView textView50aa = ViewBindings.findChildViewById(rootView, id);
      if (textView50aa == null) {
        break missingId;
      }

      id = R.id.textView50ab;
      TextView textView50ab = ViewBindings.findChildViewById(rootView, id);
      if (textView50ab == null) {
        break missingId;
      }

      id = R.id.textView50b;
      TextView textView50b = ViewBindings.findChildViewById(rootView, id);
      if (textView50b == null) {
        break missingId;
      }

      id = R.id.textView50bc;
      TextView textView50bc = ViewBindings.findChildViewById(rootView, id);
      if (textView50bc == null) {
        break missingId;
      }

      id = R.id.textView50c;
      TextView textView50c = ViewBindings.findChildViewById(rootView, id);
      if (textView50c == null) {
        break missingId;
      }

      id = R.id.textView50cd;
      TextView textView50cd = ViewBindings.findChildViewById(rootView, id);
      if (textView50cd == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView51a;
      TextView textView51a = ViewBindings.findChildViewById(rootView, id);
      if (textView51a == null) {
        break missingId;
      }

      id = R.id.textView51aa;
      TextView textView51aa = ViewBindings.findChildViewById(rootView, id);
      if (textView51aa == null) {
        break missingId;
      }

      id = R.id.textView51ab;
      TextView textView51ab = ViewBindings.findChildViewById(rootView, id);
      if (textView51ab == null) {
        break missingId;
      }

      id = R.id.textView51b;
      TextView textView51b = ViewBindings.findChildViewById(rootView, id);
      if (textView51b == null) {
        break missingId;
      }

      id = R.id.textView51bc;
      TextView textView51bc = ViewBindings.findChildViewById(rootView, id);
      if (textView51bc == null) {
        break missingId;
      }

      id = R.id.textView51c;
      TextView textView51c = ViewBindings.findChildViewById(rootView, id);
      if (textView51c == null) {
        break missingId;
      }

      id = R.id.textView51cd;
      TextView textView51cd = ViewBindings.findChildViewById(rootView, id);
      if (textView51cd == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView52a;
      TextView textView52a = ViewBindings.findChildViewById(rootView, id);
      if (textView52a == null) {
        break missingId;
      }

      id = R.id.textView52aa;
      TextView textView52aa = ViewBindings.findChildViewById(rootView, id);
      if (textView52aa == null) {
        break missingId;
      }

      id = R.id.textView52ab;
      TextView textView52ab = ViewBindings.findChildViewById(rootView, id);
      if (textView52ab == null) {
        break missingId;
      }

      id = R.id.textView52b;
      TextView textView52b = ViewBindings.findChildViewById(rootView, id);
      if (textView52b == null) {
        break missingId;
      }

      id = R.id.textView52bc;
      TextView textView52bc = ViewBindings.findChildViewById(rootView, id);
      if (textView52bc == null) {
        break missingId;
      }

      id = R.id.textView52c;
      TextView textView52c = ViewBindings.findChildViewById(rootView, id);
      if (textView52c == null) {
        break missingId;
      }

      id = R.id.textView52cd;
      TextView textView52cd = ViewBindings.findChildViewById(rootView, id);
      if (textView52cd == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.textView53a;
      TextView textView53a = ViewBindings.findChildViewById(rootView, id);
      if (textView53a == null) {
        break missingId;
      }

      id = R.id.textView53aa;
      TextView textView53aa = ViewBindings.findChildViewById(rootView, id);
      if (textView53aa == null) {
        break missingId;
      }

      id = R.id.textView53ab;
      TextView textView53ab = ViewBindings.findChildViewById(rootView, id);
      if (textView53ab == null) {
        break missingId;
      }

      id = R.id.textView53b;
      TextView textView53b = ViewBindings.findChildViewById(rootView, id);
      if (textView53b == null) {
        break missingId;
      }

      id = R.id.textView53bc;
      TextView textView53bc = ViewBindings.findChildViewById(rootView, id);
      if (textView53bc == null) {
        break missingId;
      }

      id = R.id.textView53c;
      TextView textView53c = ViewBindings.findChildViewById(rootView, id);
      if (textView53c == null) {
        break missingId;
      }

      id = R.id.textView53cd;
      TextView textView53cd = ViewBindings.findChildViewById(rootView, id);
      if (textView53cd == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every local handed to the constructor is
      // non-null.
      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast of rootView happens here, after all lookups, so
      // a root that is not a ConstraintLayout passes every id check and then fails with
      // ClassCastException.
      return new ActivityInapppurchasesBinding((ConstraintLayout) rootView, constraintLayout16,
          extraLargePointsCl, extraLargePointsIv, fourWeeksCl, fourWeeksIv, iap10000PointsBttn,
          iap1000PointsBttn, iap1premiumBttn, iap4premiumBttn, iap5000PointsBttn, iap52premiumBttn,
          iapChoosePlanTv, iapContinueBttn, iapDisplayIv, iapHeaderTv, iapPointsScrollView,
          iapPremiumScrollView, iapShowPointsBttn, iapShowPremiumBttn, iapSubheaderTv,
          largePointsCl, largePointsIv, mediumPointsCl, mediumPointsIv, binding_navbarIap,
          oneWeekCl, oneWeekIv, oneYearCl, oneYearIv, scrollView2, sixMonthsCl, sixMonthsIv,
          smallPointsCl, smallPointsIv, textView45, textView47, textView48, textView49, textView50,
          textView50a, textView50aa, textView50ab, textView50b, textView50bc, textView50c,
          textView50cd, textView51, textView51a, textView51aa, textView51ab, textView51b,
          textView51bc, textView51c, textView51cd, textView52, textView52a, textView52aa,
          textView52ab, textView52b, textView52bc, textView52c, textView52cd, textView53,
          textView53a, textView53aa, textView53ab, textView53b, textView53bc, textView53c,
          textView53cd, textView54, textView6);
    }
    // Reached only through a break, so id always holds the id of the lookup that failed.
    // getResourceName returns the full package:type/entry form, so a missing textView6 yields a
    // message ending in id/textView6, preceded by the app package.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it; it propagates
    // out of whichever one was called, and no binding instance is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
