/*
 * Gives typed access to the login form's fields, labels, button and progress bar. clMain is not
 * looked up; bind takes it from the root by a cast. inflate builds the tree, adds it to a parent
 * only when the flag is set, and passes the root to bind. bind checks each remaining id in order
 * and returns a binding only when every view was found. Otherwise it throws a NullPointerException
 * naming the first id that was absent.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.callavia.android.R;

/**
 * Binding for R.layout.activity_login; clMain is the root itself.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bLogin;

  /**
   * Holds the same object as rootView, so changes made through clMain and through getRoot() reach
   * the same view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView labelConfirmPassword;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelPassword;

  @NonNull
  public final TextInputLayout layoutTextInputConfirmPassword;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvLogin;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button bLogin,
      @NonNull ConstraintLayout clMain, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword,
      @NonNull TextView labelConfirmPassword, @NonNull TextView labelEmail,
      @NonNull TextView labelPassword, @NonNull TextInputLayout layoutTextInputConfirmPassword,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCreateAccount,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.bLogin = bLogin;
    this.clMain = clMain;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.labelConfirmPassword = labelConfirmPassword;
    this.labelEmail = labelEmail;
    this.labelPassword = labelPassword;
    this.layoutTextInputConfirmPassword = layoutTextInputConfirmPassword;
    this.progressBar = progressBar;
    this.tvCreateAccount = tvCreateAccount;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block exits at the first missing view and leaves that view's id in id for the error
    // message.
    missingId: {
      id = R.id.bLogin;
      Button bLogin = ViewBindings.findChildViewById(rootView, id);
      if (bLogin == null) {
        break missingId;
      }

      // The root is used directly, with no lookup and no null check. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the confirm-password, email and
      // later lookups run.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.labelConfirmPassword;
      TextView labelConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmPassword == null) {
        break missingId;
      }

      id = R.id.labelEmail;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.labelPassword;
      TextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
        break missingId;
      }

      id = R.id.layoutTextInputConfirmPassword;
      // A TextInputLayout that wraps its edit text still has its own id, so it is resolved
      // separately from etConfirmPassword.
      TextInputLayout layoutTextInputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextInputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCreateAccount;
      TextView tvCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // rootView and clMain are passed as the same root view under two fields; the other eleven
      // arguments are the views found above.
      return new ActivityLoginBinding((ConstraintLayout) rootView, bLogin, clMain,
          etConfirmPassword, etEmail, etPassword, labelConfirmPassword, labelEmail, labelPassword,
          layoutTextInputConfirmPassword, progressBar, tvCreateAccount, tvLogin);
    }
    // Only one id is reported per call, even when several views are missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
