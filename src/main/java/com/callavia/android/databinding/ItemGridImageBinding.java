/*
 * Binds one item_grid_image cell, whose MaterialCardView root holds a thumbnail image. inflate
 * parses the layout and passes the root to bind, which finds only the thumbnail by id. Because the
 * card is the root itself, it is exposed twice, through getRoot and through mcvMain.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.callavia.android.R;

/**
 * View binding for the item_grid_image layout: one cell of the image collection grid.
 */
public final class ItemGridImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Refers to the same object as rootView, so changes made through mcvMain are visible through
   * getRoot and the other way round.
   */
  @NonNull
  public final MaterialCardView mcvMain;

  private ItemGridImageBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivThumb,
      @NonNull MaterialCardView mcvMain) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.mcvMain = mcvMain;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the cell detached, with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so root is the card itself and can be cast in bind. parent must
    // not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_grid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the thumbnail lookup can break out of this block, so a thrown error always names
    // ivThumb.
    missingId: {
      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // No id lookup here: the card is the root view, and a root that is not a MaterialCardView
      // throws ClassCastException at this cast.
      MaterialCardView mcvMain = (MaterialCardView) rootView;

      return new ItemGridImageBinding((MaterialCardView) rootView, ivThumb, mcvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
