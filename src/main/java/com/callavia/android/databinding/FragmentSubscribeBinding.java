/*
 * Gives a subscription offer screen typed access to its buttons, top image, divider, progress bar,
 * offer list and four text views under a ConstraintLayout root. inflate creates the view tree and
 * forwards its root to bind, which checks ten child ids one by one and builds the instance only
 * when all are present. clMain and rootView refer to the same object, so changes made through
 * clMain apply to the view that getRoot returns.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for R.layout.fragment_subscribe; clMain is the root itself.
 */
public final class FragmentSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSkip;

  @NonNull
  public final Button bSubscribe;

  /**
   * Never null and needs no lookup, because bind takes it from the cast root rather than from a
   * child search.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOffers;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDescription;

  private FragmentSubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSkip,
      @NonNull Button bSubscribe, @NonNull ConstraintLayout clMain, @NonNull View divider,
      @NonNull ImageView ivTop, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvOffers,
      @NonNull TextView tvHeader, @NonNull TextView tvHeaderDescription, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceDescription) {
    this.rootView = rootView;
    this.bSkip = bSkip;
    this.bSubscribe = bSubscribe;
    this.clMain = clMain;
    this.divider = divider;
    this.ivTop = ivTop;
    this.progressBar = progressBar;
    this.rvOffers = rvOffers;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to inflate(inflater, null, false): no parent, and the result is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to LayoutInflater, so the returned view is always the layout
    // root and not parent; parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_subscribe, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the lookup in progress, and any break carries that value to the message after the
    // block.
    missingId: {
      id = R.id.bSkip;
      Button bSkip = ViewBindings.findChildViewById(rootView, id);
      if (bSkip == null) {
        break missingId;
      }

      id = R.id.bSubscribe;
      Button bSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (bSubscribe == null) {
        break missingId;
      }

      // No id assignment or null check here: the root is cast directly, so a root that is not a
      // ConstraintLayout throws a ClassCastException at this step, after bSkip and bSubscribe were
      // found; a missing view before this point is reported first.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvOffers;
      RecyclerView rvOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvOffers == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderDescription;
      TextView tvHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDescription == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceDescription;
      TextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      return new FragmentSubscribeBinding((ConstraintLayout) rootView, bSkip, bSubscribe, clMain,
          divider, ivTop, progressBar, rvOffers, tvHeader, tvHeaderDescription, tvPrice,
          tvPriceDescription);
    }
    // For example, if every view through ivTop resolves but progressBar does not, id equals
    // R.id.progressBar and the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
