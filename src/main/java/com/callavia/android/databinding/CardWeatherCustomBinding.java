/*
 * Holds typed references to the views of the card_weather_custom layout: a zipcode EditText, a
 * location switch, an update button and several text labels, all under a LinearLayout root. Both
 * inflate overloads inflate the layout and hand its root to bind. bind looks up each child by
 * resource ID in a fixed order, and it either builds the binding or throws an exception that names
 * the first ID it could not find. Every field is final and set once in the private constructor, so
 * a binding exists only when all nine children were found.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.callavia.android.R;

public final class CardWeatherCustomBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts its argument to LinearLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bUpdate;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final EditText etZipcode;

  @NonNull
  public final SwitchMaterial swLocation;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseCurrentLocation;

  @NonNull
  public final TextView tvZipcodeDescription;

  private CardWeatherCustomBinding(@NonNull LinearLayout rootView, @NonNull Button bUpdate,
      @NonNull ConstraintLayout clMain, @NonNull EditText etZipcode,
      @NonNull SwitchMaterial swLocation, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderDescription, @NonNull TextView tvTitle,
      @NonNull TextView tvUseCurrentLocation, @NonNull TextView tvZipcodeDescription) {
    this.rootView = rootView;
    this.bUpdate = bUpdate;
    this.clMain = clMain;
    this.etZipcode = etZipcode;
    this.swLocation = swLocation;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvTitle = tvTitle;
    this.tvUseCurrentLocation = tvUseCurrentLocation;
    this.tvZipcodeDescription = tvZipcodeDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWeatherCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so the inflater uses parent only for layout params; attachment, when asked
    // for, happens on the next line through addView. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.card_weather_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherCustomBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the first view not found;
    // later lookups are skipped.
    int id;
    missingId: {
      id = R.id.bUpdate;
      Button bUpdate = ViewBindings.findChildViewById(rootView, id);
      if (bUpdate == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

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

      // The layout ID here is tv_title while the field is tvTitle, so renaming the field leaves
      // this lookup unchanged.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUseCurrentLocation;
      TextView tvUseCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tvZipcodeDescription;
      TextView tvZipcodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvZipcodeDescription == null) {
        break missingId;
      }

      return new CardWeatherCustomBinding((LinearLayout) rootView, bUpdate, clMain, etZipcode,
          swLocation, tvHeader, tvHeaderDescription, tvTitle, tvUseCurrentLocation,
          tvZipcodeDescription);
    }
    // Turns the integer ID into its resource name, a package:type/entry string, so the error names
    // the view. This line is reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
