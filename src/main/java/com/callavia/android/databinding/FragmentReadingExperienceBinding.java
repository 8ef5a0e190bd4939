/*
 * Wraps the reading experience layout, a ScrollView root, in a holder with a final field for its
 * save button, four images and five text views. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id in field order and builds the binding only when all nine
 * are found; otherwise it throws, naming the first one missing.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.fragment_reading_experience: the preview image and the two reading options.
 */
public final class FragmentReadingExperienceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * bSave is typed Button, so its id must resolve to a Button or a subclass; any other widget
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Button bSave;

  @NonNull
  public final ImageView ivDigital;

  @NonNull
  public final ImageView ivEEdition;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvDigital;

  @NonNull
  public final TextView tvDigitalDescription;

  @NonNull
  public final TextView tvEEdition;

  @NonNull
  public final TextView tvEEditionDescription;

  /**
   * Private, so bind is the only caller and the only path by which these fields get their views;
   * the argument order there must match these parameters.
   */
  private FragmentReadingExperienceBinding(@NonNull ScrollView rootView, @NonNull Button bSave,
      @NonNull ImageView ivDigital, @NonNull ImageView ivEEdition, @NonNull ImageView ivGif,
      @NonNull TextView tvBottomText, @NonNull TextView tvDigital,
      @NonNull TextView tvDigitalDescription, @NonNull TextView tvEEdition,
      @NonNull TextView tvEEditionDescription) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.ivDigital = ivDigital;
    this.ivEEdition = ivEEdition;
    this.ivGif = ivGif;
    this.tvBottomText = tvBottomText;
    this.tvDigital = tvDigital;
    this.tvDigitalDescription = tvDigitalDescription;
    this.tvEEdition = tvEEdition;
    this.tvEEditionDescription = tvEEditionDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's XML layout params are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attachToParent is true it is added once below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reading_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws while the root is already attached.
    return bind(root);
  }

  @NonNull
  public static FragmentReadingExperienceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so after a break the error message names that view. A
    // layout lacking tvDigital leaves id at R.id.tvDigital, with bSave through tvBottomText
    // already found.
    missingId: {
      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.ivDigital;
      ImageView ivDigital = ViewBindings.findChildViewById(rootView, id);
      if (ivDigital == null) {
        break missingId;
      }

      id = R.id.ivEEdition;
      ImageView ivEEdition = ViewBindings.findChildViewById(rootView, id);
      if (ivEEdition == null) {
        break missingId;
      }

      id = R.id.ivGif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.tvBottomText;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tvDigital;
      TextView tvDigital = ViewBindings.findChildViewById(rootView, id);
      if (tvDigital == null) {
        break missingId;
      }

      id = R.id.tvDigitalDescription;
      TextView tvDigitalDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalDescription == null) {
        break missingId;
      }

      id = R.id.tvEEdition;
      TextView tvEEdition = ViewBindings.findChildViewById(rootView, id);
      if (tvEEdition == null) {
        break missingId;
      }

      id = R.id.tvEEditionDescription;
      TextView tvEEditionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEEditionDescription == null) {
        break missingId;
      }

      // No field aliases the root, so this cast is the only check that the root is a ScrollView.
      // It runs only after all nine lookups succeed, so a wrong root type with a missing child
      // reports the missing child.
      return new FragmentReadingExperienceBinding((ScrollView) rootView, bSave, ivDigital,
          ivEEdition, ivGif, tvBottomText, tvDigital, tvDigitalDescription, tvEEdition,
          tvEEditionDescription);
    }
    // Reached only through a break, with id naming the view that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
