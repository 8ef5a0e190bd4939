/*
 * Renders one embedded child item of an article, choosing by the item's type string between a
 * video player, a JavaScript-enabled web view, an audio bar or a tappable image. setDynamicData is
 * the entry point: it dispatches on the UI thread to one setup method, and for html it first asks
 * the view model to load the child article by id. It also subscribes to the view model's text size
 * so that updateTextSize re-applies sizes from Prefs. The audio path shares state with the
 * AudioPlayer singleton: tapping play releases any current player, shows a spinning loading icon,
 * hands over a Card and registers a listener whose callbacks drive the seek bar, time labels,
 * play/pause icon and notification. Completion or release calls setAudio again to reset the bar.
 */
package com.callavia.android.articledetail.elements

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.articledetail.ArticleDetailViewModel
import com.callavia.android.articledetail.model.Article
import com.callavia.android.base.WebkitBottomDialog
import com.callavia.android.databinding.ArticleChildViewBinding
import com.callavia.android.db.Prefs
import com.callavia.android.feed.model.Card
import com.callavia.android.mediaplayer.AudioNotification
import com.callavia.android.mediaplayer.AudioPlayer
import com.callavia.android.search.model.SearchItem
import com.callavia.android.utilities.activity
import com.callavia.android.utilities.applyHtmlFullWidthAndHeight
import java.util.Locale

