/*
 * Lists sort options in a bottom dialog, one SortHolder per option, and restyles the visible rows
 * when the choice changes. The adapter keeps the RecyclerView it is attached to only while
 * attached, so selectItem can reach the row holders directly without rebinding the list.
 * selectItem changes only the look of the rows and does not itself change any item's isSelected
 * value.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortUI
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogAdapter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder

class SortAdapter(

) : AbstractBottomDialogAdapter<SortUI>() {

    /**
     * Null while detached; cleared on detach so the adapter holds no reference to a view it no
     * longer serves.
     */
    private var recyclerView : RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractBottomDialogViewHolder<SortUI> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.filter_item, parent, false)
        return SortHolder(view)
    }

    // Moves the selection mark from the currently selected item to the given one
    fun selectItem(item: SortUI) {
        // The previous choice is read from the item data, so isSelected must already mark it. If
        // no item is marked, nothing is restyled, not even the newly chosen row.
        val selectedItem = items.firstOrNull { it.isSelected == true }

        // Rows that are off screen return no holder and are skipped here; they take their style
        // from isSelected when they are next bound.
        selectedItem?.let {
            (recyclerView?.findViewHolderForAdapterPosition(items.indexOf(it)) as? SortHolder)?.unselectItem()
            (recyclerView?.findViewHolderForAdapterPosition(items.indexOf(item)) as? SortHolder)?.selectItem()
        }
    }
}
