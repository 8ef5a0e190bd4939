/*
 * Gives the fragment_get_notifications layout typed access to its two buttons, one image and four
 * text views, with a ScrollView as root. inflate builds the view tree and calls bind. bind looks
 * up all seven children in order and calls the private constructor only if each one is found;
 * otherwise it throws a NullPointerException naming the first absent id. No public field refers to
 * the root here.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.fragment_get_notifications, the onboarding notifications prompt.
 */
public final class FragmentGetNotificationsBinding implements ViewBinding {
  /**
   * The root has no named public field; callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bSign;

  @NonNull
  public final Button bSkip;

  @NonNull
  public final ImageView ivNotifications;

  @NonNull
  public final TextView tvBottomDescription;

  @NonNull
  public final TextView tvBottomHeader;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  private FragmentGetNotificationsBinding(@NonNull ScrollView rootView, @NonNull Button bSign,
      @NonNull Button bSkip, @NonNull ImageView ivNotifications,
      @NonNull TextView tvBottomDescription, @NonNull TextView tvBottomHeader,
      @NonNull TextView tvDescription, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.bSign = bSign;
    this.bSkip = bSkip;
    this.ivNotifications = ivNotifications;
    this.tvBottomDescription = tvBottomDescription;
    this.tvBottomHeader = tvBottomHeader;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
  }

  /**
   * The covariant override returns ScrollView rather than View, so callers can use scroll methods
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose: the parent only lends layout params, and attaching is done
    // below, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_get_notifications, parent, false);
    // A true attachToParent assumes a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that failed; if
    // bSkip is missing, bSign has already passed, id is R.id.bSkip, and that resource name goes
    // into the message.
    missingId: {
      id = R.id.bSign;
      Button bSign = ViewBindings.findChildViewById(rootView, id);
      if (bSign == null) {
        break missingId;
      }

      id = R.id.bSkip;
      Button bSkip = ViewBindings.findChildViewById(rootView, id);
      if (bSkip == null) {
        break missingId;
      }

      id = R.id.ivNotifications;
      ImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.tvBottomDescription;
      TextView tvBottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDescription == null) {
        break missingId;
      }

      id = R.id.tvBottomHeader;
      TextView tvBottomHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomHeader == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast to ScrollView throws
      // ClassCastException if the layout's root is some other class.
      return new FragmentGetNotificationsBinding((ScrollView) rootView, bSign, bSkip,
          ivNotifications, tvBottomDescription, tvBottomHeader, tvDescription, tvHeader);
    }
    // Converts the failing id to its resource name; if these resources do not contain the id, this
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
