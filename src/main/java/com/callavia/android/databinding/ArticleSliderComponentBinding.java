/*
 * Wraps the article_slider_component layout: a ConstraintLayout root holding a
 * ScrollingPagerIndicator, two TextViews and a ViewPager2. The inflate overloads produce the view
 * tree and call bind. bind resolves the four children in a fixed order and builds the binding only
 * when all are present. Nothing in the binding connects the indicator and the pager; it only
 * exposes them.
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
import androidx.viewpager2.widget.ViewPager2;

import com.callavia.android.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ArticleSliderComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field's type comes from the scrolling pager indicator library, so the layout must declare
   * that class under R.id.indicator.
   */
  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final TextView tvByline;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ViewPager2 vpFragments;

  private ArticleSliderComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollingPagerIndicator indicator, @NonNull TextView tvByline,
      @NonNull TextView tvContent, @NonNull ViewPager2 vpFragments) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvByline = tvByline;
    this.tvContent = tvContent;
    this.vpFragments = vpFragments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleSliderComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleSliderComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView below, which fails
    // on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.article_slider_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleSliderComponentBinding bind(@NonNull View rootView) {
    // Lookups run in order: indicator, byline, content, pager. If the indicator is missing, the
    // later children are never checked, and the message names R.id.indicator.
    int id;
    missingId: {
      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvByline;
      TextView tvByline = ViewBindings.findChildViewById(rootView, id);
      if (tvByline == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.vpFragments;
      // The assignment casts the generic lookup result, so a view of another class under
      // vpFragments raises ClassCastException here.
      ViewPager2 vpFragments = ViewBindings.findChildViewById(rootView, id);
      if (vpFragments == null) {
        break missingId;
      }

      // Reached only when all four children exist. The root must be a ConstraintLayout for the
      // cast.
      return new ArticleSliderComponentBinding((ConstraintLayout) rootView, indicator, tvByline,
          tvContent, vpFragments);
    }
    // getResourceName converts the failing numeric id into its readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
