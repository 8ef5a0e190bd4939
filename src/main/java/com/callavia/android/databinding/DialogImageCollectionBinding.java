/*
 * Exposes typed references to the ConstraintLayout root and the ten child views of the image
 * gallery layout: three icons, a progress bar, five text views and a ViewPager2. inflate creates
 * the tree without letting the inflater attach it, adds it to the parent when asked, and passes it
 * to bind. bind checks each ID in declaration order and throws on the first one it cannot find. A
 * caller therefore gets either a binding with every view present or an exception naming the absent
 * one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.callavia.android.R;

/**
 * View binding for the dialog_image_collection layout: the full-screen image gallery.
 */
public final class DialogImageCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvByline;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSwipeForNext;

  @NonNull
  public final TextView tvTextSize;

  /**
   * The image pager; bind looks it up last, so its absence is reported only if all other views
   * exist.
   */
  @NonNull
  public final ViewPager2 vpImages;

  private DialogImageCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBookmark, @NonNull ImageView ivClose, @NonNull ImageView ivShare,
      @NonNull ProgressBar progressBar, @NonNull TextView tvByline, @NonNull TextView tvCaption,
      @NonNull TextView tvCount, @NonNull TextView tvSwipeForNext, @NonNull TextView tvTextSize,
      @NonNull ViewPager2 vpImages) {
    this.rootView = rootView;
    this.ivBookmark = ivBookmark;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.progressBar = progressBar;
    this.tvByline = tvByline;
    this.tvCaption = tvCaption;
    this.tvCount = tvCount;
    this.tvSwipeForNext = tvSwipeForNext;
    this.tvTextSize = tvTextSize;
    this.vpImages = vpImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root; with true the inflater would
    // return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_image_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageCollectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that, when a break leaves this block, it identifies
    // the view that was missing.
    missingId: {
      id = R.id.ivBookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // Found views are held in locals until the constructor call; nothing is stored on failure,
      // so no half-filled binding escapes.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvByline;
      TextView tvByline = ViewBindings.findChildViewById(rootView, id);
      if (tvByline == null) {
        break missingId;
      }

      id = R.id.tvCaption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSwipeForNext;
      TextView tvSwipeForNext = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipeForNext == null) {
        break missingId;
      }

      id = R.id.tvTextSize;
      TextView tvTextSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSize == null) {
        break missingId;
      }

      id = R.id.vpImages;
      ViewPager2 vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; a different root type
      // throws ClassCastException here.
      return new DialogImageCollectionBinding((ConstraintLayout) rootView, ivBookmark, ivClose,
          ivShare, progressBar, tvByline, tvCaption, tvCount, tvSwipeForNext, tvTextSize, vpImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the resource name, so for a missing pager the ID it reports ends in
    // id/vpImages.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
