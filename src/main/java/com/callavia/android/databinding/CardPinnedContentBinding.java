/*
 * Gives typed access to a pinned content card: section, title, source, date and flag labels, a
 * ShapeableImageView picture, a cvPlay card with a play icon image, and share and save buttons.
 * The root MaterialCardView is exposed twice, through getRoot and as cvMain. bind resolves the ten
 * children by id in a fixed order and throws a NullPointerException naming the first one missing.
 * Both inflate methods end in bind.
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
import com.google.android.material.imageview.ShapeableImageView;

import com.callavia.android.R;

/**
 * Binds card_pinned_content; cvMain is the root card itself.
 */
public final class CardPinnedContentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Points to the same object as rootView, so changes made through either reference affect the one
   * card.
   */
  @NonNull
  public final MaterialCardView cvMain;

  @NonNull
  public final MaterialCardView cvPlay;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView flagTextView;

  @NonNull
  public final ShapeableImageView imageView;

  /**
   * This is a plain ImageView, unlike imageView, so it takes no ShapeableImageView-specific calls.
   */
  @NonNull
  public final ImageView playIconImageView;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView sourceTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvSection;

  private CardPinnedContentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvMain, @NonNull MaterialCardView cvPlay,
      @NonNull TextView dateTextView, @NonNull TextView flagTextView,
      @NonNull ShapeableImageView imageView, @NonNull ImageView playIconImageView,
      @NonNull ImageButton saveButton, @NonNull ImageButton shareButton,
      @NonNull TextView sourceTextView, @NonNull TextView titleTextView,
      @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.cvPlay = cvPlay;
    this.dateTextView = dateTextView;
    this.flagTextView = flagTextView;
    this.imageView = imageView;
    this.playIconImageView = playIconImageView;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.sourceTextView = sourceTextView;
    this.titleTextView = titleTextView;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPinnedContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the card's root layout attributes give no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPinnedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below, not by the inflater. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.card_pinned_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPinnedContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast instead of a search, because findChildViewById looks only
      // among the root's descendants and would never return the root itself. A root that is not a
      // MaterialCardView throws ClassCastException here, before any lookup.
      MaterialCardView cvMain = (MaterialCardView) rootView;

      // From here ten lookups run, cvPlay first and tvSection last. If tvSection alone is missing,
      // nine succeed, id holds R.id.tvSection and the exception names it.
      id = R.id.cvPlay;
      MaterialCardView cvPlay = ViewBindings.findChildViewById(rootView, id);
      if (cvPlay == null) {
        break missingId;
      }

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

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playIconImageView;
      ImageView playIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (playIconImageView == null) {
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

      id = R.id.tvSection;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      // rootView and cvMain are passed as the same card, so the binding holds two references to
      // one view.
      return new CardPinnedContentBinding((MaterialCardView) rootView, cvMain, cvPlay, dateTextView,
          flagTextView, imageView, playIconImageView, saveButton, shareButton, sourceTextView,
          titleTextView, tvSection);
    }
    // The id left by the break is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
