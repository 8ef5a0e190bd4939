/*
 * Shows a full-screen, swipeable gallery of ArticleString images with caption, byline, counter,
 * share and bookmark controls. show() copies the loaded items and the total count. When the user
 * nears the end of the loaded items while more exist, the host ArticleDetailActivity is asked for
 * more and is expected to pass the whole list back through setItems. The counter counts against
 * total, which may exceed the loaded item count.
 */
package com.callavia.android.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.DialogImageCollectionBinding;
import com.callavia.android.databinding.ItemCollectionGalleryBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.ArticleString;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageCollectionDialog extends DialogFragment {

    private final List<ArticleString> items = new ArrayList<>();
    private DialogImageCollectionBinding binding;
    /**
     * total is the size of the whole collection and can exceed items.size(); currentPosition
     * tracks the selected page for share and bookmark.
     */
    private int startPosition, currentPosition, total;

    /**
     * Items and position are stored in fields rather than arguments, so they are not kept if the
     * system recreates the dialog; a recreated dialog closes.
     */
    public static ImageCollectionDialog show(FragmentManager manager, List<ArticleString> items, int position, int total) {
        ImageCollectionDialog dialog = new ImageCollectionDialog();
        dialog.items.addAll(items);
        dialog.startPosition = position;
        dialog.total = total;
        dialog.show(manager, "dialog");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no items there is nothing to page, so the dialog closes and no view is built.
        if (items.isEmpty()) {
            dismiss();
            return null;
        }
        binding = DialogImageCollectionBinding.inflate(inflater, container, false);
        binding.vpImages.setAdapter(new GalleryAdapter());
        binding.vpImages.setCurrentItem(startPosition);
        // Called directly because the page callback is registered only afterwards.
        selectImage(startPosition);
        binding.vpImages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Example with total 20 and 10 loaded: selecting page 8 or 9 triggers a load, and
                // each such selection triggers again until setItems enlarges the list. The host
                // activity must be an ArticleDetailActivity.
                selectImage(position);
                // Load more images when nearing the end of the loaded items
                if (total > items.size() && position > items.size() - 3) {
                    ((ArticleDetailActivity) requireActivity()).loadCollectionData();
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.tvCaption.setMovementMethod(new ScrollingMovementMethod());

        binding.ivClose.setOnClickListener(view -> dismiss());
        // Each tap raises the stored font setting and reapplies it to caption and byline from base
        // sizes 16 and 12.
        binding.tvTextSize.setOnClickListener(view -> {
            Prefs.increaseFontSetting();
            binding.tvCaption.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(16));
            binding.tvByline.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(12));
        });
        binding.ivShare.setOnClickListener(view -> Utility.getInstance().shareArticle(items.get(currentPosition), requireContext()));
        binding.ivBookmark.setOnClickListener(view -> {
            final ArticleString item = items.get(currentPosition);
            DbUtil.toggleBookmark(item);
            // The icon is set from the stored bookmark state after toggling, not by flipping the
            // old icon.
            binding.ivBookmark.setImageResource(DbUtil.isBookmarked(item.id) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        });
        return binding.getRoot();
    }

    /**
     * Replaces the whole list rather than appending, so the host passes every loaded item; binding
     * must exist, so this needs the view to have been created.
     */
    public void setItems(List<ArticleString> list) {
        items.clear();
        items.addAll(list);
        binding.vpImages.getAdapter().notifyDataSetChanged();
        binding.progressBar.setVisibility(View.GONE);
    }

    private void selectImage(int position) {
        currentPosition = position;
        final ArticleString image = items.get(position);
        // A null byline leaves the previous page's byline text in place.
        if (image.byline != null) {
            binding.tvByline.setText(image.byline);
        }
        // hide_headlines drops the title from the caption; otherwise title and content are
        // separated by a blank line.
        if (image.hide_headlines) {
            binding.tvCaption.setText(image.content);
        } else {
            binding.tvCaption.setText(image.title + "\n" + "\n" + image.content);
        }
        binding.tvCaption.setVisibility(image.hide_details ? View.GONE : View.VISIBLE);
        binding.ivBookmark.setImageResource(DbUtil.isBookmarked(image.id) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        // Nothing sets the hint visible again, so it stays hidden once another page has been
        // selected.
        if (startPosition != position) { // hide SwipeToNext
            binding.tvSwipeForNext.setVisibility(View.GONE);
        }
        // The counter is 1-based over total; for example position 0 of 20 shows "1/20".
        binding.tvCount.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, total));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart, once the dialog window exists, so the window fills the screen with
            // a transparent background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * An inner class so it reads the dialog's current items; notifyDataSetChanged in setItems
     * refreshes it.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryHolder> {
        @NonNull
        @Override
        public GalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GalleryHolder(ItemCollectionGalleryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GalleryHolder holder, int position) {
            // Picasso loads each page's resource_url into the thumbnail view.
            Picasso.get().load(items.get(position).resource_url).into(holder.binding.ivThumb);
        }

        @Override
        public int getItemCount() {
            return ImageCollectionDialog.this.items.size();
        }
    }

    public static class GalleryHolder extends RecyclerView.ViewHolder {

        ItemCollectionGalleryBinding binding;

        public GalleryHolder(@NonNull ItemCollectionGalleryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
