/*
 * Exposes the fragment_login layout, rooted at a ScrollView, as typed fields: two buttons, two
 * EditText inputs, an image and three text views. Instances are made only by bind, called directly
 * or through inflate. bind checks all eight children before constructing; otherwise it throws a
 * NullPointerException with the name of the first absent id.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.fragment_login, the onboarding login form.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bLogin;

  @NonNull
  public final Button bSkip;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvLoginDescription;

  @NonNull
  public final TextView tvSignUp;

  /**
   * Private; bind passes the looked-up views in field order after all null checks have passed.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull Button bLogin,
      @NonNull Button bSkip, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull ImageView ivTop, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvLoginDescription, @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.bLogin = bLogin;
    this.bSkip = bSkip;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivTop = ivTop;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLoginDescription = tvLoginDescription;
    this.tvSignUp = tvSignUp;
  }

  /**
   * Returns the ScrollView given to bind, using the narrower return type the override allows.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching: the parent, if any, only supplies layout params, and attaching
    // is left to the step below so bind still gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block label lets any failed lookup jump past the constructor call straight to the throw,
    // with id still holding the id that failed; for example, an absent etPassword leaves id at
    // R.id.etPassword after bLogin, bSkip and etEmail were found.
    missingId: {
      id = R.id.bLogin;
      Button bLogin = ViewBindings.findChildViewById(rootView, id);
      if (bLogin == null) {
        break missingId;
      }

      id = R.id.bSkip;
      Button bSkip = ViewBindings.findChildViewById(rootView, id);
      if (bSkip == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvLoginDescription;
      TextView tvLoginDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginDescription == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the ScrollView cast throws
      // ClassCastException if the layout root is another class.
      return new FragmentLoginBinding((ScrollView) rootView, bLogin, bSkip, etEmail, etPassword,
          ivTop, tvForgotPassword, tvLoginDescription, tvSignUp);
    }
    // getResourceName gives the full name of the failing id for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
