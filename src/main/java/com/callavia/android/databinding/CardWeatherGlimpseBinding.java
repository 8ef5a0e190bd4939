/*
 * Holds typed references to the forty-one children of the card_weather_glimpse layout under its
 * LinearLayout root. They are a ConstraintLayout container, plain divider views, image views, a
 * horizontal scroll view, many text views, a plain View and an ExoPlayer StyledPlayerView. The two
 * inflate overloads inflate the layout and pass its root to bind, which looks each child up by
 * resource ID in the same order the constructor takes them. If every lookup succeeds, bind returns
 * a binding whose fields are all final and non-null. The first lookup that returns null stops the
 * search and throws an exception naming that ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;

public final class CardWeatherGlimpseBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is set from bind's argument cast to LinearLayout, so any other
   * root type fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the ID cl_main, not by the field name. Most fields below map a snake_case ID to a
   * camelCase field this way, while divider, horDivider1 to horDivider5, scrollView and
   * vHiddenPlay use IDs spelled exactly like their fields.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View divider;

  /**
   * Each of the five horDivider fields is a separate required lookup, so a layout without any one
   * of them makes bind throw.
   */
  @NonNull
  public final View horDivider1;

  @NonNull
  public final View horDivider2;

  @NonNull
  public final View horDivider3;

  @NonNull
  public final View horDivider4;

  @NonNull
  public final View horDivider5;

  /**
   * The six ImageView fields are each checked for presence only. bind sets no image or listener on
   * them.
   */
  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPlayVideo;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivToday;

  @NonNull
  public final ImageView ivTomorrow;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Several TextView fields share a stem with a ...Label field, for example tvHumidity and
   * tvHumidityLabel. Even so, each one is looked up on its own and neither is derived from the
   * other.
   */
  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDegrees;

  @NonNull
  public final TextView tvHighLowTemp;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvHumidityLabel;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRain;

  @NonNull
  public final TextView tvRainLabel;

  @NonNull
  public final TextView tvStoryHeader;

  @NonNull
  public final TextView tvStoryLabel;

  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunriseLabel;

  @NonNull
  public final TextView tvSunset;

  @NonNull
  public final TextView tvSunsetLabel;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTimeAgo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTomorrow;

  @NonNull
  public final TextView tvUvIndex;

  @NonNull
  public final TextView tvUvIndexLabel;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final TextView tvWindLabel;

  /**
   * Kept as a plain View, so any view class under the vHiddenPlay ID satisfies the lookup.
   */
  @NonNull
  public final View vHiddenPlay;

  /**
   * StyledPlayerView comes from the ExoPlayer UI library, so that library must be on the classpath
   * for this class to load.
   */
  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Private, so instances come only from bind, which reaches this call only after all forty-one
   * lookups returned non-null. The argument order must match the order in which bind passes the
   * views.
   */
  private CardWeatherGlimpseBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull View divider, @NonNull View horDivider1,
      @NonNull View horDivider2, @NonNull View horDivider3, @NonNull View horDivider4,
      @NonNull View horDivider5, @NonNull ImageView ivFullScreen, @NonNull ImageView ivLocation,
      @NonNull ImageView ivPlayVideo, @NonNull ImageView ivThumbnail, @NonNull ImageView ivToday,
      @NonNull ImageView ivTomorrow, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView tvConditions, @NonNull TextView tvDate, @NonNull TextView tvDateLabel,
      @NonNull TextView tvDegrees, @NonNull TextView tvHighLowTemp, @NonNull TextView tvHumidity,
      @NonNull TextView tvHumidityLabel, @NonNull TextView tvLocation, @NonNull TextView tvRain,
      @NonNull TextView tvRainLabel, @NonNull TextView tvStoryHeader,
      @NonNull TextView tvStoryLabel, @NonNull TextView tvSunrise,
      @NonNull TextView tvSunriseLabel, @NonNull TextView tvSunset,
      @NonNull TextView tvSunsetLabel, @NonNull TextView tvTemperature,
      @NonNull TextView tvTimeAgo, @NonNull TextView tvTitle, @NonNull TextView tvToday,
      @NonNull TextView tvTomorrow, @NonNull TextView tvUvIndex, @NonNull TextView tvUvIndexLabel,
      @NonNull TextView tvWind, @NonNull TextView tvWindLabel, @NonNull View vHiddenPlay,
      @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.divider = divider;
    this.horDivider1 = horDivider1;
    this.horDivider2 = horDivider2;
    this.horDivider3 = horDivider3;
    this.horDivider4 = horDivider4;
    this.horDivider5 = horDivider5;
    this.ivFullScreen = ivFullScreen;
    this.ivLocation = ivLocation;
    this.ivPlayVideo = ivPlayVideo;
    this.ivThumbnail = ivThumbnail;
    this.ivToday = ivToday;
    this.ivTomorrow = ivTomorrow;
    this.scrollView = scrollView;
    this.tvConditions = tvConditions;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvDegrees = tvDegrees;
    this.tvHighLowTemp = tvHighLowTemp;
    this.tvHumidity = tvHumidity;
    this.tvHumidityLabel = tvHumidityLabel;
    this.tvLocation = tvLocation;
    this.tvRain = tvRain;
    this.tvRainLabel = tvRainLabel;
    this.tvStoryHeader = tvStoryHeader;
    this.tvStoryLabel = tvStoryLabel;
    this.tvSunrise = tvSunrise;
    this.tvSunriseLabel = tvSunriseLabel;
    this.tvSunset = tvSunset;
    this.tvSunsetLabel = tvSunsetLabel;
    this.tvTemperature = tvTemperature;
    this.tvTimeAgo = tvTimeAgo;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvTomorrow = tvTomorrow;
    this.tvUvIndex = tvUvIndex;
    this.tvUvIndexLabel = tvUvIndexLabel;
    this.tvWind = tvWind;
    this.tvWindLabel = tvWindLabel;
    this.vHiddenPlay = vHiddenPlay;
    this.videoView = videoView;
  }

  /**
   * Returns the same LinearLayout that bind received and cast, which is the inflated root when the
   * binding came from inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherGlimpseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWeatherGlimpseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent supplies only layout params; attaching is left to the addView below.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.card_weather_glimpse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a lookup failure throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static CardWeatherGlimpseBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it holds the ID of the lookup that
    // failed.
    int id;
    // A labeled block used as a forward jump. Every break lands just after the block, at the
    // exception, and the only normal exit is the return inside it.
    missingId: {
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

      id = R.id.horDivider1;
      View horDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider1 == null) {
        break missingId;
      }

      id = R.id.horDivider2;
      View horDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider2 == null) {
        break missingId;
      }

      id = R.id.horDivider3;
      View horDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider3 == null) {
        break missingId;
      }

      id = R.id.horDivider4;
      View horDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider4 == null) {
        break missingId;
      }

      id = R.id.horDivider5;
      View horDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider5 == null) {
        break missingId;
      }

      // The image views come next. As with every lookup here, a null result ends bind at once, and
      // IDs after the failing one are never checked.
      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_play_video;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_today;
      ImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.iv_tomorrow;
      ImageView ivTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTomorrow == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The generic result of findChildViewById is assigned to HorizontalScrollView here. A view
      // of another class under this ID throws ClassCastException on this line rather than the
      // NullPointerException below.
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // From here to tv_wind_label come the text views, looked up in alphabetical order of their
      // field names, the same order the constructor expects.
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

      id = R.id.tv_humidity_label;
      TextView tvHumidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityLabel == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_rain;
      TextView tvRain = ViewBindings.findChildViewById(rootView, id);
      if (tvRain == null) {
        break missingId;
      }

      id = R.id.tv_rain_label;
      TextView tvRainLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRainLabel == null) {
        break missingId;
      }

      // The story header and label are required like the weather readings; a card layout without
      // them cannot be bound.
      id = R.id.tv_story_header;
      TextView tvStoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryHeader == null) {
        break missingId;
      }

      id = R.id.tv_story_label;
      TextView tvStoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryLabel == null) {
        break missingId;
      }

      id = R.id.tv_sunrise;
      TextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tv_sunrise_label;
      TextView tvSunriseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseLabel == null) {
        break missingId;
      }

      id = R.id.tv_sunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tv_sunset_label;
      TextView tvSunsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetLabel == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_time_ago;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

      // Uses the ID tv_title, the same ID name the custom weather card binding uses for its own
      // tvTitle field.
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

      id = R.id.tv_uv_index_label;
      TextView tvUvIndexLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndexLabel == null) {
        break missingId;
      }

      id = R.id.tv_wind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.tv_wind_label;
      TextView tvWindLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWindLabel == null) {
        break missingId;
      }

      id = R.id.vHiddenPlay;
      View vHiddenPlay = ViewBindings.findChildViewById(rootView, id);
      if (vHiddenPlay == null) {
        break missingId;
      }

      id = R.id.video_view;
      // Last lookup. If a view of another class sits under video_view, the assignment to
      // StyledPlayerView throws ClassCastException instead of breaking out.
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast assumes the root of card_weather_glimpse
      // is a LinearLayout.
      return new CardWeatherGlimpseBinding((LinearLayout) rootView, clMain, divider, horDivider1,
          horDivider2, horDivider3, horDivider4, horDivider5, ivFullScreen, ivLocation, ivPlayVideo,
          ivThumbnail, ivToday, ivTomorrow, scrollView, tvConditions, tvDate, tvDateLabel, tvDegrees,
          tvHighLowTemp, tvHumidity, tvHumidityLabel, tvLocation, tvRain, tvRainLabel,
          tvStoryHeader, tvStoryLabel, tvSunrise, tvSunriseLabel, tvSunset, tvSunsetLabel,
          tvTemperature, tvTimeAgo, tvTitle, tvToday, tvTomorrow, tvUvIndex, tvUvIndexLabel, tvWind,
          tvWindLabel, vHiddenPlay, videoView);
    }
    // id still holds the failed lookup's ID. For example, if tv_wind is not found, the message
    // ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
