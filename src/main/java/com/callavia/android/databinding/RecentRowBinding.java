/*
 * Gives typed access to a recent_row tree: a LinearLayout root with an ImageView and a TextView
 * under it. inflate builds the tree from R.layout.recent_row and passes it to bind, which looks up
 * both children. Instances exist only after both lookups succeed, so ivThumbnail and tvDate are
 * never null.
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
 * View binding for the recent_row layout: one recent edition cover and its date.
 */
public final class RecentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvDate;

  private RecentRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumbnail,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout's root is returned; attachment, when requested, is a
    // separate addView call on a parent that must be non-null.
    View root = inflater.inflate(R.layout.recent_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ivThumbnail is looked up first. If only tvDate is missing, id holds R.id.tvDate when the
    // block is left.
    missingId: {
      id = R.id.ivThumbnail;
      // A view with this id that is not an ImageView fails here with ClassCastException instead of
      // a null result.
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new RecentRowBinding((LinearLayout) rootView, ivThumbnail, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
