/*
 * Binds the row_related_content_view layout, a ConstraintLayout root holding one TextView, so
 * callers get that text view as a typed field.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class RowRelatedContentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView realatedCoverageItemTextView;

  private RowRelatedContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView realatedCoverageItemTextView) {
    this.rootView = rootView;
    this.realatedCoverageItemTextView = realatedCoverageItemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRelatedContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRelatedContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but adds the root itself only when attachToParent
    // is true, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.row_related_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRelatedContentViewBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed: the null check throws directly,
    // naming R.id.realatedCoverageItemTextView through its resource name.
    int id = R.id.realatedCoverageItemTextView;
    TextView realatedCoverageItemTextView = ViewBindings.findChildViewById(rootView, id);
    if (realatedCoverageItemTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new RowRelatedContentViewBinding((ConstraintLayout) rootView,
        realatedCoverageItemTextView);
  }
}
