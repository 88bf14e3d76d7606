/*
 * Binds the views of the fragment_share layout to typed final fields, so callers can reach each
 * view without looking it up again. Both inflate methods inflate the layout and then call bind; a
 * caller that already holds the inflated root can call bind directly. bind looks up every required
 * child by resource ID in a fixed order and builds the object only after all lookups succeed. The
 * first view it cannot find stops it with a NullPointerException naming that ID. Every field is
 * set once in the private constructor, so a binding stays tied to the view tree it was built from.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

/**
 * Holds one reference per required view, plus the root. Instances come only from bind, because the
 * constructor is private. Implementing ViewBinding means getRoot hands back the top view of the
 * inflated tree.
 */
public final class FragmentShareBinding implements ViewBinding {
  /**
   * The top view that was passed to bind, kept private and exposed through getRoot. It is not the
   * same object as the public constraintLayout field below, which bind finds as a child by its own
   * ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.constraintLayout among the root's descendants, so it is a child and never the
   * root itself, even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Each of the ConstraintLayout fields from here to constraintShareWhatsapp comes from the ID of
   * the same name in snake case, for example constraint_share_boost. None can be null, because
   * bind refuses to build the object when a lookup fails.
   */
  @NonNull
  public final ConstraintLayout constraintShareBoost;

  @NonNull
  public final ConstraintLayout constraintShareFacebook;

  @NonNull
  public final ConstraintLayout constraintShareFacts;

  @NonNull
  public final ConstraintLayout constraintShareFavorites;

  @NonNull
  public final ConstraintLayout constraintShareHidePost;

  @NonNull
  public final ConstraintLayout constraintShareInstagram;

  @NonNull
  public final ConstraintLayout constraintShareOthers;

  @NonNull
  public final ConstraintLayout constraintShareRead;

  @NonNull
  public final ConstraintLayout constraintShareReport;

  @NonNull
  public final ConstraintLayout constraintShareSave;

  @NonNull
  public final ConstraintLayout constraintShareSnapchat;

  @NonNull
  public final ConstraintLayout constraintShareTelegram;

  @NonNull
  public final ConstraintLayout constraintShareWhatsapp;

  @NonNull
  public final ImageView fragmentShareBorderIv;

  /**
   * A Button field, so the view with ID fragment_share_bttn must really be a Button in the layout.
   * Otherwise the typed lookup in bind fails with a ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final Button fragmentShareBttn;

  @NonNull
  public final EditText fragmentShareEt;

  /**
   * A RecyclerView reference only. Setting its adapter and layout manager is left to whoever holds
   * the binding.
   */
  @NonNull
  public final RecyclerView fragmentShareRecyclerView;

  @NonNull
  public final ImageView fragmentShareReportDeleteIv;

  @NonNull
  public final TextView fragmentShareReportDeleteTv;

  @NonNull
  public final ImageView fragmentShareSaveCopyIv;

  @NonNull
  public final TextView fragmentShareSaveCopyTv;

  @NonNull
  public final ConstraintLayout fragmentShareTextLayout;

  @NonNull
  public final ConstraintLayout fragmentShareTopLayout;

  /**
   * The two HorizontalScrollView fields come from IDs whose names already match the field names,
   * so no case conversion applies to them.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  @NonNull
  public final HorizontalScrollView horizontalScrollView2;

  /**
   * The ImageView fields from here through iv2329 are each bound from the resource ID with exactly
   * the same name. Their field order follows the constructor and bind, not the order of the views
   * on screen.
   */
  @NonNull
  public final ImageView iv23;

  @NonNull
  public final ImageView iv23210;

  @NonNull
  public final ImageView iv23211;

  @NonNull
  public final ImageView iv2321s1;

  @NonNull
  public final ImageView iv2323;

  @NonNull
  public final ImageView iv2324;

  @NonNull
  public final ImageView iv2325;

  @NonNull
  public final ImageView iv2326;

  @NonNull
  public final ImageView iv2327;

  @NonNull
  public final ImageView iv2328;

