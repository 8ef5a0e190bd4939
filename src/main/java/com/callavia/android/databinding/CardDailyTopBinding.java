/*
 * Gives typed access to one daily top card: a thumbnail, a play image and a title inside a
 * MaterialCardView root. The inflate paths and direct calls all meet in bind, which resolves the
 * three children by id and throws a NullPointerException naming the first one that is absent.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.callavia.android.R;

/**
 * Binds card_daily_top, one daily top story card with a thumbnail, a play mark and a title.
 */
public final class CardDailyTopBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView titleTextView;

  private CardDailyTopBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivThumb, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Narrowed to MaterialCardView, so callers can use card-specific setters without a cast.
    return rootView;
  }

  @NonNull
  public static CardDailyTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the card detached and without parent LayoutParams. Use the three-argument form to
    // have its root layout size attributes applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDailyTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_daily_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDailyTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ivPlay, ivThumb and titleTextView are looked up in that order. The first miss leaves its id
    // in id, so a card lacking the thumbnail reports ivThumb even though ivPlay was found.
    missingId: {
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView makes this cast throw ClassCastException.
      return new CardDailyTopBinding((MaterialCardView) rootView, ivPlay, ivThumb, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
