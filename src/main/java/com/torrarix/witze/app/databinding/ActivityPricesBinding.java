/*
 * Binds the prices information screen. inflate builds the tree from R.layout.activity_prices and
 * passes its root to bind. bind finds each required child by id, wraps the included navigation bar
 * in a NavbarBinding, and hands everything to the private constructor. The binding covers six
 * nested ConstraintLayouts, an image, a scroll view and seven pairs of header and subtext
 * TextViews, all final and non-null. The first id that cannot be found ends bind with a
 * NullPointerException naming that resource.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The constructor is private, so every instance comes from bind and each field holds a view that a
 * lookup actually found.
 */
public final class ActivityPricesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view it was given, not through a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout10;

  @NonNull
  public final ConstraintLayout constraintLayout11;

  @NonNull
  public final ConstraintLayout constraintLayout12;

  @NonNull
  public final ConstraintLayout constraintLayout13;

  @NonNull
  public final ConstraintLayout constraintLayout14;

  @NonNull
  public final ConstraintLayout constraintLayout15;

  @NonNull
  public final ImageView imageView19;

  /**
   * Holds the binding of the included navigation bar, so its inner views are reached through this
   * object. The view found under navbar_prices is not kept on its own.
   */
  @NonNull
  public final NavbarBinding navbarPrices;

  /**
   * Headers and subtexts come in pairs per section: announcement, FAQ, how to win, introduction,
   * join, prices and raise chances. bind looks up each pair one after the other.
   */
  @NonNull
  public final TextView pricesAnnouncementHeader;

  @NonNull
  public final TextView pricesAnnouncementSubtext;

  @NonNull
  public final TextView pricesFaqHeader;

  @NonNull
  public final TextView pricesFaqSubtext;

  @NonNull
  public final TextView pricesHowToWinHeader;

  @NonNull
  public final TextView pricesHowToWinSubtext;

  @NonNull
  public final TextView pricesIntroductionHeader;

  @NonNull
  public final TextView pricesIntroductionSubtext;

  @NonNull
  public final TextView pricesJoinHeader;

  @NonNull
  public final TextView pricesJoinSubtext;

  @NonNull
  public final TextView pricesPricesHeader;

  @NonNull
  public final TextView pricesPricesSubtext;

  @NonNull
  public final TextView pricesRaiseChancesHeader;

  @NonNull
  public final TextView pricesRaiseChancesSubtext;

  /**
   * Looked up last in bind, so if it and any earlier view are both missing, the error names the
   * earlier one.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Assigns the root and the twenty-three found children, the nested navbar binding among them. No
   * checks are repeated here.
   */
  private ActivityPricesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout10, @NonNull ConstraintLayout constraintLayout11,
      @NonNull ConstraintLayout constraintLayout12, @NonNull ConstraintLayout constraintLayout13,
      @NonNull ConstraintLayout constraintLayout14, @NonNull ConstraintLayout constraintLayout15,
      @NonNull ImageView imageView19, @NonNull NavbarBinding navbarPrices,
      @NonNull TextView pricesAnnouncementHeader, @NonNull TextView pricesAnnouncementSubtext,
      @NonNull TextView pricesFaqHeader, @NonNull TextView pricesFaqSubtext,
      @NonNull TextView pricesHowToWinHeader, @NonNull TextView pricesHowToWinSubtext,
      @NonNull TextView pricesIntroductionHeader, @NonNull TextView pricesIntroductionSubtext,
      @NonNull TextView pricesJoinHeader, @NonNull TextView pricesJoinSubtext,
      @NonNull TextView pricesPricesHeader, @NonNull TextView pricesPricesSubtext,
      @NonNull TextView pricesRaiseChancesHeader, @NonNull TextView pricesRaiseChancesSubtext,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.constraintLayout10 = constraintLayout10;
    this.constraintLayout11 = constraintLayout11;
    this.constraintLayout12 = constraintLayout12;
    this.constraintLayout13 = constraintLayout13;
    this.constraintLayout14 = constraintLayout14;
    this.constraintLayout15 = constraintLayout15;
    this.imageView19 = imageView19;
    this.navbarPrices = navbarPrices;
    this.pricesAnnouncementHeader = pricesAnnouncementHeader;
    this.pricesAnnouncementSubtext = pricesAnnouncementSubtext;
    this.pricesFaqHeader = pricesFaqHeader;
    this.pricesFaqSubtext = pricesFaqSubtext;
    this.pricesHowToWinHeader = pricesHowToWinHeader;
    this.pricesHowToWinSubtext = pricesHowToWinSubtext;
    this.pricesIntroductionHeader = pricesIntroductionHeader;
    this.pricesIntroductionSubtext = pricesIntroductionSubtext;
    this.pricesJoinHeader = pricesJoinHeader;
    this.pricesJoinSubtext = pricesJoinSubtext;
    this.pricesPricesHeader = pricesPricesHeader;
    this.pricesPricesSubtext = pricesPricesSubtext;
    this.pricesRaiseChancesHeader = pricesRaiseChancesHeader;
    this.pricesRaiseChancesSubtext = pricesRaiseChancesSubtext;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPricesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so the inflater drops the layout_
    // attributes on the root tag.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent rather than the new root. The root
    // is therefore inflated detached and added below when asked.
    View root = inflater.inflate(R.layout.activity_prices, parent, false);
    // attachToParent true with a null parent fails at addView, so callers passing true must also
    // pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPricesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned just before each lookup, so leaving this block by break keeps the id of the
    // missing view. Views are checked in the order below: with constraintLayout12 and scrollView
    // both absent, the message names constraintLayout12.
    missingId: {
      id = R.id.constraintLayout10;
      ConstraintLayout constraintLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout10 == null) {
        break missingId;
      }

      id = R.id.constraintLayout11;
      ConstraintLayout constraintLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.constraintLayout12;
      ConstraintLayout constraintLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout12 == null) {
        break missingId;
      }

      id = R.id.constraintLayout13;
      ConstraintLayout constraintLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout13 == null) {
        break missingId;
      }

      id = R.id.constraintLayout14;
      ConstraintLayout constraintLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout14 == null) {
        break missingId;
      }

      id = R.id.constraintLayout15;
      ConstraintLayout constraintLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout15 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.navbar_prices;
      // Found as a plain View, since only the nested binding needs its concrete type.
      View navbarPrices = ViewBindings.findChildViewById(rootView, id);
      if (navbarPrices == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so a missing navbar_prices is
      // reported by this method under its own id.
      NavbarBinding binding_navbarPrices = NavbarBinding.bind(navbarPrices);

      id = R.id.prices_announcement_header;
      TextView pricesAnnouncementHeader = ViewBindings.findChildViewById(rootView, id);
      if (pricesAnnouncementHeader == null) {
        break missingId;
      }

      id = R.id.prices_announcement_subtext;
      TextView pricesAnnouncementSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pricesAnnouncementSubtext == null) {
        break missingId;
      }

      id = R.id.prices_faq_header;
      TextView pricesFaqHeader = ViewBindings.findChildViewById(rootView, id);
      if (pricesFaqHeader == null) {
        break missingId;
      }

      id = R.id.prices_faq_subtext;
      TextView pricesFaqSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pricesFaqSubtext == null) {
        break missingId;
      }

      id = R.id.prices_how_to_win_header;
      TextView pricesHowToWinHeader = ViewBindings.findChildViewById(rootView, id);
      if (pricesHowToWinHeader == null) {
        break missingId;
      }

      id = R.id.prices_how_to_win_subtext;
      TextView pricesHowToWinSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pricesHowToWinSubtext == null) {
        break missingId;
      }

      id = R.id.prices_introduction_header;
      TextView pricesIntroductionHeader = ViewBindings.findChildViewById(rootView, id);
      if (pricesIntroductionHeader == null) {
        break missingId;
      }

      id = R.id.prices_introduction_subtext;
      TextView pricesIntroductionSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pricesIntroductionSubtext == null) {
        break missingId;
      }

      id = R.id.prices_join_header;
      TextView pricesJoinHeader = ViewBindings.findChildViewById(rootView, id);
      if (pricesJoinHeader == null) {
        break missingId;
      }

      id = R.id.prices_join_subtext;
      TextView pricesJoinSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pricesJoinSubtext == null) {
        break missingId;
      }

      id = R.id.prices_prices_header;
      TextView pricesPricesHeader = ViewBindings.findChildViewById(rootView, id);
      if (pricesPricesHeader == null) {
        break missingId;
      }

      id = R.id.prices_prices_subtext;
      TextView pricesPricesSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pricesPricesSubtext == null) {
        break missingId;
      }

      id = R.id.prices_raise_chances_header;
      TextView pricesRaiseChancesHeader = ViewBindings.findChildViewById(rootView, id);
      if (pricesRaiseChancesHeader == null) {
        break missingId;
      }

      id = R.id.prices_raise_chances_subtext;
      TextView pricesRaiseChancesSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pricesRaiseChancesSubtext == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached once all twenty-three lookups succeed. The cast of rootView is outside the
      // missingId checks and throws ClassCastException for a root of another type.
      return new ActivityPricesBinding((ConstraintLayout) rootView, constraintLayout10,
          constraintLayout11, constraintLayout12, constraintLayout13, constraintLayout14,
          constraintLayout15, imageView19, binding_navbarPrices, pricesAnnouncementHeader,
          pricesAnnouncementSubtext, pricesFaqHeader, pricesFaqSubtext, pricesHowToWinHeader,
          pricesHowToWinSubtext, pricesIntroductionHeader, pricesIntroductionSubtext,
          pricesJoinHeader, pricesJoinSubtext, pricesPricesHeader, pricesPricesSubtext,
          pricesRaiseChancesHeader, pricesRaiseChancesSubtext, scrollView);
    }
    // The exception is thrown instead of returning a partial binding. An example message is
    // "Missing required view with ID: com.torrarix.witze.app:id/prices_faq_header".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named. Others that are also absent are reported one at a time
    // on later calls, once the earlier ones exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
