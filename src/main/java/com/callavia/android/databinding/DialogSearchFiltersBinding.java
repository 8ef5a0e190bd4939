/*
 * Collects the LinearLayout root of the search filters dialog and nine child views: a button, an
 * edit field and seven text views. Callers go through inflate, which builds the tree and hands it
 * to bind, or call bind on an existing tree. bind resolves the children by ID one after another
 * and only then constructs the binding, so every public field refers to a real view.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binds dialog_search_filters: the query field, sort and order labels, the date range and the
 * search button.
 */
public final class DialogSearchFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bSearch;

  /**
   * Typed as EditText, so the view with this ID in the layout must be an EditText or a subclass,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final EditText etQuery;

  @NonNull
  public final TextView tvAscending;

  @NonNull
  public final TextView tvDescending;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvRelevance;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTo;

  private DialogSearchFiltersBinding(@NonNull LinearLayout rootView, @NonNull Button bSearch,
      @NonNull EditText etQuery, @NonNull TextView tvAscending, @NonNull TextView tvDescending,
      @NonNull TextView tvFrom, @NonNull TextView tvRelevance, @NonNull TextView tvStartTime,
      @NonNull TextView tvTitle, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.bSearch = bSearch;
    this.etQuery = etQuery;
    this.tvAscending = tvAscending;
    this.tvDescending = tvDescending;
    this.tvFrom = tvFrom;
    this.tvRelevance = tvRelevance;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the root below gives the same result as attaching,
    // but inflate still returns the layout's root.
    View root = inflater.inflate(R.layout.dialog_search_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break from this labeled block skips the constructor and lands on the throw below.
    missingId: {
      id = R.id.bSearch;
      Button bSearch = ViewBindings.findChildViewById(rootView, id);
      if (bSearch == null) {
        break missingId;
      }

      id = R.id.etQuery;
      EditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = R.id.tvAscending;
      TextView tvAscending = ViewBindings.findChildViewById(rootView, id);
      if (tvAscending == null) {
        break missingId;
      }

      id = R.id.tvDescending;
      TextView tvDescending = ViewBindings.findChildViewById(rootView, id);
      if (tvDescending == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvRelevance;
      TextView tvRelevance = ViewBindings.findChildViewById(rootView, id);
      if (tvRelevance == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvTo is checked last; a layout missing both tvFrom and tvTo reports tvFrom, because its
      // lookup runs first.
      id = R.id.tvTo;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new DialogSearchFiltersBinding((LinearLayout) rootView, bSearch, etQuery, tvAscending,
          tvDescending, tvFrom, tvRelevance, tvStartTime, tvTitle, tvTo);
    }
    // id still holds the ID that failed, which getResourceName turns into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
