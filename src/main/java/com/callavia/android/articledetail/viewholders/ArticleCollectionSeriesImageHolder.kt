/*
 * Binds one entry of a collection series as a titled card with a timestamp, a share button and a
 * tap target. It finds the entry's SearchItem by matching contents.assetId against the view
 * model's short content models; that item supplies the update time and the child view's data.
 * Items of type "timeline_image" show an absolute date and time and a connecting line above them.
 * All other items show how long ago they were updated. Colours come from CustomizationConfig.
 */
package com.callavia.android.articledetail.viewholders

import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.articledetail.ArticleDetailViewModel
import com.callavia.android.articledetail.model.ArticleContents
import com.callavia.android.databinding.ArticleDynamicSeriesImageLayoutBinding
import com.callavia.android.search.model.SearchItem
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.share
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ArticleCollectionSeriesImageHolder(
    val binding: ArticleDynamicSeriesImageLayoutBinding,
) : RecyclerView.ViewHolder(binding.root), ArticleContentViewHolder {

    /**
     * Parses the item's updateTime, which ends in a zone offset.
     */
    private val datePattern = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"

    override fun bindViewHolder(
        contents: ArticleContents,
        viewModel: ArticleDetailViewModel
    ) {
        val titleView = binding.titleTextView
        // Reuses the title container's background when it is a GradientDrawable; otherwise the
        // styling goes to a new drawable.
        val titleShape = (titleView.parent as View).background as? GradientDrawable ?: GradientDrawable()
        titleShape.apply {
            // mutate() keeps the colour and stroke changes from spreading to other views that
            // share this drawable's state.
            mutate()
            setColor(CustomizationConfig.collectionBgColor)
            cornerRadius = 8f
            setStroke(4, CustomizationConfig.collectionCellStrokeColor)
        }

        // The result is null when no model matches the asset id or when the chain itself is
        // null.
        val item: SearchItem? = viewModel.moreArticle?.dynamicContentModel?.shortContentModels?.firstOrNull { model ->
            model.id == contents.assetId
        }

        // This type picks the absolute stamp and the connecting line instead of the elapsed-time
        // text.
        val isAtfTimeline = contents.assetType == "timeline_image"

        // A missing updateTime parses "", which throws and is caught, so both a failed and a null
        // parse fall back to one second after the epoch.
        val date = try {
            val dateFormat = SimpleDateFormat(datePattern, Locale.getDefault())
            dateFormat.parse(item?.updateTime ?: "") ?: Date(1000)
        } catch (_: Exception) {
            Date(1000)
        }

        val stampDateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        val stampTimeFormat = SimpleDateFormat("h:mma", Locale.getDefault())
        val dateString = stampDateFormat.format(date)
        // Lowercasing turns the marker in text such as "3:05PM" into "3:05pm".
        val timeString = stampTimeFormat.format(date).lowercase(Locale.getDefault())
        if (isAtfTimeline) {
            val dateTimeStringValue = "$dateString $timeString"
            val dateTimeText = SpannableStringBuilder(dateTimeStringValue)
            // The date part is enlarged 1.42 times; index dateString.length is the joining space,
            // so the time span starts one after it.
            dateTimeText.setSpan(RelativeSizeSpan(1.42f), 0, dateString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            dateTimeText.setSpan(RelativeSizeSpan(1.0f), dateString.length + 1, dateTimeStringValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.dateTextView.text = dateTimeText

        } else {
            val builder = StringBuilder()
            // Only the largest non-zero unit is shown: 90,000,000 ms gives days 1, hours 1 and
            // mins 0, so only the day count is appended. Under one minute the builder stays empty.
            val elapsed = Date().time - date.time
            val mins = elapsed % 3600000 / 60000
            val hours = elapsed % 86400000 / 3600000
            val days = elapsed / 86400000

            if (days > 0) {
                builder.append(String.format(binding.root.context.getString(R.string.days), days))
            } else if (hours > 0) {
                builder.append(String.format(binding.root.context.getString(R.string.hours), hours))
            } else if (mins > 0) {
                builder.append(String.format(binding.root.context.getString(R.string.minutes), mins))
            }
            binding.dateTextView.text = String.format(binding.root.context.getString(R.string.update_ago), builder)
        }

        // False when the list is absent or when the matched item is not at index 0.
        val isTopOfCollection = viewModel.moreArticle?.dynamicContentModel?.shortContentModels?.indexOf(item) == 0
        // The connecting line is drawn above every timeline item except the first one
        binding.topVerticalLine.visibility = if (isAtfTimeline && !isTopOfCollection) View.VISIBLE else View.INVISIBLE

        binding.titleTextView.setTextColor(CustomizationConfig.collectionTextColor)
        binding.shareButton.visibility = View.VISIBLE
        binding.titleTextView.text = contents.title
        // When no model matches, the child view is not updated here.
        item?.let {
            binding.childView.setDynamicData(viewModel, contents.assetId, it)
        }
        binding.sourceTextView.visibility = View.GONE
        binding.dateTextView.visibility = View.VISIBLE
        binding.dateTextView.setTextColor(CustomizationConfig.collectionTextColor)
        // Shares the view model's moreArticle, not this entry.
        binding.shareButton.setOnClickListener {
            viewModel.moreArticle?.share(binding.root.context)
        }

        binding.root.setBackgroundColor(CustomizationConfig.collectionBgColor)
        binding.root.setOnClickListener {
            // Opens this entry by its own asset id and type in "embedded" mode.
            binding.root.context.openAsset(contents.assetId, contents.assetType, "embedded")
        }
    }

    /**
     * This card does not react to text size changes.
     */
    override fun updateTextSize() = Unit
}
