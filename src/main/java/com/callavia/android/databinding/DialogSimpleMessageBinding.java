/*
 * Binds the LinearLayout root of a simple message dialog to its two buttons and two text views.
 * inflate builds the tree and calls bind, which finds each child by ID and throws a
 * NullPointerException naming the first missing one. Otherwise it returns a binding whose fields
 * are all non-null.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.dialog_simple_message: a title, a message and the yes and no buttons.
 */
public final class DialogSimpleMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bNo;

  @NonNull
  public final Button bYes;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvMessage;

  private DialogSimpleMessageBinding(@NonNull LinearLayout rootView, @NonNull Button bNo,
      @NonNull Button bYes, @NonNull TextView tvHeader, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.bNo = bNo;
    this.bYes = bYes;
    this.tvHeader = tvHeader;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller decides where getRoot()
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_simple_message, parent, false);
    // Requires a non-null parent; the root is added here rather than by the inflater so that the
    // returned view stays the layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bNo is looked up before bYes, so if both are absent the error names bNo.
    missingId: {
      id = R.id.bNo;
      Button bNo = ViewBindings.findChildViewById(rootView, id);
      if (bNo == null) {
        break missingId;
      }

      id = R.id.bYes;
      Button bYes = ViewBindings.findChildViewById(rootView, id);
      if (bYes == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires a LinearLayout root.
      return new DialogSimpleMessageBinding((LinearLayout) rootView, bNo, bYes, tvHeader,
          tvMessage);
    }
    // getResourceName maps the failing id back to its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
