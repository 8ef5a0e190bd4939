/*
 * Binds one item_related_content row: save and share buttons, a thumbnail, date, list-header and
 * title texts, and an accent view inside a ConstraintLayout root. inflate parses the layout
 * without attaching, optionally adds it to a parent, and passes the root to bind. bind looks up
 * all seven children by id, one after another. It constructs the binding only when every child is
 * found, and otherwise throws a NullPointerException naming the first missing one.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * View binding for the item_related_content layout: one "continue reading" row.
 */
public final class ItemRelatedContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like ibShare, this must be an ImageButton in the layout, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageButton ibSave;

  @NonNull
  public final ImageButton ibShare;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvListHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View, so only base View operations such as visibility or background apply to it.
   */
  @NonNull
  public final View vAccent;

  /**
   * Only bind calls this, and only after all seven views are in hand, so every public field is
   * non-null.
   */
  private ItemRelatedContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ibSave,
      @NonNull ImageButton ibShare, @NonNull ImageView ivThumb, @NonNull TextView tvDate,
      @NonNull TextView tvListHeader, @NonNull TextView tvTitle, @NonNull View vAccent) {
    this.rootView = rootView;
    this.ibSave = ibSave;
    this.ibShare = ibShare;
    this.ivThumb = ivThumb;
    this.tvDate = tvDate;
    this.tvListHeader = tvListHeader;
    this.tvTitle = tvTitle;
    this.vAccent = vAccent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row receives no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelatedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the row's ConstraintLayout and not the parent.
    // Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_related_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelatedContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a null result breaks out with id naming that child.
    // The order is ibSave, ibShare, ivThumb, tvDate, tvListHeader, tvTitle, vAccent. For example,
    // if ibShare and vAccent are both absent, the error names ibShare and vAccent is never looked
    // up.
    missingId: {
      id = R.id.ibSave;
      ImageButton ibSave = ViewBindings.findChildViewById(rootView, id);
      if (ibSave == null) {
        break missingId;
      }

      id = R.id.ibShare;
      ImageButton ibShare = ViewBindings.findChildViewById(rootView, id);
      if (ibShare == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvListHeader;
      TextView tvListHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvListHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAccent;
      View vAccent = ViewBindings.findChildViewById(rootView, id);
      if (vAccent == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException at this cast
      // instead of producing the missing-id message.
      return new ItemRelatedContentBinding((ConstraintLayout) rootView, ibSave, ibShare, ivThumb,
          tvDate, tvListHeader, tvTitle, vAccent);
    }
    // Only one id is reported per failure, the first one in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
