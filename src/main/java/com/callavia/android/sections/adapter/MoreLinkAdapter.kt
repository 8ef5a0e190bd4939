/*
 * Lists SectionTopic links by title on plain section rows with the icon hidden. A tap does nothing
 * for an empty URL. A URL on the base app domain opens through ExternalWebViewActivity.create, and
 * any other URL is handed to the system with an ACTION_VIEW intent.
 */
package com.callavia.android.sections.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.base.ExternalWebViewActivity
import com.callavia.android.databinding.ItemSectionBinding
import com.callavia.android.sections.model.SectionTopic
import com.callavia.android.utilities.network.isBaseAppDomain

class MoreLinkAdapter(
    private val links: List<SectionTopic>
) : RecyclerView.Adapter<MoreLinkAdapter.LinkHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkHolder {
        return LinkHolder(
            ItemSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: LinkHolder, position: Int) {
        val item = links[position]
        holder.binding.tvTitle.text = item.title

        holder.binding.tvTitle.setTextColor(CustomizationConfig.sectionTextColor)
        holder.binding.ivChevron.setColorFilter(CustomizationConfig.sectionIndicatorColor)
        holder.binding.ivIcon.visibility = View.GONE
        holder.binding.root.setBackgroundColor(CustomizationConfig.sectionCellBackgroundColor)
        holder.binding.root.setOnClickListener {
            // The empty check runs first, so "" never reaches isBaseAppDomain or Uri.parse.
            if (item.url.isNotEmpty()) {
                // When this is true the link stays inside the app's own web view activity. When it
                // is false, for example for a URL on another domain, the system picks an app to
                // open it.
                if (item.url.isBaseAppDomain()) {
                    ExternalWebViewActivity.create(holder.binding.root.context, item.url)
                } else {
                    holder.binding.root.context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(item.url)
                        )
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return links.size
    }

    inner class LinkHolder(var binding: ItemSectionBinding) :
        RecyclerView.ViewHolder(binding.root)

}
