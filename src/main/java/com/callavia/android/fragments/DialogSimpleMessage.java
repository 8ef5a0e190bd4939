/*
 * Message dialog with an optional header, an HTML-rendered body, a yes button that is always shown
 * and an optional no button. It can be built through the create overloads, which chain down to the
 * full version and pass null for whatever they omit, or through Builder, the only way to set a
 * dismiss listener or make the dialog non-cancellable. Both paths set the private fields on a new
 * instance and show it only when the FragmentManager is not destroyed. onCreateView turns those
 * fields into view state: a null title hides the header, a null no-text hides the no button, and
 * each button runs its listener, if any, before dismissing.
 */
package com.callavia.android.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.callavia.android.databinding.DialogSimpleMessageBinding;
import com.callavia.android.utilities.Utility;

public class DialogSimpleMessage extends DialogFragment
{
    private String title;
    private String message;
    private String yesMessage;
    private String noMessage;
    private DialogSimpleMessage.YesListener yesListener;
    private DialogSimpleMessage.NoListener noListener;
    private DialogSimpleMessage.DismissListener dismissListener;
    /**
     * Defaults to true; only Builder.setCancellable changes it, and onCreateView applies it to the
     * dialog.
     */
    private boolean cancellable = true;

    private DialogSimpleMessageBinding binding;

    public static void create(String title, String message, String yesMessage, String noMessage, DialogSimpleMessage.YesListener yesListener, DialogSimpleMessage.NoListener noListener, FragmentManager manager)
    {
        DialogSimpleMessage dialog = new DialogSimpleMessage();
        dialog.title = title;
        dialog.message = message;
        dialog.yesMessage = yesMessage;
        dialog.noMessage = noMessage;
        dialog.yesListener = yesListener;
        dialog.noListener = noListener;

        // Showing is skipped for a destroyed manager, and any exception thrown by show is only
        // logged, so the caller never sees a failure and the dialog simply does not appear.
        if (!manager.isDestroyed())
        {
            try
            {
                dialog.show(manager, "dialog");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-button form: the yes button keeps its layout label and runs yesListener.
     */
    public static void create(String title, String message, DialogSimpleMessage.YesListener yesListener, FragmentManager manager) { DialogSimpleMessage.create(title, message, null, null, yesListener, null, manager); }

    /**
     * Message-only form with no listeners, so the yes button only dismisses.
     */
    public static void create(String title, String message, FragmentManager manager) { create(title, message, null, null, null, null, manager); }

    /**
     * Passes a null title, so the header is hidden.
     */
    public static void create(String message, FragmentManager manager) { create(null, message, manager); }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(cancellable);

        binding = DialogSimpleMessageBinding.inflate(inflater, container, false);

        Utility.setSelectedButtonColors(binding.bYes);
        Utility.setUnselectedButtonColors(binding.bNo);

        if (title == null)
        {
            binding.tvHeader.setVisibility(View.GONE);
        }
        else
        {
            binding.tvHeader.setVisibility(View.VISIBLE);
            binding.tvHeader.setText(title);
        }
        // The body is parsed as HTML, so tags in the message are rendered; a null message shows an
        // empty body.
        binding.tvMessage.setText(message == null ? "" : Html.fromHtml(message));

        // Without custom text the button keeps the label defined in the layout.
        if (this.yesMessage != null)
        {
            binding.bYes.setText(yesMessage);
        }
        binding.bYes.setOnClickListener(view ->
        {
            if (yesListener != null)
            {
                yesListener.onYes();
            }
            // An exception from dismiss, such as when the host's state has already been saved, is
            // only logged.
            try
            {
                dismiss();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });

        // The no button exists only when its text is given, so a noListener set without noMessage
        // is never called.
        if (noMessage == null)
        {
            binding.bNo.setVisibility(View.GONE);
        }
        else
        {
            binding.bNo.setVisibility(View.VISIBLE);
            binding.bNo.setText(noMessage);
            binding.bNo.setOnClickListener(view ->
            {
                if (noListener != null)
                {
                    noListener.onNo();
                }
                try
                {
                    dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Runs on every dismissal, whether from a button or a cancel, before the superclass
        // handling.
        if (dismissListener != null)
        {
            dismissListener.onDismiss();
        }

        super.onDismiss(dialog);
    }

    public interface YesListener
    {
        void onYes();
    }

    public interface NoListener
    {
        void onNo();
    }

    public interface DismissListener
    {
        void onDismiss();
    }

    /**
     * Writes straight into the one dialog it holds, so setters can be chained in any order and
     * each Builder shows a single instance.
     */
    public static class Builder
    {
        private DialogSimpleMessage dialog;

        @SuppressWarnings("WeakerAccess")
        public Builder() { dialog = new DialogSimpleMessage(); }

        public Builder setTitle(String title)
        {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message)
        {
            dialog.message = message;
            return this;
        }

        public Builder setYesMessage(String message)
        {
            dialog.yesMessage = message;
            return this;
        }

        public Builder setNoMessage(String message)
        {
            dialog.noMessage = message;
            return this;
        }

        public Builder setYesListener(DialogSimpleMessage.YesListener listener)
        {
            dialog.yesListener = listener;
            return this;
        }

        public Builder setNoListener(DialogSimpleMessage.NoListener listener)
        {
            dialog.noListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogSimpleMessage.DismissListener listener)
        {
            dialog.dismissListener = listener;
            return this;
        }

        public Builder setCancellable(boolean cancelable)
        {
            dialog.cancellable = cancelable;
            return this;
        }

        /**
         * Same destroyed-manager guard and exception logging as create.
         */
        public void show(FragmentManager manager)
        {
            if (!manager.isDestroyed())
            {
                try
                {
                    dialog.show(manager, "dialog");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
