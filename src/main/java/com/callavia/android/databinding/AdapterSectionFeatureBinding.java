/*
 * Wraps the adapter_section_feature layout: a LinearLayout root holding an ImageView and a
 * TextView. The inflate overloads build the view tree and then call bind. bind looks up the image
 * first and then the title, and throws with the missing child's name if either is absent. getRoot
 * returns the LinearLayout typed as such for the caller to place.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class AdapterSectionFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivResourceUrl;

  @NonNull
  public final TextView tvTitle;

  private AdapterSectionFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivResourceUrl, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivResourceUrl = ivResourceUrl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSectionFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSectionFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater. A null parent therefore
    // works only when attachToParent is false.
    View root = inflater.inflate(R.layout.adapter_section_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSectionFeatureBinding bind(@NonNull View rootView) {
    // Records the id being resolved, so the exception after the block names whichever child was
    // missing first.
    int id;
    missingId: {
      id = R.id.iv_resource_url;
      ImageView ivResourceUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivResourceUrl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AdapterSectionFeatureBinding((LinearLayout) rootView, ivResourceUrl, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
