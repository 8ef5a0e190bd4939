/*
 * Gives typed access to a text headline card on a MaterialCardView root: title, source, date and
 * flag labels, an ivSound image, and share and save buttons. Every way of building it reaches
 * bind, which searches the children by id in a fixed order and throws a NullPointerException
 * naming the first missing one. Each inflate call creates a new view tree together with its own
 * binding.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.callavia.android.R;

/**
 * Binds card_headline, a text-only card with flag, source, date, share and save buttons.
 */
public final class CardHeadlineBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView flagTextView;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView sourceTextView;

  @NonNull
  public final TextView titleTextView;

  private CardHeadlineBinding(@NonNull MaterialCardView rootView, @NonNull TextView dateTextView,
      @NonNull TextView flagTextView, @NonNull ImageView ivSound, @NonNull ImageButton saveButton,
      @NonNull ImageButton shareButton, @NonNull TextView sourceTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.flagTextView = flagTextView;
    this.ivSound = ivSound;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.sourceTextView = sourceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card starts detached and its root layout attributes get no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The card is added below only when asked, and
    // a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.card_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeadlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run from dateTextView to titleTextView. If saveButton were missing, the four
    // earlier lookups succeed, id holds R.id.saveButton at the break and the last three never run.
    // The message then carries that id's full resource name.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.flagTextView;
      TextView flagTextView = ViewBindings.findChildViewById(rootView, id);
      if (flagTextView == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.sourceTextView;
      TextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casts the root to MaterialCardView. A different root type throws ClassCastException here,
      // after all children were found.
      return new CardHeadlineBinding((MaterialCardView) rootView, dateTextView, flagTextView,
          ivSound, saveButton, shareButton, sourceTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
