/*
 * Binds a video item layout that has a thumbnail, play and full-screen icons, save and share
 * buttons, source and title text, two plain Views, and a StyledPlayerView from ExoPlayer. The
 * inflate overloads create the tree and pass it to bind. Bind finds each of the ten children by ID
 * and builds the holder only when every one is present. Otherwise it throws, naming the first ID
 * it could not find.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;

public final class AdapterAssetTypeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final ImageView imgFullScreen;

  @NonNull
  public final ImageView imgPlayVideo;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so only View methods such as visibility and click listeners are
   * available without a cast; the layout may use any View subclass for these IDs.
   */
  @NonNull
  public final View vHiddenPlay;

  @NonNull
  public final View vPlaceholder;

  /**
   * StyledPlayerView is ExoPlayer's player UI widget; the element with this ID must be that class
   * or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final StyledPlayerView videoView;

  private AdapterAssetTypeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageThumbnail, @NonNull ImageView imgFullScreen,
      @NonNull ImageView imgPlayVideo, @NonNull ImageButton saveButton,
      @NonNull ImageButton shareButton, @NonNull TextView tvSource, @NonNull TextView tvTitle,
      @NonNull View vHiddenPlay, @NonNull View vPlaceholder,
      @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.imgFullScreen = imgFullScreen;
    this.imgPlayVideo = imgPlayVideo;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
    this.vHiddenPlay = vHiddenPlay;
    this.vPlaceholder = vPlaceholder;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAssetTypeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params suited to that
   * container without adding it; true requires a non-null parent for the addView below.
   */
  @NonNull
  public static AdapterAssetTypeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_asset_type_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAssetTypeVideoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the exception after the block names whichever view was
    // absent; lookups run in field order, so the earliest absent one is reported.
    int id;
    missingId: {
      // Layout IDs here mix snake_case and camelCase (image_thumbnail, saveButton), while the
      // fields are all camelCase.
      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.img_full_screen;
      ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreen == null) {
        break missingId;
      }

      id = R.id.img_play_video;
      ImageView imgPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayVideo == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vHiddenPlay;
      View vHiddenPlay = ViewBindings.findChildViewById(rootView, id);
      if (vHiddenPlay == null) {
        break missingId;
      }

      id = R.id.vPlaceholder;
      View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceholder == null) {
        break missingId;
      }

      id = R.id.video_view;
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // This binding has no separate clMain field, so the root cast happens only here, after every
      // child lookup succeeded; a root that is not a ConstraintLayout then fails with
      // ClassCastException.
      return new AdapterAssetTypeVideoBinding((ConstraintLayout) rootView, imageThumbnail,
          imgFullScreen, imgPlayVideo, saveButton, shareButton, tvSource, tvTitle, vHiddenPlay,
          vPlaceholder, videoView);
    }
    // getResourceName yields the package:type/entry name for the message; whichever view was
    // absent, the exception type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
