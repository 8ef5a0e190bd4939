/*
 * Binds the views of the row_horizontal_cards layout to typed fields. inflate builds the view tree
 * from that layout and hands its root to bind, which looks up nine child views by id and passes
 * them, with the root, to the private constructor. bind either returns a binding with every field
 * set or throws, so callers never see a partly filled instance.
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
 * Every field is final and set once in the constructor, and instances come only from bind, so all
 * view references are non-null for the life of the binding.
 */
public final class RowHorizontalCardsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvPlay;

  @NonNull
  public final TextView flagTextView;

  @NonNull
  public final ShapeableImageView ivResourceUrl;

  @NonNull
  public final ImageView playIconImageView;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  private RowHorizontalCardsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvPlay, @NonNull TextView flagTextView,
      @NonNull ShapeableImageView ivResourceUrl, @NonNull ImageView playIconImageView,
      @NonNull ImageButton saveButton, @NonNull ImageButton shareButton,
      @NonNull TextView tvSection, @NonNull TextView tvSource, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvPlay = cvPlay;
    this.flagTextView = flagTextView;
    this.ivResourceUrl = ivResourceUrl;
    this.playIconImageView = playIconImageView;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.tvSection = tvSection;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHorizontalCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHorizontalCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params matching the parent's type.
    // Attachment is done by hand below, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.row_horizontal_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHorizontalCardsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on break id names the first view in this order that
    // could not be found. For example, if tv_source is absent, the first six lookups succeed, id
    // holds R.id.tv_source, and the exception names that resource.
    missingId: {
      id = R.id.cvPlay;
      MaterialCardView cvPlay = ViewBindings.findChildViewById(rootView, id);
      if (cvPlay == null) {
        break missingId;
      }

      id = R.id.flagTextView;
      TextView flagTextView = ViewBindings.findChildViewById(rootView, id);
      if (flagTextView == null) {
        break missingId;
      }

      id = R.id.iv_resource_url;
      ShapeableImageView ivResourceUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivResourceUrl == null) {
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

      id = R.id.tvSection;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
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

      // Reached only when all nine lookups found a view. The cast requires the root to be a
      // MaterialCardView and throws ClassCastException otherwise.
      return new RowHorizontalCardsBinding((MaterialCardView) rootView, cvPlay, flagTextView,
          ivResourceUrl, playIconImageView, saveButton, shareButton, tvSection, tvSource, tvTitle);
    }
    // Reached only through a break; turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
