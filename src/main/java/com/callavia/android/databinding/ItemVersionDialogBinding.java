/*
 * Holds a LinearLayout root and two required TextViews taken from an inflated item_version_dialog
 * tree, so callers read fields instead of searching by id. Both inflate overloads end in bind, and
 * bind is also the entry point for a tree that already exists. An instance can only come out of
 * bind, so all three references are non-null once a binding exists.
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
 * Binding for R.layout.item_version_dialog, one profile version row.
 */
public final class ItemVersionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionSummary;

  private ItemVersionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVersionName,
      @NonNull TextView tvVersionSummary) {
    this.rootView = rootView;
    this.tvVersionName = tvVersionName;
    this.tvVersionSummary = tvVersionSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // layout's own root is returned; attachToParent true needs a non-null parent, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.item_version_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVersionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in order, and the first null breaks out with id still naming that view; with
    // tvVersionName present and tvVersionSummary absent, the message ends in the resource name of
    // tvVersionSummary.
    missingId: {
      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tvVersionSummary;
      TextView tvVersionSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionSummary == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ItemVersionDialogBinding((LinearLayout) rootView, tvVersionName, tvVersionSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
