/*
 * Gives typed access to one item_topic_selected row: a ConstraintLayout root with a remove Button,
 * an ImageView and a TextView. inflate builds the row and passes it to bind. bind resolves the
 * three children by ID in a fixed order and either returns a binding whose fields are all final
 * and non-null, or throws naming the first missing ID.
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

public final class ItemTopicSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bRemove;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final TextView tvTopic;

  private ItemTopicSelectedBinding(@NonNull ConstraintLayout rootView, @NonNull Button bRemove,
      @NonNull ImageView ivMove, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.bRemove = bRemove;
    this.ivMove = ivMove;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches manually, so bind always receives the row root.
   * A non-null parent is required whenever attachToParent is true, because addView is called on
   * it.
   */
  @NonNull
  public static ItemTopicSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicSelectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so a break exits with the ID that failed. bRemove is
    // checked first, then ivMove, then tvTopic.
    missingId: {
      id = R.id.bRemove;
      Button bRemove = ViewBindings.findChildViewById(rootView, id);
      if (bRemove == null) {
        break missingId;
      }

      id = R.id.ivMove;
      // The result is cast to ImageView. If another view class carries the ivMove ID, this throws
      // ClassCastException rather than the missing-view error.
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The root must be a ConstraintLayout for this
      // cast to pass.
      return new ItemTopicSelectedBinding((ConstraintLayout) rootView, bRemove, ivMove, tvTopic);
    }
    // Reached only by a break. The resource name makes the exception message identify the absent
    // view instead of showing a raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
