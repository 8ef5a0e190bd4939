/*
 * Binds a webkit_bottom_dialog tree, a LinearLayout root holding a done Button and a WebView, into
 * typed fields. inflate creates the tree and passes it to bind, which looks up btnDone, then
 * webView, and throws on the first one missing. Only bind builds instances, so both children are
 * non-null in any binding.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.webkit_bottom_dialog: a done button over a web view.
 */
public final class WebkitBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final WebView webView;

  private WebkitBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebkitBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebkitBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root; when attachToParent is true, addView runs on
    // the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.webkit_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebkitBottomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btnDone is found but webView is not, id holds R.id.webView at the break, and the
    // exception names it.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.webView;
      // A view with this id that is not a WebView throws ClassCastException on this assignment.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException.
      return new WebkitBottomDialogBinding((LinearLayout) rootView, btnDone, webView);
    }
    // Only reached through a break, so id always names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
