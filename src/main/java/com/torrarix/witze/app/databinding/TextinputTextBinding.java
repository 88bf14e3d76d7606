/*
 * Binds the textinput_text layout to typed fields: a message field plus send and send-GIF buttons.
 * It uses the same inflate-then-bind path as the other bindings. bind checks the three children in
 * the order send button, GIF button, text field and throws for the first one not found, so callers
 * get either a fully filled holder or an exception, never a partly filled one.
 */
package com.torrarix.witze.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrarix.witze.app.R;

/**
 * Typed references for the textinput_text layout, the message input bar of the chat screen.
 */
public final class TextinputTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customTextinputSendBttn;

  @NonNull
  public final ImageView customTextinputSendGifBttn;

  @NonNull
  public final EditText textinputText;

  private TextinputTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customTextinputSendBttn,
      @NonNull ImageView customTextinputSendGifBttn,
      @NonNull EditText textinputText) {
    this.rootView = rootView;
    this.customTextinputSendBttn = customTextinputSendBttn;
    this.customTextinputSendGifBttn = customTextinputSendGifBttn;
    this.textinputText = textinputText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextinputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextinputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false and added below, so the view passed to bind is this layout's own
    // ConstraintLayout and not the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.textinput_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextinputTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id name is also used by the textinput layout; the lookup only searches under this
      // root, so the two bars do not clash.
      id = R.id.custom_textinput_send_bttn;
      ImageView customTextinputSendBttn = ViewBindings.findChildViewById(rootView, id);
      if (customTextinputSendBttn == null) {
        break missingId;
      }

      id = R.id.custom_textinput_send_gif_bttn;
      ImageView customTextinputSendGifBttn = ViewBindings.findChildViewById(rootView, id);
      if (customTextinputSendGifBttn == null) {
        break missingId;
      }

      id = R.id.textinput_text;
      EditText textinputText = ViewBindings.findChildViewById(rootView, id);
      if (textinputText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the cast still needs a
      // ConstraintLayout root.
      return new TextinputTextBinding((ConstraintLayout) rootView,
          customTextinputSendBttn, customTextinputSendGifBttn, textinputText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
