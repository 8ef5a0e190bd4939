/*
 * Gives typed access to the seven child views of one item_collection_image entry: share button,
 * info icon, thumbnail, three text views and a placeholder view. inflate parses the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind resolves the
 * children in a fixed order and constructs the binding only when all are present, so every public
 * field is non-null. The first child that cannot be found stops bind with a NullPointerException
 * naming its id.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * View binding for the item_collection_image layout: one image of a collection with its caption.
 */
public final class ItemCollectionImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageButton. If the view carrying this id is of another class, the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ImageButton ibShare;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvByline;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View, so only base View operations such as visibility apply to it.
   */
  @NonNull
  public final View vPlaceholder;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls this only once all
   * seven lookups have succeeded.
   */
  private ItemCollectionImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibShare, @NonNull ImageView ivInfo, @NonNull ImageView ivThumb,
      @NonNull TextView tvByline, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View vPlaceholder) {
    this.rootView = rootView;
    this.ibShare = ibShare;
    this.ivInfo = ivInfo;
    this.ivThumb = ivThumb;
    this.tvByline = tvByline;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vPlaceholder = vPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaving the parent null skips container layout parameters and leaves the entry unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, which keeps root equal to the layout's ConstraintLayout.
    // The optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_collection_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the id being sought, so a null result can break out with id
    // naming it. Lookups run ibShare, ivInfo, ivThumb, tvByline, tvContent, tvTitle, vPlaceholder.
    // For example, if only tvContent and vPlaceholder are absent, the loop stops at tvContent and
    // vPlaceholder is never looked up.
    missingId: {
      id = R.id.ibShare;
      ImageButton ibShare = ViewBindings.findChildViewById(rootView, id);
      if (ibShare == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvByline;
      TextView tvByline = ViewBindings.findChildViewById(rootView, id);
      if (tvByline == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPlaceholder;
      View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceholder == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException at this cast.
      return new ItemCollectionImageBinding((ConstraintLayout) rootView, ibShare, ivInfo, ivThumb,
          tvByline, tvContent, tvTitle, vPlaceholder);
    }
    // The message names only the first missing view, not every absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
