/*
 * Binds the row_search layout, a RelativeLayout root with four text views and a share button, to
 * typed fields. inflate creates the tree and calls bind, which checks the five children in order
 * and fails fast on the first id it cannot find. A returned binding therefore always has every
 * field set.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class RowSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Typed as AppCompatImageButton, so the view under R.id.ib_share must be of that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton ibShare;

  @NonNull
  public final TextView mediaTypeTextView;

  @NonNull
  public final TextView summaryTextView;

  @NonNull
  public final TextView titleTextView;

  private RowSearchBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTextView,
      @NonNull AppCompatImageButton ibShare, @NonNull TextView mediaTypeTextView,
      @NonNull TextView summaryTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.ibShare = ibShare;
    this.mediaTypeTextView = mediaTypeTextView;
    this.summaryTextView = summaryTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attachment is done by hand below so the returned
    // root is the layout's own.
    View root = inflater.inflate(R.layout.row_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchBinding bind(@NonNull View rootView) {
    int id;
    // On break, id still holds the last id searched. For example, it holds R.id.mediaTypeTextView
    // if the date and share views exist but the media-type view does not.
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

      id = R.id.mediaTypeTextView;
      TextView mediaTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeTextView == null) {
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

      // Runs only after all five lookups succeed; the root must be a RelativeLayout for the cast.
      return new RowSearchBinding((RelativeLayout) rootView, dateTextView, ibShare,
          mediaTypeTextView, summaryTextView, titleTextView);
    }
    // Reached only by break; the message carries the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
