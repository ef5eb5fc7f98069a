/*
 * Binds one Filter row: the label text plus a selected or unselected look taken from the item's
 * active flag. selectItem and unselectItem are public so the adapter can restyle a bound row
 * directly. Each call binds FilterItemBinding to itemView again rather than keeping a binding.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FilterItemBinding
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter

class FilterHolder(
    view: View
) : AbstractBottomDialogViewHolder<Filter>(view) {

    override fun bind(item: Filter) {
        with(FilterItemBinding.bind(itemView)) {
            labelTextview.text = item.label

            // An inactive filter resets the holder to the unselected look.
            if (item.active)
                selectItem()
            else
                unselectItem()
        }
    }


    /**
     * Changes only the view; the Filter's active flag is left as it was.
     */
    fun selectItem() {
        with(FilterItemBinding.bind(itemView)) {
            labelTextview.setTextColor(itemView.resources.getColor(R.color.lightBlack, null))
            activeImageview.isVisible = true
        }
    }

    fun unselectItem() {
        with(FilterItemBinding.bind(itemView)) {
            labelTextview.setTextColor(itemView.resources.getColor(R.color.darkGray, null))
            // isInvisible keeps the image's space in the layout, so the label does not shift when
            // selection moves.
            activeImageview.isInvisible = true
        }
    }
}
