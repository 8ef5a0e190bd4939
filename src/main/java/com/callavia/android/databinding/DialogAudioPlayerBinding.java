/*
 * Gives typed access to the audio player sheet, all on a ConstraintLayout root. It holds a
 * thumbnail, title, source and description, play, bookmark and share images, back and forward
 * labels, position and length labels with a SeekBar, a progress bar and a RecyclerView of cards.
 * The root is exposed both through getRoot and as clMain. bind resolves fourteen children by id in
 * a fixed order and throws a NullPointerException naming the first one missing, and both inflate
 * methods end in bind.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * View binding for the dialog_audio_player layout: the audio sheet with its controls and queue.
 */
public final class DialogAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so styling applied through clMain changes the root itself.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivBookmark;

  /**
   * Declared as AppCompatImageView, so the view with this id must be that class or a subclass;
   * otherwise bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  private DialogAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivBookmark,
      @NonNull AppCompatImageView ivPlay, @NonNull ImageView ivShare, @NonNull ImageView ivThumb,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCards, @NonNull SeekBar seekBar,
      @NonNull TextView tvBack, @NonNull TextView tvDescription, @NonNull TextView tvForward,
      @NonNull TextView tvLength, @NonNull TextView tvPosition, @NonNull TextView tvSource,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivBookmark = ivBookmark;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.ivThumb = ivThumb;
    this.progressBar = progressBar;
    this.rvCards = rvCards;
    this.seekBar = seekBar;
    this.tvBack = tvBack;
    this.tvDescription = tvDescription;
    this.tvForward = tvForward;
    this.tvLength = tvLength;
    this.tvPosition = tvPosition;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed to ConstraintLayout, so callers can use the root's layout type without a cast.
    return rootView;
  }

  @NonNull
  public static DialogAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the sheet's root layout attributes without
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only when asked. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is reused by cast rather than searched for, because findChildViewById checks only
      // descendants of rootView. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // Fourteen lookups follow, ivBookmark first and tvTitle last. A layout missing seekBar, say,
      // passes six lookups, breaks with id equal to R.id.seekBar, and the seven after it never
      // run.
      id = R.id.ivBookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvForward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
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

      // rootView and clMain receive the same layout, so the binding keeps two references to one
      // view.
      return new DialogAudioPlayerBinding((ConstraintLayout) rootView, clMain, ivBookmark, ivPlay,
          ivShare, ivThumb, progressBar, rvCards, seekBar, tvBack, tvDescription, tvForward,
          tvLength, tvPosition, tvSource, tvTitle);
    }
    // Converts the id left in id by the break into its full resource name, which the message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
