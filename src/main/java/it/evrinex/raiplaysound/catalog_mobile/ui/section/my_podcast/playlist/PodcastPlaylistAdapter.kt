/*
 * Backs a RecyclerView of playlists that can switch into a selection mode with per-row checkboxes.
 * Selection lives in a SparseBooleanArray keyed by list position. The view holders read and write
 * it through AbstractItemAdapterInterface, while the adapter's own methods fill, reorder and query
 * it. The mode and the array are set together by restoreSelectedItems, and each change ends in a
 * redraw so the rows show them.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.playlist.PlaylistUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface

import java.util.Collections

class PodcastPlaylistAdapter(
    private val onPlaylistListener: OnPlaylistListener
) : RecyclerView.Adapter<PodcastPlaylistViewHolder>(), AbstractItemAdapterInterface {

    val items: MutableList<PlaylistUI> = mutableListOf()
    var selectMode = false
    var selectedItemsArray = SparseBooleanArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastPlaylistViewHolder {
        return PodcastPlaylistViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.podcast_playlist_item,
                parent,
                false
            ),
            onPlaylistListener,
            selectMode,
            this
        )
    }

    override fun onBindViewHolder(holder: PodcastPlaylistViewHolder, position: Int) =
        holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder ignores viewType, but each holder captures selectMode when it is built;
     * returning a different type per mode stops RecyclerView from reusing holders made under the
     * other mode after a redraw.
     */
    override fun getItemViewType(position: Int): Int = if (selectMode) 1 else 0

    fun update(list: List<PlaylistUI>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun restoreSelectedItems(selectMode: Boolean, selectedItemsArray: SparseBooleanArray) {
        // When a different array is passed, the current one is emptied first; the passed instance
        // is then kept by reference, so later selections write into the caller's array.
        if (this.selectedItemsArray !== selectedItemsArray) this.selectedItemsArray.clear()
        this.selectedItemsArray = selectedItemsArray
        this.selectMode = selectMode
        notifyDataSetChanged()
    }

    fun selectAll(checked: Boolean) {
        items.forEachIndexed { index, _ ->
            selectedItemsArray.put(index, checked)
        }

        notifyDataSetChanged()
        onPlaylistListener.onCheckedClick()
    }

    fun deselectAll() = selectedItemsArray.clear()

    /**
     * Keys that are absent read as false, so with flags {0:true, 2:true} over three playlists only
     * the first and third are returned.
     */
    fun getSelectedItems() = items.filterIndexed { index, _ ->
        selectedItemsArray[index]
    }

    /**
     * Swaps the two rows and their flags, e.g. from=1, to=2 with flags {1:true} leaves {1:false,
     * 2:true}.
     */
    fun moveItem(from: Int, to: Int) {
        Collections.swap(items, from, to)
        val fromSelected = selectedItemsArray[from]
        selectedItemsArray.put(from, selectedItemsArray[to])
        selectedItemsArray.put(to, fromSelected)
        notifyItemMoved(from, to)
    }

    override fun selectItem(index: Int, select: Boolean) = selectedItemsArray.put(index, select)
    override fun isSelected(index: Int) = selectedItemsArray[index]
}
