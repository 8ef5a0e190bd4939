/*
 * Debug picker that fetches (version number, summary) pairs from UserRepository and lists them,
 * marking as active the one that equals Prefs' selected version. Loading runs in a coroutine
 * started from onViewCreated after binding is assigned. Tapping a row asks for confirmation; on
 * yes the version is saved to Prefs and SplashActivity starts in a new task while the current
 * activity finishes.
 */
package com.callavia.android.mainactivity.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.callavia.android.R
import com.callavia.android.activities.SplashActivity
import com.callavia.android.databinding.DialogDebugAppManVersionBinding
import com.callavia.android.databinding.ItemVersionDialogBinding
import com.callavia.android.db.Prefs
import com.callavia.android.fragments.DialogSimpleMessage
import com.callavia.android.user.UserRepository
import kotlinx.coroutines.launch

class DialogDebugMenuAppManVersion : DialogFragment(R.layout.dialog_debug_app_man_version) {
    /**
     * The coroutine reads this, so it must be assigned before getAppManVersions runs.
     */
    private lateinit var binding : DialogDebugAppManVersionBinding

    private val repository = UserRepository()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogDebugAppManVersionBinding.bind(view)
        binding.rvVersion.layoutManager = LinearLayoutManager(requireContext())
        getAppManVersions()
    }

    private fun getAppManVersions() {
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            try {
                val list = repository.getAppManProfiles("YOUR_APPMAN_PROFILE_ID")
                binding.rvVersion.adapter = VersionAdapter(list)
            } catch (e : Exception){
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun showConfirmationDialog(version : Int) {
        DialogSimpleMessage.Builder()
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.the_app_will_now_crash))
            .setYesMessage(getString(R.string.ok))
            .setNoMessage(getString(R.string.cancel))
            .setYesListener {
                dialog?.dismiss()
                // Store the chosen version and restart from app setup in a fresh task
                Prefs.setSelectedAppManVersion(version)
                Intent(activity, SplashActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK empties the existing task before SplashActivity
                    // starts, so going back cannot return to the old screens.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(this)
                }
                activity?.finish()
            }.setNoListener {
                dialog?.dismiss()
            }
            .show(childFragmentManager)
    }

    private class VersionHolder(var binding: ItemVersionDialogBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * This is an inner class so rows can call showConfirmationDialog on the enclosing fragment. In
     * each pair, first is the version number and second is its summary.
     */
    private inner class VersionAdapter(val items: List<Pair<Int, String>>) : RecyclerView.Adapter<VersionHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionHolder {
            return VersionHolder(ItemVersionDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: VersionHolder, position: Int) {
            val item = items[position]
            // Prefs is read on every bind, so only the currently stored version gets the active
            // suffix.
            if(item.first == Prefs.getSelectedAppManVersion()){
                holder.binding.tvVersionName.text = "version ${item.first}(active)"
            }
            else{
                holder.binding.tvVersionName.text = "version ${item.first}"
            }
            holder.binding.tvVersionSummary.text = item.second
            holder.itemView.setOnClickListener {
                showConfirmationDialog(item.first)
            }
        }

        override fun getItemCount(): Int = items.size

    }
}
