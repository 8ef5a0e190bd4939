/*
 * Binds the row_search_preview layout, a RelativeLayout root, to five typed children: date,
 * summary and title text views, a share button and an image view. Its ids match the plain search
 * row except that imageView takes the place of mediaTypeTextView. bind resolves the children in
 * order and throws for the first one absent.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class RowSearchPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final AppCompatImageButton ibShare;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView summaryTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that instances are made only by bind, after every child has been found.
   */
  private RowSearchPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateTextView, @NonNull AppCompatImageButton ibShare,
      @NonNull ImageView imageView, @NonNull TextView summaryTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.ibShare = ibShare;
    this.imageView = imageView;
    this.summaryTextView = summaryTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_search_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves the failing id behind. With imageView
    // absent, the date and share lookups pass and the message names R.id.imageView.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.ib_share;
      AppCompatImageButton ibShare = ViewBindings.findChildViewById(rootView, id);
      if (ibShare == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.summaryTextView;
      TextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new RowSearchPreviewBinding((RelativeLayout) rootView, dateTextView, ibShare, imageView,
          summaryTextView, titleTextView);
    }
    // Throws NullPointerException carrying the resource name, so the failure names the view rather
    // than a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
