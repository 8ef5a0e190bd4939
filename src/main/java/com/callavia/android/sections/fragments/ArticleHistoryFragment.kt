/*
 * Shows the article history read from DbUtil as a list, with an empty-state label and a Clear
 * button whose visibilities depend on whether the history is empty. Clear asks for confirmation
 * through DialogSimpleMessage and, on yes, wipes the history and reloads the list. A "History"
 * screen event is sent each time the view is created.
 */
package com.callavia.android.sections.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.callavia.android.R
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.base.DialogSimpleMessage
import com.callavia.android.databinding.FragmentArticleHistoryBinding
import com.callavia.android.db.DbUtil
import com.callavia.android.sections.adapter.ArticleHistoryAdapter
import com.callavia.android.utilities.AnalyticsCollector

class ArticleHistoryFragment : Fragment(R.layout.fragment_article_history) {
    /**
     * It is assigned in onViewCreated, so calling updateData before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentArticleHistoryBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentArticleHistoryBinding.bind(view)
        binding.rvHistory.layoutManager = LinearLayoutManager(requireContext())

        binding.clMain.setBackgroundColor(CustomizationConfig.feedBackgroundColor)
        binding.tvClear.setOnClickListener {
            DialogSimpleMessage.Builder()
                .setMessage(getString(R.string.confirm_clear_history))
                .setYesMessage(getString(R.string.yes)).setNoMessage(getString(R.string.no))
                .setYesListener {
                    // Clearing comes before updateData so the reload reads the emptied history,
                    // shows the empty label and hides Clear.
                    DbUtil.clearArticleHistory()
                    updateData()
                }
                .show(childFragmentManager)
        }

        updateData()
        AnalyticsCollector.sendScreenEvent("History")
    }

    /**
     * It reads the history again and sets a new adapter on each call instead of updating the old
     * one. The empty label and the Clear button always have opposite visibility.
     */
    fun updateData() {
        val items = DbUtil.articleHistory
        binding.tvEmptyList.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.tvClear.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding.rvHistory.adapter = ArticleHistoryAdapter(items)
    }
}
