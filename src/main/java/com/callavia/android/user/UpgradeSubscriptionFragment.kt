/*
 * Shows a subscription paywall panel built from a JSON rule string, with a collapsed bar, an
 * expanded details view and a subscribe button. onViewCreated restores ruleJson and assetID from
 * the arguments if needed, fills the title and description from the rule's offer_config, styles
 * the price box, and wires click handlers and UserViewModel observers. Opening the details parses
 * the rule again, picks the offer with the highest priority and asks the view model for matching
 * subscriptions; the observed list then fills the price. After handling each billing, error or
 * login event, the fragment calls the matching view model method.
 */
package com.callavia.android.user

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.gson.JsonParser
import com.callavia.android.R
import com.callavia.android.activities.LoginActivity
import com.callavia.android.databinding.FragmentUpdateSubscriptionBinding
import com.callavia.android.db.Prefs
import com.callavia.android.fragments.DialogSimpleMessage
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.Configuration
import com.callavia.android.utilities.Utility
import com.callavia.android.utilities.adjustColorAlpha
import com.callavia.android.utilities.addImage
import com.callavia.android.utilities.dpToPx
import com.callavia.android.utilities.getSubscriptionLength
import com.callavia.android.utilities.network.getJsonObject
import com.callavia.android.utilities.network.getString
import com.callavia.android.utilities.network.parseOffers
import io.noties.markwon.Markwon

class UpgradeSubscriptionFragment : Fragment(R.layout.fragment_update_subscription) {
	/**
	 * ruleJson and assetID are lateinit and set by newInstance, which also stores them in the
	 * arguments so they are restored when the framework recreates the fragment.
	 */
	lateinit var binding: FragmentUpdateSubscriptionBinding
	lateinit var ruleJson: String
	lateinit var assetID: String
	val viewModel: UserViewModel by viewModels()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding = FragmentUpdateSubscriptionBinding.bind(view)
		// The isInitialized checks keep values already set by newInstance; after recreation the
		// fields start unset and are read back from the arguments.
		if (!::ruleJson.isInitialized) arguments?.getString("rule_json")?.let { ruleJson = it }
		if (!::assetID.isInitialized) arguments?.getString("asset_id")?.let { assetID = it }

		// A parse failure or missing key is caught and printed, and any views not yet set keep
		// their current text.
		try {
			val json = JsonParser.parseString(ruleJson).asJsonObject
			val offerConfig = json.getJsonObject("offer_config")
			binding.tvTitle.text = offerConfig.getString("title")
			binding.tvTitleMinimized.text = offerConfig.getString("title")
			// Every "- " becomes a bullet entity before rendering, so "- Ad free" shows as a
			// bulleted "Ad free".
			binding.tvDescription.text = Html.fromHtml(offerConfig.getString("message").replace("- ", "&#9679; "), Html.FROM_HTML_MODE_COMPACT)

			// Both titles get the same 85 by 20 dp image with the text "News+", black on the full
			// title and white on the minimized one.
			binding.tvTitle.addImage("News+", R.drawable.news_plus_black,
					dpToPx(85F, binding.root.context), dpToPx(20f, binding.root.context))
			binding.tvTitleMinimized.addImage("News+", R.drawable.news_plus_white,
					dpToPx(85F, binding.root.context), dpToPx(20f, binding.root.context))
		} catch (e: Exception) {
			e.printStackTrace()
		}

		Utility.setSelectedButtonColors(binding.bViewDetails)
		Utility.setSelectedButtonColors(binding.bSubscribe)

		val markdown = Markwon.create(requireContext())
		// Asterisks are escaped so Markwon shows them literally instead of as emphasis, and a null
		// disclaimer becomes empty text.
		binding.tvDisclaimer.text = markdown.toMarkdown(Configuration.getNavigation().subscription.subscription_disclaimer.orEmpty().replace("*", "\\*"))
		binding.tvPrice.setTextColor(Configuration.getButtonColor())
		// The price box has 8 dp corners, a fill of the button color with its alpha adjusted by
		// 0.1f, and a 2 pixel stroke in the full button color.
		val activePackageDrawable = GradientDrawable()
		activePackageDrawable.mutate()
		activePackageDrawable.cornerRadius = dpToPx(8f, binding.root.context).toFloat()
		activePackageDrawable.setColor(adjustColorAlpha(Configuration.getButtonColor(), 0.1f))
		activePackageDrawable.setStroke(2, Configuration.getButtonColor())
		binding.bgUpgrade.background = activePackageDrawable

