/*
 * Binds the NestedScrollView root of the favorites screen to ten views inside it: a check box, an
 * inner ConstraintLayout, an icon, two topic lists and five text views. inflate builds the tree
 * without attaching it, adds it to a parent when asked, and hands it to bind. Here clMain is a
 * descendant looked up by ID like the rest, not the root. bind stops at the first ID it cannot
 * find and throws, so a returned binding always holds all ten views.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binds fragment_favorites, a NestedScrollView root around the selected and available topic
 * lists.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
  /**
   * The scrolling root returned by getRoot; bind casts the passed view to this type after every
   * child has been found.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox cbSlider;

  /**
   * A ConstraintLayout inside the scroll root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final RecyclerView rvAvailable;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final TextView tvAvailableHeader;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvHeadlines;

  @NonNull
  public final TextView tvSelectedHeader;

  private FragmentFavoritesBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox cbSlider,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivHome,
      @NonNull RecyclerView rvAvailable, @NonNull RecyclerView rvSelected,
      @NonNull TextView tvAvailableHeader, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderDescription, @NonNull TextView tvHeadlines,
      @NonNull TextView tvSelectedHeader) {
    this.rootView = rootView;
    this.cbSlider = cbSlider;
    this.clMain = clMain;
    this.ivHome = ivHome;
    this.rvAvailable = rvAvailable;
    this.rvSelected = rvSelected;
    this.tvAvailableHeader = tvAvailableHeader;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvHeadlines = tvHeadlines;
    this.tvSelectedHeader = tvSelectedHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build fitting layout parameters for the root, even
    // though attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its lookup, so a break here leaves the failing ID for the
    // message after the block.
    missingId: {
      id = R.id.cbSlider;
      CheckBox cbSlider = ViewBindings.findChildViewById(rootView, id);
      if (cbSlider == null) {
        break missingId;
      }

      // Found by ID because it lies below the root; the lookup checks only descendants, so the
      // scroll view itself would never match.
      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.rvAvailable;
      RecyclerView rvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailable == null) {
        break missingId;
      }

      id = R.id.rvSelected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.tvAvailableHeader;
      TextView tvAvailableHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableHeader == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderDescription;
      TextView tvHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDescription == null) {
        break missingId;
      }

      id = R.id.tvHeadlines;
      TextView tvHeadlines = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadlines == null) {
        break missingId;
      }

      id = R.id.tvSelectedHeader;
      TextView tvSelectedHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedHeader == null) {
        break missingId;
      }

      // The cast and the constructor run only after all ten lookups have succeeded.
      return new FragmentFavoritesBinding((NestedScrollView) rootView, cbSlider, clMain, ivHome,
          rvAvailable, rvSelected, tvAvailableHeader, tvHeader, tvHeaderDescription, tvHeadlines,
          tvSelectedHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first absent view: if both lists were missing it would name
    // rvAvailable, whose lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
