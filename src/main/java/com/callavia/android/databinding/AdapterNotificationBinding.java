/*
 * Holds the views of the adapter_notification layout (a MaterialCardView root with a
 * SwitchMaterial, a TextView and a plain View) as final fields, so callers don't look them up
 * again. Both inflate overloads create the layout and pass it to bind. bind resolves every child
 * id and builds an instance only when all of them are found. getRoot then returns the card so it
 * can be placed in a list row or screen.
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

public final class AdapterNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SwitchMaterial buttonSubscribe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivderLine;

  /**
   * The constructor is private, so a binding exists only after bind has found every child.
   */
  private AdapterNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull SwitchMaterial buttonSubscribe, @NonNull TextView tvTitle,
      @NonNull View viewDivderLine) {
    this.rootView = rootView;
    this.buttonSubscribe = buttonSubscribe;
    this.tvTitle = tvTitle;
    this.viewDivderLine = viewDivderLine;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and the inflater never attaches.
    // Attaching is done by addView below, so a true attachToParent needs a non-null parent or that
    // call fails.
    View root = inflater.inflate(R.layout.adapter_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotificationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after an early break it still holds the id of the first child
    // that was not found.
    int id;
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

      id = R.id.view_divder_line;
      View viewDivderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDivderLine == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; any other root view given to bind
      // throws ClassCastException here.
      return new AdapterNotificationBinding((MaterialCardView) rootView, buttonSubscribe, tvTitle,
          viewDivderLine);
    }
    // Only a break reaches this line. getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
