/*
 * Binds the article detail screen layout, a ConstraintLayout root, to one typed field per required
 * child view. inflate builds the view tree and passes it to bind, which finds each child by id in
 * a fixed order and throws on the first one missing. Three children are included layouts, and for
 * those bind builds their own binding classes, so those fields hold nested bindings rather than
 * plain views. The class keeps nothing besides these references.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ActivityArticleDetail2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final Button bLoadMore;

  /**
   * Holds the binding of the included restricted layout, not the view itself; its inner views are
   * reached through this object.
   */
  @NonNull
  public final LayoutRestrictedBinding clRestricted;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final FragmentContainerView fcSlider;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final IncludeBannerAdsBinding includeAd;

  @NonNull
  public final ArticleItemBinding includeArticle;

  @NonNull
  public final ImageView ivGrid;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvImageCollection;

  @NonNull
  public final TextView textSliderTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvByline;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final WebView webViewFooter;

  /**
   * Private, so instances come only from bind, which has already checked every view passed here
   * for null.
   */
  private ActivityArticleDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull Button bLoadMore, @NonNull LayoutRestrictedBinding clRestricted,
      @NonNull TextView dateText, @NonNull FragmentContainerView fcSlider,
      @NonNull FrameLayout flContainer, @NonNull IncludeBannerAdsBinding includeAd,
      @NonNull ArticleItemBinding includeArticle, @NonNull ImageView ivGrid,
      @NonNull NestedScrollView nestedScroll, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvImageCollection,
      @NonNull TextView textSliderTitle, @NonNull TextView title, @NonNull TextView tvByline,
      @NonNull TextView tvSection, @NonNull WebView webViewFooter) {
    this.rootView = rootView;
    this.author = author;
    this.bLoadMore = bLoadMore;
    this.clRestricted = clRestricted;
    this.dateText = dateText;
    this.fcSlider = fcSlider;
    this.flContainer = flContainer;
    this.includeAd = includeAd;
    this.includeArticle = includeArticle;
    this.ivGrid = ivGrid;
    this.nestedScroll = nestedScroll;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rvImageCollection = rvImageCollection;
    this.textSliderTitle = textSliderTitle;
    this.title = title;
    this.tvByline = tvByline;
    this.tvSection = tvSection;
    this.webViewFooter = webViewFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach handling as elsewhere: parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_article_detail_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleDetail2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the constructor's parameter order, so when two views are missing the error
    // names the earlier one; a layout lacking both author and title reports author.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bLoadMore;
      Button bLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (bLoadMore == null) {
        break missingId;
      }

      id = R.id.clRestricted;
      // Found as a plain View and then handed to LayoutRestrictedBinding.bind, which works from
      // that included root.
      View clRestricted = ViewBindings.findChildViewById(rootView, id);
      if (clRestricted == null) {
        break missingId;
      }
      LayoutRestrictedBinding binding_clRestricted = LayoutRestrictedBinding.bind(clRestricted);

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.fcSlider;
      FragmentContainerView fcSlider = ViewBindings.findChildViewById(rootView, id);
      if (fcSlider == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.include_ad;
      View includeAd = ViewBindings.findChildViewById(rootView, id);
      if (includeAd == null) {
        break missingId;
      }
      // Binding the include right after its lookup means a failure inside the included layout
      // surfaces before later ids here are checked.
      IncludeBannerAdsBinding binding_includeAd = IncludeBannerAdsBinding.bind(includeAd);

      id = R.id.include_article;
      View includeArticle = ViewBindings.findChildViewById(rootView, id);
      if (includeArticle == null) {
        break missingId;
      }
      // Same pattern for the included article item.
      ArticleItemBinding binding_includeArticle = ArticleItemBinding.bind(includeArticle);

      id = R.id.ivGrid;
      ImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both lists share the RecyclerView type, so only the id tells them apart; swapping the two
      // ids would swap which list each field points at.
      id = R.id.rvImageCollection;
      RecyclerView rvImageCollection = ViewBindings.findChildViewById(rootView, id);
      if (rvImageCollection == null) {
        break missingId;
      }

      id = R.id.text_slider_title;
      TextView textSliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSliderTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvByline;
      TextView tvByline = ViewBindings.findChildViewById(rootView, id);
      if (tvByline == null) {
        break missingId;
      }

      id = R.id.tvSection;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      id = R.id.webViewFooter;
      WebView webViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (webViewFooter == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a ConstraintLayout; any other root
      // type fails with ClassCastException, but only after every child lookup has succeeded.
      return new ActivityArticleDetail2Binding((ConstraintLayout) rootView, author, bLoadMore,
          binding_clRestricted, dateText, fcSlider, flContainer, binding_includeAd,
          binding_includeArticle, ivGrid, nestedScroll, progressBar, recyclerView, rvImageCollection,
          textSliderTitle, title, tvByline, tvSection, webViewFooter);
    }
    // getResourceName turns the saved id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
