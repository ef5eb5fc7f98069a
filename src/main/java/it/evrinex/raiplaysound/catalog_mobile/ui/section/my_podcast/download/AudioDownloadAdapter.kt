/*
 * Lists downloaded or downloading audio items, switching between a plain row and a selectable row
 * when selectMode changes. Data comes in through update, and mode plus selection through
 * restoreSelectedItems. Rows report back through OnAudioDownloadListener. Select-mode holders read
 * and write selection through selectItem and isSelected, and getSelectedItems maps the set
 * positions back to items.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.download

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.bookmarks.holder.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

import java.util.Collections

/**
 * Selection lives in selectedItemsList by adapter position. Only moveItem carries it along with
 * the item.
 */
class AudioDownloadAdapter(private val onDownloadListener: OnAudioDownloadListener)
    : RecyclerView.Adapter<AbstractPodcastViewHolder<RaiDownloadItem>>(), AbstractItemAdapterInterface {

    val items = mutableListOf<RaiDownloadItem>()
    var selectMode = false
    /**
     * Keyed by adapter position; unset positions read as false.
     */
    var selectedItemsList = SparseBooleanArray()

    /**
     * The layout follows viewType, which getItemViewType derives from selectMode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractPodcastViewHolder<RaiDownloadItem> {
        return if (viewType == 1) {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.selected_audio_download_item, parent, false)
            SelectedAudioDownloadViewHolder(rootView, onDownloadListener, this)
        } else {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.audio_download_item, parent, false)
            AudioDownloadViewHolder(rootView, onDownloadListener)
        }
    }

    override fun onBindViewHolder(holder: AbstractPodcastViewHolder<RaiDownloadItem>, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every row gets the same type, so after selectMode flips and notifyDataSetChanged runs,
     * holders of the other layout are created for the rows.
     */
    override fun getItemViewType(position: Int): Int = if (selectMode) 1 else 0

    fun update(list: List<RaiDownloadItem>) {
        // Selection is kept, so with {0:true} the new first item counts as selected after update.
        items.clear()
        items.addAll(list)

        notifyDataSetChanged()
    }

    fun restoreSelectedItems(selectMode: Boolean, selectedItems: SparseBooleanArray) {
        this.selectMode = selectMode
        // The caller's array is adopted as is, not copied, so later selectItem and selectAll calls
        // write into the caller's instance.
        this.selectedItemsList = selectedItems

        notifyDataSetChanged()
    }

    /**
     * Writes false entries instead of removing them; the listener is notified once, after the
     * redraw.
     */
    fun selectAll(checked: Boolean) {
        (items.indices).forEach {
            selectedItemsList.put(it, checked)
        }

        notifyDataSetChanged()
        onDownloadListener.onCheckedClick()
    }

    fun deselectAll() {
        // Only clears; rows are not redrawn and onCheckedClick is not called.
        selectedItemsList.clear()
    }

    fun getSelectedItems(): MutableList<RaiDownloadItem> {
        val list = mutableListOf<RaiDownloadItem>()
        (items.indices).forEach { position ->
            if (selectedItemsList.get(position)) {
                list.add(items[position])
            }
        }

        return list
    }

    fun moveItem(from: Int, to: Int) {
        Collections.swap(items, from, to)
        // Swapping the flags keeps each flag with its item: {1:true} after moveItem(1, 2) becomes
        // {1:false, 2:true}.
        val fromSelected = selectedItemsList.get(from)
        selectedItemsList.put(from, selectedItemsList.get(to))
        selectedItemsList.put(to, fromSelected)
        notifyItemMoved(from, to)
    }

    override fun selectItem(index: Int, select: Boolean) {
        selectedItemsList.put(index, select)
    }

    override fun isSelected(index: Int): Boolean {
        return selectedItemsList.get(index)
    }

    /**
     * Host callbacks shared by both holders. The plain holder hands getLifeCycleOwner to
     * DownloadButton and getLifeCycle to PlayerButton, and selectAll fires onCheckedClick.
     */
    interface OnAudioDownloadListener {
        fun playOffline(item: RaiDownloadItem)
        fun getRaiDownloadTracker(): RaiDownloadTracker
        fun pauseDownload(uniqueName: String)
        fun restartDownload(uniqueName: String)
        fun getLifeCycle(): LifecycleOwner
        fun getLifeCycleOwner(): LifecycleOwner
        fun onCheckedClick()
        fun mediaPlaybackViewModel(): MediaPlaybackViewModel
    }
}
