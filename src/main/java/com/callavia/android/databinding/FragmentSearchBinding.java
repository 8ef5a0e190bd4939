/*
 * Binds the search layout, a ConstraintLayout root, to a holder exposing its filter and speak
 * images, progress bar, two RecyclerViews, SearchView and count text. bind casts the root first,
 * then looks up the seven children by id in order and throws on the first missing one. inflate
 * produces the tree and hands it to bind.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binds fragment_search; clMain is the root itself and searchView is the AppCompat SearchView.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clMain is the root object itself, the same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivFilters;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAssetTypes;

  @NonNull
  public final RecyclerView rvSearchItems;

  /**
   * This is the AppCompat SearchView, so the view under this id must be that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvCount;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivFilters, @NonNull ImageView ivSpeak,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvAssetTypes,
      @NonNull RecyclerView rvSearchItems, @NonNull SearchView searchView,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivFilters = ivFilters;
    this.ivSpeak = ivSpeak;
    this.progressBar = progressBar;
    this.rvAssetTypes = rvAssetTypes;
    this.rvSearchItems = rvSearchItems;
    this.searchView = searchView;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the root's layout params are not resolved against
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done by addView below, which fails
    // with NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if children are also missing. id is first set on the next
      // statement, before any break can read it.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.ivFilters;
      ImageView ivFilters = ViewBindings.findChildViewById(rootView, id);
      if (ivFilters == null) {
        break missingId;
      }

      id = R.id.ivSpeak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvAssetTypes;
      // Both lists must be RecyclerView instances or subclasses; a different widget under either
      // id fails the cast instead of reaching the missing-id message.
      RecyclerView rvAssetTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvAssetTypes == null) {
        break missingId;
      }

      id = R.id.rvSearchItems;
      RecyclerView rvSearchItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchItems == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // This cast repeats the one for clMain, which already succeeded, so it cannot fail here.
      return new FragmentSearchBinding((ConstraintLayout) rootView, clMain, ivFilters, ivSpeak,
          progressBar, rvAssetTypes, rvSearchItems, searchView, tvCount);
    }
    // Reached only after a break; id then names the first child, in lookup order, that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
