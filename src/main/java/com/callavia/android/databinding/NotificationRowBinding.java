/*
 * Binds the notification_row layout, whose root is a Material card containing a switch, two
 * TextViews and a divider View. inflate creates the card and hands it to bind. bind finds the four
 * children by ID in order and either returns a binding whose fields are all final and non-null, or
 * throws naming the first ID it could not find.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.callavia.android.R;

public final class NotificationRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as SwitchMaterial, so the view at button_subscribe must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial buttonSubscribe;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so any view class with the view_divder_line ID satisfies it. Only
   * its presence is checked.
   */
  @NonNull
  public final View viewDivderLine;

  private NotificationRowBinding(@NonNull MaterialCardView rootView,
      @NonNull SwitchMaterial buttonSubscribe, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull View viewDivderLine) {
    this.rootView = rootView;
    this.buttonSubscribe = buttonSubscribe;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.viewDivderLine = viewDivderLine;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params while inflating, because attachToRoot is false. If
   * attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static NotificationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so a break carries out the ID that failed. The order
    // is button_subscribe, tv_description, tv_title, view_divder_line, and only the first gap is
    // reported.
    missingId: {
      id = R.id.button_subscribe;
      SwitchMaterial buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divder_line;
      View viewDivderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDivderLine == null) {
        break missingId;
      }

      // Runs once all four lookups succeed. The cast requires the layout's top element to be a
      // MaterialCardView.
      return new NotificationRowBinding((MaterialCardView) rootView, buttonSubscribe, tvDescription,
          tvTitle, viewDivderLine);
    }
    // Converts the failing numeric ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
