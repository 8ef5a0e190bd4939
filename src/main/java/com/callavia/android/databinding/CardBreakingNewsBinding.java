/*
 * Binds the card_breaking_news layout: a title, an accent view and a ViewPager2 of cards under a
 * ConstraintLayout root. Both inflate overloads lead to bind, which resolves the three children by
 * id in order. It then returns the binding, or throws a NullPointerException whose message names
 * the first missing id.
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

public final class CardBreakingNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vAccent;

  /**
   * Exposed as a ViewPager2 with nothing configured on it here, so its adapter and callbacks are
   * the caller's job.
   */
  @NonNull
  public final ViewPager2 vpCards;

  private CardBreakingNewsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
      @NonNull View vAccent, @NonNull ViewPager2 vpCards) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vAccent = vAccent;
    this.vpCards = vpCards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBreakingNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params during inflation; attaching requires parent to be non-null,
   * or addView throws.
   */
  @NonNull
  public static CardBreakingNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_breaking_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBreakingNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if tvTitle exists but vAccent does not, the break happens while id holds
    // R.id.vAccent, and the message reads "Missing required view with ID: " followed by that id's
    // full resource name.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAccent;
      View vAccent = ViewBindings.findChildViewById(rootView, id);
      if (vAccent == null) {
        break missingId;
      }

      id = R.id.vpCards;
      ViewPager2 vpCards = ViewBindings.findChildViewById(rootView, id);
      if (vpCards == null) {
        break missingId;
      }

      // The cast runs only after all three children are found; a root that is not a
      // ConstraintLayout raises ClassCastException instead of the missing-view error.
      return new CardBreakingNewsBinding((ConstraintLayout) rootView, tvTitle, vAccent, vpCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
