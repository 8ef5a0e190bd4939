/*
 * Binds the row_section_feature layout, a LinearLayout root holding a RecyclerView and a title
 * TextView, so a section row exposes both as typed fields. bind looks up the two children by id
 * and throws, naming the first one that cannot be found.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class RowSectionFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewCards;

  @NonNull
  public final TextView tvTitle;

  private RowSectionFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewCards, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerViewCards = recyclerViewCards;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root by hand when asked, so bind
    // always gets the LinearLayout root.
    View root = inflater.inflate(R.layout.row_section_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionFeatureBinding bind(@NonNull View rootView) {
    int id;
    // If the RecyclerView lookup fails, the title is never searched and the message names
    // R.id.recyclerView_cards.
    missingId: {
      id = R.id.recyclerView_cards;
      RecyclerView recyclerViewCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCards == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both children were found; the cast needs the root to be a LinearLayout.
      return new RowSectionFeatureBinding((LinearLayout) rootView, recyclerViewCards, tvTitle);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
