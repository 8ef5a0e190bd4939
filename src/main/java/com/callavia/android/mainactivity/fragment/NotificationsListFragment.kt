/*
 * Shows the notification topics screen, which is used both in the settings flow and during
 * onboarding. The header text and colours come from the config objects. Each onResume asks
 * NotificationViewModel to load topics. When its isLoading LiveData turns false, updateUI picks
 * one of three outcomes from NotificationConfig: a subscribe prompt, an empty-result dialog, or
 * the topic list. An OnboardingViewModel scoped to the activity is shared with the hosting flow.
 * It decides which screen name is reported to analytics and where the subscribe and dialog buttons
 * navigate.
 */
package com.callavia.android.mainactivity.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.NavigationConfig
import com.callavia.android.appsetup.config.NotificationConfig
import com.callavia.android.base.BaseActivity
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.FragmentNotificationsListBinding
import com.callavia.android.mainactivity.NotificationViewModel
import com.callavia.android.mainactivity.adapter.NotificationAdapter
import com.callavia.android.onboarding.OnboardingFragment
import com.callavia.android.onboarding.OnboardingViewModel
import com.callavia.android.user.launchSubscribeFlow
import com.callavia.android.user.UserProfile
import com.callavia.android.utilities.AnalyticsCollector
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationsListFragment :
    Fragment(R.layout.fragment_notifications_list) {

    private val viewModel: NotificationViewModel by viewModels()

    private lateinit var binding: FragmentNotificationsListBinding
    /**
     * Scoped to the activity rather than this fragment, so isOnboarding, showFragment and
     * showSaveButton are the same instance the hosting flow uses. It is set in onViewCreated,
     * which runs before onResume reads it.
     */
    private lateinit var onboardingViewModel: OnboardingViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentNotificationsListBinding.bind(view)

        onboardingViewModel = ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)

        // An empty config string leaves the header text that the layout already has.
        if(NavigationConfig.notificationHeaderTitle.isNotEmpty()) {
            binding.tvHeader.text = NavigationConfig.notificationHeaderTitle
        }
        if(NavigationConfig.notificationHeaderDescription.isNotEmpty()) {
            binding.tvHeaderDescription.text = NavigationConfig.notificationHeaderDescription
        }

        binding.rvNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.tvHeader.setTextColor(CustomizationConfig.sectionHeaderColor)
        binding.tvHeaderDescription.setTextColor(CustomizationConfig.sectionTextColor)

        // The progress bar follows the loading flag. The screen content is rebuilt only when
        // loading ends, so every completed load, including one started by each onResume, runs
        // updateUI again.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.isVisible = isLoading
            if(!isLoading) {
                updateUI()
            }
        }

        // Null messages are ignored. After the dialog is created, consumeError is called so that
        // the same message is not handled again when the LiveData delivers its current value to a
        // later observer.
        viewModel.showError.observe(viewLifecycleOwner) { message ->
            message?.let {
                DialogSimpleMessage
                    .create(it, childFragmentManager)
                viewModel.consumeError()
            }
        }

        (requireActivity() as BaseActivity).checkNotificationPermission {
        }
    }

    override fun onResume() {
        super.onResume()
        // The same fragment reports a different screen name depending on whether it is shown
        // inside onboarding.
        val screenName = if (onboardingViewModel.isOnboarding)
            "Settings (Notifications)" else "Notifications"

        AnalyticsCollector.sendScreenEvent(screenName)
        // Runs on every resume, so returning to this screen reloads the topics.
        viewModel.loadTopics(!onboardingViewModel.isOnboarding)
    }

    private fun updateUI() {
        // The branches are checked in order, so the subscribe prompt wins even when the topic list
        // is also empty.
        if (NotificationConfig.hasOnlyHigherSegmentTopics()) {
            binding.clSubscribe.isVisible = true
            CustomizationConfig.setSelectedColors(binding.bSubscribe)
            binding.ivSubscribe.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.buttonColor)
            binding.ivSubscribe.setColorFilter(CustomizationConfig.buttonTextColor)

            binding.bSubscribe.setOnClickListener {
                // Outside onboarding the subscribe flow is started directly. Inside onboarding the
                // flow moves to the subscribe screen if UserProfile.isLoggedIn is true, otherwise
                // to the login screen.
                if (!onboardingViewModel.isOnboarding) {
                    requireContext().launchSubscribeFlow("paywall", "")
                } else {
                    onboardingViewModel.showFragment(
                        if (UserProfile.isLoggedIn) OnboardingFragment.SUBSCRIBE_FRAGMENT
                        else OnboardingFragment.LOGIN_FRAGMENT
                    )
                }
            }
        } else if (NotificationConfig.notificationTopics.isEmpty()) {
            binding.clSubscribe.isVisible = false
            DialogSimpleMessage.Builder()
                .setTitle(getString(R.string.error))
                .setMessage(getString(R.string.no_notification_found))
                .setYesListener {
                    // Confirming the empty-result dialog sends the onboarding flow to the topic
                    // screen.
                    onboardingViewModel.showFragment(OnboardingFragment.TOPIC_FRAGMENT)
                }.show(childFragmentManager)
        } else {
            // postValue sets the value asynchronously on the main thread, so observers of
            // showSaveButton see it after this call returns.
            onboardingViewModel.showSaveButton.postValue(true)
            binding.clSubscribe.isVisible = false
            // A new adapter is set on every completed load, and it works directly against the view
            // model.
            binding.rvNotifications.adapter = NotificationAdapter(viewModel)
        }
    }
}
