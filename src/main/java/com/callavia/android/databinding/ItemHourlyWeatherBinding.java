/*
 * Binds one item_hourly_weather entry: a LinearLayout root holding four text views for hour,
 * precipitation chance, temperature and weather icon. inflate parses the layout and passes the
 * root to bind. bind treats the root itself as llMain and then finds the four text views by id.
 * The binding is constructed only when all four are found, and otherwise a NullPointerException
 * names the first missing id.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binds item_hourly_weather; llMain is the root itself.
 */
public final class ItemHourlyWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns it from the root by cast.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvPrecipChance;

  @NonNull
  public final TextView tvTemperature;

  /**
   * Typed as TextView rather than ImageView, so the weather icon is set as text content on a text
   * view.
   */
  @NonNull
  public final TextView tvWeatherIcon;

  /**
   * Only bind calls this, with llMain and rootView set to the same LinearLayout.
   */
  private ItemHourlyWeatherBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
      @NonNull TextView tvHour, @NonNull TextView tvPrecipChance, @NonNull TextView tvTemperature,
      @NonNull TextView tvWeatherIcon) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvHour = tvHour;
    this.tvPrecipChance = tvPrecipChance;
    this.tvTemperature = tvTemperature;
    this.tvWeatherIcon = tvWeatherIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourlyWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the entry detached, with no container layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourlyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the LinearLayout that bind casts. attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hourly_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourlyWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before id is ever assigned. A root that is not a LinearLayout therefore
      // throws ClassCastException and never reaches the missing-id message, which only the lookups
      // below can trigger.
      LinearLayout llMain = (LinearLayout) rootView;

      // Lookups go tvHour, tvPrecipChance, tvTemperature, tvWeatherIcon. For example, a layout
      // missing only tvTemperature gets past the first two lookups and then breaks out with id set
      // to R.id.tvTemperature.
      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvPrecipChance;
      TextView tvPrecipChance = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipChance == null) {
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

      return new ItemHourlyWeatherBinding((LinearLayout) rootView, llMain, tvHour, tvPrecipChance,
          tvTemperature, tvWeatherIcon);
    }
    // The message is a fixed prefix followed by the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
