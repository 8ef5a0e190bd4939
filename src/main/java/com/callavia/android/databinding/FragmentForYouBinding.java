/*
 * Wraps the fragment_for_you layout so callers reach its views through sixteen typed public fields
 * instead of repeated findViewById calls. Both inflate overloads end in bind. bind checks each
 * required child view and passes all of them to the private constructor in one step, so an
 * instance exists only when every looked-up view was found. If a view is absent, bind throws a
 * NullPointerException naming the first absent id, so a layout edit that drops or renames one of
 * these ids shows up the first time the layout is inflated.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binds fragment_for_you; clMain is the root itself.
 */
public final class FragmentForYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSelect;

  @NonNull
  public final ConstraintLayout clBookmarks;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llPlaceholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvBookmarks;

  @NonNull
  public final RecyclerView rvForYou;

  @NonNull
  public final RecyclerView rvTopStories;

  @NonNull
  public final RecyclerView rvTopics;

  @NonNull
  public final TextView tvCurrentSection;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final View vAccentBookmarks;

  @NonNull
  public final View vAccentSection;

  /**
   * Private, so bind is the only way to build an instance; the arguments arrive in field order,
   * root first.
   */
  private FragmentForYouBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSelect,
      @NonNull ConstraintLayout clBookmarks, @NonNull ConstraintLayout clMain,
      @NonNull ImageView ivHeart, @NonNull ImageView ivMore, @NonNull LinearLayout llPlaceholder,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvBookmarks,
      @NonNull RecyclerView rvForYou, @NonNull RecyclerView rvTopStories,
      @NonNull RecyclerView rvTopics, @NonNull TextView tvCurrentSection, @NonNull TextView tvMore,
      @NonNull TextView tvSun, @NonNull View vAccentBookmarks, @NonNull View vAccentSection) {
    this.rootView = rootView;
    this.bSelect = bSelect;
    this.clBookmarks = clBookmarks;
    this.clMain = clMain;
    this.ivHeart = ivHeart;
    this.ivMore = ivMore;
    this.llPlaceholder = llPlaceholder;
    this.progressBar = progressBar;
    this.rvBookmarks = rvBookmarks;
    this.rvForYou = rvForYou;
    this.rvTopStories = rvTopStories;
    this.rvTopics = rvTopics;
    this.tvCurrentSection = tvCurrentSection;
    this.tvMore = tvMore;
    this.tvSun = tvSun;
    this.vAccentBookmarks = vAccentBookmarks;
    this.vAccentSection = vAccentSection;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout through a covariant override of
   * ViewBinding.getRoot, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's top element have no container to build
   * layout params from, and the view is returned unattached.
   */
  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true, because the inflater would otherwise
    // return the parent; the parent only supplies layout params, and attaching happens in the next
    // step so bind gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_for_you, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForYouBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id to id before searching, so on break the variable holds exactly the
    // id that failed; for example, if ivHeart is absent, bSelect and clBookmarks were already
    // found, id equals R.id.ivHeart, and the exception names that resource.
    missingId: {
      id = R.id.bSelect;
      // findChildViewById searches the children below rootView, so the root's own id is never
      // matched; it returns null when nothing matches.
      Button bSelect = ViewBindings.findChildViewById(rootView, id);
      if (bSelect == null) {
        break missingId;
      }

      id = R.id.clBookmarks;
      ConstraintLayout clBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (clBookmarks == null) {
        break missingId;
      }

      // clMain is not searched for but taken from the root by cast, so it can never take the
      // missing-id path; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.ivHeart;
      ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llPlaceholder;
      LinearLayout llPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceholder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvBookmarks;
      RecyclerView rvBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmarks == null) {
        break missingId;
      }

      id = R.id.rvForYou;
      RecyclerView rvForYou = ViewBindings.findChildViewById(rootView, id);
      if (rvForYou == null) {
        break missingId;
      }

      id = R.id.rvTopStories;
      RecyclerView rvTopStories = ViewBindings.findChildViewById(rootView, id);
      if (rvTopStories == null) {
        break missingId;
      }

      id = R.id.rvTopics;
      RecyclerView rvTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvTopics == null) {
        break missingId;
      }

      id = R.id.tvCurrentSection;
      TextView tvCurrentSection = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSection == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvSun;
      TextView tvSun = ViewBindings.findChildViewById(rootView, id);
      if (tvSun == null) {
        break missingId;
      }

      id = R.id.vAccentBookmarks;
      View vAccentBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (vAccentBookmarks == null) {
        break missingId;
      }

      id = R.id.vAccentSection;
      View vAccentSection = ViewBindings.findChildViewById(rootView, id);
      if (vAccentSection == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is cast again to fill the
      // private rootView field, so rootView and clMain refer to the same view.
      return new FragmentForYouBinding((ConstraintLayout) rootView, bSelect, clBookmarks, clMain,
          ivHeart, ivMore, llPlaceholder, progressBar, rvBookmarks, rvForYou, rvTopStories,
          rvTopics, tvCurrentSection, tvMore, tvSun, vAccentBookmarks, vAccentSection);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name, and it throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
