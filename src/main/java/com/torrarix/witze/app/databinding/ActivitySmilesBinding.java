/*
 * Gives typed references to the views of the activity_smiles layout. One of them is an included
 * sub-layout, exposed as its own InfoViewBinding rather than as a plain view. inflate creates the
 * tree and hands its root to bind, which checks the seven required ids in order and throws on the
 * first one that is absent. The nested binding is built inside bind, so the outer binding exists
 * only if that inner bind also returns.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

public final class ActivitySmilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar fragmentSmileProgressBar;

  @NonNull
  public final ImageView imageView12;

  /**
   * A ConstraintLayout inside the tree, separate from rootView. bind finds it by id like any other
   * child.
   */
  @NonNull
  public final ConstraintLayout navbarSmiles;

  @NonNull
  public final TextView navbarStandardTitleTv;

  /**
   * Holds the binding of the included info view, built by InfoViewBinding.bind, not the View found
   * by id.
   */
  @NonNull
  public final InfoViewBinding smileInfoView;

  @NonNull
  public final RecyclerView smileRecyclerview;

  @NonNull
  public final ImageView smilesBackBttn;

  private ActivitySmilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar fragmentSmileProgressBar, @NonNull ImageView imageView12,
      @NonNull ConstraintLayout navbarSmiles, @NonNull TextView navbarStandardTitleTv,
      @NonNull InfoViewBinding smileInfoView, @NonNull RecyclerView smileRecyclerview,
      @NonNull ImageView smilesBackBttn) {
    this.rootView = rootView;
    this.fragmentSmileProgressBar = fragmentSmileProgressBar;
    this.imageView12 = imageView12;
    this.navbarSmiles = navbarSmiles;
    this.navbarStandardTitleTv = navbarStandardTitleTv;
    this.smileInfoView = smileInfoView;
    this.smileRecyclerview = smileRecyclerview;
    this.smilesBackBttn = smilesBackBttn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is the layout root. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_smiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_smile_progress_bar;
      ProgressBar fragmentSmileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSmileProgressBar == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.navbar_smiles;
      ConstraintLayout navbarSmiles = ViewBindings.findChildViewById(rootView, id);
      if (navbarSmiles == null) {
        break missingId;
      }

      id = R.id.navbar_standard_title_tv;
      TextView navbarStandardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (navbarStandardTitleTv == null) {
        break missingId;
      }

      id = R.id.smile_info_view;
      // Looked up as a plain View and then wrapped, since this field exposes a binding rather than
      // a widget.
      View smileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (smileInfoView == null) {
        break missingId;
      }
      // Runs only after the null check, so InfoViewBinding.bind always receives a non-null view.
      // Any exception it throws propagates out of this bind uncaught.
      InfoViewBinding binding_smileInfoView = InfoViewBinding.bind(smileInfoView);

      id = R.id.smile_recyclerview;
      RecyclerView smileRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (smileRecyclerview == null) {
        break missingId;
      }

      id = R.id.smiles_back_bttn;
      ImageView smilesBackBttn = ViewBindings.findChildViewById(rootView, id);
      if (smilesBackBttn == null) {
        break missingId;
      }

      return new ActivitySmilesBinding((ConstraintLayout) rootView, fragmentSmileProgressBar,
          imageView12, navbarSmiles, navbarStandardTitleTv, binding_smileInfoView, smileRecyclerview,
          smilesBackBttn);
    }
    // Resolves the id that failed into its resource name for the message. For example, a missing
    // smile_recyclerview is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
