/*
 * Binds one item_topic entry: a LinearLayout root holding an add-topic image and a topic text.
 * inflate parses the layout and passes the root to bind. bind finds both children by id and
 * returns a binding only when both are present. Otherwise it throws a NullPointerException naming
 * the first id that was not found.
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

/**
 * Binds item_topic, one entry of the horizontal topics strip.
 */
public final class ItemTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddTopic;

  @NonNull
  public final TextView tvTopic;

  /**
   * Only bind invokes this, once both child views have been found.
   */
  private ItemTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddTopic,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.ivAddTopic = ivAddTopic;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the entry unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so root is always the layout's LinearLayout and not the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ivAddTopic is tried first and tvTopic second. A null result breaks out with id set to the
    // view being sought, so the exception names the first one absent.
    missingId: {
      id = R.id.ivAddTopic;
      ImageView ivAddTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTopic == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout throws ClassCastException at this cast.
      return new ItemTopicBinding((LinearLayout) rootView, ivAddTopic, tvTopic);
    }
    // The exception message is a fixed prefix followed by the full resource name of the failing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
