/*
 * Binds a feed block to a text panel with an optional header, a styled title and message, and a
 * tap action. When the header is shown, its color and accent bar come from CustomizationConfig.
 * The panel background comes from CustomizationConfig, and the title alignment and message text
 * and color come from the block. getTitleTextColor picks the title color. Tapping anywhere on the
 * item opens the block's link in MainActivity as a section topic.
 */
package com.callavia.android.feed.viewholders

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.databinding.BlockUtilityTextBinding
import com.callavia.android.feed.model.Block
import com.callavia.android.mainactivity.MainActivity
import com.callavia.android.sections.model.SectionTopic
import com.callavia.android.utilities.activity
import com.callavia.android.utilities.openSectionTopic
import com.callavia.android.utilities.parseColor

class UtilityTextViewHolder(var binding: BlockUtilityTextBinding) : RecyclerView.ViewHolder(binding.root), MainFeedViewHolder {
    override fun bindViewHolder(block: Block) {

        // With an empty title, only the header text is hidden; the accent bar's visibility and
        // color are set only in the non-empty branch.
        if (block.title.isNotEmpty()) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.setTextColor(CustomizationConfig.blockTitleColor)
            binding.tvTitle.text = block.title

            binding.vAccent.visibility = CustomizationConfig.getAccentBarVisibility(block)
            binding.vAccent.setBackgroundColor(CustomizationConfig.getAccentColor(block))
        } else {
            binding.tvTitle.visibility = View.GONE
        }

        binding.textUtilityTitle.text = block.textTitle
        // Matching is exact. Only "left" and "right" pick a side, and any other value, including
        // "LEFT" or "center", centers the title.
        when (block.textTitleAlign) {
            "left" -> binding.textUtilityTitle.gravity = Gravity.START
            "right" -> binding.textUtilityTitle.gravity = Gravity.END
            else -> binding.textUtilityTitle.gravity = Gravity.CENTER
        }
        binding.utilityTextLayout.setBackgroundColor(CustomizationConfig.getBackgroundColor(block))
        binding.textUtilityTitle.setTextColor(getTitleTextColor(block.textTitleColor))
        binding.textUtilityMessage.setTextColor(block.textColorNoCustomization)
        binding.textUtilityMessage.text = block.text

        // Set on every bind, so a recycled holder replaces the listener and opens the current
        // block's link. Both the title and the link are captured from that block.
        binding.root.setOnClickListener {
            // The cast needs the item to be hosted by MainActivity; any other host fails when
            // tapped.
            openSectionTopic(
                SectionTopic(
                    block.title, null, block.link, false, null
                ), activity(binding.root) as MainActivity
            )
        }
    }

    // The parsed color is used when present; otherwise the title is drawn black.
    @ColorInt
    private fun getTitleTextColor(titleTextColor: String?): Int {
        if (!titleTextColor.isNullOrEmpty()) {
            return parseColor(titleTextColor)
        }
        return Color.BLACK
    }
}
