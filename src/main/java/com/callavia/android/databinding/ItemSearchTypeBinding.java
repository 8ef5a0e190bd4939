/*
 * Binds one item_search_type entry: a LinearLayout root holding a single asset type text view.
 * inflate parses the layout and passes the root to bind. bind finds the text view by id and either
 * builds the binding or throws a NullPointerException naming the missing id.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binds item_search_type, one asset type label of the search screen.
 */
public final class ItemSearchTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAssetType;

  private ItemSearchTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAssetType) {
    this.rootView = rootView;
    this.tvAssetType = tvAssetType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaving the parent null skips container layout parameters and leaves the entry detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the LinearLayout that bind casts. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.item_search_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the only way to break out of this block is a missing tvAssetType, so
    // the error always names that id.
    missingId: {
      id = R.id.tvAssetType;
      TextView tvAssetType = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetType == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout throws ClassCastException at this cast.
      return new ItemSearchTypeBinding((LinearLayout) rootView, tvAssetType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
