/*
 * Wraps a layout_indicator_item tree whose LinearLayout root holds two inner LinearLayouts, an
 * ImageView and a TextView. inflate produces the tree and passes it to bind, which fills each
 * field by id or throws. Because only bind calls the constructor, the four child fields and the
 * root are all set whenever a binding exists. getRoot returns the root that bind was given.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * View binding for the layout_indicator_item layout: one page thumbnail of the e-edition strip.
 */
public final class LayoutIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomIndicator;

  @NonNull
  public final LinearLayout clickr;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView tvNoOfPage;

  private LayoutIndicatorItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomIndicator, @NonNull LinearLayout clickr, @NonNull ImageView logo,
      @NonNull TextView tvNoOfPage) {
    this.rootView = rootView;
    this.bottomIndicator = bottomIndicator;
    this.clickr = clickr;
    this.logo = logo;
    this.tvNoOfPage = tvNoOfPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens afterwards through addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndicatorItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is bottomIndicator, clickr, logo, tvNoOfPage. The labeled block lets one
    // failure path serve all four views, with id holding whichever view was checked last, which is
    // the missing one.
    missingId: {
      id = R.id.bottomIndicator;
      LinearLayout bottomIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomIndicator == null) {
        break missingId;
      }

      id = R.id.clickr;
      LinearLayout clickr = ViewBindings.findChildViewById(rootView, id);
      if (clickr == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tvNoOfPage;
      // A tvNoOfPage id that resolves to a non-TextView would throw ClassCastException on this
      // assignment, since the generic result is cast to the variable's type.
      TextView tvNoOfPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfPage == null) {
        break missingId;
      }

      // Reached only after every check passes. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutIndicatorItemBinding((LinearLayout) rootView, bottomIndicator, clickr, logo,
          tvNoOfPage);
    }
    // For a missing logo, id is R.id.logo, and the exception message names that resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
