/*
 * Presents one card's title, summary, source and date, along with bookmark and share actions, in a
 * bottom sheet that stays expanded. create() stores the card in the arguments and shows the sheet,
 * and onCreateView reads the card back and binds the views. onStart sizes the sheet, keeps the
 * behavior that the close button later hides, and installs the drag callback that keeps the sheet
 * open.
 */
package com.callavia.android.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.callavia.android.R;
import com.callavia.android.databinding.DialogCardDetailsBinding;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Read-only detail sheet for one card, sized to three quarters of the window. The card is kept
 * in the arguments; the close listener, set through create(), is gone from a sheet the system
 * recreates.
 */
public class CardDetailsBottomDialog extends BottomSheetDialogFragment {

    /**
     * Argument key that holds the serialized card.
     */
    private static final String CARD = "card";

    private Card card;
    private CloseListener closeListener;
    /**
     * Null until onStart. The close button hides the sheet through it.
     */
    private BottomSheetBehavior behaviors = null;

    public static void create(Card card, FragmentManager fragmentManager, CloseListener closeListener) {
        CardDetailsBottomDialog detailsDialog = new CardDetailsBottomDialog();
        Bundle args = new Bundle();
        // The card must be Serializable. It is written to the arguments so that it outlives
        // recreation, unlike the listener that is set next.
        args.putSerializable(CARD, card);
        detailsDialog.setArguments(args);
        detailsDialog.closeListener = closeListener;
        detailsDialog.show(fragmentManager, "card");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        card = (Card) requireArguments().getSerializable(CARD);
        DialogCardDetailsBinding binding = DialogCardDetailsBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(card.title);

        binding.tvDescription.setText(card.summary);
        // A null or empty source hides the label outright; otherwise Configuration decides whether
        // it is visible.
        if (card.source == null || card.source.isEmpty()) {
            binding.tvSource.setVisibility(View.GONE);
        } else {
            binding.tvSource.setText(card.source);
            binding.tvSource.setVisibility(Configuration.getSourceVisibility());
        }
        // The date shows as an abbreviated month, a two-digit day and a four-digit year, in the
        // device locale.
        binding.tvDate.setText(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(card.getDate()));
        binding.ivShare.setOnClickListener(v -> Utility.getInstance().shareArticle(card, requireContext()));
        binding.ivBookmark.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        binding.ivBookmark.setOnClickListener(v -> {
            DbUtil.toggleBookmark(card);
            // The icon is read back from the database after each toggle.
            binding.ivBookmark.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        });
        binding.ivClose.setOnClickListener(v -> behaviors.setState(BottomSheetBehavior.STATE_HIDDEN));
        return binding.getRoot();
    }

    /**
     * The close listener runs on every dismiss, whatever the cause, when the sheet still has one.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (closeListener != null) closeListener.onClosed();
        super.onDismiss(dialog);
    }

    /**
     * Requires the fragment's context to be an Activity; the cast fails otherwise.
     */
    private int getWindowHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

            // Three quarters of the display height, multiplied first to limit the loss from
            // integer division: 2,400 px gives 1,800 px, and 2,401 px gives 7,203 / 4 = 1,800.
            layoutParams.height = getWindowHeight() * 3 / 4;
            bottomSheet.setLayoutParams(layoutParams);
            behaviors = BottomSheetBehavior.from(bottomSheet);
            behaviors.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Keep the sheet expanded when the user tries to drag it
            behaviors.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Any drag snaps the sheet straight back to expanded, so dragging does not
                    // pull it down.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING)
                        behaviors.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
    }

    @Override
    public int getTheme() {
        // Applies the app's bottom sheet dialog style to this sheet.
        return R.style.AppBottomSheetDialogTheme;
    }

    /**
     * Callback for the sheet closing, run from onDismiss.
     */
    public interface CloseListener {
        void onClosed();
    }
}
