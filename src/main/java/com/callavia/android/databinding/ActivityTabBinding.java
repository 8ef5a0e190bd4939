/*
 * Binds the tabbed screen's layout, which holds a tab strip with a ViewPager, a fragment
 * container, an audio bar with thumbnail, title and play/next icons, a live-video label, and two
 * included sub-layouts. Inflation feeds bind, which looks up each view by ID in order. The two
 * included layouts are found as plain views and wrapped in their own binding classes, so callers
 * reach their children through clRestricted and includeAd. The first lookup that finds nothing
 * ends bind with one exception naming that ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.callavia.android.R;

public final class ActivityTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding object rather than a view; the included layout's own views are reached
   * through its fields.
   */
  @NonNull
  public final LayoutRestrictedBinding clRestricted;

  @NonNull
  public final FragmentContainerView frMain;

  /**
   * Also a nested binding; its layout ID is include_ad, although the field is named includeAd.
   */
  @NonNull
  public final IncludeBannerAdsBinding includeAd;

  @NonNull
  public final ImageView ivAudioNext;

  @NonNull
  public final AppCompatImageView ivAudioPlay;

  @NonNull
  public final ImageView ivAudioThumb;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvLiveVideo;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRestrictedBinding clRestricted, @NonNull FragmentContainerView frMain,
      @NonNull IncludeBannerAdsBinding includeAd, @NonNull ImageView ivAudioNext,
      @NonNull AppCompatImageView ivAudioPlay, @NonNull ImageView ivAudioThumb,
      @NonNull RelativeLayout rlAudio, @NonNull TabLayout tabLayout,
      @NonNull TextView tvAudioTitle, @NonNull TextView tvLiveVideo,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.clRestricted = clRestricted;
    this.frMain = frMain;
    this.includeAd = includeAd;
    this.ivAudioNext = ivAudioNext;
    this.ivAudioPlay = ivAudioPlay;
    this.ivAudioThumb = ivAudioThumb;
    this.rlAudio = rlAudio;
    this.tabLayout = tabLayout;
    this.tvAudioTitle = tvAudioTitle;
    this.tvLiveVideo = tvLiveVideo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to inflation; attaching is a separate addView afterwards
    // so bind gets this layout's root, and it requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves the block with id holding the first ID not found, which the code after
    // the block turns into an exception; reaching the return means all lookups succeeded.
    missingId: {
      id = R.id.clRestricted;
      // Looked up as a plain View because it is the root of an included layout; its concrete type
      // is left to the nested bind call.
      View clRestricted = ViewBindings.findChildViewById(rootView, id);
      if (clRestricted == null) {
        break missingId;
      }
      // The nested bind runs on the included root before frMain is looked up, so anything it
      // throws surfaces ahead of the later lookups in this method.
      LayoutRestrictedBinding binding_clRestricted = LayoutRestrictedBinding.bind(clRestricted);

      id = R.id.frMain;
      FragmentContainerView frMain = ViewBindings.findChildViewById(rootView, id);
      if (frMain == null) {
        break missingId;
      }

      id = R.id.include_ad;
      View includeAd = ViewBindings.findChildViewById(rootView, id);
      if (includeAd == null) {
        break missingId;
      }
      // Same pattern as clRestricted: the included banner-ad layout's root is wrapped in its own
      // binding object.
      IncludeBannerAdsBinding binding_includeAd = IncludeBannerAdsBinding.bind(includeAd);

      id = R.id.ivAudioNext;
      ImageView ivAudioNext = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioNext == null) {
        break missingId;
      }

      id = R.id.ivAudioPlay;
      AppCompatImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      id = R.id.ivAudioThumb;
      ImageView ivAudioThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioThumb == null) {
        break missingId;
      }

      id = R.id.rlAudio;
      RelativeLayout rlAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlAudio == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAudioTitle;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tvLiveVideo;
      TextView tvLiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveVideo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException only when every child was found.
      return new ActivityTabBinding((ConstraintLayout) rootView, binding_clRestricted, frMain,
          binding_includeAd, ivAudioNext, ivAudioPlay, ivAudioThumb, rlAudio, tabLayout,
          tvAudioTitle, tvLiveVideo, viewPager);
    }
    // getResourceName gives the ID's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
