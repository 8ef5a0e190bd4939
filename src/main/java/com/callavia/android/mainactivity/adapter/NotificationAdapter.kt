/*
 * Shows one row per entry of NotificationConfig.notificationTopics, each with a label, an optional
 * description and a subscribe switch whose state comes from NotificationConfig.isTopicSubscribed.
 * Row colours come from CustomizationConfig, and when the user flips a switch the view model is
 * told to subscribe or unsubscribe that row's topic.
 */
package com.callavia.android.mainactivity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.NotificationConfig
import com.callavia.android.databinding.ItemNotificationBinding
import com.callavia.android.mainactivity.NotificationViewModel

class NotificationAdapter(val viewModel: NotificationViewModel) :
    RecyclerView.Adapter<NotificationAdapter.NotificationHolder>() {

    class NotificationHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        val  binding = ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotificationHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        // The position indexes straight into the config list, so getItemCount must stay equal to
        // that list's size.
        val topic = NotificationConfig.notificationTopics[position]
        holder.binding.apply {
            tvTitle.text = topic.label
            tvDescription.text = topic.description
            tvDescription.visibility = if(topic.description.isNotEmpty()) View.VISIBLE else View.GONE
            // This is set before the new listener is attached, so on a recycled holder the
            // previous row's listener is still in place at this point.
            swSubscribe.isChecked = NotificationConfig.isTopicSubscribed(topic)
            CustomizationConfig.setSecondaryColor(swSubscribe)
            tvTitle.setTextColor(CustomizationConfig.sectionTextColor)
            root.setBackgroundColor(CustomizationConfig.sectionCellBackgroundColor)
            // No divider after the last topic
            vDivider.visibility = if(NotificationConfig.notificationTopics.size-1 <= position) View.GONE else View.VISIBLE

            swSubscribe.setOnCheckedChangeListener { compoundButton, isOn ->
                if (compoundButton.isPressed) {
                    if (isOn) {
                        viewModel.subscribeToNotifications(topic)
                    } else {
                        viewModel.unSubscribeFromNotifications(topic)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = NotificationConfig.notificationTopics.size
}
