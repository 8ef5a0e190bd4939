/*
 * Binds the action bar title layout, a RelativeLayout root holding a back image and a title text,
 * to typed fields. inflate builds the view tree and hands it to bind, which looks up each child by
 * id and throws if any is absent, so a returned binding always has every field set.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ActionbarTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackImgTop;

  @NonNull
  public final TextView textTitle;

  private ActionbarTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackImgTop,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.ivBackImgTop = ivBackImgTop;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when asked; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.actionbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labeled block leaves id
    // naming the first view not found, which the message below turns into a resource name.
    missingId: {
      id = R.id.ivBackImgTop;
      ImageView ivBackImgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackImgTop == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ActionbarTitleBinding((RelativeLayout) rootView, ivBackImgTop, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
