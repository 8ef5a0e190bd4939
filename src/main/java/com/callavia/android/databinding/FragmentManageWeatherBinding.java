/*
 * Turns the fragment_manage_weather layout into typed fields: an update button, a zip code input,
 * a Material switch and eleven text views, with clMain being the root. Callers get an instance
 * from inflate or bind. bind runs fourteen lookups in a fixed order and constructs the binding
 * only when each one finds its view, so no field is null. The first lookup that fails stops the
 * sequence and becomes a NullPointerException naming that id. Because every field is final, a
 * binding stays tied to one view tree, and inflating again means making a new binding.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.callavia.android.R;

/**
 * Binding for R.layout.fragment_manage_weather; clMain is the root itself.
 */
public final class FragmentManageWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bUpdate;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final EditText etZipcode;

  /**
   * SwitchMaterial comes from the Material Components library; the view with id swLocation must be
   * of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial swLocation;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvCurrentTemp;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFeelsLike;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvHighLowTemp;

  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunset;

  @NonNull
  public final TextView tvUseCurrentLocation;

  /**
   * Private; bind is the only caller, and it supplies the root twice, as rootView and as clMain.
   */
  private FragmentManageWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull Button bUpdate,
      @NonNull ConstraintLayout clMain, @NonNull EditText etZipcode,
      @NonNull SwitchMaterial swLocation, @NonNull TextView tvCity, @NonNull TextView tvConditions,
      @NonNull TextView tvCurrentTemp, @NonNull TextView tvDescription,
      @NonNull TextView tvFeelsLike, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderDescription, @NonNull TextView tvHighLowTemp,
      @NonNull TextView tvSunrise, @NonNull TextView tvSunset,
      @NonNull TextView tvUseCurrentLocation) {
    this.rootView = rootView;
    this.bUpdate = bUpdate;
    this.clMain = clMain;
    this.etZipcode = etZipcode;
    this.swLocation = swLocation;
    this.tvCity = tvCity;
    this.tvConditions = tvConditions;
    this.tvCurrentTemp = tvCurrentTemp;
    this.tvDescription = tvDescription;
    this.tvFeelsLike = tvFeelsLike;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvHighLowTemp = tvHighLowTemp;
    this.tvSunrise = tvSunrise;
    this.tvSunset = tvSunset;
    this.tvUseCurrentLocation = tvUseCurrentLocation;
  }

  /**
   * Returns the root as ConstraintLayout through a covariant override.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout_ attributes produce no params and the view is left
   * detached.
   */
  @NonNull
  public static FragmentManageWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root; attaching, if asked for, happens
    // next.
    View root = inflater.inflate(R.layout.fragment_manage_weather, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so after a break id holds the failed one; for example, if
    // tvFeelsLike is absent, bUpdate, etZipcode, swLocation and four text views were found, and
    // the message names tvFeelsLike.
    missingId: {
      id = R.id.bUpdate;
      Button bUpdate = ViewBindings.findChildViewById(rootView, id);
      if (bUpdate == null) {
        break missingId;
      }

      // Placed between lookups but needs no check, because the root is cast rather than searched;
      // a root of another class throws ClassCastException here instead of the missing-id
      // exception.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.etZipcode;
      EditText etZipcode = ViewBindings.findChildViewById(rootView, id);
      if (etZipcode == null) {
        break missingId;
      }

      id = R.id.swLocation;
      SwitchMaterial swLocation = ViewBindings.findChildViewById(rootView, id);
      if (swLocation == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvConditions;
      TextView tvConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvConditions == null) {
        break missingId;
      }

      id = R.id.tvCurrentTemp;
      TextView tvCurrentTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTemp == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFeelsLike;
      TextView tvFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelsLike == null) {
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

      id = R.id.tvHighLowTemp;
      TextView tvHighLowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLowTemp == null) {
        break missingId;
      }

      id = R.id.tvSunrise;
      TextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tvSunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tvUseCurrentLocation;
      TextView tvUseCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCurrentLocation == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups pass; the root is cast again to fill rootView, so
      // rootView and clMain are one object.
      return new FragmentManageWeatherBinding((ConstraintLayout) rootView, bUpdate, clMain,
          etZipcode, swLocation, tvCity, tvConditions, tvCurrentTemp, tvDescription, tvFeelsLike,
          tvHeader, tvHeaderDescription, tvHighLowTemp, tvSunrise, tvSunset, tvUseCurrentLocation);
    }
    // Turns the numeric id into its full resource name; an id these resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
