/*
 * Runs the onboarding subscription screen: it fills the header, disclaimer and an optional
 * collapsible details block from NavigationConfig, requests offers from UserViewModel and lists
 * them. Control goes from the fragment into UserViewModel, and results come back through its
 * LiveData observers: loading, errors, offers, billing parameters and login results. After
 * handling an event, each observer calls a matching consume or processed method on the view model.
 * The activity-scoped OnboardingViewModel receives the loading state and the request to move on to
 * the notification screen. When a purchase needs a login, waitingForLogin carries that state
 * across the trip to the login screen, and onResume finishes the flow.
 */
package com.callavia.android.onboarding.fragment

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.NavigationConfig
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.FragmentSubscribeBinding
import com.callavia.android.onboarding.OnboardingFragment
import com.callavia.android.onboarding.OnboardingViewModel
import com.callavia.android.user.UserViewModel
import com.callavia.android.user.adapters.ProductAdapter
import com.callavia.android.user.adapters.ProductSquareAdapter
import com.callavia.android.user.launchLoginFlow
import com.callavia.android.user.model.Offer
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.PromptUtil
import com.callavia.android.utilities.isDeviceTablet
import dagger.hilt.android.AndroidEntryPoint

/**
 * Onboarding fragment that offers the available subscriptions and starts the billing flow.
 */
@AndroidEntryPoint
class SubscribeFragment : Hilt_SubscribeFragment() {

    /**
     * Taken from the activity in onCreateView, so it is shared with the other onboarding screens;
     * it is assigned before any observer that uses it is registered.
     */
    lateinit var viewModel: OnboardingViewModel
    private lateinit var binding: FragmentSubscribeBinding
    /**
     * Scoped to this fragment, so offers and billing state last only as long as the fragment.
     */
    private val userViewModel: UserViewModel by viewModels()

    /**
     * Set once the login-required dialog is shown; onResume reads and clears it, so the success
     * dialog appears a single time after the user returns.
     */
    private var waitingForLogin = false

