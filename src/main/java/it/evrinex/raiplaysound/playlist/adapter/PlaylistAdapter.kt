/*
 * Shows playlists in a list where a row whose uname equals ADD_PLAYLIST_ITEM_UNAME is inflated as
 * the add-playlist row and every other row as a playlist row. update replaces the whole list, and
 * a click highlights the row before passing its playlist to onItemClick.
 */
package it.evrinex.raiplaysound.playlist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.playlist.holder.AddPlaylistViewHolder
import it.evrinex.raiplaysound.playlist.holder.PlaylistViewholder

class PlaylistAdapter(private val onItemClick: (item: Playlist) -> Unit) :
    RecyclerView.Adapter<AddPlaylistViewHolder>() {

    private val items: MutableList<Playlist> = mutableListOf()
    /**
     * Layout position of the highlighted row, where -1 means no row is selected yet.
     */
    private var itemSelectedIndex = -1
    /**
     * Kept from onAttachedToRecyclerView so that select can look up the on-screen holders of the
     * old and new rows.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPlaylistViewHolder {
        // The view type is the layout resource id chosen in getItemViewType, so it can be compared
        // directly with the layout.
        return if (viewType == R.layout.add_playlist_item) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.add_playlist_item, parent, false)
            AddPlaylistViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.playlist_item, parent, false)
            PlaylistViewholder(view)
        }
    }

    override fun onBindViewHolder(holder: AddPlaylistViewHolder, position: Int) {

        holder.bind(items[position])
        holder.itemView.setOnClickListener {
            select(position)
            onItemClick(items[position])
        }
    }

    // Deselects the previously selected row and highlights the new one
    private fun select(index: Int) {
        // The as? cast yields null for the add row or for a position with no holder on screen, and
        // in that case no highlight changes.
        val prevViewHolder =
            recyclerView?.findViewHolderForLayoutPosition(itemSelectedIndex) as? PlaylistViewholder
        prevViewHolder?.apply {
            select(false)
        }
        itemSelectedIndex = index
        val selectedHolder =
            recyclerView?.findViewHolderForLayoutPosition(index) as? PlaylistViewholder
        selectedHolder?.apply {
            select(true)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position].uname == ADD_PLAYLIST_ITEM_UNAME) R.layout.add_playlist_item else R.layout.playlist_item

    fun update(list: List<Playlist>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}

const val ADD_PLAYLIST_ITEM_UNAME = "add_playlist_item"
