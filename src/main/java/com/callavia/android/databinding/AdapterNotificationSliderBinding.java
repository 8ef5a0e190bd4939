/*
 * Exposes the switch and the title text of the adapter_notification_slider layout, whose root is a
 * MaterialCardView. The one-argument inflate passes a null parent and false to the three-argument
 * form, which inflates the layout and hands the result to bind. bind checks the two children in a
 * fixed order and returns a binding only when both exist; otherwise it throws with the missing
 * child's resource name.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.callavia.android.R;

public final class AdapterNotificationSliderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SwitchMaterial buttonSubscribe;

  @NonNull
  public final TextView tvTitle;

  private AdapterNotificationSliderBinding(@NonNull MaterialCardView rootView,
      @NonNull SwitchMaterial buttonSubscribe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonSubscribe = buttonSubscribe;
    this.tvTitle = tvTitle;
  }

  /**
   * The return type is narrowed from the interface's View to MaterialCardView, so callers get card
   * methods without a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotificationSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotificationSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. When attachToParent is true, the addView call below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_notification_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotificationSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. id still holds the
    // failing value: for example, R.id.tv_title when the switch was found but the title was not.
    missingId: {
      id = R.id.button_subscribe;
      SwitchMaterial buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterNotificationSliderBinding((MaterialCardView) rootView, buttonSubscribe,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
