/*
 * Binds fragment_notifications_list, a ConstraintLayout with a save button, a RecyclerView and two
 * header text views. inflate creates the view tree and hands it to bind. bind looks up the four
 * children in order and builds the binding only if all are present; the first absent one produces
 * a NullPointerException with its resource name. No public field refers to the root, so it is
 * reached only through getRoot.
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
 * Binding for R.layout.fragment_notifications_list: header texts, topic list and save button.
 */
public final class FragmentNotificationsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSave;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  /**
   * Private; bind calls it only after all four lookups have succeeded.
   */
  private FragmentNotificationsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bSave, @NonNull RecyclerView rvNotifications, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderDescription) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.rvNotifications = rvNotifications;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; the parent only supplies layout
    // params, and attaching follows below.
    View root = inflater.inflate(R.layout.fragment_notifications_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so on break it holds the failed id; for example, an absent
    // tvHeader leaves id at R.id.tvHeader after bSave and rvNotifications have passed.
    missingId: {
      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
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

      // The cast to ConstraintLayout throws ClassCastException if the layout root is of another
      // class.
      return new FragmentNotificationsListBinding((ConstraintLayout) rootView, bSave,
          rvNotifications, tvHeader, tvHeaderDescription);
    }
    // Gets the full resource name of the failing id for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
