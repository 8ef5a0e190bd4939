/*
 * Bottom sheet that lets the user pick one For You topic, with a checkmark on the current
 * selection. create stores the selection and callback, then shows the sheet. The list is
 * "recommended" followed by the topics from Prefs.getForYouSections(), and tapping a row passes
 * its topic to the callback and closes the sheet.
 */
package com.callavia.android.search.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.callavia.android.appsetup.config.ProfileConfig
import com.callavia.android.databinding.DialogForYouTopicsBinding
import com.callavia.android.databinding.ItemForYouDialogBinding
import com.callavia.android.db.Prefs

class DialogForYouTopics : BottomSheetDialogFragment() {

    companion object {
        /**
         * selection and listener are set before show so they are ready by the time the adapter
         * binds rows.
         */
        fun create(selection: String, manager: FragmentManager, listener: (topic: String) -> Unit) {
            val d = DialogForYouTopics()
            d.selection = selection
            d.listener = listener
            d.show(manager, "dialog")
        }
    }

    private lateinit var selection: String
    private lateinit var listener: (topic: String) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogForYouTopicsBinding.inflate(inflater, container, false)

        dialog?.apply {
            requestWindowFeature(STYLE_NO_TITLE)
            // A transparent window background leaves only the inflated layout visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        binding.rvTopics.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTopics.adapter = TopicAdapter()

        return binding.root
    }

    private class TopicHolder(val binding: ItemForYouDialogBinding): RecyclerView.ViewHolder(binding.root)

    private inner class TopicAdapter: RecyclerView.Adapter<TopicHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicHolder {
            val binding = ItemForYouDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TopicHolder(binding)
        }

        override fun onBindViewHolder(holder: TopicHolder, position: Int) {

            // Position 0 is always "recommended" and every other row is shifted by one, e.g.
            // sections [a, b] give rows recommended, a, b, with position 2 reading index 1, which
            // is b.
            val topic = if (position == 0) {
                "recommended"
            } else {
                Prefs.getForYouSections()[position - 1]
            }

            holder.binding.tvTitle.text = ProfileConfig.getTopicLabel(requireContext(), topic)

            // INVISIBLE keeps the checkmark's space, so titles line up whether a row is selected
            // or not.
            holder.binding.ivCheckmark.visibility = if (topic == selection) View.VISIBLE else View.INVISIBLE

            // The listener runs before dismiss, so the caller gets the topic while the sheet is
            // still attached.
            holder.itemView.setOnClickListener {
                listener.invoke(topic)
                dismiss()
            }
        }

        /**
         * The extra row is the fixed "recommended" entry; Prefs is read again on each call, as it
         * is on each bind.
         */
        override fun getItemCount(): Int = Prefs.getForYouSections().size + 1
    }
}
