/*
 * Lists the audio items of a playlist and renders them with one of two holder kinds, depending on
 * whether selection mode is on. Selection flags live in a SparseBooleanArray keyed by position.
 * The selecting holder reads and writes them through AbstractItemAdapterInterface, and moveItem
 * keeps them aligned with the rows when rows are dragged. Changes of mode or data end with
 * notifyDataSetChanged, so every row is rebuilt or rebound.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.bookmarks.holder.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AudioItemThumbSelectViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.ItemThumbViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener

import java.util.Collections

class PodcastPlaylistItemsAdapter(
    private val audioItemClickListener: OnAudioItemClickListener,
) : RecyclerView.Adapter<AbstractItemViewHolder>(), AbstractItemAdapterInterface {

    val items: MutableList<AudioItemUI> = mutableListOf()
    var selectMode = false
    var selectedItemsList: SparseBooleanArray = SparseBooleanArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractItemViewHolder {
        // The layout is chosen from viewType, which getItemViewType derives from selectMode.
        // Every row created under one mode gets the same holder kind.
        return if (viewType == R.layout.select_audio_thumb_item) {
            val view =  LayoutInflater.from(parent.context).inflate(R.layout.select_audio_thumb_item, parent, false)
            AudioItemThumbSelectViewHolder(
                view,
                audioItemClickListener,
                this
            )
        } else {
            val view =  LayoutInflater.from(parent.context).inflate(R.layout.audio_thumb_item, parent, false)
            ItemThumbViewHolder(
                view,
                audioItemClickListener
            )
        }
    }

    override fun onBindViewHolder(holder: AbstractItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemViewType(position: Int): Int =
        if (selectMode) R.layout.select_audio_thumb_item else R.layout.audio_thumb_item

    override fun getItemCount(): Int = items.size

    fun update(list: List<AudioItemUI>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun restoreSelectedItems(selectMode: Boolean, selectedItems: SparseBooleanArray) {
        this.selectMode = selectMode
        // The passed array is adopted by reference, not copied, and the previous array is dropped
        // without being cleared.
        this.selectedItemsList = selectedItems
        notifyDataSetChanged()
    }

    fun selectAll(checked: Boolean) {
        items.forEachIndexed { index, _ ->
            selectedItemsList.put(index, checked)
        }

        notifyDataSetChanged()
        // onCheckedClick runs only after every flag has been set, so the listener sees either all
        // items selected or none.
        audioItemClickListener.onCheckedClick()
    }

    /**
     * Only the flags are cleared; no redraw is requested here, so visible checkboxes change on
     * their next bind.
     */
    fun deselectAll() {
        selectedItemsList.clear()
    }

    fun getSelectedItems() = items.filterIndexed { index, _ ->
        selectedItemsList[index]
    }

    fun moveItem(from: Int, to: Int) {
        // The row is taken out and reinserted at the target, e.g. from=0, to=1 on [a,b]
        // gives [b,a].
        items.add(to, items.removeAt(from))
        // Flags between the two positions shift one step toward from, and then the moved flag
        // lands at to; e.g. from=0, to=2 with flags [T,F,F] gives [F,F,T], following the items to
        // [b,c,a].
        val moved = selectedItemsList[from]
        if (from < to) for (i in from until to) selectedItemsList.put(i, selectedItemsList[i + 1])
        else for (i in from downTo to + 1) selectedItemsList.put(i, selectedItemsList[i - 1])
        selectedItemsList.put(to, moved)
        notifyItemMoved(from, to)
    }

    override fun selectItem(index: Int, select: Boolean) = selectedItemsList.put(index, select)
    override fun isSelected(index: Int) = selectedItemsList[index]
}
