/*
 * Binds the row_portrait_cards layout, rooted at a MaterialCardView, to five typed children. bind
 * resolves them by id in a fixed order and throws on the first absent one; inflate simply inflates
 * the layout and calls bind.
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

public final class RowPortraitCardsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView flagTextView;

  /**
   * Typed as ImageView here, while the same id is a plain View in the mega card row and a
   * ShapeableImageView in the horizontal row.
   */
  @NonNull
  public final ImageView ivResourceUrl;

  @NonNull
  public final ImageView playIconImageView;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  private RowPortraitCardsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView flagTextView, @NonNull ImageView ivResourceUrl,
      @NonNull ImageView playIconImageView, @NonNull TextView tvSource,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flagTextView = flagTextView;
    this.ivResourceUrl = ivResourceUrl;
    this.playIconImageView = playIconImageView;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPortraitCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPortraitCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned root is always the layout
    // root; when true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.row_portrait_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPortraitCardsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so the exception below names the failing view. For
    // example, with playIconImageView absent, two lookups pass and the third breaks with
    // R.id.playIconImageView.
    missingId: {
      id = R.id.flagTextView;
      TextView flagTextView = ViewBindings.findChildViewById(rootView, id);
      if (flagTextView == null) {
        break missingId;
      }

      id = R.id.iv_resource_url;
      ImageView ivResourceUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivResourceUrl == null) {
        break missingId;
      }

      id = R.id.playIconImageView;
      ImageView playIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (playIconImageView == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five children were found. The root cast fails with ClassCastException unless the root
      // is a MaterialCardView.
      return new RowPortraitCardsBinding((MaterialCardView) rootView, flagTextView, ivResourceUrl,
          playIconImageView, tvSource, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
