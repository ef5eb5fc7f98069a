/*
 * Feeds a RecyclerView from a list of catalog items and picks a row layout for each item.
 * getItemViewType sorts each item by its runtime type. onCreateViewHolder inflates the layout for
 * that type and gives the holder the click listener passed to the constructor. onBindViewHolder
 * passes the item at that position to the holder's bind. addAll replaces the whole list and
 * redraws every row.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LoadMoreItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.ItemNoThumbViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder.PlaylistItemViewHolder

class ProgramListAdapter(private val onAudioItemClickListener: OnAudioItemClickListener) :
    RecyclerView.Adapter<AbstractItemViewHolder>() {

    /**
     * Public and mutable. addAll is the only method here that tells the RecyclerView about a
     * change to this list.
     */
    val items = mutableListOf<AbstractItemUI>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractItemViewHolder {
        // Only PLAYLIST_ITEM has its own branch, so AUDIO_ITEM and LOAD_MORE both get the
        // no-thumbnail row.
        return when (viewType) {
            PLAYLIST_ITEM -> PlaylistItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.program_playlist_item, parent, false), onAudioItemClickListener
            )
            else -> {
                ItemNoThumbViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.audio_nothumb_item, parent, false), onAudioItemClickListener
                )
            }
        }
    }

    override fun onBindViewHolder(holder: AbstractItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun addAll(list: List<AbstractItemUI>) {
        // Clearing first makes the adapter hold exactly the new list, and an empty list leaves the
        // adapter with no rows.
        items.clear()
        this.items.addAll(list)
        // The whole list was swapped, so every row is rebound rather than only the changed
        // positions.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // PlaylistItemUI is checked first, and any item that matches neither class counts as
        // AUDIO_ITEM.
        return when (items[position]) {
            is PlaylistItemUI -> PLAYLIST_ITEM
            is LoadMoreItem -> LOAD_MORE
            else -> AUDIO_ITEM
        }
    }
}
/**
 * Private to this file; the three values only need to be distinct from each other.
 */
private const val AUDIO_ITEM = 0
private const val PLAYLIST_ITEM = 1
private const val LOAD_MORE = 2
