/*
 * Lets the user manage favorite topics in two lists, available and selected, where only the
 * selected list can be reordered by dragging, and a checkbox stores whether the favorites slider
 * is shown. Both adapters share this fragment's view model. Drags are forwarded to it through
 * moveTopic, and when it sets updateAdapters to true the fragment redraws both lists in full and
 * calls adaptersUpdated. Every color comes from CustomizationConfig.
 */
package com.callavia.android.sections.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.FragmentFavoritesBinding
import com.callavia.android.db.Prefs
import com.callavia.android.sections.adapter.FavoritesAdapter
import com.callavia.android.sections.viewmodel.FavoritesViewModel
import com.callavia.android.utilities.AnalyticsCollector
import dagger.hilt.android.AndroidEntryPoint

/**
 * A [Fragment] that lists the available and the selected favorite topics.  Selected topics can
 * be reordered by dragging them up or down.
 * @property availableAdapter A [FavoritesAdapter] to show topics that haven't been selected yet.
 * @property selectedAdapter A [FavoritesAdapter] to show topics that have been selected.
 * @property touchHelper An [ItemTouchHelper] used to allow topics to be moved around in the
 * [selectedAdapter].
 * @property viewModel The [ViewModel] that this fragment will utilize.
 */
@AndroidEntryPoint
class FavoritesFragment : Hilt_FavoritesFragment(R.layout.fragment_favorites) {

    private lateinit var availableAdapter: FavoritesAdapter
    /**
     * Same adapter class as availableAdapter; the extra constructor arguments set it apart.
     */
    private lateinit var selectedAdapter: FavoritesAdapter

    /**
     * Attached to rvSelected and also handed to selectedAdapter.
     */
    private lateinit var touchHelper: ItemTouchHelper
    private val viewModel: FavoritesViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentFavoritesBinding.bind(view)

        // Drag flags UP or DOWN allow vertical moves only; swipe flags of 0 disable swiping, so
        // onSwiped is left empty.
        val callback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Adapter positions go straight to the view model; dragging the row at position 3
                // over position 1 calls moveTopic(3, 1). Returning true tells ItemTouchHelper that
                // the move is accepted.
                viewModel.moveTopic(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }

        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.rvSelected)

        binding.rvAvailable.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSelected.layoutManager = LinearLayoutManager(requireContext())

        availableAdapter = FavoritesAdapter(viewModel)
        binding.rvAvailable.adapter = availableAdapter

        selectedAdapter = FavoritesAdapter(viewModel, true, touchHelper)
        binding.rvSelected.adapter = selectedAdapter

        // The saved state is applied before the listener is attached, so this assignment sends no
        // analytics event and writes nothing back.
        binding.cbSlider.isChecked = Prefs.shouldShowFavoritesSlider()
        binding.cbSlider.setOnCheckedChangeListener { _, isChecked ->
            val bundle = Bundle()
            // The event records 1 for checked and 0 for unchecked, and it is sent before the
            // preference is saved.
            bundle.putInt("appearance", if (isChecked) 1 else 0)
            AnalyticsCollector.sendFirebaseEvent("slider_appearance", bundle)
            Prefs.setShowFavoritesSlider(isChecked)
        }

        binding.clMain.setBackgroundColor(CustomizationConfig.sectionBackgroundColor)
        binding.tvHeader.setTextColor(CustomizationConfig.sectionHeaderColor)
        binding.tvHeaderDescription.setTextColor(CustomizationConfig.sectionTextColor)
        binding.cbSlider.setTextColor(CustomizationConfig.sectionTextColor)
        binding.tvSelectedHeader.setTextColor(CustomizationConfig.sectionHeaderColor)
        binding.tvAvailableHeader.setTextColor(CustomizationConfig.sectionHeaderColor)
        binding.tvHeadlines.setTextColor(CustomizationConfig.sectionTextColor)
        binding.ivHome.setColorFilter(CustomizationConfig.sectionTextColor)

        // Only this label gets the cell background color; the other views change text color alone.
        binding.tvHeadlines.setBackgroundColor(CustomizationConfig.sectionCellBackgroundColor)

        viewModel.updateAdapters.observe(viewLifecycleOwner) {
            // A false value does nothing. A true one makes notifyDataSetChanged rebind every row
            // of both lists, and adaptersUpdated is then called.
            if (it) {
                availableAdapter.notifyDataSetChanged()
                selectedAdapter.notifyDataSetChanged()
                viewModel.adaptersUpdated()
            }
        }

        AnalyticsCollector.sendScreenEvent("Settings (Section)")
    }
}
