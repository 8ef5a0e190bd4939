/*
 * Binds one item_topic_select row: a ConstraintLayout root holding a material switch, a select-all
 * text, a topic text and a section divider view. inflate parses the layout without attaching,
 * optionally adds it to a parent, and passes the root to bind. bind resolves the four children by
 * id in a fixed order. It constructs the binding only when every child exists, and otherwise
 * throws a NullPointerException naming the first one missing.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.callavia.android.R;

/**
 * Binding for R.layout.item_topic_select, one topic row with its switch.
 */
public final class ItemTopicSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a SwitchMaterial in the layout, because the typed assignment in bind throws
   * ClassCastException for a view of any other class with this id.
   */
  @NonNull
  public final SwitchMaterial switchSelect;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTopic;

  /**
   * Plain View, so only base View operations such as visibility apply to it.
   */
  @NonNull
  public final View vSectionDivider;

  /**
   * Private, so bind is the only source of instances, and bind calls this only after all four
   * lookups have succeeded.
   */
  private ItemTopicSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial switchSelect, @NonNull TextView tvSelectAll,
      @NonNull TextView tvTopic, @NonNull View vSectionDivider) {
    this.rootView = rootView;
    this.switchSelect = switchSelect;
    this.tvSelectAll = tvSelectAll;
    this.tvTopic = tvTopic;
    this.vSectionDivider = vSectionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row detached, with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the row's ConstraintLayout itself. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_topic_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run switchSelect, tvSelectAll, tvTopic, vSectionDivider, and id is set before each
    // one. For example, if tvTopic is absent, the first two lookups succeed, bind breaks out with
    // id set to R.id.tvTopic, and vSectionDivider is never looked up.
    missingId: {
      id = R.id.switchSelect;
      SwitchMaterial switchSelect = ViewBindings.findChildViewById(rootView, id);
      if (switchSelect == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.vSectionDivider;
      View vSectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSectionDivider == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a ConstraintLayout throws
      // ClassCastException before any binding is built.
      return new ItemTopicSelectBinding((ConstraintLayout) rootView, switchSelect, tvSelectAll,
          tvTopic, vSectionDivider);
    }
    // Only the first missing id is reported. Any later children that are also absent go
    // unmentioned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
