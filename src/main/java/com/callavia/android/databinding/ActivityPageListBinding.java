/*
 * Gives typed access to the e-edition page screen: the CustomViewPager, its tabs and arrows, the
 * page bar, the crop view and two included sub-layouts. inflate creates the tree, adds it to a
 * parent only when asked, and defers to bind. bind looks up each id in order. The restricted block
 * and the ad include are each found as a plain View and handed to its own binding's bind before
 * the next lookup. If any lookup returns null, no binding is built and a NullPointerException
 * names the first missing id.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.callavia.android.customviews.CustomViewPager;
import com.callavia.android.R;

/**
 * View binding for the activity_page_list layout: the e-edition page pager with its bars and crop
 * view.
 */
public final class ActivityPageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBarPage;

  @NonNull
  public final Button btnShow;

  /**
   * Holds the binding of the restricted include, not a view; its views are reached through this
   * object's own fields.
   */
  @NonNull
  public final LayoutRestrictedBinding clRestricted;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearLayout cropLayout;

  /**
   * Holds the binding of the banner ad include, looked up under the id include_ad.
   */
  @NonNull
  public final IncludeBannerAdsBinding includeAd;

  @NonNull
  public final ImageView ivBackImgTop;

  @NonNull
  public final ImageView ivBackward;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final FrameLayout layoutViewPager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvPage;

  /**
   * Typed as CustomViewPager, so the view with this id must be that class or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final CustomViewPager viewPager;

  private ActivityPageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBarPage, @NonNull Button btnShow,
      @NonNull LayoutRestrictedBinding clRestricted, @NonNull CropImageView cropImageView,
      @NonNull LinearLayout cropLayout, @NonNull IncludeBannerAdsBinding includeAd,
      @NonNull ImageView ivBackImgTop, @NonNull ImageView ivBackward, @NonNull ImageView ivForward,
      @NonNull FrameLayout layoutViewPager, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout, @NonNull TextView tvBack,
      @NonNull TextView tvPage, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.actionBarPage = actionBarPage;
    this.btnShow = btnShow;
    this.clRestricted = clRestricted;
    this.cropImageView = cropImageView;
    this.cropLayout = cropLayout;
    this.includeAd = includeAd;
    this.ivBackImgTop = ivBackImgTop;
    this.ivBackward = ivBackward;
    this.ivForward = ivForward;
    this.layoutViewPager = layoutViewPager;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvBack = tvBack;
    this.tvPage = tvPage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and root layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_page_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order; the first null breaks out with its id kept for the message.
    missingId: {
      id = R.id.actionBarPage;
      LinearLayout actionBarPage = ViewBindings.findChildViewById(rootView, id);
      if (actionBarPage == null) {
        break missingId;
      }

      id = R.id.btnShow;
      Button btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.clRestricted;
      // The include is fetched as a plain View, since only its own binding knows its inner
      // structure.
      View clRestricted = ViewBindings.findChildViewById(rootView, id);
      if (clRestricted == null) {
        break missingId;
      }
      // Wrapped right away, so the sub-binding is built before the crop and later lookups run.
      LayoutRestrictedBinding binding_clRestricted = LayoutRestrictedBinding.bind(clRestricted);

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.cropLayout;
      LinearLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      // The id has an underscore while the field is camel-cased; renaming either the id or the
      // field alone breaks this lookup or the accessor.
      id = R.id.include_ad;
      View includeAd = ViewBindings.findChildViewById(rootView, id);
      if (includeAd == null) {
        break missingId;
      }
      // The ad include is wrapped in the same way as the restricted one, before any later view is
      // found.
      IncludeBannerAdsBinding binding_includeAd = IncludeBannerAdsBinding.bind(includeAd);

      id = R.id.ivBackImgTop;
      ImageView ivBackImgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackImgTop == null) {
        break missingId;
      }

      id = R.id.ivBackward;
      ImageView ivBackward = ViewBindings.findChildViewById(rootView, id);
      if (ivBackward == null) {
        break missingId;
      }

      id = R.id.ivForward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.layoutViewPager;
      FrameLayout layoutViewPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewPager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The lookup's return type is inferred from this declaration, so a view of the wrong class
      // fails here with ClassCastException, not with the missing-id error.
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The constructor receives the two sub-bindings in place of their views; the root cast
      // requires a ConstraintLayout.
      return new ActivityPageListBinding((ConstraintLayout) rootView, actionBarPage, btnShow,
          binding_clRestricted, cropImageView, cropLayout, binding_includeAd, ivBackImgTop,
          ivBackward, ivForward, layoutViewPager, progressBar, recyclerView, tabLayout, tvBack,
          tvPage, viewPager);
    }
    // Only the first missing id is reported, so with several gaps in the layout they appear one at
    // a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
