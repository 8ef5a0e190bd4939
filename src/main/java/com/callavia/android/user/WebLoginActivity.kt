/*
 * Runs a web-based sign-in. It clears stored cookies, opens the federated login page in a
 * JavaScript-enabled WebView, and its WebViewClient checks the cookies for each URL the page
 * navigates to. When a tncms-auth cookie appears, its value and calledFrom go to
 * UserViewModel.authenticateByCookie, and that navigation is cancelled. The view model's
 * isLoading, showError and userLoggedIn LiveData then drive the progress bar, an error dialog and
 * a success dialog. The success dialog's confirm button may start the subscription flow before
 * closing the activity.
 */
package com.callavia.android.user

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.view.isVisible
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.ProfileConfig
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.ActionbarBinding
import com.callavia.android.databinding.ActivityWebLoginBinding
import com.callavia.android.utilities.PromptUtil
import com.callavia.android.utilities.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebLoginActivity : Hilt_WebLoginActivity() {

    private lateinit var binding: ActivityWebLoginBinding
    private val viewModel: UserViewModel by viewModels()

    /**
     * Caller tag from the called_from extra. It stays empty when the extra is missing or null, and
     * it picks the success message and follow-up action below.
     */
    var calledFrom = ""


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()

        if (intent.hasExtra("called_from")) {
            calledFrom = intent.getStringExtra("called_from") ?: ""
        }

        binding.webView.settings.javaScriptEnabled = true

        // clear existing cookies for clean login
        try {
            CookieManager.getInstance().removeAllCookies(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                try {
                    // getCookie returns null when the URL has no cookies. The split then throws,
                    // the catch logs it, and navigation goes on normally.
                    val cookie = CookieManager.getInstance().getCookie(request.url.toString())
                    // Cookie entries are separated by "; ", so "a=1; tncms-auth=XYZ" yields the
                    // entry "tncms-auth=XYZ" and the token "XYZ".
                    for(s in cookie.split("; ")) {
                        // the auth token follows the 11-character "tncms-auth=" prefix
                        if (s.startsWith("tncms-auth=")) {
                            viewModel.authenticateByCookie(s.substring(11), calledFrom)
                            // Returning true stops the WebView from loading the URL once the token
                            // is captured.
                            return true
                        }
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }

                return super.shouldOverrideUrlLoading(view, request)

            }
        }

        val headers: MutableMap<String, String> = HashMap()
        headers["X-Callavia-Now-API-Version"] = "3.0"

        // The return parameter uses the app's package name as the URL scheme. The extra headers
        // are sent only with this initial request.
        binding.webView.loadUrl("https://news.example/tncms/auth/federated/?source=native&return=${packageName}://login", headers)


        viewModel.isLoading.observe(this@WebLoginActivity) {
            binding.progressBar.isVisible = it
            if(it) this@WebLoginActivity.hideKeyboard()
        }

        viewModel.showError.observe(this@WebLoginActivity) {
            // Null errors are ignored. A non-null one is shown once, and then consumeError is
            // called.
            it?.let {
                showErrorDialog(it)
                viewModel.consumeError()
            }
        }

        viewModel.userLoggedIn.observe(this@WebLoginActivity) {
            if (it) {
                viewModel.loginCompleted()
                var msg = getString(R.string.login_successful)
                // Subscription callers get a purchase thank-you instead of the plain success
                // message.
                if(calledFrom == "subscription") {
                    msg = getString(R.string.thank_you_for_purchase_again)
                }
                DialogSimpleMessage.Builder()
                    .setMessage(msg)
                    .setYesListener {
                        // For subscription_new_account, the rule_json extra (or "" if absent) is
                        // passed to the paywall subscribe flow before finish runs.
                        if(calledFrom == "subscription_new_account") {
                            val ruleJson = intent.getStringExtra("rule_json")
                            launchSubscribeFlow(this@WebLoginActivity,
                                "paywall",
                                ruleJson ?: ""
                            )
                        }
                        finish()
                    }
                    .show(supportFragmentManager)

                PromptUtil.actionTriggered(5, this@WebLoginActivity)
            }

        }
    }

    /**
     * Swaps the title for the custom actionbar layout, colored from CustomizationConfig. It shows
     * only the profile logo and a back arrow that finishes the activity.
     */
    private fun setupActionBar() {
        supportActionBar?.run {
            setBackgroundDrawable(ColorDrawable(CustomizationConfig.navBarBackgroundColor))
            setDisplayShowTitleEnabled(false)
            setCustomView(R.layout.actionbar)
            displayOptions = displayOptions or ActionBar.DISPLAY_SHOW_CUSTOM
            val headerBinding = ActionbarBinding.bind(customView)

            headerBinding.ivAction.visibility = View.GONE
            headerBinding.ivBackImgTop.visibility = View.VISIBLE
            headerBinding.ivBackImgTop.setColorFilter(CustomizationConfig.navBarTextColor)
            headerBinding.ivBackImgTop.setOnClickListener { finish() }
            ProfileConfig.loadHeader(headerBinding.ivLogo)
            window.statusBarColor = CustomizationConfig.navBarBackgroundColor
        }
    }

    private fun showErrorDialog(it: String) {
        DialogSimpleMessage.create(it, supportFragmentManager)
    }

}
