/*
 * Binds a topics list screen, with a save button, a RecyclerView of topics, two header texts and a
 * placeholder text under a ConstraintLayout root. Calls flow from inflate to bind. bind searches
 * four child ids in order, takes clMain from the root itself, and throws before construction if
 * any child is absent, so every field is non-null once the object exists.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.fragment_topics_list; clMain is the root itself.
 */
public final class FragmentTopicsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSave;

  /**
   * Shares its object with rootView, so bind can supply it without any null check.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RecyclerView rvTopics;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvPlaceholder;

  private FragmentTopicsListBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSave,
      @NonNull ConstraintLayout clMain, @NonNull RecyclerView rvTopics, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderDescription, @NonNull TextView tvPlaceholder) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.clMain = clMain;
    this.rvTopics = rvTopics;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvPlaceholder = tvPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled below instead of by LayoutInflater, so root is always the inflated
    // layout and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_topics_list, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: a failed lookup breaks out with id still set to that view and skips
    // construction.
    missingId: {
      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup; it throws a ClassCastException for a root that is
      // not a ConstraintLayout, once bSave has been found and before rvTopics is searched.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.rvTopics;
      RecyclerView rvTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvTopics == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderDescription;
      TextView tvHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDescription == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      return new FragmentTopicsListBinding((ConstraintLayout) rootView, bSave, clMain, rvTopics,
          tvHeader, tvHeaderDescription, tvPlaceholder);
    }
    // For instance, a layout with bSave, rvTopics and tvHeader but no tvHeaderDescription reaches
    // here with id set to R.id.tvHeaderDescription, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
