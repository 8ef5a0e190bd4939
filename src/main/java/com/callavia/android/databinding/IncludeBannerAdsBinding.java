/*
 * Wraps one inflated include_banner_ads tree and keeps typed references to its ad holder,
 * container frame and close image, so callers need no repeated findViewById calls. Both inflate
 * overloads parse the layout and pass its root to bind. bind looks up each child by id and calls
 * the private constructor only when every lookup succeeds, so each instance carries all three
 * views. A missing child ends bind with a NullPointerException that names the absent id instead of
 * returning a partial binding.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.include_banner_ads: the sticky banner's container, ad holder and close image.
 */
public final class IncludeBannerAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageCloseAds;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view.
   */
  private IncludeBannerAdsBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout adView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView imageCloseAds) {
    this.rootView = rootView;
    this.adView = adView;
    this.frameContainer = frameContainer;
    this.imageCloseAds = imageCloseAds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBannerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is always the layout's own
    // root, which bind casts to FrameLayout. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.include_banner_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBannerAdsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id being sought. Lookups
    // run in the order adView, frame_container, image_close_ads, so the first absent one is
    // reported.
    missingId: {
      id = R.id.adView;
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.image_close_ads;
      ImageView imageCloseAds = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseAds == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a FrameLayout throws
      // ClassCastException here.
      return new IncludeBannerAdsBinding((FrameLayout) rootView, adView, frameContainer,
          imageCloseAds);
    }
    // For example, if image_close_ads is absent, id holds R.id.image_close_ads and the message
    // ends with its full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
