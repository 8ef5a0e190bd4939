/*
 * Binds one article row of a series or timeline collection. It looks up the matching short content
 * model by asset id for the update time and summary. The time is shown as a date and time for
 * "timeline_article" assets and as elapsed time for any other type. Colors come from the
 * customization config, and the share and read-more buttons act on the view model's article and on
 * this asset.
 */
package com.callavia.android.articledetail.viewholders

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.AppConfig
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.articledetail.ArticleDetailViewModel
import com.callavia.android.articledetail.model.ArticleContents
import com.callavia.android.databinding.ArticleDynamicSeriesLayoutBinding
import com.callavia.android.utilities.openAsset
import com.callavia.android.utilities.share
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ArticleCollectionSeriesArticleHolder(val binding: ArticleDynamicSeriesLayoutBinding) :
    RecyclerView.ViewHolder(binding.root), ArticleContentViewHolder {

    /**
     * The five-letter Z field holds the zone offset.
     */
    private val datePattern = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"

    override fun updateTextSize() = Unit

    override fun bindViewHolder(contents: ArticleContents, viewModel: ArticleDetailViewModel) {
        // The result is null when no model matches the asset id or when the chain itself is
        // null.
        val item = viewModel.moreArticle?.dynamicContentModel?.shortContentModels?.firstOrNull { it.id == contents.assetId }
        val isTimeline = contents.assetType == "timeline_article"
        val published = try {
            val dateFormat: SimpleDateFormat = SimpleDateFormat(datePattern, Locale.getDefault())
            // Parsing an empty string throws ParseException. A missing item or update time
            // therefore reaches the catch and falls back to Date(1000), one second after the
            // epoch.
            dateFormat.parse(item?.updateTime ?: "") ?: Date(1000)
        } catch (e: Exception) {
            Date(1000)
        }
        val srcDf = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        val srcTf = SimpleDateFormat("h:mma", Locale.getDefault())
        val publishedDate = srcDf.format(published)
        // Lowercasing turns output like "3:07PM" into "3:07pm".
        val publishedTime = srcTf.format(published).lowercase(Locale.getDefault())

        val builder = StringBuilder()
        if (isTimeline) {
            val str = "$publishedDate $publishedTime"
            val spannable = SpannableStringBuilder(str)
            // The date part is drawn at 1.42 times the text size. The separating space is skipped,
            // and the time keeps normal size.
            spannable.setSpan(RelativeSizeSpan(1.42f), 0, publishedDate.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(1.0f), publishedDate.length + 1, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.dateTextView.text = spannable
        } else {
            val diff = Date().time - published.time

            // Each unit is the remainder below the next larger unit. For a diff of 93,600,000 ms
            // (26 hours), days is 1, hours is 2 and minutes is 0.
            val minutes = (diff % (60 * 60 * 1000) / (60 * 1000))
            val hours = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000))
            val days = (diff / (24 * 60 * 60 * 1000))

            // Only the largest nonzero unit is shown. With 90 minutes, days is 0 and hours is 1,
            // so "hours" is used and the 30 minutes are dropped.
            if (days > 0) {
                builder.append(String.format(binding.root.context.resources.getString(R.string.days), days))
            } else if (hours > 0) {
                builder.append(String.format(binding.root.context.resources.getString(R.string.hours), hours))
            } else if (minutes > 0) {
                builder.append(String.format(binding.root.context.resources.getString(R.string.minutes), minutes))
            }
            // Under one minute, or with a future time giving a negative diff, no branch appends,
            // and the builder is passed in empty.
            binding.dateTextView.text = String.format(binding.root.context.resources.getString(R.string.update_ago), builder)
        }
        // False when item is null or the chain is null, because indexOf or the null-safe chain
        // then gives something other than 0.
        val isFirst = viewModel.moreArticle?.dynamicContentModel?.shortContentModels?.indexOf(item) == 0
        binding.root.setBackgroundColor(CustomizationConfig.collectionBgColor)
        // The connecting line above the row shows only on timeline rows after the first one.
        binding.topVerticalLine.visibility = if (isTimeline && !isFirst) View.VISIBLE else View.INVISIBLE
        binding.titleTextView.setTextColor(CustomizationConfig.collectionTextColor)
        binding.shareButton.visibility = View.VISIBLE
        binding.titleTextView.text = contents.title
        // A blank URL skips loading and clears any image left from a recycled view.
        if (contents.resourceUrl.isNotBlank()) {
            Picasso.get().load(contents.resourceUrl).into(binding.imageView)
        } else {
            Picasso.get().cancelRequest(binding.imageView)
            binding.imageView.setImageDrawable(null)
        }

        binding.sourceTextView.visibility = View.GONE
        binding.dateTextView.visibility = View.VISIBLE
        binding.dateTextView.setTextColor(CustomizationConfig.collectionTextColor)
        // Hidden when the matched model has no summary or a blank one, including when no model
        // matched.
        binding.tvAbout.visibility = if (item?.summary.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvAbout.text = item?.summary
        binding.tvAbout.setTextColor(CustomizationConfig.collectionTextColor)

        binding.tvReadMore.setTextColor(AppConfig.defaultHeaderColor)
        binding.shareButton.setOnClickListener {
            // Shares the article held by the view model, not this row's item. Nothing happens when
            // moreArticle is null.
            viewModel.moreArticle?.let {
                it.share(binding.root.context)
            }
        }

        binding.tvReadMore.setOnClickListener {
            // Opens this row's asset by id and type in "embedded" mode.
            binding.root.context.openAsset(contents.assetId, contents.assetType, "embedded")
        }
    }
}
