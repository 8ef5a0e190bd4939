/*
 * Holds typed references to the views of the card_weather_hourly layout, so callers reach them
 * without repeated lookups. Either inflate overload creates the view tree and hands its root to
 * bind. bind looks up each of the 28 required child views by ID, stops at the first one that is
 * absent and throws, and otherwise passes all of them with the root to the private constructor.
 * The resulting object never changes after construction: every field is final and set once, and
 * getRoot returns the LinearLayout that contains all the other views.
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

public final class CardWeatherHourlyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the passed view to
   * LinearLayout, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * clExpand and clMain are the two ConstraintLayout containers under the root. Like every public
   * field here, they are non-null once an instance exists, because bind builds an instance only
   * after all 28 lookups succeed.
   */
  @NonNull
  public final ConstraintLayout clExpand;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLocation;

  /**
   * The RecyclerView is bound but gets no adapter or layout manager in this class. The caller has
   * to attach both before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvWeatherHours;

  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDegrees;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFeelsLike;

  @NonNull
  public final TextView tvFeelsLikeDegrees;

  @NonNull
  public final TextView tvHighLowTemp;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvLabelFeelsLike;

  @NonNull
  public final TextView tvLabelHumidity;

  @NonNull
  public final TextView tvLabelUvIndex;

  @NonNull
  public final TextView tvLabelWindGust;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvReadMore;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTomorrow;

  @NonNull
  public final TextView tvUvIndex;

  @NonNull
  public final TextView tvWindGust;

  @NonNull
  public final View vCenter;

  /**
   * Private, so instances come only from bind. It stores references and checks nothing, and relies
   * on bind having already rejected any missing view.
   */
  private CardWeatherHourlyBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clExpand, @NonNull ConstraintLayout clMain, @NonNull View divider,
      @NonNull ImageView ivArrow, @NonNull ImageView ivLocation, @NonNull RecyclerView rvWeatherHours,
      @NonNull TextView tvConditions, @NonNull TextView tvDate, @NonNull TextView tvDateLabel,
      @NonNull TextView tvDegrees, @NonNull TextView tvDescription, @NonNull TextView tvFeelsLike,
      @NonNull TextView tvFeelsLikeDegrees, @NonNull TextView tvHighLowTemp,
      @NonNull TextView tvHumidity, @NonNull TextView tvLabelFeelsLike,
      @NonNull TextView tvLabelHumidity, @NonNull TextView tvLabelUvIndex,
      @NonNull TextView tvLabelWindGust, @NonNull TextView tvLocation,
      @NonNull TextView tvReadMore, @NonNull TextView tvTemperature, @NonNull TextView tvTitle,
      @NonNull TextView tvToday, @NonNull TextView tvTomorrow, @NonNull TextView tvUvIndex,
      @NonNull TextView tvWindGust, @NonNull View vCenter) {
    this.rootView = rootView;
    this.clExpand = clExpand;
    this.clMain = clMain;
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.ivLocation = ivLocation;
    this.rvWeatherHours = rvWeatherHours;
    this.tvConditions = tvConditions;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvDegrees = tvDegrees;
    this.tvDescription = tvDescription;
    this.tvFeelsLike = tvFeelsLike;
    this.tvFeelsLikeDegrees = tvFeelsLikeDegrees;
    this.tvHighLowTemp = tvHighLowTemp;
    this.tvHumidity = tvHumidity;
    this.tvLabelFeelsLike = tvLabelFeelsLike;
    this.tvLabelHumidity = tvLabelHumidity;
    this.tvLabelUvIndex = tvLabelUvIndex;
    this.tvLabelWindGust = tvLabelWindGust;
    this.tvLocation = tvLocation;
    this.tvReadMore = tvReadMore;
    this.tvTemperature = tvTemperature;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvTomorrow = tvTomorrow;
    this.tvUvIndex = tvUvIndex;
    this.tvWindGust = tvWindGust;
    this.vCenter = vCenter;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can add the card to a parent
   * or set its layout params without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root then gets no layout params built from a parent ViewGroup, so
   * its root layout_* attributes have no effect until it is added to a container.
   */
  @NonNull
  public static CardWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and attached afterwards. That way
   * inflate returns the card's own root rather than the parent, which is what bind needs. A
   * non-null parent still lets the inflater build layout params of the parent's type. When
   * attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static CardWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_weather_hourly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from card_weather_hourly, not just one from inflate.
   * Lookups run in a fixed order and the first missing ID ends the search. For example, a layout
   * that lacks both tv_date and tv_title reports only tv_date.
   */
  @NonNull
  public static CardWeatherHourlyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block stands in for 28 nested checks. Each step stores the ID it is about to
    // search for in id before the search, so a break leaves id naming exactly the view that was
    // not found.
    missingId: {
      id = R.id.cl_expand;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself, and returns null when nothing matches. Its result is cast to the declared
      // type, so a view of another class at this ID throws ClassCastException instead of breaking
      // out.
      ConstraintLayout clExpand = ViewBindings.findChildViewById(rootView, id);
      if (clExpand == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.rv_weather_hours;
      RecyclerView rvWeatherHours = ViewBindings.findChildViewById(rootView, id);
      if (rvWeatherHours == null) {
        break missingId;
      }

      id = R.id.tv_conditions;
      TextView tvConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvConditions == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      TextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_degrees;
      TextView tvDegrees = ViewBindings.findChildViewById(rootView, id);
      if (tvDegrees == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_feels_like;
      TextView tvFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelsLike == null) {
        break missingId;
      }

      id = R.id.tv_feels_like_degrees;
      TextView tvFeelsLikeDegrees = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelsLikeDegrees == null) {
        break missingId;
      }

      id = R.id.tv_high_low_temp;
      TextView tvHighLowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLowTemp == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_label_feels_like;
      TextView tvLabelFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFeelsLike == null) {
        break missingId;
      }

      id = R.id.tv_label_humidity;
      TextView tvLabelHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelHumidity == null) {
        break missingId;
      }

      id = R.id.tv_label_uv_index;
      TextView tvLabelUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUvIndex == null) {
        break missingId;
      }

      id = R.id.tv_label_wind_gust;
      TextView tvLabelWindGust = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelWindGust == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_read_more;
      TextView tvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow;
      TextView tvTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrow == null) {
        break missingId;
      }

      id = R.id.tv_uv_index;
      TextView tvUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndex == null) {
        break missingId;
      }

      id = R.id.tv_wind_gust;
      TextView tvWindGust = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGust == null) {
        break missingId;
      }

      id = R.id.v_center;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast assumes the layout's top
      // element is a LinearLayout.
      return new CardWeatherHourlyBinding((LinearLayout) rootView, clExpand, clMain, divider,
          ivArrow, ivLocation, rvWeatherHours, tvConditions, tvDate, tvDateLabel, tvDegrees,
          tvDescription, tvFeelsLike, tvFeelsLikeDegrees, tvHighLowTemp, tvHumidity,
          tvLabelFeelsLike, tvLabelHumidity, tvLabelUvIndex, tvLabelWindGust, tvLocation,
          tvReadMore, tvTemperature, tvTitle, tvToday, tvTomorrow, tvUvIndex, tvWindGust, vCenter);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/name string, so the exception names the missing view rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
