/*
 * Runs the sign-up screen of onboarding: it styles its views from CustomizationConfig and passes
 * the entered email, passwords and remember-me choice to UserViewModel.createNewUser. After that
 * the fragment only reacts to UserViewModel LiveData. Loading state is copied into the
 * activity-scoped OnboardingViewModel, errors open a dialog, and a successful login opens a
 * success dialog whose confirmation tells OnboardingViewModel which onboarding page to show next.
 * Once handled, errors and logins are reported back through consumeError and loginCompleted.
 */
package com.callavia.android.onboarding.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.NavigationConfig
import com.callavia.android.appsetup.config.ProfileConfig
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.FragmentSignUpBinding
import com.callavia.android.onboarding.OnboardingFragment
import com.callavia.android.onboarding.OnboardingViewModel
import com.callavia.android.user.UserProfile
import com.callavia.android.user.UserViewModel
import com.callavia.android.utilities.hideKeyboard
import com.callavia.android.utilities.network.loadAssertionUrlInBackground
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SignupFragment : Hilt_SignupFragment() {
    lateinit var viewModel: OnboardingViewModel
    private val userViewModel: UserViewModel by viewModels()
    private lateinit var binding: FragmentSignUpBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Taken from the activity's ViewModelProvider, so other fragments of the same activity
        // share this instance.
        viewModel = ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)
        val binding = FragmentSignUpBinding.inflate(inflater, container, false)

        binding.ivTop.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.buttonColor)
        binding.ivTop.setColorFilter(CustomizationConfig.buttonTextColor)

        CustomizationConfig.setSelectedColors(binding.bSignUp)
        CustomizationConfig.setOutlineColors(binding.etEmail)
        CustomizationConfig.setOutlineColors(binding.etPassword)
        CustomizationConfig.setOutlineColors(binding.etRepeatPassword)

        binding.bSignUp.setOnClickListener {
            // Only the email is trimmed; both passwords are passed exactly as typed.
            userViewModel.createNewUser(
                binding.etEmail.text.toString().trim(),
                binding.etPassword.text.toString(),
                binding.etRepeatPassword.text.toString(),
                "onboarding",
                binding.cbRememberMe.isChecked,
            )
        }
        binding.cbRememberMe.apply {
            // When rememberMe is null the box is hidden but still checked by the next line, so
            // createNewUser receives true.
            visibility = if (NavigationConfig.rememberMe == null) View.GONE else View.VISIBLE
            isChecked = NavigationConfig.rememberMe ?: true
            buttonTintList = ColorStateList.valueOf(CustomizationConfig.buttonColor)
        }

        // The field is set only after all setup on the local binding is done.
        this.binding = binding

        userViewModel.isLoading.observe(viewLifecycleOwner) {
            viewModel.isLoading.postValue(it)
            // The keyboard is hidden only when loading turns true, not when it ends.
            if (it)
                hideKeyboard(requireActivity())
        }

        userViewModel.showError.observe(viewLifecycleOwner) {
            it?.let {
                showErrorDialog(it)
                userViewModel.consumeError()
            }
        }

        userViewModel.userLoggedIn.observe(viewLifecycleOwner) {
            if (it) {
                loadAssertionUrlInBackground(requireContext())
                DialogSimpleMessage.Builder()
                    .setTitle(getString(R.string.success))
                    .setMessage(getString(R.string.login_successful))
                    .setYesListener {
                        // Decided when Yes is pressed. For example, a non-subscriber with at least
                        // one subscribe product goes to SUBSCRIBE_FRAGMENT, and a subscriber goes
                        // to NOTIFICATION_FRAGMENT.
                        viewModel.showFragment(
                            if (UserProfile.isSubscriber() || ProfileConfig.subscribeProducts.isEmpty())
                                OnboardingFragment.NOTIFICATION_FRAGMENT
                            else
                                OnboardingFragment.SUBSCRIBE_FRAGMENT
                        )
                    }
                    .show(childFragmentManager)

                // Called right after the dialog is shown, before the user answers it.
                userViewModel.loginCompleted()
            }
        }

        return binding.root
    }

    /**
     * Shows the message under the error title, with no listener attached.
     */
    private fun showErrorDialog(message: String) {
        DialogSimpleMessage.Builder()
            .setTitle(getString(R.string.error))
            .setMessage(message)
            .show(childFragmentManager)
    }
}