  @NonNull
  public final ImageView iv2329;

  /**
   * Bound from linear_layout1 and linear_layout2; the underscore in the resource name becomes
   * camel case in the field name.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView tv122;

  @NonNull
  public final TextView tv12210;

  @NonNull
  public final TextView tv12211;

  @NonNull
  public final TextView tv122s11;

  @NonNull
  public final TextView tv123;

  @NonNull
  public final TextView tv124;

  @NonNull
  public final TextView tv125;

  @NonNull
  public final TextView tv126;

  @NonNull
  public final TextView tv127;

  @NonNull
  public final TextView tv128;

  @NonNull
  public final TextView tv129;

  /**
   * Parameters arrive positionally from the single call in bind, so their order must match that
   * call exactly. Adding or removing a view means changing the field, this parameter list, the
   * assignment, and the lookup in bind together.
   */
  private FragmentShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintShareBoost,
      @NonNull ConstraintLayout constraintShareFacebook,
      @NonNull ConstraintLayout constraintShareFacts,
      @NonNull ConstraintLayout constraintShareFavorites,
      @NonNull ConstraintLayout constraintShareHidePost,
      @NonNull ConstraintLayout constraintShareInstagram,
      @NonNull ConstraintLayout constraintShareOthers,
      @NonNull ConstraintLayout constraintShareRead, @NonNull ConstraintLayout constraintShareReport,
      @NonNull ConstraintLayout constraintShareSave,
      @NonNull ConstraintLayout constraintShareSnapchat,
      @NonNull ConstraintLayout constraintShareTelegram,
      @NonNull ConstraintLayout constraintShareWhatsapp, @NonNull ImageView fragmentShareBorderIv,
      @NonNull Button fragmentShareBttn, @NonNull EditText fragmentShareEt,
      @NonNull RecyclerView fragmentShareRecyclerView,
      @NonNull ImageView fragmentShareReportDeleteIv,
      @NonNull TextView fragmentShareReportDeleteTv, @NonNull ImageView fragmentShareSaveCopyIv,
      @NonNull TextView fragmentShareSaveCopyTv,
      @NonNull ConstraintLayout fragmentShareTextLayout,
      @NonNull ConstraintLayout fragmentShareTopLayout,
      @NonNull HorizontalScrollView horizontalScrollView1,
      @NonNull HorizontalScrollView horizontalScrollView2, @NonNull ImageView iv23,
      @NonNull ImageView iv23210, @NonNull ImageView iv23211, @NonNull ImageView iv2321s1,
      @NonNull ImageView iv2323, @NonNull ImageView iv2324, @NonNull ImageView iv2325,
      @NonNull ImageView iv2326, @NonNull ImageView iv2327, @NonNull ImageView iv2328,
      @NonNull ImageView iv2329, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull TextView textView20,
      @NonNull TextView textView32, @NonNull TextView tv122, @NonNull TextView tv12210,
      @NonNull TextView tv12211, @NonNull TextView tv122s11, @NonNull TextView tv123,
      @NonNull TextView tv124, @NonNull TextView tv125, @NonNull TextView tv126,
      @NonNull TextView tv127, @NonNull TextView tv128, @NonNull TextView tv129) {
    // Stores the root first; every other assignment copies one looked-up child into the public
    // field with the same name.
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintShareBoost = constraintShareBoost;
    this.constraintShareFacebook = constraintShareFacebook;
    this.constraintShareFacts = constraintShareFacts;
    this.constraintShareFavorites = constraintShareFavorites;
    this.constraintShareHidePost = constraintShareHidePost;
    this.constraintShareInstagram = constraintShareInstagram;
    this.constraintShareOthers = constraintShareOthers;
    this.constraintShareRead = constraintShareRead;
    this.constraintShareReport = constraintShareReport;
    this.constraintShareSave = constraintShareSave;
    this.constraintShareSnapchat = constraintShareSnapchat;
    this.constraintShareTelegram = constraintShareTelegram;
    this.constraintShareWhatsapp = constraintShareWhatsapp;
    this.fragmentShareBorderIv = fragmentShareBorderIv;
    this.fragmentShareBttn = fragmentShareBttn;
    this.fragmentShareEt = fragmentShareEt;
    this.fragmentShareRecyclerView = fragmentShareRecyclerView;
    this.fragmentShareReportDeleteIv = fragmentShareReportDeleteIv;
    this.fragmentShareReportDeleteTv = fragmentShareReportDeleteTv;
    this.fragmentShareSaveCopyIv = fragmentShareSaveCopyIv;
    this.fragmentShareSaveCopyTv = fragmentShareSaveCopyTv;
    this.fragmentShareTextLayout = fragmentShareTextLayout;
    this.fragmentShareTopLayout = fragmentShareTopLayout;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.horizontalScrollView2 = horizontalScrollView2;
    this.iv23 = iv23;
    this.iv23210 = iv23210;
    this.iv23211 = iv23211;
    this.iv2321s1 = iv2321s1;
    this.iv2323 = iv2323;
    this.iv2324 = iv2324;
    this.iv2325 = iv2325;
    this.iv2326 = iv2326;
    this.iv2327 = iv2327;
    this.iv2328 = iv2328;
    this.iv2329 = iv2329;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.textView20 = textView20;
    this.textView32 = textView32;
    this.tv122 = tv122;
    this.tv12210 = tv12210;
    this.tv12211 = tv12211;
    this.tv122s11 = tv122s11;
    this.tv123 = tv123;
    this.tv124 = tv124;
    this.tv125 = tv125;
    this.tv126 = tv126;
    this.tv127 = tv127;
    this.tv128 = tv128;
    this.tv129 = tv129;
  }

  /**
   * Returns the view passed to bind, already typed as ConstraintLayout. That is the object to add
   * to a hierarchy or return as a fragment's content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The layout's root layout parameters are
   * then not resolved against any parent, and the new view is left detached.
   */
  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly. With a null parent and true, the addView call throws before bind runs.
   */
  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind would then
    // search and cast the wrong view. Parent is still passed so that the root gets layout
    // parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, still lets the caller's choice take effect while root
      // stays the layout's own top view.
      parent.addView(root);
    }
    // Lookup failures from bind propagate to the caller of inflate. If one occurs after attaching,
    // the view stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated view, for example one a fragment received, and performs every
   * lookup. It returns a complete binding or throws; it never returns null or a partly filled
   * object.
   */
  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the ID that produced null.
    // The error path below uses it for its message.
    int id;
    // A labelled block used like a goto. Each failed lookup breaks out of it and skips the
    // constructor call, so control falls through to the error lines after the block.
    missingId: {
      id = R.id.constraintLayout;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID. The generic return is cast to the declared local type, so a view of the wrong class
      // fails with a ClassCastException, not a null.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Checks run in field order and stop at the first miss. If two views are absent, for example
      // constraint_share_boost and tv129, only constraint_share_boost is reported.
      id = R.id.constraint_share_boost;
      ConstraintLayout constraintShareBoost = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareBoost == null) {
        break missingId;
      }

      id = R.id.constraint_share_facebook;
      ConstraintLayout constraintShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareFacebook == null) {
        break missingId;
      }

      id = R.id.constraint_share_facts;
      ConstraintLayout constraintShareFacts = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareFacts == null) {
        break missingId;
      }

      id = R.id.constraint_share_favorites;
      ConstraintLayout constraintShareFavorites = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareFavorites == null) {
        break missingId;
      }

      id = R.id.constraint_share_hide_post;
      ConstraintLayout constraintShareHidePost = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareHidePost == null) {
        break missingId;
      }

      id = R.id.constraint_share_instagram;
      ConstraintLayout constraintShareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareInstagram == null) {
        break missingId;
      }

      id = R.id.constraint_share_others;
      ConstraintLayout constraintShareOthers = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareOthers == null) {
        break missingId;
      }

      id = R.id.constraint_share_read;
      ConstraintLayout constraintShareRead = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareRead == null) {
        break missingId;
      }

      id = R.id.constraint_share_report;
      ConstraintLayout constraintShareReport = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareReport == null) {
        break missingId;
      }

      id = R.id.constraint_share_save;
      ConstraintLayout constraintShareSave = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareSave == null) {
        break missingId;
      }

      id = R.id.constraint_share_snapchat;
      ConstraintLayout constraintShareSnapchat = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareSnapchat == null) {
        break missingId;
      }

      id = R.id.constraint_share_telegram;
      ConstraintLayout constraintShareTelegram = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareTelegram == null) {
        break missingId;
      }

      id = R.id.constraint_share_whatsapp;
      ConstraintLayout constraintShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (constraintShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.fragment_share_border_iv;
      ImageView fragmentShareBorderIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareBorderIv == null) {
        break missingId;
      }

      // Lookups only read the tree; nothing is changed on a view, so a failure part way through
      // leaves the hierarchy untouched.
      id = R.id.fragment_share_bttn;
      Button fragmentShareBttn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareBttn == null) {
        break missingId;
      }

      // The EditText is bound but not read. Any text it holds at bind time stays as the layout set
      // it.
      id = R.id.fragment_share_et;
      EditText fragmentShareEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareEt == null) {
        break missingId;
      }

      // Found the same way as the other views, and no setup is done beyond storing the reference.
      id = R.id.fragment_share_recycler_view;
      RecyclerView fragmentShareRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_share_report_delete_iv;
      ImageView fragmentShareReportDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareReportDeleteIv == null) {
        break missingId;
      }

      id = R.id.fragment_share_report_delete_tv;
      TextView fragmentShareReportDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareReportDeleteTv == null) {
        break missingId;
      }

      id = R.id.fragment_share_save_copy_iv;
      ImageView fragmentShareSaveCopyIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSaveCopyIv == null) {
        break missingId;
      }

      id = R.id.fragment_share_save_copy_tv;
      TextView fragmentShareSaveCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSaveCopyTv == null) {
        break missingId;
      }

      // The text and top container layouts are required like every other view; there is no
      // optional view in this binding that could be left null.
      id = R.id.fragment_share_text_layout;
      ConstraintLayout fragmentShareTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareTextLayout == null) {
        break missingId;
      }

      id = R.id.fragment_share_top_layout;
      ConstraintLayout fragmentShareTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareTopLayout == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView1;
      HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView1 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView2;
      HorizontalScrollView horizontalScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView2 == null) {
        break missingId;
      }

      // From here each ID has exactly the same name as its field, so a rename in the layout must
      // be mirrored in the field name, the lookup and the constructor call.
      id = R.id.iv23;
      ImageView iv23 = ViewBindings.findChildViewById(rootView, id);
      if (iv23 == null) {
        break missingId;
      }

      id = R.id.iv23210;
      ImageView iv23210 = ViewBindings.findChildViewById(rootView, id);
      if (iv23210 == null) {
        break missingId;
      }

      id = R.id.iv23211;
      ImageView iv23211 = ViewBindings.findChildViewById(rootView, id);
      if (iv23211 == null) {
        break missingId;
      }

      id = R.id.iv2321s1;
      ImageView iv2321s1 = ViewBindings.findChildViewById(rootView, id);
      if (iv2321s1 == null) {
        break missingId;
      }

      id = R.id.iv2323;
      ImageView iv2323 = ViewBindings.findChildViewById(rootView, id);
      if (iv2323 == null) {
        break missingId;
      }

      id = R.id.iv2324;
      ImageView iv2324 = ViewBindings.findChildViewById(rootView, id);
      if (iv2324 == null) {
        break missingId;
      }

      id = R.id.iv2325;
      ImageView iv2325 = ViewBindings.findChildViewById(rootView, id);
      if (iv2325 == null) {
        break missingId;
      }

      id = R.id.iv2326;
      ImageView iv2326 = ViewBindings.findChildViewById(rootView, id);
      if (iv2326 == null) {
        break missingId;
      }

      id = R.id.iv2327;
      ImageView iv2327 = ViewBindings.findChildViewById(rootView, id);
      if (iv2327 == null) {
        break missingId;
      }

      id = R.id.iv2328;
      ImageView iv2328 = ViewBindings.findChildViewById(rootView, id);
      if (iv2328 == null) {
        break missingId;
      }

      id = R.id.iv2329;
      ImageView iv2329 = ViewBindings.findChildViewById(rootView, id);
      if (iv2329 == null) {
        break missingId;
      }

      // The resource name uses an underscore, linear_layout1, while the local variable and field
      // use camel case.
      id = R.id.linear_layout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.tv122;
      TextView tv122 = ViewBindings.findChildViewById(rootView, id);
      if (tv122 == null) {
        break missingId;
      }

      id = R.id.tv12210;
      TextView tv12210 = ViewBindings.findChildViewById(rootView, id);
      if (tv12210 == null) {
        break missingId;
      }

      id = R.id.tv12211;
      TextView tv12211 = ViewBindings.findChildViewById(rootView, id);
      if (tv12211 == null) {
        break missingId;
      }

      id = R.id.tv122s11;
      TextView tv122s11 = ViewBindings.findChildViewById(rootView, id);
      if (tv122s11 == null) {
        break missingId;
      }

      id = R.id.tv123;
      TextView tv123 = ViewBindings.findChildViewById(rootView, id);
      if (tv123 == null) {
        break missingId;
      }

      id = R.id.tv124;
      TextView tv124 = ViewBindings.findChildViewById(rootView, id);
      if (tv124 == null) {
        break missingId;
      }

      id = R.id.tv125;
      TextView tv125 = ViewBindings.findChildViewById(rootView, id);
      if (tv125 == null) {
        break missingId;
      }

      id = R.id.tv126;
      TextView tv126 = ViewBindings.findChildViewById(rootView, id);
      if (tv126 == null) {
        break missingId;
      }

      id = R.id.tv127;
      TextView tv127 = ViewBindings.findChildViewById(rootView, id);
      if (tv127 == null) {
        break missingId;
      }

      id = R.id.tv128;
      TextView tv128 = ViewBindings.findChildViewById(rootView, id);
      if (tv128 == null) {
        break missingId;
      }

      // The last required lookup. Passing this check means every one of the 52 child views was
      // found.
      id = R.id.tv129;
      TextView tv129 = ViewBindings.findChildViewById(rootView, id);
      if (tv129 == null) {
        break missingId;
      }

      // Casts the root passed by the caller to ConstraintLayout. A root of another type therefore
      // fails here with a ClassCastException, after all child lookups have already succeeded.
      return new FragmentShareBinding((ConstraintLayout) rootView, constraintLayout,
          constraintShareBoost, constraintShareFacebook, constraintShareFacts,
          constraintShareFavorites, constraintShareHidePost, constraintShareInstagram,
          constraintShareOthers, constraintShareRead, constraintShareReport, constraintShareSave,
          constraintShareSnapchat, constraintShareTelegram, constraintShareWhatsapp,
          fragmentShareBorderIv, fragmentShareBttn, fragmentShareEt, fragmentShareRecyclerView,
          fragmentShareReportDeleteIv, fragmentShareReportDeleteTv, fragmentShareSaveCopyIv,
          fragmentShareSaveCopyTv, fragmentShareTextLayout, fragmentShareTopLayout,
          horizontalScrollView1, horizontalScrollView2, iv23, iv23210, iv23211, iv2321s1, iv2323,
          iv2324, iv2325, iv2326, iv2327, iv2328, iv2329, linearLayout1, linearLayout2, textView20,
          textView32, tv122, tv12210, tv12211, tv122s11, tv123, tv124, tv125, tv126, tv127, tv128,
          tv129);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // integer ID into its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The concatenated message names the absent view, which makes a mismatch between layout and
    // binding easy to trace from the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
