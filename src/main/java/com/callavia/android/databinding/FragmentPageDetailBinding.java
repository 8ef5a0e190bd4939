/*
 * Inflates or wraps the page detail layout and returns a holder whose fields point at its two
 * required child views. Both inflate overloads lead into bind, which looks up each child by id and
 * throws before any binding exists if one is missing. A binding that is returned therefore has
 * every field set.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * View binding for the fragment_page_detail layout: one e-edition page and its loading spinner.
 */
public final class FragmentPageDetailBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class; a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout imageViewLayout;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentPageDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout imageViewLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageViewLayout = imageViewLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without attaching
    // the view. Attaching happens once, below, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_page_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id tried last, so after a break it names the view that was not found; if
    // imageViewLayout exists but progressBar does not, the message names R.id.progressBar.
    missingId: {
      id = R.id.imageViewLayout;
      RelativeLayout imageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentPageDetailBinding((FrameLayout) rootView, imageViewLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
