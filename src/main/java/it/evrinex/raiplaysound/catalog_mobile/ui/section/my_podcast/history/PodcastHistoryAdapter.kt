/*
 * RecyclerView adapter for the listening history that shows either a plain row or a selectable
 * row, depending on selectMode. Items are kept in a list, and the selection is a
 * SparseBooleanArray keyed by position that the view holders read and write through
 * AbstractItemAdapterInterface. Callers replace the data with update, restore a saved mode and
 * selection with restoreSelectedItems, and read checked rows back with getSelectedItems or
 * getItemsToDelete, which filter by the same array.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.history

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import java.util.Collections

/**
 * The selection is stored by list position, not by item. Replacing items does not carry
 * selections along.
 */
class PodcastHistoryAdapter(
    private val onAudioItemClickListener: OnAudioItemClickListener
) : RecyclerView.Adapter<AbstractItemViewHolder>(),AbstractItemAdapterInterface {
    /**
     * A change appears on screen only after a notify call, such as the one in
     * restoreSelectedItems.
     */
    var selectMode = false
    val items: MutableList<AudioItemUI> = mutableListOf()
    /**
     * restoreSelectedItems can swap this for the caller's instance, so a reference taken earlier
     * may point to an array that has been cleared.
     */
    var selectedItemsArray: SparseBooleanArray = SparseBooleanArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractItemViewHolder  {
        // getItemViewType reports selectMode, so holders of the old layout are not reused after
        // the mode changes.
        return if (viewType == 1) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.select_audio_history_item, parent, false)
            ItemHistorySelectViewHolder(view, onAudioItemClickListener,this)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.audio_history_item, parent, false)
            ItemHistoryViewHolder(view, onAudioItemClickListener)
        }

    }

    override fun onBindViewHolder(holder: AbstractItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * 1 selects the selection layout and 0 the plain one; every position shares the same type.
     */
    override fun getItemViewType(position: Int): Int = if (selectMode) 1 else 0

    override fun getItemCount(): Int = items.size


    /**
     * A checked position 2 would otherwise stay checked for whichever new item lands at index 2.
     * No onCheckedClick is sent here.
     */
    fun update(list: List<AudioItemUI>) {
        items.clear()
        selectedItemsArray.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Keeps the caller's array instance, so later selections write into it.
     */
    fun restoreSelectedItems(selectMode: Boolean, selectedItemsArray: SparseBooleanArray) {
        // A different incoming array causes the old one to be emptied first. Passing the same
        // instance leaves it intact, because clearing it would wipe the selection being restored.
        if (this.selectedItemsArray !== selectedItemsArray) this.selectedItemsArray.clear()
        this.selectedItemsArray = selectedItemsArray
        this.selectMode = selectMode
        notifyDataSetChanged()
    }

    /**
     * Writes explicit true or false entries for indices 0 until items.size, so 5 items set keys 0
     * to 4. Reads treat a stored false and a missing key alike.
     */
    fun selectAll(checked:Boolean) {
        for (i in items.indices) {
            selectedItemsArray.put(i,checked)
        }
        notifyDataSetChanged()
        onAudioItemClickListener.onCheckedClick()
    }

    /**
     * Unlike selectAll, this neither notifies the adapter nor calls onCheckedClick, so bound
     * checkboxes keep their state until the next rebind.
     */
    fun deselectAll() {
        selectedItemsArray.clear()
    }

    /**
     * Keeps list order and includes index i only when the array holds true for it. For example,
     * entries {1:true, 3:false} with 4 items return only items[1].
     */
    fun getSelectedItems(): List<AudioItemUI> {
        return items.filterIndexed { index, _ ->
            selectedItemsArray[index]
        }
    }

    fun getItemsToDelete(): List<AudioItemUI> {
        return items.filterIndexed { index, _ ->
            selectedItemsArray[index]
        }
    }

    fun moveItem(from: Int, to: Int) {
        // A swap matches notifyItemMoved only when from and to are adjacent, as in a one-step
        // drag.
        Collections.swap(items,from,to)
        // The two flags are swapped like the items, so each selection stays with its item.
        val fromSelected = selectedItemsArray[from]
        selectedItemsArray.put(from,selectedItemsArray[to])
        selectedItemsArray.put(to,fromSelected)
        notifyItemMoved(from,to)
    }

    /**
     * The selection holder calls this on each toggle; nothing is notified, because the checkbox
     * already shows the new state.
     */
    override fun selectItem(index: Int,select:Boolean) {
        selectedItemsArray.put(index,select)
    }

    /**
     * SparseBooleanArray.get returns false for any position never written.
     */
    override fun isSelected(index: Int)
        = selectedItemsArray.get(index)

}
