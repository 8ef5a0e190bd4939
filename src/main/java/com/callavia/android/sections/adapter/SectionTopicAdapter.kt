/*
 * Lists section topics as tappable rows, with the background, text and chevron colours taken from
 * CustomizationConfig. A row whose icon is a valid URL shows that icon through Glide with smaller
 * title text. Otherwise the icon is hidden and the title is enlarged. Tapping a row passes the
 * topic and its hosting activity, cast to MainActivity, to openSectionTopic.
 */
package com.callavia.android.sections.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.ItemSectionBinding
import com.callavia.android.mainactivity.MainActivity
import com.callavia.android.sections.model.SectionTopic
import com.callavia.android.utilities.activity
import com.callavia.android.utilities.openSectionTopic
import com.callavia.android.utilities.network.isValidURL

class SectionTopicAdapter(private val topics: List<SectionTopic>) :
    RecyclerView.Adapter<SectionTopicAdapter.SectionHolder>() {
    inner class SectionHolder(var binding: ItemSectionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
        val binding = ItemSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val topic = topics[position]
        val binding = holder.binding

        binding.tvTitle.text = topic.title

        // set colors
        binding.root.setBackgroundColor(CustomizationConfig.sectionCellBackgroundColor)
        binding.tvTitle.setTextColor(CustomizationConfig.sectionTextColor)
        binding.ivChevron.setColorFilter(CustomizationConfig.sectionIndicatorColor)

        // Both branches set the icon's visibility and the text size because holders are recycled
        // and would otherwise keep the previous topic's state. The title is 15sp with an icon and
        // 19sp without one.
        if (topic.icon.isValidURL()) {
            binding.ivIcon.visibility = View.VISIBLE
            Glide.with(binding.root.context).load(topic.icon).into(binding.ivIcon)
            // smaller text when an icon is shown
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        } else {
            binding.ivIcon.visibility = View.GONE
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
        }

        // The rows must be hosted in a MainActivity; otherwise the as cast throws when a row is
        // tapped.
        binding.root.setOnClickListener { openSectionTopic(topic, binding.root.activity() as MainActivity) }
    }

    override fun getItemCount(): Int {
        return topics.size
    }
}
