/*
 * Holds the views of the article_item layout: a ConstraintLayout root with a ShapeableImageView,
 * an ImageView and two TextViews. The inflate overloads create the view tree and hand it to bind.
 * bind resolves the four children in declaration order and returns a binding only when every one
 * is found. Otherwise the first missing id is reported in a NullPointerException.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.callavia.android.R;

public final class ArticleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ShapeableImageView, so the lookup in bind must find that class, not a plain
   * ImageView, under this id.
   */
  @NonNull
  public final ShapeableImageView ivArticle;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final TextView tvArticleTitle;

  @NonNull
  public final TextView tvNextarticle;

  private ArticleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivArticle, @NonNull ImageView ivNext,
      @NonNull TextView tvArticleTitle, @NonNull TextView tvNextarticle) {
    this.rootView = rootView;
    this.ivArticle = ivArticle;
    this.ivNext = ivNext;
    this.tvArticleTitle = tvArticleTitle;
    this.tvNextarticle = tvNextarticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView call attaches, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleItemBinding bind(@NonNull View rootView) {
    // Lookups go in order: image, next icon, title, next-article text. With both titles missing,
    // the error names tv_article_title, since it is checked first.
    int id;
    missingId: {
      id = R.id.iv_article;
      // The generic lookup casts on assignment, so a plain ImageView under iv_article raises
      // ClassCastException rather than the missing-view error.
      ShapeableImageView ivArticle = ViewBindings.findChildViewById(rootView, id);
      if (ivArticle == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tv_article_title;
      TextView tvArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTitle == null) {
        break missingId;
      }

      id = R.id.tv_nextarticle;
      TextView tvNextarticle = ViewBindings.findChildViewById(rootView, id);
      if (tvNextarticle == null) {
        break missingId;
      }

      // This is the only successful exit. The root must be a ConstraintLayout for the cast to
      // pass.
      return new ArticleItemBinding((ConstraintLayout) rootView, ivArticle, ivNext, tvArticleTitle,
          tvNextarticle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
