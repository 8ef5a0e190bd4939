/*
 * Gives typed access to the FragmentContainerView inside the article_asset_fragment layout, whose
 * root is a ConstraintLayout. Both inflate overloads end in bind. bind checks the single child and
 * either builds the binding or throws with that child's resource name.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ArticleAssetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView frContainer;

  private ArticleAssetFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView frContainer) {
    this.rootView = rootView;
    this.frContainer = frContainer;
  }

  /**
   * Returns the ConstraintLayout itself instead of a plain View, as the field's type allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleAssetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleAssetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does, and only when asked, so a null parent is
    // usable only with attachToParent false.
    View root = inflater.inflate(R.layout.article_asset_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleAssetFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frContainer;
      // If this lookup returns null, the labeled block is left and the code after it throws with
      // R.id.frContainer's name.
      FragmentContainerView frContainer = ViewBindings.findChildViewById(rootView, id);
      if (frContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ArticleAssetFragmentBinding((ConstraintLayout) rootView, frContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
