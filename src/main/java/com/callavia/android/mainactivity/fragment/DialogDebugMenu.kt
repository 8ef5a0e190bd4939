/*
 * Debug dialog that shows the selected profile version, user id and push token from Prefs, along
 * with fixed literal values. One button opens DialogDebugMenuAppManVersion on the parent fragment
 * manager, and onResume sizes the dialog relative to the activity's current window.
 */
package com.callavia.android.mainactivity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.window.layout.WindowMetricsCalculator
import com.callavia.android.R
import com.callavia.android.databinding.DialogDebugBinding
import com.callavia.android.db.Prefs

class DialogDebugMenu : DialogFragment()  {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogDebugBinding.inflate(inflater, container, false)
        binding.apply {
            tvSelectedProfile.text = Prefs.getSelectedAppManVersion().toString()
            tvVersionNumber.text = "2024112512"
            tvBuildNumber.text = "9.14"

            // A blank user id shows the anonymous string instead.
            tvUuid.text = Prefs.getUserId().ifEmpty { getString(R.string.anonymous) }
            tvFCMToken.text = Prefs.getFirebaseToken()
            tvUrl.text = "https://news.example/"
            tvAppmanProfile.text = "YOUR_APPMAN_PROFILE_ID"
            tvSelectProfile.setOnClickListener {
                DialogDebugMenuAppManVersion().show(parentFragmentManager, "appmanVersions")
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity())
        val width = metrics.bounds.width()
        val height = metrics.bounds.height()

        // This runs in onResume because the dialog window exists by then. For example, a 1080×2400
        // window gives a 864×2160 dialog.
        dialog?.window?.setLayout((width*0.8).toInt(), (height*0.9).toInt())
    }
}
