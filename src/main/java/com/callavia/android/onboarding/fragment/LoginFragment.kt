/*
 * Builds the onboarding login screen: a tinted email and password form, a reset-password link that
 * opens a web view, and an optional remember-me box and email-link button. Tapping login passes
 * the credentials to a fragment-scoped UserViewModel. Its LiveData are observed and handled three
 * ways: loading state is copied into the activity-shared OnboardingViewModel, errors appear in a
 * dialog, and a successful login shows a confirmation dialog whose yes action moves on to the
 * notifications step. All setup happens in onCreateView, which returns the binding root.
 */
package com.callavia.android.onboarding.fragment

import android.content.res.ColorStateList
import android.graphics.Paint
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
import com.callavia.android.base.ExternalWebViewActivity
import com.callavia.android.databinding.FragmentLoginBinding
import com.callavia.android.onboarding.OnboardingFragment
import com.callavia.android.onboarding.OnboardingViewModel
import com.callavia.android.user.UserViewModel
import com.callavia.android.utilities.PromptUtil
import com.callavia.android.utilities.hideKeyboard
import com.callavia.android.utilities.network.loadAssertionUrlInBackground
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    private lateinit var binding: FragmentLoginBinding
    /**
     * Activity-scoped. It is assigned at the start of onCreateView, before any listener or
     * observer below can use it.
     */
    internal lateinit var viewModel: OnboardingViewModel
    /**
     * Fragment-scoped, so login state belongs to this fragment alone, unlike viewModel, which all
     * of onboarding shares.
     */
    private val userViewModel: UserViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = run {
        viewModel = ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        binding.ivTop.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.getButtonColor())
        binding.ivTop.setColorFilter(CustomizationConfig.getButtonTextColor())
        CustomizationConfig.setSelectedColors(binding.bLogin)
        CustomizationConfig.setOutlineColors(binding.etEmail)
        CustomizationConfig.setOutlineColors(binding.etPassword)
        // The OR keeps the existing paint flags and adds the underline.
        binding.tvResetPassword.paintFlags = binding.tvResetPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvResetPassword.setOnClickListener {
            ExternalWebViewActivity.create(
                requireActivity(),
                "https://newspaper.example//users/forgot"
            )
        }
        binding.bLogin.setOnClickListener {
            // The email is trimmed but the password is passed exactly as typed, so spaces in it
            // count.
            userViewModel.authenticate(
                binding.etEmail.text.toString().trim(),
                binding.etPassword.text.toString(),
                "onboarding",
                binding.cbRememberMe.isChecked
            )
        }
        binding.bEmailLogin.setOnClickListener {
            viewModel.showFragment(OnboardingFragment.EMAIL_LOGIN_FRAGMENT)
        }
        binding.bEmailLogin.visibility =
            if (ProfileConfig.showRequestLoginLinkButton()) View.VISIBLE else View.GONE
        // A null config hides the checkbox, but the next line still checks it. For example, null
        // gives GONE with checked true, while false gives a visible, unchecked box.
        binding.cbRememberMe.visibility =
            if (NavigationConfig.getRememberMe() == null) View.GONE else View.VISIBLE
        binding.cbRememberMe.isChecked = NavigationConfig.getRememberMe() ?: true
        binding.cbRememberMe.buttonTintList =
            ColorStateList.valueOf(CustomizationConfig.getButtonColor())

        // postValue relays the loading state to the shared OnboardingViewModel. The keyboard is
        // hidden whenever loading starts.
        userViewModel.isLoading.observe(viewLifecycleOwner) {
            viewModel.isLoading.postValue(it)
            if (it) {
                requireActivity().hideKeyboard()
            }
        }
        // consumeError is called once the dialog is shown, so this error is marked as handled.
        userViewModel.showError.observe(viewLifecycleOwner) {
            it?.let {
                showErrorDialog(it)
                userViewModel.consumeError()
            }
        }
        // Navigation to the notification step happens only from the dialog's yes action.
        // loginCompleted is called after the dialog is shown, so this login is marked as handled.
        userViewModel.userLoggedIn.observe(viewLifecycleOwner) {
            if (it) {
                requireContext().loadAssertionUrlInBackground()
                DialogSimpleMessage.Builder()
                    .setTitle(getString(R.string.success))
                    .setMessage(getString(R.string.login_successful))
                    .setYesListener {
                        viewModel.showFragment(OnboardingFragment.NOTIFICATION_FRAGMENT)
                    }.show(childFragmentManager)
                PromptUtil.actionTriggered(5, requireContext())
                userViewModel.loginCompleted()
            }
        }
        // The last expression in run is the view returned from onCreateView.
        binding.root
    }

    private fun showErrorDialog(errorMessage: String) {
        DialogSimpleMessage.create(errorMessage, childFragmentManager)
    }
}
