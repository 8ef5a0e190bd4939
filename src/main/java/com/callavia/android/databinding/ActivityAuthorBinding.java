/*
 * Gives typed access to the seven child views of the author screen under a ConstraintLayout root.
 * inflate creates the view tree and optionally adds it to a parent, then defers to bind. bind
 * resolves every child by id in order, and only a complete set yields a binding; the first id not
 * found is named in a NullPointerException.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.activity_author: avatar, name, byline, follow row and the author's items.
 */
public final class ActivityAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRecentlyPublished;

  @NonNull
  public final TextView tvByline;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  private ActivityAuthorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivFollow, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvRecentlyPublished, @NonNull TextView tvByline,
      @NonNull TextView tvFollow, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivFollow = ivFollow;
    this.progressBar = progressBar;
    this.rvRecentlyPublished = rvRecentlyPublished;
    this.tvByline = tvByline;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, avatar first and name last. When several ids are missing, only
    // the first in this order is reported.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvRecentlyPublished;
      RecyclerView rvRecentlyPublished = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentlyPublished == null) {
        break missingId;
      }

      id = R.id.tvByline;
      TextView tvByline = ViewBindings.findChildViewById(rootView, id);
      if (tvByline == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views; a root of another type fails
      // the ConstraintLayout cast here.
      return new ActivityAuthorBinding((ConstraintLayout) rootView, ivAvatar, ivFollow, progressBar,
          rvRecentlyPublished, tvByline, tvFollow, tvName);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
