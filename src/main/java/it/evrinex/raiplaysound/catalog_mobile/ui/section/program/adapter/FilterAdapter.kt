/*
 * Shows a list of Filter items in a bottom dialog and moves the selected look from one row to
 * another without rebinding the list. The adapter keeps a reference to the RecyclerView it is
 * attached to, set on attach and cleared on detach. selectItem uses that reference to find the
 * rows on screen by adapter position and restyle them through FilterHolder.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogAdapter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter

class FilterAdapter : AbstractBottomDialogAdapter<Filter>() {


    /**
     * Non-null only while attached; while it is null, the selectItem lookups return nothing and no
     * row is restyled.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractBottomDialogViewHolder<Filter> {

        return FilterHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.filter_item, parent, false)
        )

    }


    /**
     * Only restyles visible holders and never changes any Filter's active flag, so a later bind
     * restores the look from the data. If no item is active, nothing changes, not even the new
     * row. A row that is off screen gives null and is skipped.
     */
    fun selectItem(item: Filter) {
        val oldSelected = items.firstOrNull { it.active }
        oldSelected?.let{
            (recyclerView?.findViewHolderForAdapterPosition(items.indexOf(oldSelected)) as? FilterHolder)?.unselectItem()
            (recyclerView?.findViewHolderForAdapterPosition(items.indexOf(item)) as? FilterHolder)?.selectItem()
        }
    }

}
