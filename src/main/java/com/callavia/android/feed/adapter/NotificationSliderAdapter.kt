/*
 * Shows one row per notification topic in a slider block. Each row has a switch that reflects
 * NotificationConfig's subscription state and is colored from the owning Block. Toggling a switch
 * by hand sends an analytics event, then subscribes or unsubscribes through the activity-scoped
 * MainViewModel while a progress dialog is shown. The view model's callback result then sets the
 * switch, so the switch ends on the outcome rather than on the tap. The topics live in an
 * AsyncListDiffer whose currentList backs both the count and each bind.
 */
package com.callavia.android.feed.adapter

import android.app.Dialog
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.NotificationConfig
import com.callavia.android.appsetup.model.NotificationTopic
import com.callavia.android.databinding.ItemNotificationSliderBlockBinding
import com.callavia.android.feed.model.Block
import com.callavia.android.mainactivity.MainViewModel
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.activity
import com.callavia.android.utilities.showProgressBar
import com.callavia.android.utilities.showToast

class NotificationSliderAdapter(val block: Block) : RecyclerView.Adapter<NotificationSliderAdapter.NotificationViewHolder>() {

    /**
     * Topics match by id and are redrawn when NotificationTopic's equals reports a change.
     */
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<NotificationTopic>() {
        override fun areItemsTheSame(oldItem: NotificationTopic, newItem: NotificationTopic): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: NotificationTopic, newItem: NotificationTopic): Boolean {
            return oldItem == newItem
        }
    })
    /**
     * A single dialog slot is shared by every row. Each subscribe or unsubscribe tap overwrites it
     * before its request, and the callback dismisses whichever dialog the slot holds at that
     * moment.
     */
    var progress: Dialog? = null

    fun setValues(list: List<NotificationTopic>) {
        differ.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = ItemNotificationSliderBlockBinding.inflate(inflater, parent, false)
        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val topic = differ.currentList[position]
        // Looked up on each bind from the row's activity, so all rows share that activity's single
        // MainViewModel instance.
        val mainViewModel = ViewModelProvider(holder.binding.root.activity()).get(MainViewModel::class.java)

        holder.binding.tvTitle.text = topic.label
        holder.binding.tvTitle.setTextColor(CustomizationConfig.getTextColor(block))
        holder.binding.root.backgroundTintList = ColorStateList.valueOf(CustomizationConfig.getBackgroundColor(block))

        CustomizationConfig.setSecondaryColor(holder.binding.swSubscribe)
        // Set before the new listener is attached, so it fires whatever listener a recycled holder
        // still has; the isPressed check below drops that call.
        holder.binding.swSubscribe.isChecked = NotificationConfig.isTopicSubscribed(topic)

        // isPressed is true only for a user's touch, so the programmatic isChecked changes here
        // and in the callbacks don't re-enter this handler.
        holder.binding.swSubscribe.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (compoundButton.isPressed) {
                // The event records the requested state before the outcome is known.
                AnalyticsCollector.sendNotificationSubscribeEvent("card", topic.label, topic.id, isChecked)
                if (isChecked) {
                    // Subscribing first needs notification permission. If permission is denied,
                    // the switch is turned back off and an error toast is shown.
                    holder.binding.root.activity().checkNotificationPermission { allowed ->
                        if (allowed) {
                            progress = holder.binding.root.context.showProgressBar()
                            mainViewModel.subscribeToNotifications(topic) { subscribed ->
                                progress?.dismiss()
                                // Leaves the switch on only if the subscription succeeded.
                                holder.binding.swSubscribe.isChecked = subscribed
                                if (!subscribed) {
                                    holder.binding.root.activity().showToast("Error")
                                }
                            }
                        } else {
                            holder.binding.root.activity().showToast("Error")
                            holder.binding.swSubscribe.isChecked = false
                        }
                    }
                } else {
                    progress = holder.binding.root.context.showProgressBar()
                    mainViewModel.unSubscribeFromNotifications(topic) { subscribed ->
                        progress?.dismiss()
                        // Here the flag means the unsubscribe worked. True turns the switch off,
                        // while false leaves it on and shows an error toast.
                        holder.binding.swSubscribe.isChecked = !subscribed
                        if (!subscribed) {
                            holder.binding.root.activity().showToast("Error")
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    class NotificationViewHolder(val binding: ItemNotificationSliderBlockBinding) : RecyclerView.ViewHolder(binding.root) {}
}
