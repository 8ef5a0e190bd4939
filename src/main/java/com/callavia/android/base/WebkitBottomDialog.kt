/*
 * Shows a web page in a bottom sheet that is 85% of the window height. create() stores the URL in
 * the fragment arguments and shows the dialog. onViewCreated then configures the WebView, loads
 * the URL and sends a screen event. onStart sizes the sheet, expands it and attaches a sheet
 * callback, and the Done button dismisses the dialog.
 */
package com.callavia.android.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.callavia.android.R
import com.callavia.android.databinding.WebkitBottomDialogBinding
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.activity
import com.callavia.android.utilities.getWindowHeight
import com.callavia.android.utilities.network.FullScreenWebChromeClient
import com.callavia.android.utilities.network.getDefaultHeader
import com.callavia.android.utilities.network.isBaseAppDomain

class WebkitBottomDialog : BottomSheetDialogFragment() {
    /**
     * Kept in the arguments by create(), so a dialog the system recreates opens the same page.
     */
    private val urlString: String
        get() = requireArguments().getString(URL).orEmpty()

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.webkit_bottom_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = WebkitBottomDialogBinding.bind(view)

        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // A missing or empty URL loads nothing, but the dialog still opens and the event is
            // still sent as "Link: ".
            if (urlString.isNotEmpty()) {
                // Only URLs that isBaseAppDomain accepts get the default headers, and every other
                // site is loaded without them.
                if (isBaseAppDomain(urlString)) {
                    loadUrl(urlString, getDefaultHeader())
                } else {
                    loadUrl(urlString)
                }
            }

            // full screen and view handling
            webChromeClient = FullScreenWebChromeClient(binding.root.activity())

            // The client receives this WebView itself.
            webViewClient = WebkitBottomDialogWebViewClient(this)

        }

        // Done button
        binding.btnDone.setOnClickListener { dismiss() }

        // analytics
        AnalyticsCollector.sendScreenEvent("Link: $urlString")

    }

    override fun onStart() {
        super.onStart()

        // Copying the dialog property into a local value lets the null check smart-cast it.
        val dialog = dialog
        if (dialog != null) {
            // This is the Material sheet container, and the !! throws if the dialog layout lacks
            // it.
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val layoutParams = bottomSheet.layoutParams
            // With a window height of 2000 px, 2000 * 85 / 100 gives 1700 px. Multiplying before
            // dividing keeps integer precision, and with no activity the height becomes 0.
            layoutParams.height = ((activity?.getWindowHeight() ?: 0) * 85) / 100
            bottomSheet.layoutParams = layoutParams
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The sheet opens straight at its full height instead of at the peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.addBottomSheetCallback(WebkitBottomDialogBottomSheetCallback(behavior))
        }

    }

    companion object {
        private const val URL = "url"

        @JvmStatic
        fun create(url: String, manager: FragmentManager) {
            val dialog = WebkitBottomDialog()
            dialog.arguments = Bundle().apply { putString(URL, url) }
            // The dialog is shown under the tag "webkit".
            dialog.show(manager, "webkit")
        }
    }
}
