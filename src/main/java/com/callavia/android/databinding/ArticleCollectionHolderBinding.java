/*
 * Wraps the article_collection_holder layout: a ConstraintLayout root containing a
 * FragmentContainerView and a title TextView. Inflating passes the new view to bind. bind finds
 * the container first and then the title, returning a binding only when both are there. A missing
 * child ends the lookups and raises a NullPointerException naming its resource.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ArticleCollectionHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container's id here is camel-case fcCollection, unlike the underscore ids used by some
   * other layouts, and the lookup in bind must match it exactly.
   */
  @NonNull
  public final FragmentContainerView fcCollection;

  @NonNull
  public final TextView tvTitle;

  private ArticleCollectionHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fcCollection, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fcCollection = fcCollection;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCollectionHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCollectionHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView below. A true attachToParent with a null parent fails on
    // that call.
    View root = inflater.inflate(R.layout.article_collection_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCollectionHolderBinding bind(@NonNull View rootView) {
    // Carries the id under test out of the labeled block. If the container is found but the title
    // is not, it ends as R.id.tvTitle.
    int id;
    missingId: {
      id = R.id.fcCollection;
      FragmentContainerView fcCollection = ViewBindings.findChildViewById(rootView, id);
      if (fcCollection == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root view throws ClassCastException
      // here.
      return new ArticleCollectionHolderBinding((ConstraintLayout) rootView, fcCollection, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
