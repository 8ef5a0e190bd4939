/*
 * Gives typed access to the ScrollView root and eight TextViews of the debug dialog. inflate
 * creates the view tree and forwards it to bind; bind may also be called directly on a tree
 * inflated elsewhere. bind looks up each TextView by ID in declaration order and constructs the
 * binding only after all eight are found, so no field is ever null after construction.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.dialog_debug: the debug values and the profile version picker.
 */
public final class DialogDebugBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvAppmanProfile;

  @NonNull
  public final TextView tvBuildNumber;

  @NonNull
  public final TextView tvFCMToken;

  @NonNull
  public final TextView tvSelectProfile;

  @NonNull
  public final TextView tvSelectedProfile;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvUuid;

  @NonNull
  public final TextView tvVersionNumber;

  private DialogDebugBinding(@NonNull ScrollView rootView, @NonNull TextView tvAppmanProfile,
      @NonNull TextView tvBuildNumber, @NonNull TextView tvFCMToken,
      @NonNull TextView tvSelectProfile, @NonNull TextView tvSelectedProfile,
      @NonNull TextView tvUrl, @NonNull TextView tvUuid, @NonNull TextView tvVersionNumber) {
    this.rootView = rootView;
    this.tvAppmanProfile = tvAppmanProfile;
    this.tvBuildNumber = tvBuildNumber;
    this.tvFCMToken = tvFCMToken;
    this.tvSelectProfile = tvSelectProfile;
    this.tvSelectedProfile = tvSelectedProfile;
    this.tvUrl = tvUrl;
    this.tvUuid = tvUuid;
    this.tvVersionNumber = tvVersionNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller then places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used here only for layout parameters; the root is added to it
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.dialog_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Within this labeled block a break jumps straight to the error path; reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.tvAppmanProfile;
      TextView tvAppmanProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvAppmanProfile == null) {
        break missingId;
      }

      id = R.id.tvBuildNumber;
      TextView tvBuildNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildNumber == null) {
        break missingId;
      }

      // Lookups run in a fixed order: if both tvFCMToken and tvUrl were missing, the message would
      // name tvFCMToken, the earlier one.
      id = R.id.tvFCMToken;
      TextView tvFCMToken = ViewBindings.findChildViewById(rootView, id);
      if (tvFCMToken == null) {
        break missingId;
      }

      id = R.id.tvSelectProfile;
      TextView tvSelectProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectProfile == null) {
        break missingId;
      }

      id = R.id.tvSelectedProfile;
      TextView tvSelectedProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedProfile == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tvUuid;
      TextView tvUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUuid == null) {
        break missingId;
      }

      id = R.id.tvVersionNumber;
      TextView tvVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumber == null) {
        break missingId;
      }

      // The ScrollView cast assumes the layout's top element is a ScrollView.
      return new DialogDebugBinding((ScrollView) rootView, tvAppmanProfile, tvBuildNumber,
          tvFCMToken, tvSelectProfile, tvSelectedProfile, tvUrl, tvUuid, tvVersionNumber);
    }
    // Reached only by a break, when id still holds the ID that failed; the name comes back in the
    // package:type/entry form, such as com.callavia.android:id/tvUuid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
