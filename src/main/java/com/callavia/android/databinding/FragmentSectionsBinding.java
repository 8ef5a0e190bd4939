/*
 * Binds the sections layout, whose root is a NestedScrollView, to a holder with a final field for
 * each of its indicator images, divider views, row containers, four RecyclerViews, a SearchView
 * and its header and label text views. inflate builds the tree and passes it to bind. bind looks
 * up the children in field order, takes scrollView from the root, and constructs the binding only
 * if all are found. A missing child raises NullPointerException naming its id.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binds fragment_sections; scrollView is the root itself.
 */
public final class FragmentSectionsBinding implements ViewBinding {
  /**
   * The NestedScrollView root is private and returned by getRoot; scrollView refers to the same
   * object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView indAddFavorites;

  @NonNull
  public final ImageView indBookmarks;

  @NonNull
  public final ImageView indReadingHistory;

  /**
   * lineAddFavorites and lineTopics are plain View fields, so any widget under their ids satisfies
   * bind; only their absence fails.
   */
  @NonNull
  public final View lineAddFavorites;

  @NonNull
  public final View lineTopics;

  @NonNull
  public final LinearLayout llAddFavorites;

  @NonNull
  public final LinearLayout llBookmarks;

  @NonNull
  public final LinearLayout llReadingHistory;

  /**
   * All four lists are RecyclerView fields; each id must resolve to a RecyclerView or a subclass,
   * or bind throws ClassCastException at the matching assignment.
   */
  @NonNull
  public final RecyclerView recyclerViewSection;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final RecyclerView rvMore;

  @NonNull
  public final RecyclerView rvTopics;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This field is the framework android.widget.SearchView, not the AppCompat class. The view under
   * this id must be the framework widget or a subclass; an AppCompat SearchView there would make
   * bind throw ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvAddFavorites;

  @NonNull
  public final TextView tvBookmarks;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFavoritesHeader;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvReadingHistory;

  @NonNull
  public final TextView tvSavedHeader;

  @NonNull
  public final TextView tvTopicsHeader;

