/*
 * Binds the row_mega_slider layout to seven typed child views under a ConstraintLayout root. The
 * two inflate overloads produce the view tree and pass its root to bind. bind resolves the
 * children by id in declaration order and either returns a complete binding or throws for the
 * first id it cannot resolve.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * All seven child references are final and non-null once bind returns; the class holds no other
 * state.
 */
public final class RowMegaSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ivSave;

  @NonNull
  public final ImageButton ivShare;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvTitle;

  private RowMegaSliderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ivSave,
      @NonNull ImageButton ivShare, @NonNull ImageView ivThumb, @NonNull TextView tvFlag,
      @NonNull TextView tvSource, @NonNull TextView tvTimestamp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.ivThumb = ivThumb;
    this.tvFlag = tvFlag;
    this.tvSource = tvSource;
    this.tvTimestamp = tvTimestamp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMegaSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-derived layout params, so they are whatever the
    // container supplies when the root is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMegaSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_mega_slider, parent, false);
    if (attachToParent) {
      // Added manually because the inflater was told not to attach; the parent was still passed so
      // the layout params match its type.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMegaSliderBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps to the throw with id left at that lookup. With ivThumb absent,
    // the message names R.id.ivThumb and later views are never searched.
    missingId: {
      id = R.id.ivSave;
      ImageButton ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageButton ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvFlag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new RowMegaSliderBinding((ConstraintLayout) rootView, ivSave, ivShare, ivThumb, tvFlag,
          tvSource, tvTimestamp, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
