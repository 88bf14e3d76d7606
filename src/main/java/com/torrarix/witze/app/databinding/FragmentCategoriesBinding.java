/*
 * Builds a typed holder for the views of the fragment_categories layout, so callers can reach each
 * view through a field instead of repeated id lookups. Either inflate overload inflates the layout
 * and hands its root to bind. bind looks up every required child by resource id in a fixed order,
 * stops at the first one it cannot find and reports that id by name. When every view is present,
 * bind passes all of them to the private constructor. The resulting object only holds references
 * and does no work after construction, so the views it exposes live and die with the inflated
 * hierarchy.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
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
 * Implements ViewBinding so generic code can fetch the root through getRoot. Every public field is
 * final and is set once by the constructor, which only bind calls, so an instance exists only
 * after each required view has been found.
 */
public final class FragmentCategoriesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as overviewBackground, because
   * bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every view field below, this is non-null in any instance that exists, because bind throws
   * before construction if the matching view is absent.
   */
  @NonNull
  public final TextView categoriesPointsTv;

  /**
   * Fields hold references only; this class creates no views itself, so each field points at a
   * view inside the hierarchy under rootView and follows its lifetime.
   */
  @NonNull
  public final ConstraintLayout constraintForYou;

  @NonNull
  public final ConstraintLayout constraintLayoutAnimals;

  @NonNull
  public final ConstraintLayout constraintLayoutDaily;

  @NonNull
  public final ConstraintLayout constraintLayoutDarkHumor;

  @NonNull
  public final ConstraintLayout constraintLayoutDirty;

  @NonNull
  public final ConstraintLayout constraintLayoutFeed;

  @NonNull
  public final ConstraintLayout constraintLayoutFlatjokes;

  @NonNull
  public final ConstraintLayout constraintLayoutGesperrt;

  @NonNull
  public final ConstraintLayout constraintLayoutLongJokes;

  @NonNull
  public final ConstraintLayout constraintLayoutMemes;

  @NonNull
  public final ConstraintLayout constraintLayoutNavbar;

  @NonNull
  public final ConstraintLayout constraintLayoutPolitics;

  @NonNull
  public final ConstraintLayout constraintLayoutPostOfTheDay;

  @NonNull
  public final ConstraintLayout constraintLayoutShortJokes;

  @NonNull
  public final ConstraintLayout constraintLayoutSports;

  @NonNull
  public final ConstraintLayout constraintLayoutVideos;

  @NonNull
  public final ConstraintLayout constraintNewPosts;

  @NonNull
  public final ProgressBar fragmentStartProgressBar;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This is not a separate child: bind fills it with the root view itself, so changes made through
   * this field and through getRoot affect the same layout.
   */
  @NonNull
  public final ConstraintLayout overviewBackground;

  @NonNull
  public final ImageView startAddPostIv;

  @NonNull
  public final ConstraintLayout startCategoriesCl;

  /**
   * Holds a nested binding, not a view. bind wraps the view found under start_empty_recycler_view
   * with InfoViewBinding.bind, so that view's own children are reached through this object.
   */
  @NonNull
  public final InfoViewBinding startEmptyRecyclerView;

  @NonNull
  public final ConstraintLayout startFilterCl;

  /**
   * Distinct from fragmentStartProgressBar: the two fields come from separate ids,
   * start_progressbar and fragment_start_progress_bar, and bind requires both to be present.
   */
  @NonNull
  public final ProgressBar startProgressbar;

  @NonNull
  public final RecyclerView startRecyclerView;

  @NonNull
  public final ImageView startScrollupIv;

  @NonNull
  public final ConstraintLayout startSortBackCl;

  @NonNull
  public final ConstraintLayout startSortCl;

  @NonNull
  public final TextView startSortGeneralTv;

  @NonNull
  public final ConstraintLayout startSortHotCl;

  @NonNull
  public final ImageView startSortHotSelectedIv;

  @NonNull
  public final ConstraintLayout startSortNewCl;

  @NonNull
  public final ImageView startSortNewSelectedIv;

  @NonNull
  public final Switch startSortNsfwSwitch;

  @NonNull
  public final TextView startSortSeparatorTv;

  @NonNull
  public final TextView startSortSeparatorTv2;

  @NonNull
  public final ConstraintLayout startSortSmilesCl;

  @NonNull
  public final ImageView startSortSmilesSelectedIv;

  @NonNull
  public final TextView startSortTopTv;

  @NonNull
  public final SwipeRefreshLayout startSwiperefresh;

  /**
   * The TextView fields from here down to tv9 carry numbered names taken from their layout ids;
   * the binding treats them like every other view, with no special handling.
   */
  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv13;

  @NonNull
  public final TextView tv14;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv16;

  @NonNull
  public final TextView tv17;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * It only stores the references and does no validation of its own.
   */
  private FragmentCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoriesPointsTv, @NonNull ConstraintLayout constraintForYou,
      @NonNull ConstraintLayout constraintLayoutAnimals,
      @NonNull ConstraintLayout constraintLayoutDaily,
      @NonNull ConstraintLayout constraintLayoutDarkHumor,
      @NonNull ConstraintLayout constraintLayoutDirty,
      @NonNull ConstraintLayout constraintLayoutFeed,
      @NonNull ConstraintLayout constraintLayoutFlatjokes,
      @NonNull ConstraintLayout constraintLayoutGesperrt,
      @NonNull ConstraintLayout constraintLayoutLongJokes,
      @NonNull ConstraintLayout constraintLayoutMemes,
      @NonNull ConstraintLayout constraintLayoutNavbar,
      @NonNull ConstraintLayout constraintLayoutPolitics,
      @NonNull ConstraintLayout constraintLayoutPostOfTheDay,
      @NonNull ConstraintLayout constraintLayoutShortJokes,
      @NonNull ConstraintLayout constraintLayoutSports,
      @NonNull ConstraintLayout constraintLayoutVideos,
      @NonNull ConstraintLayout constraintNewPosts,
      @NonNull ProgressBar fragmentStartProgressBar,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView imageView10,
      @NonNull ImageView imageView24, @NonNull ImageView imageView25,
      @NonNull ImageView imageView26, @NonNull ImageView imageView28,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout overviewBackground,
      @NonNull ImageView startAddPostIv, @NonNull ConstraintLayout startCategoriesCl,
      @NonNull InfoViewBinding startEmptyRecyclerView, @NonNull ConstraintLayout startFilterCl,
      @NonNull ProgressBar startProgressbar, @NonNull RecyclerView startRecyclerView,
      @NonNull ImageView startScrollupIv, @NonNull ConstraintLayout startSortBackCl,
      @NonNull ConstraintLayout startSortCl, @NonNull TextView startSortGeneralTv,
      @NonNull ConstraintLayout startSortHotCl, @NonNull ImageView startSortHotSelectedIv,
      @NonNull ConstraintLayout startSortNewCl, @NonNull ImageView startSortNewSelectedIv,
      @NonNull Switch startSortNsfwSwitch, @NonNull TextView startSortSeparatorTv,
      @NonNull TextView startSortSeparatorTv2, @NonNull ConstraintLayout startSortSmilesCl,
      @NonNull ImageView startSortSmilesSelectedIv, @NonNull TextView startSortTopTv,
      @NonNull SwipeRefreshLayout startSwiperefresh, @NonNull TextView textView28,
      @NonNull TextView textView30, @NonNull TextView textView61, @NonNull TextView textView64,
      @NonNull TextView tv10, @NonNull TextView tv11, @NonNull TextView tv12,
      @NonNull TextView tv13, @NonNull TextView tv14, @NonNull TextView tv15,
      @NonNull TextView tv16, @NonNull TextView tv17, @NonNull TextView tv2, @NonNull TextView tv5,
      @NonNull TextView tv6, @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9) {
    // Plain field assignments in declaration order. Adding a view means adding five matching
    // pieces: a field, a constructor parameter, an assignment here, a lookup in bind, and an
    // argument in the same position in bind's constructor call, since parameters are matched by
    // position.
    this.rootView = rootView;
    this.categoriesPointsTv = categoriesPointsTv;
    this.constraintForYou = constraintForYou;
    this.constraintLayoutAnimals = constraintLayoutAnimals;
    this.constraintLayoutDaily = constraintLayoutDaily;
    this.constraintLayoutDarkHumor = constraintLayoutDarkHumor;
    this.constraintLayoutDirty = constraintLayoutDirty;
    this.constraintLayoutFeed = constraintLayoutFeed;
    this.constraintLayoutFlatjokes = constraintLayoutFlatjokes;
    this.constraintLayoutGesperrt = constraintLayoutGesperrt;
    this.constraintLayoutLongJokes = constraintLayoutLongJokes;
    this.constraintLayoutMemes = constraintLayoutMemes;
    this.constraintLayoutNavbar = constraintLayoutNavbar;
    this.constraintLayoutPolitics = constraintLayoutPolitics;
    this.constraintLayoutPostOfTheDay = constraintLayoutPostOfTheDay;
    this.constraintLayoutShortJokes = constraintLayoutShortJokes;
    this.constraintLayoutSports = constraintLayoutSports;
    this.constraintLayoutVideos = constraintLayoutVideos;
    this.constraintNewPosts = constraintNewPosts;
    this.fragmentStartProgressBar = fragmentStartProgressBar;
    this.horizontalScrollView = horizontalScrollView;
    this.imageView10 = imageView10;
    this.imageView24 = imageView24;
    this.imageView25 = imageView25;
    this.imageView26 = imageView26;
    this.imageView28 = imageView28;
    this.linearLayout = linearLayout;
    this.overviewBackground = overviewBackground;
    this.startAddPostIv = startAddPostIv;
    this.startCategoriesCl = startCategoriesCl;
    this.startEmptyRecyclerView = startEmptyRecyclerView;
    this.startFilterCl = startFilterCl;
    this.startProgressbar = startProgressbar;
    this.startRecyclerView = startRecyclerView;
    this.startScrollupIv = startScrollupIv;
    this.startSortBackCl = startSortBackCl;
    this.startSortCl = startSortCl;
    this.startSortGeneralTv = startSortGeneralTv;
    this.startSortHotCl = startSortHotCl;
    this.startSortHotSelectedIv = startSortHotSelectedIv;
    this.startSortNewCl = startSortNewCl;
    this.startSortNewSelectedIv = startSortNewSelectedIv;
    this.startSortNsfwSwitch = startSortNsfwSwitch;
    this.startSortSeparatorTv = startSortSeparatorTv;
    this.startSortSeparatorTv2 = startSortSeparatorTv2;
    this.startSortSmilesCl = startSortSmilesCl;
    this.startSortSmilesSelectedIv = startSortSmilesSelectedIv;
    this.startSortTopTv = startSortTopTv;
    this.startSwiperefresh = startSwiperefresh;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView61 = textView61;
    this.textView64 = textView64;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv14 = tv14;
    this.tv15 = tv15;
    this.tv16 = tv16;
    this.tv17 = tv17;
    this.tv2 = tv2;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the top of the inflated hierarchy
   * and the same object as overviewBackground.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: it passes null and false, so the root gets no layout
   * params from a parent and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_categories and binds it. parent may be null only when attachToParent is
   * false, because the attach step calls addView on it directly.
   */
  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, because LayoutInflater given true would return the
    // parent instead of the new root, and bind needs the layout's own root. Passing parent still
    // lets the inflater build layout params suited to that parent for the root.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    // Attaching here, after inflation, keeps the returned root intact. For example,
    // inflate(inflater, container, true) inflates the layout, adds its root as a child of
    // container, then binds that root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attaching, so a missing view throws from bind while the root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by id, in the order of the fields, and builds the
   * binding once all are found. rootView must be a ConstraintLayout, since it is cast for
   * overviewBackground and for the root field; any other root type fails with a
   * ClassCastException. Each typed lookup also casts its result to the declared local type, so a
   * view of the wrong class under a known id fails the same way instead of being reported as
   * missing.
   */
  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when a lookup fails, it still holds the id that was not
    // found and the error path after the block can name it.
    int id;
    // Labeled block: every failed lookup breaks out of it to the error path, while the success
    // path returns from inside. The code after the block therefore runs only when a view is
    // missing.
    missingId: {
      // Lookups go in a fixed order and stop at the first miss, so only the first absent id is
      // reported even if several are missing.
      id = R.id.categories_points_tv;
      // findChildViewById returns null when no descendant of rootView carries the id; that null is
      // the only signal checked here.
      TextView categoriesPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (categoriesPointsTv == null) {
        break missingId;
      }

      id = R.id.constraint_for_you;
      ConstraintLayout constraintForYou = ViewBindings.findChildViewById(rootView, id);
      if (constraintForYou == null) {
        break missingId;
      }

      id = R.id.constraint_layout_animals;
      ConstraintLayout constraintLayoutAnimals = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutAnimals == null) {
        break missingId;
      }

      id = R.id.constraint_layout_daily;
      ConstraintLayout constraintLayoutDaily = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDaily == null) {
        break missingId;
      }

      id = R.id.constraint_layout_dark_humor;
      ConstraintLayout constraintLayoutDarkHumor = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDarkHumor == null) {
        break missingId;
      }

      id = R.id.constraint_layout_dirty;
      ConstraintLayout constraintLayoutDirty = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDirty == null) {
        break missingId;
      }

      id = R.id.constraint_layout_feed;
      ConstraintLayout constraintLayoutFeed = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFeed == null) {
        break missingId;
      }

      id = R.id.constraint_layout_flatjokes;
      ConstraintLayout constraintLayoutFlatjokes = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFlatjokes == null) {
        break missingId;
      }

      id = R.id.constraint_layout_gesperrt;
      ConstraintLayout constraintLayoutGesperrt = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutGesperrt == null) {
        break missingId;
      }

      id = R.id.constraint_layout_long_jokes;
      ConstraintLayout constraintLayoutLongJokes = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutLongJokes == null) {
        break missingId;
      }

      id = R.id.constraint_layout_memes;
      ConstraintLayout constraintLayoutMemes = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMemes == null) {
        break missingId;
      }

      // The id is spelled in camel case here, unlike most of its neighbours; the lookup uses the
      // resource name exactly as it appears in R.id.
      id = R.id.constraintLayoutNavbar;
      ConstraintLayout constraintLayoutNavbar = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutNavbar == null) {
        break missingId;
      }

      id = R.id.constraint_layout_politics;
      ConstraintLayout constraintLayoutPolitics = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutPolitics == null) {
        break missingId;
      }

      id = R.id.constraint_layout_post_of_the_day;
      ConstraintLayout constraintLayoutPostOfTheDay = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutPostOfTheDay == null) {
        break missingId;
      }

      id = R.id.constraint_layout_short_jokes;
      ConstraintLayout constraintLayoutShortJokes = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutShortJokes == null) {
        break missingId;
      }

      id = R.id.constraint_layout_sports;
      ConstraintLayout constraintLayoutSports = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSports == null) {
        break missingId;
      }

      id = R.id.constraint_layout_videos;
      ConstraintLayout constraintLayoutVideos = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutVideos == null) {
        break missingId;
      }

      id = R.id.constraint_new_posts;
      ConstraintLayout constraintNewPosts = ViewBindings.findChildViewById(rootView, id);
      if (constraintNewPosts == null) {
        break missingId;
      }

      id = R.id.fragment_start_progress_bar;
      ProgressBar fragmentStartProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStartProgressBar == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only the root's descendants, so the root cannot
      // be found that way and is taken by casting rootView instead. This cast throws before any of
      // the later lookups if the root is not a ConstraintLayout.
      ConstraintLayout overviewBackground = (ConstraintLayout) rootView;

      id = R.id.start_add_post_iv;
      ImageView startAddPostIv = ViewBindings.findChildViewById(rootView, id);
      if (startAddPostIv == null) {
        break missingId;
      }

      id = R.id.start_categories_cl;
      ConstraintLayout startCategoriesCl = ViewBindings.findChildViewById(rootView, id);
      if (startCategoriesCl == null) {
        break missingId;
      }

      // Kept as a plain View because the found view is only handed to InfoViewBinding.bind, which
      // builds the nested binding from it.
      id = R.id.start_empty_recycler_view;
      View startEmptyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (startEmptyRecyclerView == null) {
        break missingId;
      }
      // Runs only after the null check above, so InfoViewBinding.bind always receives an existing
      // view; any failure it raises stops bind before the lookups that follow.
      InfoViewBinding binding_startEmptyRecyclerView = InfoViewBinding.bind(startEmptyRecyclerView);

      id = R.id.start_filter_cl;
      ConstraintLayout startFilterCl = ViewBindings.findChildViewById(rootView, id);
      if (startFilterCl == null) {
        break missingId;
      }

      id = R.id.start_progressbar;
      ProgressBar startProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (startProgressbar == null) {
        break missingId;
      }

      id = R.id.start_recycler_view;
      RecyclerView startRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (startRecyclerView == null) {
        break missingId;
      }

      id = R.id.start_scrollup_iv;
      ImageView startScrollupIv = ViewBindings.findChildViewById(rootView, id);
      if (startScrollupIv == null) {
        break missingId;
      }

      id = R.id.start_sort_back_cl;
      ConstraintLayout startSortBackCl = ViewBindings.findChildViewById(rootView, id);
      if (startSortBackCl == null) {
        break missingId;
      }

      id = R.id.start_sort_cl;
      ConstraintLayout startSortCl = ViewBindings.findChildViewById(rootView, id);
      if (startSortCl == null) {
        break missingId;
      }

      id = R.id.start_sort_general_tv;
      TextView startSortGeneralTv = ViewBindings.findChildViewById(rootView, id);
      if (startSortGeneralTv == null) {
        break missingId;
      }

      id = R.id.start_sort_hot_cl;
      ConstraintLayout startSortHotCl = ViewBindings.findChildViewById(rootView, id);
      if (startSortHotCl == null) {
        break missingId;
      }

      id = R.id.start_sort_hot_selected_iv;
      ImageView startSortHotSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (startSortHotSelectedIv == null) {
        break missingId;
      }

      id = R.id.start_sort_new_cl;
      ConstraintLayout startSortNewCl = ViewBindings.findChildViewById(rootView, id);
      if (startSortNewCl == null) {
        break missingId;
      }

      id = R.id.start_sort_new_selected_iv;
      ImageView startSortNewSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (startSortNewSelectedIv == null) {
        break missingId;
      }

      id = R.id.start_sort_nsfw_switch;
      Switch startSortNsfwSwitch = ViewBindings.findChildViewById(rootView, id);
      if (startSortNsfwSwitch == null) {
        break missingId;
      }

      id = R.id.start_sort_separator_tv;
      TextView startSortSeparatorTv = ViewBindings.findChildViewById(rootView, id);
      if (startSortSeparatorTv == null) {
        break missingId;
      }

      id = R.id.start_sort_separator_tv2;
      TextView startSortSeparatorTv2 = ViewBindings.findChildViewById(rootView, id);
      if (startSortSeparatorTv2 == null) {
        break missingId;
      }

      id = R.id.start_sort_smiles_cl;
      ConstraintLayout startSortSmilesCl = ViewBindings.findChildViewById(rootView, id);
      if (startSortSmilesCl == null) {
        break missingId;
      }

      id = R.id.start_sort_smiles_selected_iv;
      ImageView startSortSmilesSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (startSortSmilesSelectedIv == null) {
        break missingId;
      }

      id = R.id.start_sort_top_tv;
      TextView startSortTopTv = ViewBindings.findChildViewById(rootView, id);
      if (startSortTopTv == null) {
        break missingId;
      }

      // The swipe container is required like the views it may wrap; if it is absent, the error
      // names start_swiperefresh even when later views such as textView28 are also missing.
      id = R.id.start_swiperefresh;
      SwipeRefreshLayout startSwiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (startSwiperefresh == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.tv10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv13;
      TextView tv13 = ViewBindings.findChildViewById(rootView, id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv14;
      TextView tv14 = ViewBindings.findChildViewById(rootView, id);
      if (tv14 == null) {
        break missingId;
      }

      id = R.id.tv15;
      TextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv16;
      TextView tv16 = ViewBindings.findChildViewById(rootView, id);
      if (tv16 == null) {
        break missingId;
      }

      id = R.id.tv17;
      TextView tv17 = ViewBindings.findChildViewById(rootView, id);
      if (tv17 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every local is non-null and control falls through to the
      // constructor call.
      id = R.id.tv9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, such
      // as the TextView and ConstraintLayout values, so swapping two of them would compile and
      // silently bind the wrong view to a field. The first argument and overviewBackground are the
      // same root object.
      return new FragmentCategoriesBinding((ConstraintLayout) rootView, categoriesPointsTv,
          constraintForYou, constraintLayoutAnimals, constraintLayoutDaily, constraintLayoutDarkHumor,
          constraintLayoutDirty, constraintLayoutFeed, constraintLayoutFlatjokes,
          constraintLayoutGesperrt, constraintLayoutLongJokes, constraintLayoutMemes,
          constraintLayoutNavbar, constraintLayoutPolitics, constraintLayoutPostOfTheDay,
          constraintLayoutShortJokes, constraintLayoutSports, constraintLayoutVideos,
          constraintNewPosts, fragmentStartProgressBar, horizontalScrollView, imageView10, imageView24,
          imageView25, imageView26, imageView28, linearLayout, overviewBackground, startAddPostIv,
          startCategoriesCl, binding_startEmptyRecyclerView, startFilterCl, startProgressbar,
          startRecyclerView, startScrollupIv, startSortBackCl, startSortCl, startSortGeneralTv,
          startSortHotCl, startSortHotSelectedIv, startSortNewCl, startSortNewSelectedIv,
          startSortNsfwSwitch, startSortSeparatorTv, startSortSeparatorTv2, startSortSmilesCl,
          startSortSmilesSelectedIv, startSortTopTv, startSwiperefresh, textView28, textView30,
          textView61, textView64, tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17, tv2, tv5, tv6, tv7,
          tv8, tv9);
    }
    // Reached only through a break, with id holding the failing id. getResourceName turns it into
    // a readable name of the form package:id/entry, for example package:id/constraint_layout_daily
    // when that view is the first one missing. The local name can match the label because Java
    // keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first absent view as a NullPointerException. No partial binding is returned, so
    // callers either get every field filled or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
