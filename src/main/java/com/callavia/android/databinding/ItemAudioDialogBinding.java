/*
 * Holds typed references to the four child views of one item_audio_dialog row: remove icon,
 * thumbnail, title and selection view. inflate parses the layout without letting the inflater
 * attach it and passes the root to bind. bind resolves each child by id and builds the binding
 * only when all four are found, so no field is ever null. The first missing child aborts bind with
 * a NullPointerException carrying that child's resource name.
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
 * View binding for the item_audio_dialog layout: one row of the audio queue.
 */
public final class ItemAudioDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so callers can rely on nothing beyond base View behaviour such as
   * visibility or background.
   */
  @NonNull
  public final View vSelected;

  /**
   * Reached only from bind, after every lookup has produced a view.
   */
  private ItemAudioDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRemove,
      @NonNull ImageView ivThumb, @NonNull TextView tvTitle, @NonNull View vSelected) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.ivThumb = ivThumb;
    this.tvTitle = tvTitle;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as the parent means the row gets no layout parameters from a container until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so root is always the ConstraintLayout itself and
    // not the parent. Callers that pass true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when any lookup returns null and breaks out, id names
    // that view. The order is ivRemove, ivThumb, tvTitle, vSelected, and a missing ivThumb is
    // reported even if tvTitle is also missing.
    missingId: {
      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSelected;
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a ConstraintLayout fails here with
      // ClassCastException, not with the missing-id message.
      return new ItemAudioDialogBinding((ConstraintLayout) rootView, ivRemove, ivThumb, tvTitle,
          vSelected);
    }
    // The message is the fixed prefix followed by the resource name of the last id tried, in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
