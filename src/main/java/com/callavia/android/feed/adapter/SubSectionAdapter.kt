/*
 * Shows section topics as text rows and tracks one selected topic, which is marked by underlining
 * and matched by title. setValues seeds the selection with the first topic the first time a
 * non-empty list arrives. A click moves the selection, rebinds every row and then notifies the
 * listener registered through setListener.
 */
package com.callavia.android.feed.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.ItemSubSectionBinding
import com.callavia.android.sections.model.SectionTopic

class SubSectionAdapter : RecyclerView.Adapter<SubSectionAdapter.SubSectionHolder>() {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<SectionTopic>() {
        override fun areItemsTheSame(oldItem: SectionTopic, newItem: SectionTopic): Boolean =
            oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: SectionTopic, newItem: SectionTopic): Boolean =
            oldItem == newItem
    })

    private var listener: ((SectionTopic) -> Unit)? = null
    private var currentTopic: SectionTopic? = null
    class SubSectionHolder(val binding: ItemSubSectionBinding) : RecyclerView.ViewHolder(binding.root)

    fun setValues(list: List<SectionTopic>) {
        /**
         * The selection is seeded only once, and an empty list leaves it null. Later lists keep
         * the earlier choice, and if no topic with that title remains, no row is underlined.
         */
        if (currentTopic == null && list.isNotEmpty()) {
            currentTopic = list[0]
        }
        differ.submitList(list)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubSectionHolder =
        SubSectionHolder(ItemSubSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SubSectionHolder, position: Int) {
        val topic = differ.currentList[position]

        topic.title
        holder.binding.tvSubSection.text = topic.title
        holder.binding.tvSubSection.setTextColor(CustomizationConfig.navBarTextColor)
        holder.binding.tvSubSection.setBackgroundColor(Color.TRANSPARENT)
        // Only the selected topic is underlined
        if (topic.title == currentTopic?.title) {
            // This assignment replaces all paint flags, leaving only the underline.
            holder.binding.tvSubSection.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        } else {
            // A recycled row may still carry the underline, so unselected rows get a full flag set
            // without it.
            holder.binding.tvSubSection.paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or
                Paint.DEV_KERN_TEXT_FLAG or Paint.EMBEDDED_BITMAP_TEXT_FLAG
        }
        holder.itemView.setOnClickListener {
            currentTopic = topic
            // Rebinds every row so the previously selected topic loses its underline. The
            // listener, if one is set, runs only after the selection has changed.
            notifyDataSetChanged()
            listener?.invoke(topic)
        }
    }

    fun setListener(listener: (SectionTopic) -> Unit) {
        this.listener = listener
    }
}
