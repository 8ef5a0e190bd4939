/*
 * Wraps the section-feed layout, whose binding exposes only its root ConstraintLayout and no child
 * fields; inflate builds the tree and bind casts its root without checking anything else.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.callavia.android.R;

public final class ActivitySectionFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySectionFeedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySectionFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySectionFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets this layout's own root; attaching, if requested,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_section_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySectionFeedBinding bind(@NonNull View rootView) {
    // With no child lookups that would fail first, null is rejected explicitly with the parameter
    // name; a non-null root of another type fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySectionFeedBinding((ConstraintLayout) rootView);
  }
}
