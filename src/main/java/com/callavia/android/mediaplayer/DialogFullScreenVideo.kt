/*
 * Shows a video full screen in a dialog, either by attaching a player the caller already owns or
 * by loading a feed marker's video through VideoPlayer and seeking to the marker's second once
 * playback is ready. The two newInstance overloads set the state that onViewCreated reads, and a
 * dialog with neither a player nor a marker closes itself. onStart stretches the window over the
 * screen on black and hides the status bar. onDismiss calls the caller's listener before the base
 * class tears the dialog down.
 */
package com.callavia.android.mediaplayer

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.media3.exoplayer.ExoPlayer

import com.callavia.android.R
import com.callavia.android.databinding.DialogFullscreenVideoBinding
import com.callavia.android.feed.model.Card
import com.callavia.android.feed.model.Marker

class DialogFullScreenVideo : DialogFragment(R.layout.dialog_fullscreen_video) {

    lateinit var binding: DialogFullscreenVideoBinding
    /**
     * Set only by the player overload of newInstance, so reads elsewhere must be guarded by
     * isInitialized or by marker being null.
     */
    lateinit var player: ExoPlayer
    /**
     * Null selects player mode; a non-null marker makes the dialog load and play its own video.
     */
    var marker: Marker? = null
    lateinit var dismissListener: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen, no-title theme makes the dialog cover the screen instead of floating as
        // a small window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogFullscreenVideoBinding.bind(view)
        binding.ivClose.setOnClickListener { dismiss() }
        // A dialog the system recreates has lost the caller's player and marker, so it closes.
        if (marker == null && !::player.isInitialized) {
            dismiss()
            return
        }

        // Given the check above, a null marker here means the player is initialized.
        if (marker == null) {
            binding.vvFullscreen.player = player
        } else {
            // Each missing marker field becomes an empty string, so a marker with no resourceUrl
            // still builds a Card.
            val card = Card(
                headline = marker?.assetTitle ?: "",
                id = marker?.assetId ?: "",
                updatedDate = marker?.assetUpdateTime ?: "",
                previewContent = marker?.assetSummary ?: "",
                videoContentUrl = marker?.resourceUrl ?: ""
            )
            VideoPlayer.setCard(card, binding.vvFullscreen)

            VideoPlayer.addListener(object : VideoPlayer.PlayerListener {
                // Jump to the marker's position once playback is ready
                override fun onReady() {
                    VideoPlayer.seekTo(marker?.seconds ?: 0)
                }
            })
        }
    }

    /**
     * The listener runs before the base class tears down, so the caller can reclaim the player
     * while the dialog still exists; a dialog created without newInstance has no listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (::dismissListener.isInitialized) dismissListener()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.BLACK))

            // From API 30 the insets controller hides the status bar; older versions use the
            // deprecated fullscreen window flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
    }

    companion object {

        fun newInstance(
            manager: FragmentManager,
            player: ExoPlayer?,
            listener: () -> Unit
        ) {
            // A null player shows no dialog, and the listener is never called.
            player?.let {
                val fragment = DialogFullScreenVideo()
                fragment.player = it
                fragment.dismissListener = listener
                fragment.show(manager, "fullscreen_video")
            }
        }

        fun newInstance(
            manager: FragmentManager,
            marker: Marker,
            listener: () -> Unit
        ) {
            // Unlike the player overload, this one always shows the dialog, under the same tag.
            DialogFullScreenVideo().apply {
                this.dismissListener = listener
                this.marker = marker
            }.show(manager, "fullscreen_video")
        }
    }
}
