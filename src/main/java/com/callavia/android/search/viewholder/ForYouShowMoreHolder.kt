/*
 * Shows a "view more stories in topic" row driven by the view model's search data rather than by
 * the bound item. On its first bind with a view model, the holder registers one observer against
 * the hosting activity. Each new search result then shows or hides the text and arrow and, when
 * shown, points the row's tap at that result's topic.
 */
package com.callavia.android.search.viewholder

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.R
import com.callavia.android.appsetup.config.ProfileConfig
import com.callavia.android.databinding.HolderShowMoreBinding
import com.callavia.android.mainactivity.MainActivity
import com.callavia.android.search.model.SearchItem
import com.callavia.android.search.viewmodel.ForYouViewModel
import com.callavia.android.utilities.activity
import java.util.Locale

/**
 * View holder for the "view more stories in topic" item, shown when a topic has more results than listed.
 */
class ForYouShowMoreHolder(
    val binding: HolderShowMoreBinding
) : RecyclerView.ViewHolder(binding.root), ForYouItemViewHolder {

    /**
     * This is the view model this holder already observes, and it stays null until the first bind.
     */
    private var observedViewModel: ForYouViewModel? = null

    /**
     * The observer of the search data is added once per holder and view model; later binds reuse it.
     */
    @SuppressLint("StringFormatInvalid")
    override fun bindViewHolder(item: SearchItem, viewModel: ForYouViewModel) {

        // The identity check ensures that rebinding with the same view model adds no second
        // observer. A different view model instance gets its own observer.
        if (observedViewModel === viewModel) return
        observedViewModel = viewModel

        // The observer is tied to the activity's lifecycle through activity() cast to
        // LifecycleOwner, so updates keep arriving while that activity lives.
        viewModel.search.observe(itemView.activity() as LifecycleOwner) { search ->

            if (search.total > 16) {

                // A total of 17 or more shows the row, and a total of 16 or less hides it in the
                // else branch.
                binding.tvMore.visibility = View.VISIBLE
                binding.ivMore.visibility = View.VISIBLE
                // The localized format string is filled with the display label for search.topic
                // from ProfileConfig.
                binding.tvMore.text = String.format(
                    Locale.getDefault(),
                    itemView.context.getString(R.string.view_more_stories_in_s),
                    ProfileConfig.getTopicLabel(itemView.context, search.topic)
                )

                // A tap asks MainActivity to switch to the "foryousection" fragment for the topic
                // captured from this emission.
                itemView.setOnClickListener {
                    (itemView.activity() as MainActivity).setFragmentByTag(
                        "foryousection", search.topic
                    )
                }
            } else {
                binding.tvMore.visibility = View.GONE
                binding.ivMore.visibility = View.GONE
            }
        }
    }
}