		binding.bViewDetails.setOnClickListener {
			setShowDetails()
		}
		// Logs paywall_close with the login flag as 1 or 0 and the asset id, then hides the whole
		// panel.
		binding.ivClose.setOnClickListener {
			val bundle = Bundle()
			bundle.putInt("logged_in", if (Prefs.isLoggedIn()) 1 else 0)
			bundle.putString("asset_uuid", assetID)
			AnalyticsCollector.sendFirebaseEvent("paywall_close", bundle)
			binding.root.isVisible = false
		}
		binding.ivHide.setOnClickListener {
			setMinimized()
		}
		binding.clMinimized.setOnClickListener {
			setShowDetails()
		}
		binding.bSubscribe.setOnClickListener {
			viewModel.launchBillingFlow()
		}
		// The list is requested in setShowDetails, so the price text has the form price/length
		// once that request returns.
		viewModel.getAvailableSubscriptions().observe(viewLifecycleOwner) {
			if (it.isNotEmpty()) {
				// the price shown is the first pricing phase of the first offer
				it.first().productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.let { phase ->
					binding.tvPrice.text = String.format("%s/%s", phase.formattedPrice, phase.getSubscriptionLength())
				}
			}
		}
		viewModel.isLoading().observe(viewLifecycleOwner) {
			binding.progressBar.isVisible = it
		}
		viewModel.showError.observe(viewLifecycleOwner) {
			it?.let {
				DialogSimpleMessage.create(it, childFragmentManager)
				viewModel.consumeError()
			}
		}
		// Billing parameters arrive through LiveData and need the activity to launch, and
		// billingFlowStarted is called after each launch.
		viewModel.getBillingFlow().observe(viewLifecycleOwner) {
			it?.let {
				viewModel.billingClient.launchBillingFlow(requireActivity(), it)
				viewModel.billingFlowStarted()
			}
		}
		// A true value is always acknowledged with loginCompleted, but the thank-you dialog
		// appears only when Prefs reports a subscription; closing it hides the panel.
		viewModel.userLoggedIn.observe(viewLifecycleOwner) { loggedIn ->
			if (loggedIn) {
				if (Prefs.isSubscribed()) {
					DialogSimpleMessage.Builder()
						.setMessage(getString(R.string.thank_you_for_purchase_again))
						.setDismissListener { activity?.runOnUiThread { binding.root.isVisible = false } }
						.show(childFragmentManager)
				}
				viewModel.loginCompleted()
			}
		}
		// The dialog cannot be cancelled, so the user must confirm; confirming opens login with
		// the source "subscription" and hides the panel.
		viewModel.authenticateFailed.observe(viewLifecycleOwner) { failed ->
			if (failed) {
				DialogSimpleMessage.Builder()
					.setMessage(getString(R.string.complete_purchase))
					.setYesListener {
						LoginActivity.newInstance(requireContext(), "subscription")
						activity?.runOnUiThread { binding.root.isVisible = false }
					}
					.setCancellable(false)
					.show(childFragmentManager)
				viewModel.authenticateFailedProcessed()
			}
		}
	}

	/**
	 * Collapses to the bar and logs paywall_dismiss with the same fields as the close button.
	 */
	private fun setMinimized() {
		binding.clMinimized.isVisible = true
		binding.clDetails.isVisible = false
		val bundle = Bundle()
		bundle.putInt("logged_in", if (Prefs.isLoggedIn()) 1 else 0)
		bundle.putString("asset_uuid", assetID)
		AnalyticsCollector.sendFirebaseEvent("paywall_dismiss", bundle)
	}

	/**
	 * Expands the panel and rebuilds its text; the description here comes from message.title, not
	 * from offer_config.message as in onViewCreated.
	 */
	private fun setShowDetails() {
		binding.clMinimized.isVisible = false
		binding.clDetails.isVisible = true
		binding.clPlans.isVisible = true
		binding.bViewDetails.isVisible = false
		try {
			val json = JsonParser.parseString(ruleJson).asJsonObject
			val offerConfig = json.getJsonObject("offer_config")
			binding.tvTitle.text = offerConfig.getString("title")
			binding.tvTitle.addImage("News+", R.drawable.news_plus_black,
					dpToPx(85F, binding.root.context), dpToPx(20f, binding.root.context))
			binding.tvDescription.text = json.getJsonObject("message").getString("title")
			binding.tvYourPlan.text = Html.fromHtml(json.getJsonObject("message").getString("description").replace("- ", "&#9679; "), Html.FROM_HTML_MODE_COMPACT)
			// When several offers share the highest priority, the first one wins; an empty list
			// gives null and no subscription request is made.
			val offer = parseOffers(ruleJson).maxByOrNull { it.priority }
			if (offer != null) {
				// LEGACY mode puts two newlines between block elements, while the other texts use
				// COMPACT mode with one.
				binding.tvUpgradedPlan.text = Html.fromHtml(offer.description.replace("- ", "&#9679; "), Html.FROM_HTML_MODE_LEGACY)
				val engagementActionId = json.getString("name")
				val promptId = offerConfig.getString("id")
				// The rule's name and the offer_config id go with the "paywall" source and the
				// single chosen offer.
				viewModel.getAvailableSubscriptions("paywall", mutableListOf(offer), engagementActionId, promptId)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	companion object {
		fun newInstance(ruleJson: String, assetID: String): UpgradeSubscriptionFragment {
			val fragment = UpgradeSubscriptionFragment()
			fragment.ruleJson = ruleJson
			fragment.assetID = assetID
			fragment.arguments = Bundle().apply {
				putString("rule_json", ruleJson)
				putString("asset_id", assetID)
			}
			return fragment
		}
	}
}
