/*
 * Binds the row_article layout: a ConstraintLayout root holding an ImageView and a WebView.
 * inflate creates the row and passes it to bind. bind finds both children by ID and either returns
 * a binding whose fields are all final and non-null, or throws naming the first missing ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class RowArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImageView;

  /**
   * Despite its name, this field holds a WebView. The view at contentTextView must be a WebView,
   * or the assignment in bind throws ClassCastException, and content is set through WebView
   * methods.
   */
  @NonNull
  public final WebView contentTextView;

  private RowArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImageView, @NonNull WebView contentTextView) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   * Inflation never attaches, so bind always sees the row root.
   */
  @NonNull
  public static RowArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves the missing ID in id. contentImageView is
    // checked before contentTextView.
    missingId: {
      id = R.id.contentImageView;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      WebView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout for this cast
      // to pass.
      return new RowArticleBinding((ConstraintLayout) rootView, contentImageView, contentTextView);
    }
    // The resource name of the failing ID goes into the exception message, so the absent view is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
