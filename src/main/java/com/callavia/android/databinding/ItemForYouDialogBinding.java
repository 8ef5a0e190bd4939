/*
 * Binds one item_for_you_dialog row made of a checkmark image and a title inside a
 * ConstraintLayout root. inflate parses the layout and hands the root to bind. bind finds both
 * children by id and constructs the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binds item_for_you_dialog, one topic row with a title and a checkmark.
 */
public final class ItemForYouDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckmark;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after both lookups succeed, so neither view field is ever null.
   */
  private ItemForYouDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckmark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheckmark = ivCheckmark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForYouDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the row gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForYouDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the row's own ConstraintLayout.
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_for_you_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForYouDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checkmark is tried first, so if both children are missing, the error names ivCheckmark.
    // The tvTitle lookup runs only after the checkmark has been found.
    missingId: {
      id = R.id.ivCheckmark;
      ImageView ivCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root means a layout with a different root type fails with ClassCastException
      // before any binding exists.
      return new ItemForYouDialogBinding((ConstraintLayout) rootView, ivCheckmark, tvTitle);
    }
    // The resource name of the id that failed is appended to a fixed prefix to form the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
