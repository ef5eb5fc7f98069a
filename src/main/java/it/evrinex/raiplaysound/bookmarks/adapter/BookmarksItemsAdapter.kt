/*
 * Feeds a RecyclerView with a list of bookmarks and tracks which rows are checked in a
 * SparseBooleanArray keyed by row index. When selectMode is on, every row uses the selectable
 * layout and a SelectedBookmarkViewHolder, which reads and writes the selection back through this
 * adapter as its AbstractItemAdapterInterface. Otherwise rows use BookmarkViewHolder. Callers
 * replace the data with update, set the mode and selection with restoreSelectedItems, and collect
 * checked bookmarks with getSelectedItems.
 */
package it.evrinex.raiplaysound.bookmarks.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.bookmarks.holder.AbstractBookmarkViewHolder
import it.evrinex.raiplaysound.bookmarks.holder.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.bookmarks.holder.BookmarkViewHolder
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.dialog.R

import java.util.Collections

class BookmarksItemsAdapter(
    private val onBookmarksListener: OnBookmarksListener
) : RecyclerView.Adapter<AbstractBookmarkViewHolder>(), AbstractItemAdapterInterface {

    val items: MutableList<Bookmark> = mutableListOf()
    /**
     * Maps a row index to its checked state, and any index never put reads as false.
     */
    var selectedItemsList: SparseBooleanArray = SparseBooleanArray()
    var selectMode = false

    interface OnBookmarksListener {
        fun openMenu(bookmark: Bookmark)
        fun goToPlayer(pathId: String, uname: String, timeInSeconds: Int)
        fun onCheckedClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractBookmarkViewHolder {
        // The layout follows viewType, which getItemViewType derives from selectMode.
        val viewHolder =
            if (viewType == 1) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.select_bookmark_item, parent, false)
                SelectedBookmarkViewHolder(view, onBookmarksListener, this)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.bookmark_item, parent, false)
                BookmarkViewHolder(view, onBookmarksListener)
            }
        return viewHolder
    }

    override fun onBindViewHolder(holder: AbstractBookmarkViewHolder, position: Int) {
        // The second argument is the 1-based number shown on the row, so position 0 is labelled 1.
        holder.bind(items[position], position + 1)
    }

    override fun getItemCount(): Int = items.count()

    /**
     * All rows share one type at a time, so a change to selectMode only shows after a full rebind
     * such as the one in restoreSelectedItems.
     */
    override fun getItemViewType(position: Int): Int = if (selectMode) 1 else 0

    fun update(list: List<Bookmark>) = with(items) {
        clear()
        addAll(list)
        notifyDataSetChanged()
    }


    fun restoreSelectedItems(isSelectable: Boolean, sparseBooleanArray: SparseBooleanArray) {
        selectMode = isSelectable
        // The caller's array is kept as it is, not copied, so later selections write into that
        // same object.
        selectedItemsList = sparseBooleanArray
        notifyDataSetChanged()
    }

    fun selectAll(isChecked: Boolean) {
        items.forEachIndexed { index, _ ->
            selectedItemsList.put(index, isChecked)
        }
        notifyDataSetChanged()
        // The listener is told once, after the whole batch, not once per row.
        onBookmarksListener.onCheckedClick()
    }

    fun deselectAll() {
        // Only empties the map and sends no notify, so rows already drawn keep their checkbox
        // state until they are rebound.
        selectedItemsList.clear()
    }

    fun getSelectedItems(): List<Bookmark> {
        val selectedItemList = mutableListOf<Bookmark>()
        // Selection is keyed by index into items, so the result follows the current order of
        // items.
        items.forEachIndexed { index, bookmark -> if (selectedItemsList[index]) selectedItemList.add(bookmark) }
        return selectedItemList
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun selectItem(index: Int, select: Boolean) {
        selectedItemsList.put(index, select)
    }

    override fun isSelected(index: Int): Boolean {
        return selectedItemsList[index]
    }

}
