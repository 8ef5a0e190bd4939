/*
 * Wraps the card_banner_ads layout, whose root is a RelativeLayout. The binding does no child
 * lookups, and its one public view field is the root itself.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callavia.android.R;

public final class CardBannerAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so views added to relativeAdParent go straight into the root that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeAdParent;

  private CardBannerAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeAdParent) {
    this.rootView = rootView;
    this.relativeAdParent = relativeAdParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBannerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_banner_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBannerAdsBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored silently;
    // with it, a null root fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    RelativeLayout relativeAdParent = (RelativeLayout) rootView;

    return new CardBannerAdsBinding((RelativeLayout) rootView, relativeAdParent);
  }
}
