/*
 * Binds the card_feature_horizontal layout: a MaterialCardView root holding an image, a play icon
 * inside a nested card, date, flag, source, title and section texts, and save and share buttons.
 * Both inflate overloads end in bind, which fetches the ten children by id in a fixed order.
 * Success yields a holder whose fields never change, while the first absent id aborts with a
 * NullPointerException naming it.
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

public final class CardFeatureHorizontalBinding implements ViewBinding {
  /**
   * Both the root and cvPlay are MaterialCardView, but they are distinct objects: getRoot returns
   * the outer card, while cvPlay is a child found by id.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvPlay;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView flagTextView;

  /**
   * Typed as ShapeableImageView, so shape-appearance calls work on this field without a cast.
   */
  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ImageView playIconImageView;

  /**
   * saveButton and shareButton are exposed as ImageButtons with no listeners attached by the
   * binding.
   */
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

  private CardFeatureHorizontalBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvPlay, @NonNull TextView dateTextView,
      @NonNull TextView flagTextView, @NonNull ShapeableImageView imageView,
      @NonNull ImageView playIconImageView, @NonNull ImageButton saveButton,
      @NonNull ImageButton shareButton, @NonNull TextView sourceTextView,
      @NonNull TextView titleTextView, @NonNull TextView tvSection) {
    this.rootView = rootView;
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
  public static CardFeatureHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the view is added only after inflation, and bind
   * runs afterwards in either case.
   */
  @NonNull
  public static CardFeatureHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_feature_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFeatureHorizontalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search stops at the first failure. If imageView and saveButton were both missing, only
    // imageView would be reported, since it is looked up earlier.
    missingId: {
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

      // findChildViewById is generic, so the cast to ShapeableImageView happens at this
      // assignment; a view with this id but another class throws ClassCastException here.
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

      // The root is cast to MaterialCardView only after every child lookup has succeeded.
      return new CardFeatureHorizontalBinding((MaterialCardView) rootView, cvPlay, dateTextView,
          flagTextView, imageView, playIconImageView, saveButton, shareButton, sourceTextView,
          titleTextView, tvSection);
    }
    // getResourceName turns the failing integer id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
