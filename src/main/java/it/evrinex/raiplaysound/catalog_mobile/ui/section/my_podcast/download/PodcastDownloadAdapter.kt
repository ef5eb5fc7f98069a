/*
 * Backs a list of downloaded programs that can switch into a select mode. Rows are bound by
 * PodcastDownloadViewHolder normally and by SelectedPodcastDownloadViewHolder while selectMode is
 * true. The adapter passes itself to the selected holder as AbstractItemAdapterInterface, so that
 * holder's checkbox reads and writes selectedItemsArray through isSelected and selectItem.
 * Selection flags are keyed by list position, so update clears them along with the items, moveItem
 * swaps them along with the items, and getSelectedItems maps them back to programs.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder
import it.evrinex.raiplaysound.core.presentation.model.DownloadedProgram
import java.util.Collections

class PodcastDownloadAdapter(private val onDownloadListener: OnDownloadListener) :
    RecyclerView.Adapter<AbstractPodcastViewHolder<DownloadedProgram>>(),
    AbstractItemAdapterInterface {

    /**
     * Read by getItemViewType. A change shows on screen only once rows are rebound, as
     * restoreSelectedItems does with notifyDataSetChanged.
     */
    var selectMode = false
    val items = mutableListOf<DownloadedProgram>()
    /**
     * Keys are adapter positions, not program identities, and a missing key reads as false.
     */
    var selectedItemsArray: SparseBooleanArray


    init {
        selectedItemsArray = SparseBooleanArray()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractPodcastViewHolder<DownloadedProgram> {
        // The layout is chosen from viewType, which getItemViewType derives from selectMode.
        return if (viewType == 1) {
            val inflater = LayoutInflater.from(parent.context)
            val view =
                inflater.inflate(
                    R.layout.selected_podcast_downloaded_program_item,
                    parent,
                    false
                )
            SelectedPodcastDownloadViewHolder(view, onDownloadListener, this)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view =
                inflater.inflate(R.layout.podcast_downloaded_program_item, parent, false)
            PodcastDownloadViewHolder(view, onDownloadListener)
        }

    }

    override fun onBindViewHolder(
        holder: AbstractPodcastViewHolder<DownloadedProgram>,
        position: Int
    ) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every row gets the same type at once, so switching mode needs a full rebind to swap
        // layouts.
        return if (selectMode) 1 else 0
    }

    /**
     * A different old array is cleared, then the passed array itself is kept, so later selections
     * are written into it.
     */
    fun restoreSelectedItems(selectMode: Boolean, selectedItemsArray: SparseBooleanArray) {
        if (this.selectedItemsArray !== selectedItemsArray) this.selectedItemsArray.clear()
        this.selectedItemsArray = selectedItemsArray
        this.selectMode = selectMode
        notifyDataSetChanged()
    }

    fun update(list: List<DownloadedProgram>) {
        items.clear()
        // Flags belong to positions, so old flags would otherwise mark unrelated programs of the
        // new list.
        selectedItemsArray.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun selectAll(checked: Boolean) {
        // Writes an explicit true or false for every index from 0 until items.size. Entries set to
        // false count as unselected everywhere.
        items.forEachIndexed { index, _ ->
            selectedItemsArray.put(index, checked)
        }
        notifyDataSetChanged()
        onDownloadListener.onCheckedClick()
    }

    fun deselectAll() {
        selectedItemsArray.clear()
    }

    fun getSelectedItems(): List<DownloadedProgram> {
        // With items A, B, C and flags {1: true}, only index 1 passes, giving [B].
        return items.filterIndexed { index, _ -> selectedItemsArray[index] }
    }

    interface OnDownloadListener {
        fun onDownloadedProgramClick(item: DownloadedProgram)
        fun onCheckedClick()
    }

    fun moveItem(from: Int, to: Int) {
        Collections.swap(items, from, to);
        // Flags are swapped the same way as the items, so if from = 2 is selected and to = 3 is
        // not, index 3 is selected afterwards.
        val fromSelected = selectedItemsArray.get(from)
        selectedItemsArray.put(from, selectedItemsArray.get(to))
        selectedItemsArray.put(to, fromSelected)

        notifyItemMoved(from, to)
    }

    override fun selectItem(index: Int, select: Boolean) {
        selectedItemsArray.put(index, select)
    }

    override fun isSelected(index: Int): Boolean {
        return selectedItemsArray.get(index)
    }
}
