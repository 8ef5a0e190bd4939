/*
 * Shows one row per notification topic on the article detail screen, each with a tinted icon, a
 * title, a description and a switch showing whether the topic is subscribed. Colors come from
 * CustomizationConfig and text sizes from Prefs. When the user flips a switch, the adapter logs an
 * analytics event, then subscribes (after a permission check) or unsubscribes through
 * ArticleDetailViewModel. It then sets the switch to match the result and shows a toast on
 * failure.
 */
package com.callavia.android.articledetail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.NotificationConfig
import com.callavia.android.appsetup.model.NotificationTopic
import com.callavia.android.articledetail.ArticleDetailViewModel
import com.callavia.android.databinding.ArticleItemNotificationBinding
import com.callavia.android.db.Prefs
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.activity
import com.callavia.android.utilities.showToast

class NotificationPromptAdapter(
    val topics: List<NotificationTopic>,
    val viewModel: ArticleDetailViewModel
) : RecyclerView.Adapter<NotificationPromptAdapter.NotificationHolder>() {

    class NotificationHolder(val binding: ArticleItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        return NotificationHolder(ArticleItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = topics.size

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        val item = topics[position]
        val binding = holder.binding

        binding.ivIcon.setColorFilter(CustomizationConfig.notificationPromptColor)

        binding.tvTitle.text = item.label
        // Base sizes 15 and 14 are passed through Prefs.getFontValue, with the unit taken from
        // Prefs.typedValue, so rows follow the user's font setting.
        binding.tvTitle.setTextSize(Prefs.typedValue, Prefs.getFontValue(15))
        binding.tvTitle.setTextColor(CustomizationConfig.notificationPromptColor)

        binding.tvDescription.text = item.description
        binding.tvDescription.setTextSize(Prefs.typedValue, Prefs.getFontValue(14))
        binding.tvDescription.setTextColor(CustomizationConfig.articleTextColor)

        // On a recycled holder the previous row's listener is still attached here, but the
        // isPressed check below keeps this programmatic change from firing it.
        binding.swNotification.isChecked = NotificationConfig.isTopicSubscribed(item)
        binding.swNotification.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to changes made by the user, not to programmatic ones
            if (buttonView.isPressed) {

                // The event records the requested state before the outcome is known, so it is sent
                // even if subscribing later fails.
                AnalyticsCollector.sendNotificationSubscribeEvent(
                    topicSubscribedEvent = "article_prompt",
                    topicLabel = item.label,
                    topicId = item.id,
                    topicState = isChecked
                )

                if (isChecked) {
                    // Subscribing waits for the permission check; if permission is refused, the
                    // switch is turned back off.
                    binding.root.activity().checkNotificationPermission { isEnabled ->
                        if (isEnabled) {
                            viewModel.subscribeToNotifications(item) { isSuccess ->
                                binding.swNotification.isChecked = isSuccess
                                if (!isSuccess) binding.root.activity().showToast("Error")
                            }
                        } else {
                            binding.root.activity().showToast("Error")
                            binding.swNotification.isChecked = false
                        }
                    }

                } else {
                    viewModel.unSubscribeFromNotifications(item) { isSuccess ->
                        binding.swNotification.isChecked = !isSuccess
                        if (!isSuccess) binding.root.activity().showToast("Error")
                    }
                }
            }
        }

    }

}
