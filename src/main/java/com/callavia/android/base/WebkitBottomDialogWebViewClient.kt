package com.callavia.android.base

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.callavia.android.utilities.network.getDefaultHeader
import com.callavia.android.utilities.network.isBaseAppDomain

/**
 * Keeps links inside the sheet's web view; only pages of the app's own domain get the default
 * headers.
 */
class WebkitBottomDialogWebViewClient(private val webView: WebView) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (isBaseAppDomain(url)) {
            webView.loadUrl(url, getDefaultHeader())
        } else {
            webView.loadUrl(url)
        }
        return true
    }
}
