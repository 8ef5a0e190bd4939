/*
 * Binds the article_asset_box_view layout: a LinearLayout root holding an image, an inner
 * LinearLayout, two TextViews and a ScrollableWebView. Callers either inflate through the
 * overloads or pass an existing view to bind. bind resolves the five children in declaration order
 * and returns a binding only when each one is found. The first miss stops the lookups and raises a
 * NullPointerException that names that child.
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
import com.callavia.android.utilities.ScrollableWebView;

public final class ArticleAssetBoxViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLeftDrawable;

  @NonNull
  public final LinearLayout linearParent;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textLabel;

  /**
   * The only field typed with the project's own view class rather than a framework or library
   * widget.
   */
  @NonNull
  public final ScrollableWebView webView;

  private ArticleAssetBoxViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageLeftDrawable, @NonNull LinearLayout linearParent,
      @NonNull TextView textContent, @NonNull TextView textLabel,
      @NonNull ScrollableWebView webView) {
    this.rootView = rootView;
    this.imageLeftDrawable = imageLeftDrawable;
    this.linearParent = linearParent;
    this.textContent = textContent;
    this.textLabel = textLabel;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleAssetBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleAssetBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply, while attachment is left to the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_asset_box_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleAssetBoxViewBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order: image, inner layout, content, label, web view. If both
    // text_content and webView are missing, the message reports text_content, because the block
    // stops at the first null.
    int id;
    missingId: {
      id = R.id.image_left_drawable;
      ImageView imageLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imageLeftDrawable == null) {
        break missingId;
      }

      id = R.id.linear_parent;
      LinearLayout linearParent = ViewBindings.findChildViewById(rootView, id);
      if (linearParent == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.webView;
      // The lookup is generic, and the assignment casts the result. A view of another class under
      // this id fails with ClassCastException here, not with the missing-view error.
      ScrollableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a view tree whose top is one.
      return new ArticleAssetBoxViewBinding((LinearLayout) rootView, imageLeftDrawable,
          linearParent, textContent, textLabel, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
