/*
 * Binds the row_mega_cards layout, whose root is a ConstraintLayout, to eight typed child views.
 * inflate creates the view tree and delegates to bind, which finds each child by id in a fixed
 * order. bind either builds the binding or throws, naming the first view not found.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class RowMegaCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView flagTextView;

  /**
   * Typed as plain View, so any view class carrying R.id.iv_resource_url satisfies the lookup;
   * callers needing image methods must cast it themselves.
   */
  @NonNull
  public final View ivResourceUrl;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvTitle;

  private RowMegaCardsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView flagTextView,
      @NonNull View ivResourceUrl, @NonNull ImageButton saveButton, @NonNull ImageButton shareButton,
      @NonNull TextView tvSource, @NonNull TextView tvSummary, @NonNull TextView tvTimestamp,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flagTextView = flagTextView;
    this.ivResourceUrl = ivResourceUrl;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.tvSource = tvSource;
    this.tvSummary = tvSummary;
    this.tvTimestamp = tvTimestamp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMegaCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMegaCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment, when asked for, happens by
    // hand so that bind is given the layout's own root.
    View root = inflater.inflate(R.layout.row_mega_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMegaCardsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out past the return to the throw below, with id still
    // holding the id that failed. For example, it holds R.id.tv_summary when the first five views
    // exist but the summary does not.
    missingId: {
      id = R.id.flagTextView;
      TextView flagTextView = ViewBindings.findChildViewById(rootView, id);
      if (flagTextView == null) {
        break missingId;
      }

      id = R.id.iv_resource_url;
      View ivResourceUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivResourceUrl == null) {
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

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new RowMegaCardsBinding((ConstraintLayout) rootView, flagTextView, ivResourceUrl,
          saveButton, shareButton, tvSource, tvSummary, tvTimestamp, tvTitle);
    }
    // getResourceName gives the full package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
