/*
 * Collects the sixteen child views of an upgrade screen under a FrameLayout root: three
 * ConstraintLayout sections, two buttons, a background view, two image views, a progress bar and
 * seven text views. inflate produces the view tree and passes its root to bind, which looks up all
 * sixteen ids in the listed order and constructs the binding only when every one is present. The
 * instance keeps plain references and does no work of its own, so showing, hiding or filling the
 * sections is left to the caller.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.fragment_update_subscription: the minimized bar and the upgrade details
 * panel.
 */
public final class FragmentUpdateSubscriptionBinding implements ViewBinding {
  /**
   * getRoot returns this, and bind sets it by casting the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bSubscribe;

  @NonNull
  public final Button bViewDetails;

  /**
   * Held as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View bgUpgrade;

  @NonNull
  public final ConstraintLayout clDetails;

  @NonNull
  public final ConstraintLayout clMinimized;

  @NonNull
  public final ConstraintLayout clPlans;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleMinimized;

  @NonNull
  public final TextView tvUpgradedPlan;

  @NonNull
  public final TextView tvYourPlan;

  /**
   * Private, and every argument has already been null-checked in bind; the parameter order must
   * match the call in bind, since many parameters share a type and a swap would still compile.
   */
  private FragmentUpdateSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull Button bSubscribe, @NonNull Button bViewDetails, @NonNull View bgUpgrade,
      @NonNull ConstraintLayout clDetails, @NonNull ConstraintLayout clMinimized,
      @NonNull ConstraintLayout clPlans, @NonNull ImageView ivClose, @NonNull ImageView ivHide,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDescription,
      @NonNull TextView tvDisclaimer, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleMinimized, @NonNull TextView tvUpgradedPlan,
      @NonNull TextView tvYourPlan) {
    this.rootView = rootView;
    this.bSubscribe = bSubscribe;
    this.bViewDetails = bViewDetails;
    this.bgUpgrade = bgUpgrade;
    this.clDetails = clDetails;
    this.clMinimized = clMinimized;
    this.clPlans = clPlans;
    this.ivClose = ivClose;
    this.ivHide = ivHide;
    this.progressBar = progressBar;
    this.tvDescription = tvDescription;
    this.tvDisclaimer = tvDisclaimer;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvTitleMinimized = tvTitleMinimized;
    this.tvUpgradedPlan = tvUpgradedPlan;
    this.tvYourPlan = tvYourPlan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is never asked to attach, so it returns the layout root rather than parent,
    // and that root is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_update_subscription, parent, false);
    if (attachToParent) {
      // Requires a non-null parent in this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the sixteen steps first stores its id and then searches; a null result breaks out
    // with that id kept, and no later view is checked.
    missingId: {
      id = R.id.bSubscribe;
      Button bSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (bSubscribe == null) {
        break missingId;
      }

      id = R.id.bViewDetails;
      Button bViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (bViewDetails == null) {
        break missingId;
      }

      id = R.id.bgUpgrade;
      View bgUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (bgUpgrade == null) {
        break missingId;
      }

      id = R.id.clDetails;
      // Container views are looked up by id in the same way as leaf views; finding clDetails does
      // not narrow later searches, which all start from rootView.
      ConstraintLayout clDetails = ViewBindings.findChildViewById(rootView, id);
      if (clDetails == null) {
        break missingId;
      }

      id = R.id.clMinimized;
      ConstraintLayout clMinimized = ViewBindings.findChildViewById(rootView, id);
      if (clMinimized == null) {
        break missingId;
      }

      id = R.id.clPlans;
      ConstraintLayout clPlans = ViewBindings.findChildViewById(rootView, id);
      if (clPlans == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHide;
      ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleMinimized;
      TextView tvTitleMinimized = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMinimized == null) {
        break missingId;
      }

      id = R.id.tvUpgradedPlan;
      TextView tvUpgradedPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradedPlan == null) {
        break missingId;
      }

      id = R.id.tvYourPlan;
      TextView tvYourPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvYourPlan == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the FrameLayout cast here throws a
      // ClassCastException if the root is of another type.
      return new FragmentUpdateSubscriptionBinding((FrameLayout) rootView, bSubscribe, bViewDetails,
          bgUpgrade, clDetails, clMinimized, clPlans, ivClose, ivHide, progressBar, tvDescription,
          tvDisclaimer, tvPrice, tvTitle, tvTitleMinimized, tvUpgradedPlan, tvYourPlan);
    }
    // Example: if the first nine views resolve and tvDescription does not, id holds
    // R.id.tvDescription and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