    /**
     * Create the UI and set up buttons when it is ready to be displayed.
     *
     * @param inflater Object used to load the fragment XML layout file.
     * @param container Parent ViewGroup for the fragment.
     * @param savedInstanceState Saved information for when an existing fragment is being recreated.
     * @return View containing the created layout.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)

        binding = FragmentSubscribeBinding.inflate(inflater, container, false)

        CustomizationConfig.setSelectedColors(binding.bSubscribe)

        binding.tvHeaderDescription.text = java.lang.String.format(
                getString(R.string.subscribe_description),
                getString(R.string.app_name)
        )

        binding.tvDisclaimer.text = Html.fromHtml(NavigationConfig.subscriptionDisclaimer,
                Html.FROM_HTML_MODE_COMPACT)
        // Without LinkMovementMethod, links in the disclaimer HTML would render but could not be
        // tapped.
        binding.tvDisclaimer.movementMethod = LinkMovementMethod()

        binding.tvDetailsTitle.setOnClickListener {
            toggleDetails()
        }
        binding.tvDetailsSubtitle.setOnClickListener {
            toggleDetails()
        }
        // The details block appears only in square style and only when both a title and a subtitle
        // are configured; otherwise all three views are hidden.
        if (NavigationConfig.isSubscriptionSquareStyle && NavigationConfig.subscriptionDetailsTitle.isNotEmpty() && NavigationConfig.subscriptionDetailsSubtitle.isNotEmpty()) {
            binding.tvDetailsTitle.visibility = View.VISIBLE
            binding.ivChevronDetails.visibility = View.VISIBLE
            binding.tvDetailsTitle.text = Html.fromHtml(NavigationConfig.subscriptionDetailsTitle,
                    Html.FROM_HTML_MODE_COMPACT)
            binding.tvDetailsSubtitle.text = NavigationConfig.subscriptionDetailsSubtitle.replace("- ", "&#9679; ")
        } else {
            binding.tvDetailsTitle.visibility = View.GONE
            binding.tvDetailsSubtitle.visibility = View.GONE
            binding.ivChevronDetails.visibility = View.GONE
        }

        // The view model prepares the purchase; the parameters come back through the billingFlow
        // observer below.
        binding.bSubscribe.setOnClickListener { userViewModel.launchBillingFlow() }

        if (NavigationConfig.subscriptionImageUrl.isNotEmpty()) {
            Picasso.get().load(NavigationConfig.subscriptionImageUrl).into(binding.ivTop)
        }

        if (NavigationConfig.subscriptionTitle.isNotEmpty()) {
            binding.tvHeader.text = NavigationConfig.subscriptionTitle
        }
        if (NavigationConfig.subscriptionSubtitle.isNotEmpty()) {
            binding.tvHeaderDescription.text = NavigationConfig.subscriptionSubtitle
        }

        // Mirrors the loading flag into the shared OnboardingViewModel.
        userViewModel.isLoading.observe(viewLifecycleOwner) { viewModel.isLoading.postValue(it) }

        userViewModel.showError.observe(viewLifecycleOwner) {
            if (it != null) {
                showErrorDialog(it)
                // LiveData hands its latest value to each new observer, so clearing the error
                // stops it from being shown again, for example after the view is recreated.
                userViewModel.consumeError()
            }
        }

        userViewModel.availableSubscriptions.observe(viewLifecycleOwner) {
            populateButtons(it)
        }

        userViewModel.billingFlow.observe(viewLifecycleOwner) { billingFlowParams ->
            billingFlowParams?.let {
                userViewModel.billingClient.launchBillingFlow(requireActivity(), billingFlowParams)

                // Tells the view model that the flow was launched; null parameters are ignored, so
                // no launch happens then.
                userViewModel.billingFlowStarted()
            }
        }

        userViewModel.userLoggedIn.observe(viewLifecycleOwner) {
            if (it) {
                // Dismissing the success dialog moves the onboarding flow on to the notification
                // screen.
                DialogSimpleMessage.Builder()
                        .setMessage(getString(R.string.purchase_successful))
                        .setDismissListener {
                            viewModel.showFragment(OnboardingFragment.NOTIFICATION_FRAGMENT)
                        }
                        .show(requireActivity().supportFragmentManager)

                PromptUtil.actionTriggered(6, requireContext())

                userViewModel.loginCompleted()
            }
        }

        userViewModel.authenticateFailed.observe(viewLifecycleOwner) {
            if (it) {
                // The dialog cannot be cancelled; only its yes action starts the login flow,
                // tagged "subscription".
                DialogSimpleMessage.Builder()
                        .setMessage(getString(R.string.complete_purchase))
                        .setYesListener {
                            requireContext().launchLoginFlow("subscription")
                        }
                        .setCancellable(false)
                        .show(requireActivity().supportFragmentManager)

                userViewModel.authenticateFailedProcessed()
                // Set after the dialog is shown, so the onResume that follows the login shows the
                // success dialog.
                waitingForLogin = true
            }
        }

        // Results arrive through the availableSubscriptions observer, which calls populateButtons.
        userViewModel.getAvailableSubscriptions("onboarding", ArrayList(), "", "")

        return binding.root
    }

    private fun toggleDetails() {
        // isVisible is true only for VISIBLE, so an INVISIBLE subtitle becomes VISIBLE on the
        // first tap.
        binding.tvDetailsSubtitle.visibility = if (binding.tvDetailsSubtitle.isVisible) View.GONE else View.VISIBLE
    }

    private fun populateButtons(products: List<Offer>) {
        // An empty list installs an empty ProductAdapter, which clears any earlier rows, and hides
        // the subscribe button.
        if (products.isEmpty()) {
            binding.rvOffers.adapter = ProductAdapter(ArrayList(), userViewModel)
            binding.bSubscribe.visibility = View.GONE
        } else if (NavigationConfig.isSubscriptionSquareStyle) {
            // Three columns on a tablet and two otherwise; for example, five offers on a phone
            // fill three rows.
            binding.rvOffers.layoutManager = GridLayoutManager(requireContext(), if (requireContext().isDeviceTablet()) 3 else 2)
            binding.rvOffers.adapter = ProductSquareAdapter(products, userViewModel)
        } else {
            binding.rvOffers.layoutManager = LinearLayoutManager(requireContext())
            binding.rvOffers.adapter = ProductAdapter(products, userViewModel)
        }
    }

    /**
     * After returning from the login started for a purchase, show the purchase success dialog
     * and continue to the next screen once it is dismissed.
     */
    override fun onResume() {
        super.onResume()
        // onResume also runs when the screen first appears; the flag is false then, so only the
        // screen event is sent.
        if(waitingForLogin) {
            waitingForLogin = false
            DialogSimpleMessage.Builder()
                .setMessage(getString(R.string.purchase_successful))
                .setDismissListener {
                    viewModel.showFragment(OnboardingFragment.NOTIFICATION_FRAGMENT)
                }
                .show(requireActivity().supportFragmentManager)
            PromptUtil.actionTriggered(6, requireContext())
        }
        // Sent on every resume, including returns from the login and billing screens.
        AnalyticsCollector.sendScreenEvent("Subscribe")
    }

    /**
     * Show a simple dialog to the user with an error message.
     *
     * @param message Error message to be displayed.
     */
    private fun showErrorDialog(message: String) {
        // Uses childFragmentManager, while the other dialogs here use the activity's
        // supportFragmentManager.
        DialogSimpleMessage.create(message, childFragmentManager)
    }
}
