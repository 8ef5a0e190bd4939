/*
 * Maps the fragment_list_pb layout to typed fields for its two lists, a WebView, a nested scroll
 * container, a thumbnail, an edition date label, two LinearLayouts and a progress bar. The inflate
 * overloads create the view tree and pass it to bind. bind searches for nine child views in a
 * fixed order and builds the binding only after all of them are found. A missing id ends the
 * search at once with a NullPointerException carrying that id's resource name, so views later in
 * the order are never searched. clMain comes from the root itself, not from a search.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * View binding for the fragment_list_pb layout: publications, the latest edition and recent
 * editions.
 */
public final class FragmentListPbBinding implements ViewBinding {
  /**
   * Same object as clMain, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final NestedScrollView nestedSV;

  @NonNull
  public final LinearLayout printLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewMenu;

  @NonNull
  public final TextView tvEditionDate;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind is the only caller, so the fields hold only views that passed the null checks.
   */
  private FragmentListPbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull LinearLayout downloadLayout,
      @NonNull ImageView ivThumbnail, @NonNull NestedScrollView nestedSV,
      @NonNull LinearLayout printLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewMenu,
      @NonNull TextView tvEditionDate, @NonNull WebView webView) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.downloadLayout = downloadLayout;
    this.ivThumbnail = ivThumbnail;
    this.nestedSV = nestedSV;
    this.printLayout = printLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.recyclerViewMenu = recyclerViewMenu;
    this.tvEditionDate = tvEditionDate;
    this.webView = webView;
  }

  /**
   * Returns rootView typed as ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, and the view
   * stays detached.
   */
  @NonNull
  public static FragmentListPbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListPbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because attaching through the inflater would make it return
    // the parent, while bind needs the inflated root.
    View root = inflater.inflate(R.layout.fragment_list_pb, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListPbBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // clMain is not looked up, so it can never cause the missing-id path; a root of another
      // class throws ClassCastException here.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.nestedSV;
      // NestedScrollView comes from AndroidX core, not android.widget; the view with this id must
      // be of that class, or the assignment from the generic lookup fails with ClassCastException.
      NestedScrollView nestedSV = ViewBindings.findChildViewById(rootView, id);
      if (nestedSV == null) {
        break missingId;
      }

      id = R.id.printLayout;
      LinearLayout printLayout = ViewBindings.findChildViewById(rootView, id);
      if (printLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewMenu;
      RecyclerView recyclerViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMenu == null) {
        break missingId;
      }

      id = R.id.tvEditionDate;
      TextView tvEditionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEditionDate == null) {
        break missingId;
      }

      id = R.id.webView;
      // Last in the order: if webView is missing, all eight earlier views were found, id is
      // R.id.webView, and the message names it.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentListPbBinding((ConstraintLayout) rootView, clMain, downloadLayout,
          ivThumbnail, nestedSV, printLayout, progressBar, recyclerView, recyclerViewMenu,
          tvEditionDate, webView);
    }
    // Builds the message from the full resource name of id, which at this point is the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