  /**
   * Private; its parameter order must match the argument list in bind, where neighbors of the same
   * type could be swapped without a compile error.
   */
  private FragmentSectionsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView indAddFavorites, @NonNull ImageView indBookmarks,
      @NonNull ImageView indReadingHistory, @NonNull View lineAddFavorites,
      @NonNull View lineTopics, @NonNull LinearLayout llAddFavorites,
      @NonNull LinearLayout llBookmarks, @NonNull LinearLayout llReadingHistory,
      @NonNull RecyclerView recyclerViewSection, @NonNull RecyclerView rvFavorites,
      @NonNull RecyclerView rvMore, @NonNull RecyclerView rvTopics,
      @NonNull NestedScrollView scrollView, @NonNull SearchView searchView,
      @NonNull TextView tvAddFavorites, @NonNull TextView tvBookmarks, @NonNull TextView tvEdit,
      @NonNull TextView tvFavoritesHeader, @NonNull TextView tvMore,
      @NonNull TextView tvReadingHistory, @NonNull TextView tvSavedHeader,
      @NonNull TextView tvTopicsHeader) {
    this.rootView = rootView;
    this.indAddFavorites = indAddFavorites;
    this.indBookmarks = indBookmarks;
    this.indReadingHistory = indReadingHistory;
    this.lineAddFavorites = lineAddFavorites;
    this.lineTopics = lineTopics;
    this.llAddFavorites = llAddFavorites;
    this.llBookmarks = llBookmarks;
    this.llReadingHistory = llReadingHistory;
    this.recyclerViewSection = recyclerViewSection;
    this.rvFavorites = rvFavorites;
    this.rvMore = rvMore;
    this.rvTopics = rvTopics;
    // scrollView gets the same object as rootView.
    this.scrollView = scrollView;
    this.searchView = searchView;
    this.tvAddFavorites = tvAddFavorites;
    this.tvBookmarks = tvBookmarks;
    this.tvEdit = tvEdit;
    this.tvFavoritesHeader = tvFavoritesHeader;
    this.tvMore = tvMore;
    this.tvReadingHistory = tvReadingHistory;
    this.tvSavedHeader = tvSavedHeader;
    this.tvTopicsHeader = tvTopicsHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returned as NestedScrollView so callers can use its scrolling methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view unattached, with XML layout params not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true, addView below attaches it once and needs a
    // non-null parent. Because bind runs afterward, a missing child throws after the root is
    // already in the parent.
    View root = inflater.inflate(R.layout.fragment_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was absent. If
    // indAddFavorites through rvTopics all exist but searchView does not, id is R.id.searchView at
    // the break, since the scrollView step in between does not change id.
    missingId: {
      id = R.id.indAddFavorites;
      ImageView indAddFavorites = ViewBindings.findChildViewById(rootView, id);
      if (indAddFavorites == null) {
        break missingId;
      }

      id = R.id.indBookmarks;
      ImageView indBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (indBookmarks == null) {
        break missingId;
      }

      id = R.id.indReadingHistory;
      ImageView indReadingHistory = ViewBindings.findChildViewById(rootView, id);
      if (indReadingHistory == null) {
        break missingId;
      }

      id = R.id.lineAddFavorites;
      View lineAddFavorites = ViewBindings.findChildViewById(rootView, id);
      if (lineAddFavorites == null) {
        break missingId;
      }

      id = R.id.lineTopics;
      View lineTopics = ViewBindings.findChildViewById(rootView, id);
      if (lineTopics == null) {
        break missingId;
      }

      id = R.id.llAddFavorites;
      LinearLayout llAddFavorites = ViewBindings.findChildViewById(rootView, id);
      if (llAddFavorites == null) {
        break missingId;
      }

      id = R.id.llBookmarks;
      LinearLayout llBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (llBookmarks == null) {
        break missingId;
      }

      id = R.id.llReadingHistory;
      LinearLayout llReadingHistory = ViewBindings.findChildViewById(rootView, id);
      if (llReadingHistory == null) {
        break missingId;
      }

      id = R.id.recyclerViewSection;
      RecyclerView recyclerViewSection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSection == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.rvMore;
      RecyclerView rvMore = ViewBindings.findChildViewById(rootView, id);
      if (rvMore == null) {
        break missingId;
      }

      id = R.id.rvTopics;
      RecyclerView rvTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvTopics == null) {
        break missingId;
      }

      // No id assignment here, so id still holds R.id.rvTopics. A root that is not a
      // NestedScrollView throws ClassCastException at this cast, but only if every earlier lookup
      // succeeded.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.searchView;
      // The assignment casts the found view to the framework SearchView, so a view of another
      // class under this id throws ClassCastException rather than reaching the error message.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvAddFavorites;
      TextView tvAddFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFavorites == null) {
        break missingId;
      }

      id = R.id.tvBookmarks;
      TextView tvBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarks == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvFavoritesHeader;
      TextView tvFavoritesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoritesHeader == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvReadingHistory;
      TextView tvReadingHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingHistory == null) {
        break missingId;
      }

      id = R.id.tvSavedHeader;
      TextView tvSavedHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedHeader == null) {
        break missingId;
      }

      // Last lookup; passing it means every required child exists.
      id = R.id.tvTopicsHeader;
      TextView tvTopicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicsHeader == null) {
        break missingId;
      }

      // This cast repeats the one that produced scrollView and cannot fail here. The argument list
      // follows the constructor's parameter order.
      return new FragmentSectionsBinding((NestedScrollView) rootView, indAddFavorites, indBookmarks,
          indReadingHistory, lineAddFavorites, lineTopics, llAddFavorites, llBookmarks,
          llReadingHistory, recyclerViewSection, rvFavorites, rvMore, rvTopics, scrollView,
          searchView, tvAddFavorites, tvBookmarks, tvEdit, tvFavoritesHeader, tvMore,
          tvReadingHistory, tvSavedHeader, tvTopicsHeader);
    }
    // Runs only after a break and converts id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
