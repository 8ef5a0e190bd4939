/*
 * Keeps one progress dialog for the whole app through a lazily created instance. showProgress
 * first dismisses the current dialog, then builds a fresh one on the given context. hideProgress
 * drops the reference, so a repeated hide does nothing.
 */
package com.callavia.android.utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.callavia.android.R;

/**
 * One shared progress dialog: showing it again closes the one still up.
 */
public class CustomProgress {

    private static CustomProgress customProgress = null;
    private Dialog dialog;

    public static CustomProgress getInstance() {
        if (customProgress == null) {
            customProgress = new CustomProgress();
        }
        return customProgress;
    }

    public void showProgress(Context context, String message, boolean cancelable) {
        hideProgress();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog_layout);
        // The layout must contain this id; the message is set before the dialog is shown.
        TextView textView = dialog.findViewById(R.id.tv_progress_dialog_message);
        textView.setText(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
