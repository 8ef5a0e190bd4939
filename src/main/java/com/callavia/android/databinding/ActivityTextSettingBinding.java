/*
 * Binds the text-setting layout: a seek bar between small and big text labels, a switch inside its
 * own row, a resize row, a template text view and a title, all under a ConstraintLayout root.
 * Inflation hands the tree to bind, which resolves each child by ID in a fixed order. If any child
 * is absent, bind throws and names that ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.callavia.android.R;

public final class ActivityTextSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Field names are camelCase forms of snake_case layout IDs such as ll_text_resize, so a search
   * for the field name will not find the ID in the layout file.
   */
  @NonNull
  public final LinearLayout llTextResize;

  @NonNull
  public final LinearLayout llUseDynamic;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final SwitchMaterial swDynamic;

  @NonNull
  public final TextView textBig;

  @NonNull
  public final TextView textSmall;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvTitle;

  private ActivityTextSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull LinearLayout llTextResize,
      @NonNull LinearLayout llUseDynamic, @NonNull AppCompatSeekBar seekBar,
      @NonNull SwitchMaterial swDynamic, @NonNull TextView textBig, @NonNull TextView textSmall,
      @NonNull TextView tvTemplate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.llTextResize = llTextResize;
    this.llUseDynamic = llUseDynamic;
    this.seekBar = seekBar;
    this.swDynamic = swDynamic;
    this.textBig = textBig;
    this.textSmall = textSmall;
    this.tvTemplate = tvTemplate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees this layout's root; attaching is a separate addView
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clMain is the root itself, cast before any id is set; a root of another type fails here
      // with ClassCastException, before any child lookup and outside the missing-view path.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // From here on, each step sets id and then searches beneath the root; a null result breaks
      // out of the block with id still naming that view.
      id = R.id.ll_text_resize;
      LinearLayout llTextResize = ViewBindings.findChildViewById(rootView, id);
      if (llTextResize == null) {
        break missingId;
      }

      id = R.id.ll_use_dynamic;
      LinearLayout llUseDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llUseDynamic == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.swDynamic;
      SwitchMaterial swDynamic = ViewBindings.findChildViewById(rootView, id);
      if (swDynamic == null) {
        break missingId;
      }

      id = R.id.text_big;
      TextView textBig = ViewBindings.findChildViewById(rootView, id);
      if (textBig == null) {
        break missingId;
      }

      id = R.id.text_small;
      TextView textSmall = ViewBindings.findChildViewById(rootView, id);
      if (textSmall == null) {
        break missingId;
      }

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      // AdapterAssetTypeVideoBinding looks up the same R.id.tv_title constant; there is no clash
      // because each search is confined to the root passed to its own bind.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and clMain refer to one object.
      return new ActivityTextSettingBinding((ConstraintLayout) rootView, clMain, llTextResize,
          llUseDynamic, seekBar, swDynamic, textBig, textSmall, tvTemplate, tvTitle);
    }
    // The resource name in package:type/entry form makes the exception message readable instead of
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
