/*
 * Screen for choosing and ordering favorite topics from the configured list, plus a toggle for the
 * favorites slider. It keeps three lists: selected topics in their saved order, available topics
 * not yet selected, and hidden topics that are saved but no longer configured. onCreateView builds
 * all three from Configuration and Prefs, and two adapters render the selected and available
 * lists. Every add, remove or drag writes the selected topics followed by the hidden ones back
 * through updateSavedTopics. A drag starts only from a row's move handle and stays vertical within
 * the selected list.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.FragmentFavoritesBinding;
import com.callavia.android.databinding.ItemFavoritesSelectBinding;
import com.callavia.android.databinding.ItemTopicSelectedBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritesFragment extends BaseFragment
{
    private final List<String> availableTopics = new ArrayList<>();
    private final List<String> selectedTopics = new ArrayList<>();
    /**
     * Never shown; kept only so updateSavedTopics can append these topics when saving.
     */
    private final List<String> hiddenTopics = new ArrayList<>();

    /**
     * Kept as a field so SelectedAdapter can start a drag from the move handle.
     */
    private ItemTouchHelper touchHelper;

    private AvailableAdapter availableAdapter;
    private SelectedAdapter selectedAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        FragmentFavoritesBinding binding = FragmentFavoritesBinding.inflate(inflater, container, false);

        // The fragment's fields outlive its view, so the lists are emptied before being refilled
        // to avoid duplicates when the view is recreated.
        selectedTopics.clear();
        availableTopics.clear();
        hiddenTopics.clear();

        for (Topics section : Configuration.getTopics())
        {
            if (Prefs.isTopicSelected(section.title))
            {
                selectedTopics.add(section.title);
            }
            else
            {
                availableTopics.add(section.title);
            }
        }
        // Selected topics are shown, and saved again, in their saved order
        List<String> savedTopics = Prefs.getSavedTopics();
        // Orders by index in the saved list: saved [B, A] turns selected [A, B] into [B, A]. A
        // topic missing from the saved list gets index -1 and sorts ahead of the rest; indices are
        // small, so the subtraction cannot overflow.
        Collections.sort(selectedTopics, (topic1, topic2) -> savedTopics.indexOf(topic1) - savedTopics.indexOf(topic2));

        // Saved topics no longer in the configuration are kept so they survive re-saving
        for (String topic : Prefs.getSavedTopics())
        {
            if (!selectedTopics.contains(topic) && !availableTopics.contains(topic))
            {
                hiddenTopics.add(topic);
            }
        }

        binding.rvAvailable.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvSelected.setLayoutManager(new LinearLayoutManager(requireContext()));

        availableAdapter = new AvailableAdapter();
        binding.rvAvailable.setAdapter(availableAdapter);

        selectedAdapter = new SelectedAdapter();
        binding.rvSelected.setAdapter(selectedAdapter);

        // The listener is attached after setChecked, so restoring the stored value neither sends
        // an analytics event nor rewrites Prefs.
        binding.cbSlider.setChecked(Prefs.shouldShowFavoritesSlider());
        binding.cbSlider.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            AnalyticsCollector.sendGoogleEvent("personalize", "slider_visible", String.valueOf(isChecked));
            Prefs.setShowFavoritesSlider(isChecked);
        });

        binding.clMain.setBackgroundColor(Configuration.getSectionBackgroundColor());
        binding.tvHeader.setTextColor(Configuration.getSectionHeaderColor());
        binding.tvHeaderDescription.setTextColor(Configuration.getSectionTextColor());
        binding.cbSlider.setTextColor(Configuration.getSectionTextColor());
        binding.tvSelectedHeader.setTextColor(Configuration.getSectionHeaderColor());
        binding.tvAvailableHeader.setTextColor(Configuration.getSectionHeaderColor());
        binding.tvHeadlines.setTextColor(Configuration.getSectionTextColor());
        binding.ivHome.setColorFilter(Configuration.getSectionTextColor());
        binding.tvHeadlines.setBackgroundColor(Configuration.getCellBackgroundColor());

        // Drag flags allow only up and down moves and the swipe flags are 0, so onSwiped is never
        // reached.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0)
        {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                // Moves the dragged topic by removing it and inserting it at the target index:
                // dragging row 0 to row 2 turns [A, B, C] into [B, C, A]. remove(Object) drops the
                // first equal entry.
                String item = selectedTopics.get(viewHolder.getAbsoluteAdapterPosition());
                selectedTopics.remove(item);
                selectedTopics.add(target.getAbsoluteAdapterPosition(), item);

                // Saved on each onMove call, so every step of a drag is written, not only the
                // final order.
                updateSavedTopics();

                // Both positions are read before the adapter is notified, so they still give the
                // old and the new slot.
                selectedAdapter.notifyItemMoved(viewHolder.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
            {
            }
        });
        touchHelper.attachToRecyclerView(binding.rvSelected);

        return binding.getRoot();
    }

    /**
     * Hidden topics go after the selected ones: selected [A, B] with hidden [X] saves [A, B, X].
     */
    private void updateSavedTopics()
    {
        List<String> selectedAndHiddenTopics = new ArrayList<>(selectedTopics);
        selectedAndHiddenTopics.addAll(hiddenTopics);

        Prefs.saveTopics(selectedAndHiddenTopics);
    }

    /**
     * Callers have already changed selectedTopics. Saving first means the isTopicSelected checks
     * below run after the new list is stored; only the available list is rebuilt, in configuration
     * order.
     */
    private void updateAdapters()
    {

        updateSavedTopics();

        availableTopics.clear();
        for (Topics section : Configuration.getTopics())
        {
            if (!Prefs.isTopicSelected(section.title))
            {
                availableTopics.add(section.title);
            }
        }

        // Both lists may have changed size and order, so each adapter is fully refreshed.
        availableAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reports a screen view each time the screen resumes, not only on first creation.
        AnalyticsCollector.sendScreenEvent("Settings (Section)");
    }

    //region ViewHolders
    public static class AvailableViewHolder extends RecyclerView.ViewHolder
    {
        private final ItemFavoritesSelectBinding binding;

        public AvailableViewHolder(ItemFavoritesSelectBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder
    {
        private final ItemTopicSelectedBinding binding;

        public SelectedViewHolder(ItemTopicSelectedBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    //endregion

    //region AvailableAdapter
    public class AvailableAdapter extends RecyclerView.Adapter<AvailableViewHolder>
    {
        @NonNull
        @Override
        public AvailableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            ItemFavoritesSelectBinding binding = ItemFavoritesSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AvailableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull AvailableViewHolder holder, int position)
        {
            final String topic = availableTopics.get(position);
            holder.binding.tvTopic.setText(topic);
            holder.binding.tvTopic.setTextColor(Configuration.getSectionTextColor());
            holder.itemView.setBackgroundColor(Configuration.getCellBackgroundColor());

            Utility.setSelectedButtonColors(holder.binding.bAdd);
            holder.binding.bAdd.setOnClickListener(view ->
            {
                // Appends the topic to the end of the selected list; updateAdapters then saves it
                // and removes it from the available list.
                selectedTopics.add(topic);
                AnalyticsCollector.sendGoogleEvent("personalize", "add_section", topic);
                updateAdapters();
            });
        }

        @Override
        public int getItemCount()
        {
            return availableTopics.size();
        }
    }
    //endregion

    //region SelectedAdapter
    public class SelectedAdapter extends RecyclerView.Adapter<SelectedViewHolder>
    {
        @NonNull
        @Override
        public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            ItemTopicSelectedBinding binding = ItemTopicSelectedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SelectedViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedViewHolder holder, int position)
        {
            final String topic = selectedTopics.get(position);
            holder.binding.tvTopic.setText(topic);
            holder.binding.tvTopic.setTextColor(Configuration.getSectionTextColor());
            holder.itemView.setBackgroundColor(Configuration.getCellBackgroundColor());

            Utility.setUnselectedButtonColors(holder.binding.bRemove);
            holder.binding.bRemove.setOnClickListener(view ->
            {
                // Removed by value; updateAdapters then saves the shorter list and rebuilds the
                // available list, where the topic reappears if it is still configured.
                selectedTopics.remove(topic);
                AnalyticsCollector.sendGoogleEvent("personalize", "remove_section", topic);
                updateAdapters();
            });

            // Touching the handle starts a drag at once, and returning true consumes the touch.
            holder.binding.ivMove.setOnTouchListener((view, motionEvent) ->
            {
                touchHelper.startDrag(holder);
                return true;
            });

        }

        @Override
        public int getItemCount()
        {
            return selectedTopics.size();
        }
    }
    //endregion
}
