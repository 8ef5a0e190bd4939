package com.callavia.android.search.viewholder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.ProfileConfig
import com.callavia.android.databinding.HolderForYouChooserBinding
import com.callavia.android.search.model.SearchItem
import com.callavia.android.search.ui.DialogForYouTopics
import com.callavia.android.search.viewmodel.ForYouViewModel
import com.callavia.android.utilities.activity
import com.callavia.android.appsetup.config.CustomizationConfig

class ForYouChooserHolder(
    val binding: HolderForYouChooserBinding
) : ForYouItemViewHolder, RecyclerView.ViewHolder(binding.root) {
    private var observedViewModel: ForYouViewModel? = null

    override fun bindViewHolder(
        item: SearchItem,
        viewModel: ForYouViewModel
    ) {
        binding.vAccentSection.setBackgroundColor(CustomizationConfig.getBlockAccentColor())
        binding.vAccentSection.visibility = CustomizationConfig.getBlockAccentBarVisibility()
        // The label follows every change to viewModel.search for as long as the activity's
        // lifecycle allows. The activity must be a LifecycleOwner. The observer is added once per
        // holder and view model; later binds reuse it.
        if (observedViewModel !== viewModel) {
            observedViewModel = viewModel
            viewModel.search.observe(binding.root.activity as LifecycleOwner) {
                binding.tvCurrentSection.text = ProfileConfig.getTopicLabel(binding.root.context, it.topic)
            }
        }
        itemView.setOnClickListener {
            // The dialog opens on the currently selected topic. The topic picked is handed to
            // viewModel.selectTopic.
            DialogForYouTopics.create(
                viewModel.selectedTopic,
                itemView.activity.supportFragmentManager
            ) {
                viewModel.selectTopic(it)
            }
        }
    }
}
