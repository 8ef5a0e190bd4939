/*
 * Shows the onboarding step that asks for notifications, filling its header, description, cover
 * image, button text and call-to-action lines from NavigationConfig. Tapping the button asks the
 * host BaseActivity for notification permission. On a grant it sends a tutorial-completion
 * analytics event and then does one of two things: it starts a subscription through the
 * activity-shared OnboardingViewModel, or it goes straight to the notification list if the token
 * is already registered. When the view model's loadingSuccess turns true, the fragment moves on to
 * the notification list.
 */
package com.callavia.android.onboarding.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.NavigationConfig
import com.callavia.android.base.BaseActivity
import com.callavia.android.databinding.FragmentGetNotificationsBinding
import com.callavia.android.db.Prefs
import com.callavia.android.onboarding.OnboardingFragment
import com.callavia.android.onboarding.OnboardingViewModel
import com.callavia.android.utilities.AnalyticsCollector

class GetNotificationsFragment : Fragment(R.layout.fragment_get_notifications) {

    private lateinit var binding: FragmentGetNotificationsBinding
    private lateinit var viewModel: OnboardingViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentGetNotificationsBinding.bind(view)
        // Scoped to the activity, so this is the same OnboardingViewModel the other onboarding
        // fragments use, and its showFragment calls drive navigation between steps.
        viewModel = ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)
        // An empty config value means the layout's own text or image is kept, for this and the
        // next three checks.
        if (NavigationConfig.getNotificationHeaderTitle().isNotEmpty()) {
            binding.tvHeader.text = NavigationConfig.getNotificationHeaderTitle()
        }
        if (NavigationConfig.getNotificationHeaderDescription().isNotEmpty()) {
            binding.tvDescription.text = NavigationConfig.getNotificationHeaderDescription()
        }
        if (NavigationConfig.getNotificationImageUrl().isNotEmpty()) {
            Picasso.get().load(NavigationConfig.getNotificationImageUrl())
                .into(binding.ivCover)
        }
        if (NavigationConfig.getNotificationButtonText().isNotEmpty()) {
            binding.bSign.text = NavigationConfig.getNotificationButtonText()
        }
        binding.ivIcon.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.getButtonColor())

        // Unlike the header fields, the call-to-action lines are hidden entirely when their config
        // value is empty.
        if (NavigationConfig.getNotificationCtrTitle().isNotEmpty()) {
            binding.tvCtrTitle.text = NavigationConfig.getNotificationCtrTitle()
        } else {
            binding.tvCtrTitle.visibility = View.GONE
        }
        if (NavigationConfig.getNotificationCtrSubtitle().isNotEmpty()) {
            binding.tvCtrSubTitle.text = NavigationConfig.getNotificationCtrSubtitle()
        } else {
            binding.tvCtrSubTitle.visibility = View.GONE
        }
        CustomizationConfig.setSelectedColors(binding.bSign)
        binding.bSign.setOnClickListener {
            (requireActivity() as BaseActivity).checkNotificationPermission {
                if (it) {
                    val eventValues: HashMap<String, Any> = HashMap()
                    eventValues["af_success"] = true
                    eventValues["af_tutorial_id"] = 1
                    eventValues["af_content"] = "Notifications"
                    AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_tutorial_completion", eventValues)
                    subscribeToNotifications()
                }
            }
        }

        // A subscription started from subscribeToNotifications ends up here, and consumeSuccess is
        // called right after navigating so this success is marked as handled.
        viewModel.loadingSuccess.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.showFragment(OnboardingFragment.NOTIFICATION_LIST_FRAGMENT)
                viewModel.consumeSuccess()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCollector.sendScreenEvent("Onboarding (Notifications)")
    }

    /**
     * If a token is already registered, the subscription call is skipped and the list is shown
     * directly, without going through loadingSuccess.
     */
    internal fun subscribeToNotifications() {
        if (!Prefs.isFirebaseTokenRegistered()) {
            viewModel.subscribeToNotifications()
        } else {
            viewModel.showFragment(OnboardingFragment.NOTIFICATION_LIST_FRAGMENT)
        }
    }
}
