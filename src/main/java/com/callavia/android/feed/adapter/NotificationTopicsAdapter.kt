/*
 * Shows notification topics as rows, each with a label and a switch, and turns user taps on a
 * switch into subscribe or unsubscribe requests. Lists go in through setValues to an
 * AsyncListDiffer, and its currentList drives both the item count and binding. On bind, each row
 * reads its starting switch state from NotificationConfig. It also gets a listener that, for
 * touches only, logs an analytics event, shows a progress dialog, calls the activity's
 * MainViewModel and then sets the switch from the callback's result. The progress field is shared
 * by all rows and holds the most recent dialog.
 */
package com.callavia.android.feed.adapter

import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.NotificationConfig
import com.callavia.android.appsetup.model.NotificationTopic
import com.callavia.android.databinding.ItemNotificationBlockBinding
import com.callavia.android.feed.model.Block
import com.callavia.android.mainactivity.MainViewModel
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.activity
import com.callavia.android.utilities.showProgressBar
import com.callavia.android.utilities.showToast

class NotificationTopicsAdapter(val block: Block) :
    RecyclerView.Adapter<NotificationTopicsAdapter.NotificationViewHolder>() {

    /**
     * Rows are matched by topic id and redrawn only when the whole topic differs by equals.
     * Diffing runs off the main thread, so getItemCount and onBindViewHolder must read
     * differ.currentList rather than a separately kept list.
     */
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<NotificationTopic>() {
        override fun areItemsTheSame(oldItem: NotificationTopic, newItem: NotificationTopic): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: NotificationTopic, newItem: NotificationTopic): Boolean =
            oldItem == newItem
    })

    var progress: Dialog? = null


    class NotificationViewHolder(val binding: ItemNotificationBlockBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setValues(list: List<NotificationTopic>) {
        differ.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = ItemNotificationBlockBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {

        val topic = differ.currentList[position]
        with(holder.binding) {
            // The provider is keyed to the activity, so every row gets the activity's single
            // MainViewModel rather than a new one.
            val model = ViewModelProvider(root.activity() as ViewModelStoreOwner).get(MainViewModel::class.java)
            tvTitle.text = topic.label
            // The divider is hidden only under the last row: with three topics, positions 0 and 1
            // show it and position 2 does not.
            vDivider.isVisible = position != differ.currentList.size-1
            swSubscribe.isChecked = NotificationConfig.isTopicSubscribed(topic)
            CustomizationConfig.setSecondaryColor(swSubscribe)

            // The isPressed check keeps programmatic isChecked changes, from rebinding a recycled
            // row or from the callbacks below, from firing new requests or analytics events.
            swSubscribe.setOnCheckedChangeListener { buttonView, isChecked ->
                // Check if the toggle was triggered by user interaction or programmatically
                if (buttonView.isPressed) {
                    AnalyticsCollector.sendNotificationSubscribeEvent("card", topic.label,
                        topic.id, isChecked)
                    if (isChecked) {
                        root.activity().checkNotificationPermission {
                            if (it) {
                                progress = root.context.showProgressBar()
                                model.subscribeToNotifications(topic) { subscribed ->
                                    progress?.dismiss()
                                    // A false result flips the switch back off, and the isPressed
                                    // guard keeps this reset from starting another request.
                                    swSubscribe.isChecked = subscribed
                                    if (!subscribed) {
                                        root.activity().showToast("Error")
                                    }
                                }
                            } else {
                                root.activity().showToast("Error")
                                swSubscribe.isChecked = false
                            }

                        }

                    } else {
                        progress = root.context.showProgressBar()
                        model.unSubscribeFromNotifications(topic) { subscribed ->
                            progress?.dismiss()
                            // This is the inverse of the subscribe case: true leaves the switch
                            // off, while false turns it back on and shows the toast.
                            swSubscribe.isChecked = !subscribed
                            if (!subscribed) {
                                root.activity().showToast("Error")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = differ.currentList.size
}
