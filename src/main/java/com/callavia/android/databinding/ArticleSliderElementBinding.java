/*
 * Wraps the article slider element layout, either freshly inflated or already existing, in an
 * object that holds a typed reference to each of its fifteen child views plus the root. Both
 * inflate overloads end in bind, which looks each child up by id in a fixed order. When every
 * child is found, bind builds the binding through the private constructor; otherwise it throws,
 * naming the first id it could not find. Every field is final and set once, so a binding keeps
 * pointing at the views found when it was bound.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;

public final class ArticleSliderElementBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot as a ConstraintLayout; bind casts the view it
   * receives, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAudio;

  @NonNull
  public final AppCompatImageView ivAudioPlay;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvByline;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final View vHiddenPlay;

  @NonNull
  public final View vPlaceholder;

  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned a non-null view.
   */
  private ArticleSliderElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAudio, @NonNull AppCompatImageView ivAudioPlay,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivInfo, @NonNull ImageView ivPlay,
      @NonNull ImageView ivThumb, @NonNull SeekBar seekBar, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvByline, @NonNull TextView tvContent, @NonNull TextView tvLength,
      @NonNull TextView tvPosition, @NonNull View vHiddenPlay, @NonNull View vPlaceholder,
      @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.clAudio = clAudio;
    this.ivAudioPlay = ivAudioPlay;
    this.ivFullScreen = ivFullScreen;
    this.ivInfo = ivInfo;
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
    this.seekBar = seekBar;
    this.tvAudioTitle = tvAudioTitle;
    this.tvByline = tvByline;
    this.tvContent = tvContent;
    this.tvLength = tvLength;
    this.tvPosition = tvPosition;
    this.vHiddenPlay = vHiddenPlay;
    this.vPlaceholder = vPlaceholder;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params derived from a container and is not
   * attached anywhere; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static ArticleSliderElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the inflater uses parent only to build layout params,
   * then attaches by hand when asked. If attachToParent is true, parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ArticleSliderElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_slider_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a ConstraintLayout. Lookups run in the order the
   * fields are declared, and the first null result stops the search, so no partial binding is ever
   * returned. For example, if ivThumb is absent but every view before it exists, id still holds
   * R.id.ivThumb when control leaves the block, and the exception message names that id.
   */
  @NonNull
  public static ArticleSliderElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this labeled block and skips the return at its end, landing on the throw
    // below with id set to the lookup that failed.
    missingId: {
      id = R.id.clAudio;
      ConstraintLayout clAudio = ViewBindings.findChildViewById(rootView, id);
      if (clAudio == null) {
        break missingId;
      }

      id = R.id.ivAudioPlay;
      AppCompatImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvAudioTitle;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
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

      id = R.id.tvLength;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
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

      id = R.id.videoView;
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only after all fifteen children are found, so a missing child is reported
      // before a wrong root type would be.
      return new ArticleSliderElementBinding((ConstraintLayout) rootView, clAudio, ivAudioPlay,
          ivFullScreen, ivInfo, ivPlay, ivThumb, seekBar, tvAudioTitle, tvByline, tvContent,
          tvLength, tvPosition, vHiddenPlay, vPlaceholder, videoView);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // "id/ivThumb" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
