/*
 * Holds typed references to the views of the manage-account layout: its two buttons, five edit
 * texts, labels, three text-input wrappers, two scroll panels, progress bar and toggle switch.
 * Callers use them without doing their own lookups. Either inflate overload builds the view tree
 * and passes it to bind. Bind resolves each child by resource ID in a fixed order and hands all of
 * them to the private constructor. Bind can also be called on its own for a tree inflated
 * elsewhere. The resulting object has only final fields, and getRoot returns the same
 * ConstraintLayout that also backs clMain.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.callavia.android.R;

public final class ActivityManageAccountBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind stores the same object in clMain, so
   * both fields name one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bChangeName;

  @NonNull
  public final Button bChangePassword;

  /**
   * Not found by a child lookup: bind fills this by casting the root view itself, so changing its
   * children or layout params affects the whole screen.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText etCurrentPassword;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etNewPassword;

  @NonNull
  public final AppCompatEditText etRepeatName;

  @NonNull
  public final AppCompatEditText etRepeatPassword;

  @NonNull
  public final TextView labelConfirmScreenName;

  @NonNull
  public final TextView labelNewPassword;

  @NonNull
  public final TextView labelPassword;

  @NonNull
  public final TextView labelRepeatPassword;

  @NonNull
  public final TextView labelScreenName;

  @NonNull
  public final TextInputLayout layoutTextInputCurrentPassword;

  @NonNull
  public final TextInputLayout layoutTextInputNewPassword;

  @NonNull
  public final TextInputLayout layoutTextInputRepeatPassword;

  /**
   * Although named with an ll prefix, these are ScrollView instances; bind assigns each lookup
   * result to the declared type, so a layout element of another class fails with
   * ClassCastException at that assignment.
   */
  @NonNull
  public final ScrollView llPassword;

  @NonNull
  public final ScrollView llScreenname;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * ToggleSwitch comes from the androidtoggleswitch library imported above, so the layout element
   * with this ID must be that widget or a subclass of it.
   */
  @NonNull
  public final ToggleSwitch swAccount;

  @NonNull
  public final TextView tvScreenName;

  /**
   * Receives every view already resolved by bind and does no lookups or checks of its own, so bind
   * is the only place that guarantees these references are non-null.
   */
  private ActivityManageAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button bChangeName,
      @NonNull Button bChangePassword, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatEditText etCurrentPassword, @NonNull AppCompatEditText etName,
      @NonNull AppCompatEditText etNewPassword, @NonNull AppCompatEditText etRepeatName,
      @NonNull AppCompatEditText etRepeatPassword, @NonNull TextView labelConfirmScreenName,
      @NonNull TextView labelNewPassword, @NonNull TextView labelPassword,
      @NonNull TextView labelRepeatPassword, @NonNull TextView labelScreenName,
      @NonNull TextInputLayout layoutTextInputCurrentPassword,
      @NonNull TextInputLayout layoutTextInputNewPassword,
      @NonNull TextInputLayout layoutTextInputRepeatPassword, @NonNull ScrollView llPassword,
      @NonNull ScrollView llScreenname, @NonNull ProgressBar progressBar,
      @NonNull ToggleSwitch swAccount, @NonNull TextView tvScreenName) {
    this.rootView = rootView;
    this.bChangeName = bChangeName;
    this.bChangePassword = bChangePassword;
    this.clMain = clMain;
    this.etCurrentPassword = etCurrentPassword;
    this.etName = etName;
    this.etNewPassword = etNewPassword;
    this.etRepeatName = etRepeatName;
    this.etRepeatPassword = etRepeatPassword;
    this.labelConfirmScreenName = labelConfirmScreenName;
    this.labelNewPassword = labelNewPassword;
    this.labelPassword = labelPassword;
    this.labelRepeatPassword = labelRepeatPassword;
    this.labelScreenName = labelScreenName;
    this.layoutTextInputCurrentPassword = layoutTextInputCurrentPassword;
    this.layoutTextInputNewPassword = layoutTextInputNewPassword;
    this.layoutTextInputRepeatPassword = layoutTextInputRepeatPassword;
    this.llPassword = llPassword;
    this.llScreenname = llScreenname;
    this.progressBar = progressBar;
    this.swAccount = swAccount;
    this.tvScreenName = tvScreenName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachToRoot, so parent only supplies layout params;
    // attaching is done separately below so that bind receives this layout's own root rather than
    // the parent returned when attachToRoot is true.
    View root = inflater.inflate(R.layout.activity_manage_account, parent, false);
    // Passing attachToParent as true with a null parent throws a NullPointerException here, so
    // callers that attach must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageAccountBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so when a break leaves the block, id still holds
    // the ID of the view that was not found; the exception after the block depends on this.
    int id;
    // Any break jumps past the return straight to the exception, so reaching the return means
    // every required child was found; lookups run in field order, so if two views are absent only
    // the earlier one in this sequence is reported.
    missingId: {
      id = R.id.bChangeName;
      // findChildViewById searches beneath rootView and returns null when no view carries the ID,
      // which is what each null check tests.
      Button bChangeName = ViewBindings.findChildViewById(rootView, id);
      if (bChangeName == null) {
        break missingId;
      }

      id = R.id.bChangePassword;
      Button bChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (bChangePassword == null) {
        break missingId;
      }

      // This cast runs partway through the sequence and sets no id, so a root that is not a
      // ConstraintLayout fails with ClassCastException before the remaining lookups rather than
      // through the missing-view path.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.etCurrentPassword;
      AppCompatEditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.etName;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      AppCompatEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etRepeatName;
      AppCompatEditText etRepeatName = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatName == null) {
        break missingId;
      }

      id = R.id.etRepeatPassword;
      AppCompatEditText etRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatPassword == null) {
        break missingId;
      }

      id = R.id.labelConfirmScreenName;
      TextView labelConfirmScreenName = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmScreenName == null) {
        break missingId;
      }

      id = R.id.labelNewPassword;
      TextView labelNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelNewPassword == null) {
        break missingId;
      }

      id = R.id.labelPassword;
      TextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
        break missingId;
      }

      id = R.id.labelRepeatPassword;
      TextView labelRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelRepeatPassword == null) {
        break missingId;
      }

      id = R.id.labelScreenName;
      TextView labelScreenName = ViewBindings.findChildViewById(rootView, id);
      if (labelScreenName == null) {
        break missingId;
      }

      id = R.id.layoutTextInputCurrentPassword;
      TextInputLayout layoutTextInputCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextInputCurrentPassword == null) {
        break missingId;
      }

      id = R.id.layoutTextInputNewPassword;
      TextInputLayout layoutTextInputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextInputNewPassword == null) {
        break missingId;
      }

      id = R.id.layoutTextInputRepeatPassword;
      TextInputLayout layoutTextInputRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextInputRepeatPassword == null) {
        break missingId;
      }

      id = R.id.llPassword;
      ScrollView llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.llScreenname;
      ScrollView llScreenname = ViewBindings.findChildViewById(rootView, id);
      if (llScreenname == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swAccount;
      ToggleSwitch swAccount = ViewBindings.findChildViewById(rootView, id);
      if (swAccount == null) {
        break missingId;
      }

      id = R.id.tvScreenName;
      TextView tvScreenName = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenName == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same object already passed as
      // clMain.
      return new ActivityManageAccountBinding((ConstraintLayout) rootView, bChangeName,
          bChangePassword, clMain, etCurrentPassword, etName, etNewPassword, etRepeatName,
          etRepeatPassword, labelConfirmScreenName, labelNewPassword, labelPassword,
          labelRepeatPassword, labelScreenName, layoutTextInputCurrentPassword,
          layoutTextInputNewPassword, layoutTextInputRepeatPassword, llPassword, llScreenname,
          progressBar, swAccount, tvScreenName);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
