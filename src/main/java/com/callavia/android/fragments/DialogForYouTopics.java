/*
 * Shows a bottom sheet listing the For You topics, a fixed "recommended" row followed by the
 * sections read from Prefs, and reports the tapped one back. create stores the starting selection
 * and the callback on a new instance and shows it. onCreateView wires a RecyclerView to
 * TopicAdapter, which marks the current selection with a checkmark and, on a tap, calls the
 * listener and then closes the sheet. Row contents are read from Prefs on each bind and are not
 * cached.
 */
package com.callavia.android.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.callavia.android.databinding.DialogForYouTopicsBinding;
import com.callavia.android.databinding.ItemForYouDialogBinding;
import com.callavia.android.db.Prefs;

public class DialogForYouTopics extends BottomSheetDialogFragment
{
    private int position;
    private String selection;
    private SelectionListener listener;

    public static void create(int position, String selection, FragmentManager manager, SelectionListener listener)
    {
        // Fields are assigned before show, so they are in place by the time onCreateView and the
        // adapter read them; the fragment tag is "dialog".
        DialogForYouTopics dialog = new DialogForYouTopics();
        dialog.position = position;
        dialog.selection = selection;
        dialog.listener = listener;
        dialog.show(manager, "dialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        DialogForYouTopicsBinding binding = DialogForYouTopicsBinding.inflate(inflater, container, false);
        // getDialog can return null when the fragment is not hosted as a dialog, so the title
        // removal and transparent window background are applied only when one exists.
        if(getDialog() != null)
        {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.rvTopics.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvTopics.setAdapter(new TopicAdapter());
        return binding.getRoot();
    }

    private class TopicAdapter extends RecyclerView.Adapter<TopicHolder>
    {
        @NonNull
        @Override
        public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new TopicHolder(ItemForYouDialogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TopicHolder holder, int position)
        {
            // The first row is always the "recommended" entry, followed by the saved sections
            final String section = position == 0
                    ? "recommended"
                    : Prefs.getForYouSections().get(position - 1);
            holder.binding.tvTitle.setText(ForYouFragment.getTopicLabel(requireContext(), section));
            // The match is plain string equality with the selection given to create, so the first
            // row is checked only when that selection is exactly "recommended"; INVISIBLE keeps
            // the checkmark's space so titles stay aligned.
            holder.binding.ivCheckmark.setVisibility(section.equals(selection)
                    ? View.VISIBLE
                    : View.INVISIBLE);
            holder.itemView.setOnClickListener(view ->
            {
                // The callback receives the choice before the sheet is dismissed.
                listener.onSelected(section);
                dismiss();
            });
        }

        @Override
        public int getItemCount()
        {
            // One more than the saved sections, for the leading recommended row: with sections [a,
            // b] there are 3 rows, and row 2 binds index 1, which is b.
            return Prefs.getForYouSections().size() + 1;
        }
    }

    private static class TopicHolder extends RecyclerView.ViewHolder
    {
        ItemForYouDialogBinding binding;

        public TopicHolder(ItemForYouDialogBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the chosen section string, or "recommended" for the first row.
     */
    interface SelectionListener
    {
        void onSelected(String topic);
    }
}
