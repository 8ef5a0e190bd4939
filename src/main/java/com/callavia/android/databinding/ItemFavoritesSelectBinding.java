/*
 * Gives typed access to one item_favorites_select row: its ConstraintLayout root, a Button, a
 * TextView and a plain divider View. Use inflate to create and bind a row in one step, or bind on
 * a view already inflated from that layout. Either way, bind returns a complete binding or throws
 * naming the first missing ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ItemFavoritesSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bAdd;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final View vDivider;

  private ItemFavoritesSelectBinding(@NonNull ConstraintLayout rootView, @NonNull Button bAdd,
      @NonNull TextView tvTopic, @NonNull View vDivider) {
    this.rootView = rootView;
    this.bAdd = bAdd;
    this.tvTopic = tvTopic;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoritesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   * Inflation itself never attaches, so the view passed to bind is always the row root.
   */
  @NonNull
  public static ItemFavoritesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_favorites_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoritesSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its search, so a break leaves the ID of the missing view in id. The
    // order is bAdd, tvTopic, vDivider, and only the first absent one is reported.
    missingId: {
      id = R.id.bAdd;
      // The found view is cast to Button. A different widget type at bAdd throws
      // ClassCastException rather than taking the missing-ID path.
      Button bAdd = ViewBindings.findChildViewById(rootView, id);
      if (bAdd == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the row's top element to be
      // a ConstraintLayout.
      return new ItemFavoritesSelectBinding((ConstraintLayout) rootView, bAdd, tvTopic, vDivider);
    }
    // getResourceName turns the numeric ID left in id into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