class DynamicChildView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates the layout with this view as parent and binds it, so every child view below is
     * reached through this binding.
     */
    val binding = ArticleChildViewBinding.bind(inflate(context, R.layout.article_child_view, this))

    fun setDynamicData(viewModel: ArticleDetailViewModel, childId: String, searchItem: SearchItem) {
        binding.root.activity().runOnUiThread {
            // Any type other than video, html or audio falls through to the image case, so unknown
            // types still show the preview image.
            when(searchItem.type) {
                "video" -> setVideo(searchItem, viewModel, childId)
                "html" -> viewModel.loadChildArticle(childId, false) {
                    setHtml(it)
                }
                "audio" -> setAudio(searchItem)
                else -> setSingleImage(searchItem.previewUrl)
            }
        }

        // The emitted value is ignored; updateTextSize reads its sizes from Prefs, and the
        // observer is tied to the hosting activity's lifecycle.
        viewModel.textSize.observe(binding.root.activity() as LifecycleOwner) {
            updateTextSize()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setHtml(article: Article) {
        binding.root.activity().runOnUiThread {
            binding.ivThumb.visibility = GONE
            binding.vPlaceholder.visibility = VISIBLE
            // The placeholder is made clickable so a tap on it opens the article url in a bottom
            // dialog.
            binding.vPlaceholder.isClickable = true
            binding.vPlaceholder.setOnClickListener {
                WebkitBottomDialog.create(article.url, it.activity().supportFragmentManager)
            }
            binding.webView.visibility = VISIBLE
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.loadWithOverviewMode = true
            binding.webView.settings.domStorageEnabled = true
            binding.webView.settings.useWideViewPort = true
            binding.webView.webChromeClient = WebChromeClient()
            binding.webView.webViewClient = WebViewClient()
            // Content is wrapped by applyHtmlFullWidthAndHeight and loaded with a fixed base URL
            // that relative links resolve against; the last empty argument is the history URL.
            binding.webView.loadDataWithBaseURL("https://news.example/", applyHtmlFullWidthAndHeight(article.contentAsString), "text/html", "UTF-8", "")
        }
    }

    private fun setSingleImage(previewImage: String) {
        binding.ivThumb.visibility = VISIBLE
        // An empty preview URL skips loading and leaves whatever the image view already shows.
        if (previewImage.isNotEmpty()) {
            Picasso.get()
                .load(previewImage)
                .placeholder(R.drawable.default_image)
                .into(binding.ivThumb)
        }

        binding.ivInfo.visibility = VISIBLE
        // The info icon and a tap on the image toggle two states: info reveals content and byline
        // over a tinted placeholder, while tapping the image sets color 0, which is fully
        // transparent, and hides them again.
        binding.ivInfo.setOnClickListener {
            binding.vPlaceholder.setBackgroundColor(ContextCompat.getColor(it.context, R.color.black_transparent_35))
            binding.ivInfo.visibility = GONE
            binding.tvContent.visibility = VISIBLE
            binding.tvChildByline.visibility = VISIBLE
        }

        binding.ivThumb.setOnClickListener {
            binding.vPlaceholder.setBackgroundColor(0)
            binding.ivInfo.visibility = VISIBLE
            binding.tvContent.visibility = GONE
            binding.tvChildByline.visibility = GONE
        }
    }

    private fun setVideo(item: SearchItem, viewModel: ArticleDetailViewModel, childId: String) {
        binding.ivThumb.visibility = VISIBLE
        binding.videoView.visibility = VISIBLE
        if (item.previewUrl.isNotEmpty()) {
            Picasso.get()
                .load(item.previewUrl)
                .placeholder(R.drawable.default_image)
                .into(binding.ivThumb)
        }
        binding.ivPlay.visibility = VISIBLE
        // The thumbnail stays until tapped; only then is the full child article loaded, and the
        // Card handed to the video view is built from that article's fields rather than the search
        // item's.
        binding.ivThumb.setOnClickListener {
            binding.ivThumb.visibility = GONE
            viewModel.loadChildArticle(childId, false){
                binding.root.activity().runOnUiThread {
                    val card = Card(it.title, it.id, startTime = it.startTime,
                        keywords = it.keywordsString, previewImage = it.previewImage,
                        url = it.resourceUrl, summary = it.contentAsString)
                    binding.videoView.setData(card)
                }
            }
        }
    }

    /**
     * Resets every audio widget to its idle state; onCompleted and onReleased call it again to
     * return to that state after playback.
     */
    private fun setAudio(searchItem: SearchItem) {
        binding.ivThumb.visibility = GONE
        binding.clAudio.visibility = VISIBLE
        binding.clAudio.setBackgroundColor(CustomizationConfig.articleEmbeddedBgColor)
        binding.tvAudioTitle.text = searchItem.title
        binding.ivAudioPlay.setImageResource(R.drawable.ic_play)
        // Icon and background colors are the bar's colors swapped, so the play button shows
        // inverted against the bar.
        binding.ivAudioPlay.imageTintList = ColorStateList.valueOf(CustomizationConfig.articleEmbeddedBgColor)
        binding.ivAudioPlay.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.articleEmbeddedTextColor)
        binding.tvPosition.text = "00:00"
        binding.tvLength.text = ""
        binding.tvAudioTitle.setTextColor(CustomizationConfig.articleEmbeddedTextColor)
        binding.tvPosition.setTextColor(CustomizationConfig.articleEmbeddedTextColor)
        binding.tvLength.setTextColor(CustomizationConfig.articleEmbeddedTextColor)
        binding.seekBar.progress = 0
        binding.seekBar.progressTintList = ColorStateList.valueOf(CustomizationConfig.articleEmbeddedTextColor)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.ivAudioPlay.setOnClickListener {
            // The listener is removed at once so further taps during loading cannot start the
            // player again; onReady installs a toggle listener in its place.
            binding.ivAudioPlay.setOnClickListener(null)
            // Any existing playback is released before this item's card is set, so starting this
            // item stops whatever was playing.
            AudioPlayer.releasePlayer()
            setProgress(binding.ivAudioPlay)
            AudioPlayer.setAudioCard(Card(
                searchItem.title, searchItem.id,
                startTime = searchItem.startTime,
                url = searchItem.previewUrl,
                summary = searchItem.summary),
                binding.root.context
            )

            AudioPlayer.addListener(object : AudioPlayer.PlayerListener {
                // formatMillis treats progress as milliseconds, matching seekBar.max set from the
                // duration in onReady; for example 75000 shows 01:15.
                override fun onProgress(progress: Int) {
                    binding.seekBar.progress = progress
                    binding.tvPosition.text = formatMillis(progress)
                }

                override fun onNotificationDismissed() {
                    context?.let { AudioNotification.dismissNotification(binding.root.context) }
                }

                override fun onReady() {
                    AudioNotification.createNotification(binding.root.activity(), true, searchItem.title)
                    // The pause icon is set 100 ms later, after the loading animation is cleared.
                    binding.ivAudioPlay.postDelayed({
                        binding.ivAudioPlay.clearAnimation()
                        binding.ivAudioPlay.setImageResource(R.drawable.ic_pause)
                    }, 100)
                    binding.ivAudioPlay.setOnClickListener { AudioPlayer.togglePlayer() }
                    // For example a duration of 185000 ms shows 03:05 and gives the seek bar a max
                    // of 185000.
                    binding.tvLength.text = formatMillis(AudioPlayer.duration.toInt())
                    binding.seekBar.max = AudioPlayer.duration.toInt()
                }

                override fun onStartedLoading() {}

                override fun onPaused() {
                    binding.ivAudioPlay.setImageResource(R.drawable.ic_play)
                    AudioNotification.createNotification(binding.root.activity(), false, "")
                }

                override fun onResumed() {
                    binding.ivAudioPlay.setImageResource(R.drawable.ic_pause)
                    AudioNotification.createNotification(binding.root.activity(), true, "")
                }

                override fun onCompleted() {
                    AudioNotification.dismissNotification(binding.root.activity())
                    // Re-running setAudio restores the play icon, zero progress and a fresh
                    // first-tap listener, so the item can be played again.
                    setAudio(searchItem)
                }

                override fun onReleased() {
                    setAudio(searchItem)
                    AudioNotification.dismissNotification(binding.root.context)
                }
            })
        }
    }

    /**
     * Replaces the image with a loading icon and spins it with the rotate_clockwise animation
     * until onReady clears it.
     */
    private fun setProgress(imgDialog: AppCompatImageView) {
        val animation: Animation = AnimationUtils.loadAnimation(
            imgDialog.context,
            R.anim.rotate_clockwise
        )
        animation.repeatMode = Animation.INFINITE
        imgDialog.setImageResource(R.drawable.ic_circle_loading_icon)
        imgDialog.startAnimation(animation)
    }

    fun updateTextSize() {
        // Content is based on font value 14 and the byline on 10, both in the unit that
        // Prefs.getTypedValue returns.
        binding.tvContent.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(14))
        binding.tvChildByline.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(10))
    }

    private fun formatMillis(millis: Int): String {
        // Zero or negative values show 00:00. Otherwise whole seconds are split into minutes and
        // seconds: 125999 ms gives 125 s, so 02:05. Minutes are not wrapped into hours, so 3600000
        // ms gives 60:00.
        return if (millis <= 0) {
            "00:00"
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", (millis / 1000) / 60, (millis / 1000) % 60)
        }
    }
}
