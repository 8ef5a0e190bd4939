/*
 * Binds the card_weather_current layout: a LinearLayout root holding a ConstraintLayout and seven
 * text views for the title, location, temperature, high/low, short and long descriptions, and the
 * weather icon. bind resolves all eight children by id in a fixed order and returns the holder, or
 * throws a NullPointerException for the first missing id. The inflate overloads only produce the
 * root view and delegate to bind.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class CardWeatherCurrentBinding implements ViewBinding {
  /**
   * A LinearLayout root, unlike the ConstraintLayout roots of several other cards; clMain is a
   * child found by id, not the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHiLo;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvShortDescription;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as TextView, so the weather icon can only be changed through TextView methods, not
   * ImageView ones.
   */
  @NonNull
  public final TextView tvWeatherIcon;

  private CardWeatherCurrentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull TextView tvDescription,
      @NonNull TextView tvHiLo, @NonNull TextView tvLocation,
      @NonNull TextView tvShortDescription, @NonNull TextView tvTemperature,
      @NonNull TextView tvTitle, @NonNull TextView tvWeatherIcon) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.tvDescription = tvDescription;
    this.tvHiLo = tvHiLo;
    this.tvLocation = tvLocation;
    this.tvShortDescription = tvShortDescription;
    this.tvTemperature = tvTemperature;
    this.tvTitle = tvTitle;
    this.tvWeatherIcon = tvWeatherIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params only, then attaches by hand; attachToParent true
   * with a null parent throws at addView.
   */
  @NonNull
  public static CardWeatherCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_weather_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherCurrentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup uses R.id.cl_main, though the field is named clMain. For example, if
    // tvLocation and tvTitle are both missing, the message names tvLocation, because it comes
    // earlier in the order.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHiLo;
      TextView tvHiLo = ViewBindings.findChildViewById(rootView, id);
      if (tvHiLo == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvShortDescription;
      TextView tvShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDescription == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeatherIcon;
      TextView tvWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all eight lookups succeed; a root of another type
      // throws ClassCastException here.
      return new CardWeatherCurrentBinding((LinearLayout) rootView, clMain, tvDescription, tvHiLo,
          tvLocation, tvShortDescription, tvTemperature, tvTitle, tvWeatherIcon);
    }
    // Reached only by a break, with id holding the lookup that returned null; its resource name is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
