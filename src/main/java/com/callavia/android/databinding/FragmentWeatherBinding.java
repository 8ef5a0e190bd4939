/*
 * Binds a ScrollView-rooted layout that exposes only two buttons, bSign and bSkip. inflate creates
 * the tree and passes its root to bind, which checks both ids and throws a NullPointerException
 * naming the first one absent.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.fragment_weather, the onboarding weather location prompt.
 */
public final class FragmentWeatherBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bSign;

  @NonNull
  public final Button bSkip;

  private FragmentWeatherBinding(@NonNull ScrollView rootView, @NonNull Button bSign,
      @NonNull Button bSkip) {
    this.rootView = rootView;
    this.bSign = bSign;
    this.bSkip = bSkip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root even when attaching; a non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If bSign is missing, id stays R.id.bSign and bSkip is never searched; if only bSkip is
    // missing, id is R.id.bSkip when control reaches the throw.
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

      // The ScrollView cast runs last, after both buttons are found.
      return new FragmentWeatherBinding((ScrollView) rootView, bSign, bSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
