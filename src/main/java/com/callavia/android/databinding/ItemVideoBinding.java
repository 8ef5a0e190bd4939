/*
 * Turns an item_video tree into one object whose fields hold its ConstraintLayout root, the
 * clPlayingNow container, three ImageViews and three TextViews. inflate builds the tree from
 * R.layout.item_video and hands it to bind. bind resolves every child id once, and it is the only
 * path to the private constructor, so a caller holding a binding never sees a null field. getRoot
 * returns the same view that was passed to bind.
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
 * View binding for the item_video layout: one row of the video list.
 */
public final class ItemVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the root stays typed as ConstraintLayout while the
   * children are exposed as public finals.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlayingNow;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayingNow, @NonNull ImageView ivBookmark,
      @NonNull ImageView ivShare, @NonNull ImageView ivThumbnail, @NonNull TextView tvDate,
      @NonNull TextView tvSource, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clPlayingNow = clPlayingNow;
    this.ivBookmark = ivBookmark;
    this.ivShare = ivShare;
    this.ivThumbnail = ivThumbnail;
    this.tvDate = tvDate;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root's layout params come
    // only from what the inflater can build without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. attachToParent then decides whether addView is
    // called, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in a fixed order: clPlayingNow, ivBookmark, ivShare, ivThumbnail, tvDate,
    // tvSource, tvTitle. If both ivShare and tvDate are missing, id holds ivShare when the block
    // is left, so only the first gap in that order is reported.
    missingId: {
      id = R.id.clPlayingNow;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException here rather than returning null.
      ConstraintLayout clPlayingNow = ViewBindings.findChildViewById(rootView, id);
      if (clPlayingNow == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded. The cast of the root itself still throws if the tree's root
      // is not a ConstraintLayout.
      return new ItemVideoBinding((ConstraintLayout) rootView, clPlayingNow, ivBookmark, ivShare,
          ivThumbnail, tvDate, tvSource, tvTitle);
    }
    // Resources.getResourceName yields a package:type/entry string, for example a name ending in
    // id/tvTitle. The resulting NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
