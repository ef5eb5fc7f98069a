/*
 * Backs a RecyclerView of grouped bookmarks that shows either plain rows or selectable rows. The
 * host pushes data through update, and mode plus selection through restoreSelectedItems.
 * Select-mode holders read and write the position-keyed array through selectItem and isSelected,
 * and getSelectedItems maps set positions back to items.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.ContentItemBookmarks
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder

import java.util.Collections

/**
 * Selection lives in selectedItemsArray by adapter position, not by item, so replacing items
 * changes which items count as selected.
 */
class PodcastBookmarksGroupedAdapter(private val groupedBookmarksListener: GroupedBookmarksListener)
    : RecyclerView.Adapter<AbstractPodcastViewHolder<ContentItemBookmarks>>(), AbstractItemAdapterInterface {

    val items = mutableListOf<ContentItemBookmarks>()
    var selectMode = false
    var selectedItemsArray = SparseBooleanArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractPodcastViewHolder<ContentItemBookmarks> {
        // The holder type follows selectMode at the moment the holder is built, not viewType;
        // getItemViewType is not overridden, so every row reports one type.
        return if (selectMode) {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.select_grouped_bookmarks_item, parent, false)
            GroupedBookmarkSelectViewHolder(rootView, groupedBookmarksListener, this)
        } else {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.grouped_bookmarks_item, parent, false)
            GroupedBookmarkViewHolder(rootView, groupedBookmarksListener)
        }
    }

    override fun onBindViewHolder(holder: AbstractPodcastViewHolder<ContentItemBookmarks>, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun restoreSelectedItems(selectMode: Boolean, selectedItemsArray: SparseBooleanArray) {
        // If the caller passes back the array already held, clearing it would erase the selection
        // being restored.
        if (this.selectedItemsArray !== selectedItemsArray) this.selectedItemsArray.clear()
        this.selectedItemsArray = selectedItemsArray
        this.selectMode = selectMode
        notifyDataSetChanged()
    }

    fun update(list: List<ContentItemBookmarks>) {
        items.clear()
        // Dropped because its positions would otherwise mark the new list's items as selected.
        selectedItemsArray.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Writes an entry for every index, so selectAll(false) stores false values instead of removing
     * keys.
     */
    fun selectAll(checked: Boolean) {
        (items.indices).forEach {
            selectedItemsArray.put(it, checked)
        }

        notifyDataSetChanged()
        groupedBookmarksListener.onCheckedClick()
    }

    /**
     * Unlike selectAll, this neither redraws rows nor calls onCheckedClick.
     */
    fun deselectAll() {
        selectedItemsArray.clear()
    }

    /**
     * Keys at or past items.size are ignored: {1:true, 5:true} with three items yields only
     * items[1].
     */
    fun getSelectedItems(): MutableList<ContentItemBookmarks> {
        val list = mutableListOf<ContentItemBookmarks>()
        (items.indices).forEach { position ->
            if (selectedItemsArray.get(position)) {
                list.add(items[position])
            }
        }

        return list
    }

    // Falls back to the title only when an episode title exists but is blank
    fun getSwipedItemTitle(pos: Int): String {
        // A null item or a null episode title yields an empty string even when title is set.
        return items[pos].item?.episodeTitle?.let { episodeTitle ->
            episodeTitle.takeUnless { it.isBlank() } ?: items[pos].item?.title
        } ?: ""
    }

    fun moveItem(from: Int, to: Int) {
        Collections.swap(items, from, to)
        // The flags are swapped along with the items, so {2:true} after moveItem(2, 3) becomes
        // {2:false, 3:true}.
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
