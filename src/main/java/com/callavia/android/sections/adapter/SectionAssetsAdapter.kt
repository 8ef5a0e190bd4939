/*
 * Shows a vertical list of blocks, each with its title and a nested list of at most two of its
 * cards. Each card shows its title, loads its image with Picasso when the URL is not empty, and
 * opens the asset when tapped. The outer adapter builds a new inner SectionCardAdapter and layout
 * manager every time a block is bound, so the nested cards are rebuilt whenever a row scrolls back
 * into view.
 */
package com.callavia.android.sections.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.callavia.android.databinding.ItemSectionsBlockBinding
import com.callavia.android.databinding.ItemSectionsCardBinding
import com.callavia.android.feed.model.Block
import com.callavia.android.feed.model.Card
import com.callavia.android.utilities.openAsset

/**
 * Adapter to represent articles as a list within a section
 *
 * @property blocks List with blocks(topics) from a section
 */
class SectionAssetsAdapter(val blocks: List<Block>) :
    RecyclerView.Adapter<SectionAssetsAdapter.BlockHolder>() {
    inner class BlockHolder(val binding: ItemSectionsBlockBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockHolder {
        val binding = ItemSectionsBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BlockHolder(binding)
    }

    override fun onBindViewHolder(holder: BlockHolder, position: Int) {
        val block = blocks[position]
        val binding = holder.binding

        binding.tvTitle.text = block.title

        // A fresh layout manager and card adapter are set on every bind, so a recycled holder
        // never keeps the previous block's cards. For example, a block with 5 assets shows its
        // first 2, and a block with 1 asset shows that 1.
        binding.rvCards.layoutManager = LinearLayoutManager(binding.root.context)
        // show up to 2 assets per block
        binding.rvCards.adapter = SectionCardAdapter(if (block.assets.size > 2) block.assets.subList(0, 2) else block.assets)
    }

    override fun getItemCount(): Int {
        return blocks.size
    }

    /**
     * It is declared inner, so each instance holds a reference to the enclosing
     * SectionAssetsAdapter. CardHolder is inner in the same way.
     */
    inner class SectionCardAdapter(private val cards: List<Card>) :
        RecyclerView.Adapter<CardHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
            val binding = ItemSectionsCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CardHolder(binding)
        }

        override fun getItemCount(): Int {
            return cards.size
        }

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            val card = cards[position]
            val binding = holder.binding

            binding.tvTitle.text = card.title
            // Picasso is called only for a non-empty URL; an empty one leaves ivImage as it is.
            if (card.imageUrl.isNotEmpty()) {
                Picasso.get()
                    .load(card.imageUrl)
                    .into(binding.ivImage)
            }

            // The listener is replaced on every bind, so a tap opens the card currently shown in
            // this holder and tags the call with "sections".
            binding.root.setOnClickListener {
                openAsset(binding.root.context, card, "sections")
            }
        }
    }

    inner class CardHolder(val binding: ItemSectionsCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
