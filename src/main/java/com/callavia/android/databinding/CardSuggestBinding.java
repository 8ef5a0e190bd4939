/*
 * Wraps the card_suggest layout, whose ConstraintLayout root is the only view the binding exposes.
 * There are no child fields, so bind does no id lookups.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.callavia.android.R;

public final class CardSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CardSuggestBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching needs a non-null parent; the binding holds only the root, whatever children the
   * layout inflates.
   */
  @NonNull
  public static CardSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSuggestBinding bind(@NonNull View rootView) {
    // Nothing else here dereferences rootView, and casting null succeeds, so this check is what
    // stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException.
    return new CardSuggestBinding((ConstraintLayout) rootView);
  }
}
