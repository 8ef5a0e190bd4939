/*
 * Gathers the layout_restricted tree into a ConstraintLayout root, a Button, an ImageView, three
 * TextViews and a plain View. inflate builds the tree and passes it to bind, which looks up six
 * children by id. clRestricted is not looked up: it is the root itself, so the rootView field and
 * clRestricted refer to one object. Only bind constructs instances, so every exposed field is
 * non-null.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.layout_restricted, the paywall panel; clRestricted is the root itself.
 */
public final class LayoutRestrictedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSubscribe;

  /**
   * Refers to the same object that getRoot returns. Setting visibility or listeners through either
   * affects the whole panel.
   */
  @NonNull
  public final ConstraintLayout clRestricted;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRestrictedDescription;

  @NonNull
  public final TextView tvRestrictedTitle;

  /**
   * Typed only as View, so the layout may use any view class under this id without breaking the
   * lookup.
   */
  @NonNull
  public final View vShade;

  private LayoutRestrictedBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSubscribe,
      @NonNull ConstraintLayout clRestricted, @NonNull ImageView ivClose, @NonNull TextView tvLogin,
      @NonNull TextView tvRestrictedDescription, @NonNull TextView tvRestrictedTitle,
      @NonNull View vShade) {
    this.rootView = rootView;
    this.bSubscribe = bSubscribe;
    this.clRestricted = clRestricted;
    this.ivClose = ivClose;
    this.tvLogin = tvLogin;
    this.tvRestrictedDescription = tvRestrictedDescription;
    this.tvRestrictedTitle = tvRestrictedTitle;
    this.vShade = vShade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRestrictedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRestrictedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned root the layout's own; attachToParent
    // true calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_restricted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRestrictedBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, control jumps past the return to the exception code, with id
    // naming the view that was not found.
    missingId: {
      id = R.id.bSubscribe;
      Button bSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (bSubscribe == null) {
        break missingId;
      }

      // The root stands in for clRestricted, so no lookup or null check is needed and id is left
      // as bSubscribe. A root that is not a ConstraintLayout throws ClassCastException here,
      // before ivClose is searched.
      ConstraintLayout clRestricted = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRestrictedDescription;
      TextView tvRestrictedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictedDescription == null) {
        break missingId;
      }

      id = R.id.tvRestrictedTitle;
      TextView tvRestrictedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictedTitle == null) {
        break missingId;
      }

      id = R.id.vShade;
      // Declared as View, so any view class with id vShade satisfies this lookup.
      View vShade = ViewBindings.findChildViewById(rootView, id);
      if (vShade == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as clRestricted, so both fields hold the same
      // instance.
      return new LayoutRestrictedBinding((ConstraintLayout) rootView, bSubscribe, clRestricted,
          ivClose, tvLogin, tvRestrictedDescription, tvRestrictedTitle, vShade);
    }
    // Reached only through a break; id is the first of bSubscribe, ivClose, tvLogin,
    // tvRestrictedDescription, tvRestrictedTitle and vShade that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
