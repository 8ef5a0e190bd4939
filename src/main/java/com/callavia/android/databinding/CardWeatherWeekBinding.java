/*
 * Binds the card_weather_week layout: a LinearLayout root plus six required children, namely a
 * ConstraintLayout, an ImageView, a RecyclerView and three TextViews. inflate creates the view
 * tree and always delegates to bind. bind finds each child by ID and either builds the binding,
 * whose fields are all final, or throws naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Instances exist only after bind has found all six children, so no public field can be null.
 */
public final class CardWeatherWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivLocation;

  /**
   * No adapter or layout manager is set here. The caller must attach both before the list of days
   * can show anything.
   */
  @NonNull
  public final RecyclerView rvWeatherDays;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTitle;

  private CardWeatherWeekBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivLocation,
      @NonNull RecyclerView rvWeatherDays, @NonNull TextView tvDays, @NonNull TextView tvLocation,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivLocation = ivLocation;
    this.rvWeatherDays = rvWeatherDays;
    this.tvDays = tvDays;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation, because attachToRoot is always passed as
   * false. If attachToParent is true, parent must be non-null, because addView is then called on
   * it.
   */
  @NonNull
  public static CardWeatherWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_weather_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherWeekBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in the order cl_main, iv_location, rv_weather_days, tv_days, tv_location,
    // tv_title. id is set before each search, so a break carries the first missing ID out of the
    // block.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.rv_weather_days;
      RecyclerView rvWeatherDays = ViewBindings.findChildViewById(rootView, id);
      if (rvWeatherDays == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // lookups have passed.
      return new CardWeatherWeekBinding((LinearLayout) rootView, clMain, ivLocation, rvWeatherDays,
          tvDays, tvLocation, tvTitle);
    }
    // Converts the stored numeric ID to its resource name, so the NullPointerException message
    // identifies which view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
