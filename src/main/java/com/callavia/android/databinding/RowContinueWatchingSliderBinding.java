/*
 * Collects a row_continue_watching_slider tree, rooted in a MaterialCardView, into typed fields: a
 * play ImageView, a ShapeableImageView, a ProgressBar and two TextViews. inflate builds the tree
 * and hands it to bind, the only caller of the constructor. bind checks all five children before
 * constructing, so every field of an instance is set.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import com.callavia.android.R;

/**
 * Binds row_continue_watching_slider, a video card with its watched progress.
 */
public final class RowContinueWatchingSliderBinding implements ViewBinding {
  /**
   * getRoot returns it typed as MaterialCardView, so card-specific methods can be called on it
   * without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Typed as ShapeableImageView rather than ImageView, so bind requires that class, or a subclass,
   * under this id.
   */
  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  private RowContinueWatchingSliderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivPlay, @NonNull ShapeableImageView ivThumbnail,
      @NonNull ProgressBar progressBar, @NonNull TextView tvSource, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContinueWatchingSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContinueWatchingSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on every call, so the card is the returned view; attachToParent adds
    // it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_continue_watching_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContinueWatchingSliderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is ivPlay, ivThumbnail, progressBar, tvSource, tvTitle. The first null leaves the
    // block with id pointing at that view, so one failure message covers all five cases.
    missingId: {
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      // The generic lookup result is cast to ShapeableImageView, so a plain ImageView with this id
      // would throw ClassCastException.
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if all five children exist; a root other than a MaterialCardView still fails
      // on this cast.
      return new RowContinueWatchingSliderBinding((MaterialCardView) rootView, ivPlay, ivThumbnail,
          progressBar, tvSource, tvTitle);
    }
    // For a missing progressBar, id is R.id.progressBar, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
