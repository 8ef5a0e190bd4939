/*
 * Binds one item_purchase row: a LinearLayout root holding a selection circle image, a description
 * text and a price text. inflate parses the layout detached, optionally adds it to a parent, and
 * passes the root to bind. bind resolves the three children by id in a fixed order. It returns a
 * complete binding or throws a NullPointerException naming the first child it could not find.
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
 * Binding for R.layout.item_purchase, one product row with its selection circle.
 */
public final class ItemPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, and reached only from bind once all three lookups have returned views, so none of the
   * public fields can be null.
   */
  private ItemPurchaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCircle,
      @NonNull TextView tvDescription, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflation, so root stays the row's LinearLayout. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is ivCircle, tvDescription, tvPrice. A missing ivCircle is reported even if the
    // text views are also absent, because id is overwritten only when the next lookup begins.
    missingId: {
      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a LinearLayout throws ClassCastException
      // here.
      return new ItemPurchaseBinding((LinearLayout) rootView, ivCircle, tvDescription, tvPrice);
    }
    // Any id that fails a lookup ends up here, and its resource name is appended to a fixed prefix
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
