/*
 * Gives typed access to a pinned-content block: a title, a RecyclerView of pinned cards and a
 * LinearLayout for an ad, all under a LinearLayout root. Inflation goes through bind, which checks
 * the three children in a fixed order and fails on the first missing one. A view inflated
 * elsewhere can be passed to bind directly.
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

/**
 * Binds block_pinned_content: a title, the horizontal list of pinned cards and the ad container.
 */
public final class BlockPinnedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final RecyclerView rvPinned;

  @NonNull
  public final TextView tvTitle;

  private BlockPinnedContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adView,
      @NonNull RecyclerView rvPinned, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.rvPinned = rvPinned;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockPinnedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockPinnedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams be built from the root's layout attributes, while
    // attachment is left to the addView below. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.block_pinned_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockPinnedContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run adView, rvPinned, tvTitle. If rvPinned is absent, id still holds R.id.rvPinned
    // at the break, tvTitle is never searched and the message names rvPinned.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.rvPinned;
      RecyclerView rvPinned = ViewBindings.findChildViewById(rootView, id);
      if (rvPinned == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even when
      // every child was found.
      return new BlockPinnedContentBinding((LinearLayout) rootView, adView, rvPinned, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
