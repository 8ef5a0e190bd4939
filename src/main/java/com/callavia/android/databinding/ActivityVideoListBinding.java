/*
 * Gives typed access to the video screen: the StyledPlayerView, the share, bookmark, repeat,
 * shuffle and full-screen controls, the text fields, the list and the restricted include. clMain
 * is taken from the root by a cast, and the restricted include is wrapped in its own binding.
 * Every other view is looked up by id in field order. inflate builds the tree, optionally attaches
 * it and passes the root to bind. bind returns a binding only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first id that was absent.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;

/**
 * View binding for the activity_video_list layout: the player, the current video details and the
 * list.
 */
public final class ActivityVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDescription;

  /**
   * The same view object as rootView, exposed under the layout's id name.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * A binding for the restricted include rather than a View; its children are reached through it.
   */
  @NonNull
  public final LayoutRestrictedBinding clRestricted;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final StyledPlayerView videoView;

  private ActivityVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDescription, @NonNull ConstraintLayout clMain,
      @NonNull LayoutRestrictedBinding clRestricted, @NonNull ImageView ivBookmark,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivRepeat, @NonNull ImageView ivShare,
      @NonNull ImageView ivShuffle, @NonNull RecyclerView rvVideos, @NonNull TextView tvDate,
      @NonNull TextView tvDescription, @NonNull TextView tvSource, @NonNull TextView tvTitle,
      @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.clDescription = clDescription;
    this.clMain = clMain;
    this.clRestricted = clRestricted;
    this.ivBookmark = ivBookmark;
    this.ivFullScreen = ivFullScreen;
    this.ivRepeat = ivRepeat;
    this.ivShare = ivShare;
    this.ivShuffle = ivShuffle;
    this.rvVideos = rvVideos;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to and no params from the root tag are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each absent view breaks out of this block with id set to its id.
    missingId: {
      id = R.id.clDescription;
      ConstraintLayout clDescription = ViewBindings.findChildViewById(rootView, id);
      if (clDescription == null) {
        break missingId;
      }

      // Taken from the root with no lookup or null check. A root of another type throws
      // ClassCastException here, before the remaining ids are checked.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clRestricted;
      // Found as a plain View; the next line builds its binding before the bookmark and later
      // lookups run.
      View clRestricted = ViewBindings.findChildViewById(rootView, id);
      if (clRestricted == null) {
        break missingId;
      }
      LayoutRestrictedBinding binding_clRestricted = LayoutRestrictedBinding.bind(clRestricted);

      id = R.id.ivBookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivRepeat;
      ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivShuffle;
      ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.rvVideos;
      RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The player view is the last lookup, so a missing player is reported only when every other
      // view was found.
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as clMain, together with the
      // restricted include's binding.
      return new ActivityVideoListBinding((ConstraintLayout) rootView, clDescription, clMain,
          binding_clRestricted, ivBookmark, ivFullScreen, ivRepeat, ivShare, ivShuffle, rvVideos,
          tvDate, tvDescription, tvSource, tvTitle, videoView);
    }
    // The numeric id is turned into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
