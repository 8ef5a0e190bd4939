/*
 * Holds typed references to the sign-up form's two buttons, three text inputs, top image and login
 * text, all found once under a ScrollView root. inflate builds the layout and hands its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind checks the seven ids in
 * field order and throws on the first one absent, so a constructed instance never carries a null
 * field.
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
 * Binding for R.layout.fragment_sign_up, the onboarding sign-up form.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bSignUp;

  @NonNull
  public final Button bSkip;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepeatPassword;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvLogin;

  /**
   * Private so that instances come only from bind, after every view has been confirmed present.
   */
  private FragmentSignUpBinding(@NonNull ScrollView rootView, @NonNull Button bSignUp,
      @NonNull Button bSkip, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull EditText etRepeatPassword, @NonNull ImageView ivTop, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.bSignUp = bSignUp;
    this.bSkip = bSkip;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.ivTop = ivTop;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container, equal to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; with attachToParent true, LayoutInflater would return parent
    // rather than the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching; a break leaves the block with that id, so the throw
    // below reports exactly which view is missing, and views after it are not checked.
    missingId: {
      id = R.id.bSignUp;
      Button bSignUp = ViewBindings.findChildViewById(rootView, id);
      if (bSignUp == null) {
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

      id = R.id.etRepeatPassword;
      EditText etRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatPassword == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all seven lookups succeed, so a missing view is
      // reported before a wrong root type would raise a ClassCastException.
      return new FragmentSignUpBinding((ScrollView) rootView, bSignUp, bSkip, etEmail, etPassword,
          etRepeatPassword, ivTop, tvLogin);
    }
    // For example, a layout lacking etRepeatPassword but holding the four views before it ends
    // here with id equal to R.id.etRepeatPassword, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
