/*
 * Holds typed references to the six child views of the action bar under its RelativeLayout root.
 * Both inflate overloads inflate without attaching, add the view to the parent only when asked,
 * and hand the root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when every lookup succeeds. The first id that comes back null ends the lookup and
 * is named in a NullPointerException, so a layout that drops or renames one of these views fails
 * here rather than at first use.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.actionbar, the custom action bar with back, logo, action and weather views.
 */
public final class ActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBackImgTop;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llWeather;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeatherIcon;

  private ActionbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAction,
      @NonNull ImageView ivBackImgTop, @NonNull ImageView ivLogo, @NonNull LinearLayout llWeather,
      @NonNull TextView tvTemperature, @NonNull TextView tvWeatherIcon) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivBackImgTop = ivBackImgTop;
    this.ivLogo = ivLogo;
    this.llWeather = llWeather;
    this.tvTemperature = tvTemperature;
    this.tvWeatherIcon = tvWeatherIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root tag have no parent to
    // resolve against, so the caller must supply layout params if they are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params are built for it, but attaching is left to the flag.
    // Passing true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivBackImgTop;
      ImageView ivBackImgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackImgTop == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llWeather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvWeatherIcon;
      TextView tvWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActionbarBinding((RelativeLayout) rootView, ivAction, ivBackImgTop, ivLogo,
          llWeather, tvTemperature, tvWeatherIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
