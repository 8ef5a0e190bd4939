/*
 * Binds the card_assets layout: a ConstraintLayout root holding a title, an accent view and a
 * RecyclerView of cards. The inflate overloads delegate to bind, which finds the three children by
 * id and either stores them or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class CardAssetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up through R.id.recyclerView_cards, and tvTitle through R.id.tv_title, so the field
   * names differ from the id spellings used in resources.
   */
  @NonNull
  public final RecyclerView recyclerViewCards;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vAccent;

  private CardAssetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewCards, @NonNull TextView tvTitle, @NonNull View vAccent) {
    this.rootView = rootView;
    this.recyclerViewCards = recyclerViewCards;
    this.tvTitle = tvTitle;
    this.vAccent = vAccent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the root is added only after inflation, and
   * bind then validates the children.
   */
  @NonNull
  public static CardAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAssetsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is cards, title, accent. If both tv_title and vAccent are missing, only tv_title
    // is reported, because the first failure ends the search.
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

      id = R.id.vAccent;
      View vAccent = ViewBindings.findChildViewById(rootView, id);
      if (vAccent == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last; any other root type throws ClassCastException
      // here.
      return new CardAssetsBinding((ConstraintLayout) rootView, recyclerViewCards, tvTitle, vAccent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
