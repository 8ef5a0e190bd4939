/*
 * Lists topics from FavoritesViewModel in one of two fixed modes. With selected set, it shows
 * selectedTopics with a remove button and a drag handle; otherwise it shows availableTopics with
 * an add button. The count and each row are read from the view model on every call, so the view
 * model holds the lists. The clicks only call removeTopic or selectTopic, and this adapter makes
 * no notify calls itself.
 */
package com.callavia.android.sections.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.ItemFavoritesBinding
import com.callavia.android.sections.viewmodel.FavoritesViewModel

class FavoritesAdapter(
    private val viewModel: FavoritesViewModel,
    private val selected: Boolean = false,
    private val touchHelper: ItemTouchHelper? = null
) : RecyclerView.Adapter<FavoritesAdapter.FavoritesHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesHolder {
        return FavoritesHolder(
            ItemFavoritesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // The mode comes from the constructor, so every row of one adapter uses the same list and
        // the same branch in onBindViewHolder.
        return if (selected) viewModel.selectedTopics.size else viewModel.availableTopics.size
    }

    override fun onBindViewHolder(holder: FavoritesHolder, position: Int) {
        val item = if (selected) viewModel.selectedTopics[position]
        else viewModel.availableTopics[position]

        holder.binding.tvTopic.text = item
        holder.binding.tvTopic.setTextColor(CustomizationConfig.sectionTextColor)
        holder.binding.root.setBackgroundColor(CustomizationConfig.sectionCellBackgroundColor)

        if (selected) {
            // The colour sets are crossed on purpose: remove uses the unselected colours and add
            // uses the selected ones.
            CustomizationConfig.setUnselectedColors(holder.binding.bAdd)
            holder.binding.bAdd.setText(R.string.remove)
            holder.binding.bAdd.setOnClickListener {
                viewModel.removeTopic(item)
            }

            holder.binding.ivMove.visibility = View.VISIBLE
            // Any touch on the handle, including the first down event, starts a drag and consumes
            // the event. When no ItemTouchHelper was given, the touch is still consumed but
            // nothing moves.
            holder.binding.ivMove.setOnTouchListener { _, _ ->
                touchHelper?.startDrag(holder)
                true
            }
        } else {
            CustomizationConfig.setSelectedColors(holder.binding.bAdd)
            holder.binding.bAdd.setText(R.string.add)
            holder.binding.bAdd.setOnClickListener {
                viewModel.selectTopic(item)
            }

            // In available mode the handle is only hidden. Its touch listener is never set here,
            // because holders never switch modes within one adapter.
            holder.binding.ivMove.visibility = View.GONE
        }
    }

    inner class FavoritesHolder(val binding: ItemFavoritesBinding) :
        RecyclerView.ViewHolder(binding.root)
}
