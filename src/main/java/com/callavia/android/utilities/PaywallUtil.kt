/*
 * These extension functions set up the restricted-content layout for three access outcomes: a
 * paywall with offer text, a metered notice the user can close, and an upgrade screen hosted in a
 * fragment. Each function first shows root and then switches between the layout's own views and
 * fContainer. It wires the buttons to the subscribe or login flows, using the access result's rule
 * JSON and the user's login state. When ProfileConfig.subscribeProducts is empty, the layout falls
 * back to login-only or to no button. Each function sets visibility only for the views it names,
 * so any other view keeps the state an earlier call left it in.
 */
package com.callavia.android.utilities

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.commit
import com.google.gson.JsonParser
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.ProfileConfig
import com.callavia.android.databinding.LayoutRestrictedBinding
import com.callavia.android.user.UpgradeSubscriptionFragment
import com.callavia.android.user.launchLoginFlow
import com.callavia.android.user.launchSubscribeFlow
import com.callavia.android.user.UserProfile
import com.callavia.android.utilities.network.getJsonObject
import com.callavia.android.utilities.network.getString
import com.callavia.bloxsdk.AccessControl
import java.util.HashMap

@JvmOverloads
fun LayoutRestrictedBinding.showPaywall(
    accessResult: AccessControl.Result,
    assetID: String,
    showClose: Boolean = false
) {
    root.visibility = View.VISIBLE
    fContainer.visibility = View.GONE
    // The shade and the close icon are mutually exclusive, so a paywall shown without showClose
    // offers no close icon to dismiss it.
    vShade.visibility = (if (showClose) View.GONE else View.VISIBLE)
    ivClose.visibility = (if (showClose) View.VISIBLE else View.GONE)
    ivClose.setOnClickListener {
        root.visibility = View.GONE
    }

    with(CustomizationConfig) { bSubscribe.setSelectedColors() }
    bSubscribe.setOnClickListener {
        // The same rule JSON that supplies the offer text below is handed to the subscribe flow.
        root.context.launchSubscribeFlow("paywall", accessResult.ruleJson)
    }

    //  Show Login button under Subscription button
    tvLogin.visibility = (if (UserProfile.isLoggedIn()) View.GONE else View.VISIBLE)
    tvLogin.setOnClickListener {
        root.context.launchLoginFlow("paywall", "")
    }

    // With no products configured, the separate login link is hidden. A logged-in user then gets
    // no button, and a logged-out user gets the subscribe button relabelled and rewired to login,
    // replacing the listener set above.
    if (ProfileConfig.subscribeProducts.isEmpty()) {
        tvLogin.visibility = View.GONE

        if (UserProfile.isLoggedIn()) {
            //  No subscribe function
            bSubscribe.visibility = View.GONE
        } else {
            bSubscribe.text = root.context.getString(R.string.login)
            bSubscribe.setOnClickListener {
                root.context.launchLoginFlow("paywall", "")
            }
        }
    }

    try {
        // Any exception from parsing or from the offer_config lookups is caught and printed, and
        // the title and description keep their previous text.
        var paywall = JsonParser.parseString(accessResult.ruleJson).asJsonObject
        val offercConfig = paywall.getJsonObject("offer_config")
        // The title and message may contain HTML markup. FROM_HTML_MODE_COMPACT requires API 24 or
        // later.
        tvRestrictedTitle.setText(Html.fromHtml(offercConfig.getString("title"), Html.FROM_HTML_MODE_COMPACT))
        tvRestrictedDescription.setText(Html.fromHtml(offercConfig.getString("message"), Html.FROM_HTML_MODE_COMPACT))
    } catch (e: Exception) {
        e.printStackTrace()
    }

    //  Send Analytics Event
    var paywallParams = HashMap<String, Any>()
    // The AppsFlyer event gets login state as a Boolean, while the Firebase bundle below encodes
    // it as 1 or 0.
    paywallParams["logged_in"] = UserProfile.isLoggedIn()
    paywallParams["asset_uuid"] = assetID
    AnalyticsCollector.sendAppsFlyerEvent(clRestricted.context, "paywall_appear", paywallParams)

    val bundle = Bundle()
    bundle.putInt("logged_in", if (UserProfile.isLoggedIn()) 1 else 0)
    bundle.putString("asset_uuid", assetID)
    // The method "paywall" separates this event from the "nag" event that showUpgradeMessage sends
    // under the same name.
    bundle.putString("method", "paywall")
    AnalyticsCollector.sendFirebaseEvent("paywall_appear", bundle)
}

fun LayoutRestrictedBinding.showMeterMessage(accessResult: AccessControl.Result) {
    root.visibility = View.VISIBLE
    fContainer.visibility = View.GONE

    // Unlike showPaywall, this notice always hides the shade and title and always shows the close
    // icon further down.
    vShade.visibility = View.GONE
    tvRestrictedTitle.visibility = View.GONE

    with(CustomizationConfig) { bSubscribe.setSelectedColors() }
    bSubscribe.setOnClickListener {
        root.context.launchSubscribeFlow("paywall", accessResult.ruleJson)
    }

    //  Show Login button under Subscription button
    tvLogin.visibility = (if (!UserProfile.isLoggedIn()) View.VISIBLE else View.GONE)
    tvLogin.setOnClickListener {
        root.context.launchLoginFlow("paywall", "")
    }

    if (ProfileConfig.subscribeProducts.isEmpty()) {
        //  No subscribe function
        tvLogin.visibility = View.GONE
        // This fallback text is overwritten below when accessResult.message is non-empty, because
        // that step runs later.
        tvRestrictedDescription.setText(R.string.no_subscribe_paywall_title)

        if (UserProfile.isLoggedIn()) {
            //  No subscribe function
            bSubscribe.visibility = View.GONE
        } else {
            bSubscribe.setText(R.string.log_in_now)
            bSubscribe.setOnClickListener {
                root.context.launchLoginFlow("paywall", "")
            }
        }
    }

    val message = accessResult.message
    if (!message.isNullOrEmpty()) {
        tvRestrictedDescription.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT))
    }

    ivClose.visibility = View.VISIBLE
    ivClose.setOnClickListener {
        root.visibility = View.GONE
    }
}

fun LayoutRestrictedBinding.showUpgradeMessage(accessResult: AccessControl.Result, assetID: String) {
    root.visibility = View.VISIBLE

    // Every paywall view is hidden so that only the fragment in fContainer is visible.
    listOf(vShade, tvRestrictedTitle, tvRestrictedDescription, tvLogin, bSubscribe, ivClose).forEach {
        it.visibility = View.GONE
    }
    fContainer.visibility = View.VISIBLE

    root.activity().run {
        // replace swaps out any fragment already in fContainer, so repeated calls do not stack
        // fragments.
        supportFragmentManager.commit {
            replace(
                R.id.fContainer,
                UpgradeSubscriptionFragment.newInstance(accessResult.ruleJson, assetID)
            )
        }
    }

    val bundle = Bundle()
    bundle.putInt("logged_in", if (UserProfile.isLoggedIn()) 1 else 0)
    bundle.putString("asset_uuid", assetID)
    bundle.putString("method", "nag")
    AnalyticsCollector.sendFirebaseEvent("paywall_appear", bundle)
}
