/*
 * Binds the fullscreen video layout to typed fields: its RelativeLayout root and the
 * StyledPlayerView inside it. bind looks up the player by id and throws a NullPointerException
 * naming it if it is absent; inflate only builds the tree first.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;

public final class ActivityFullscreenVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llParent;

  @NonNull
  public final StyledPlayerView vvFullscreen;

  private ActivityFullscreenVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llParent, @NonNull StyledPlayerView vvFullscreen) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.vvFullscreen = vvFullscreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the view is added to it by hand
    // after a detached inflation.
    View root = inflater.inflate(R.layout.activity_fullscreen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenVideoBinding bind(@NonNull View rootView) {
    // llParent is the root view itself, not a child, so it and getRoot() return the same object;
    // this cast runs before any lookup, so a root of the wrong type fails before the player is
    // checked.
    RelativeLayout llParent = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.vv_fullscreen;
      StyledPlayerView vvFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (vvFullscreen == null) {
        break missingId;
      }

      return new ActivityFullscreenVideoBinding((RelativeLayout) rootView, llParent, vvFullscreen);
    }
    // With a single lookup, the id here can only be vv_fullscreen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
