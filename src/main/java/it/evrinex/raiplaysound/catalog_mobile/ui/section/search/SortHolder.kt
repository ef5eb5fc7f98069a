/*
 * Draws one sort option as a label with a check image, switching between a selected and an
 * unselected style. bind picks the style from the item's isSelected flag, while SortAdapter calls
 * selectItem and unselectItem directly to restyle a visible row without a rebind.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FilterItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortUI
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder

class SortHolder(view: View) : AbstractBottomDialogViewHolder<SortUI>(view)  {

    override fun bind(item: SortUI) {
        val binding = FilterItemBinding.bind(itemView)

        binding.labelTextview.setText(item.label)
        // Both the selected and the unselected style are applied here, so a recycled view
        // does not keep the styling of its previous item.
        if(item.isSelected){
            selectItem()
        } else {
            unselectItem()
        }
    }

    /**
     * Uses the lightBlack text color and shows the check image.
     */
    fun selectItem(){
        val binding = FilterItemBinding.bind(itemView)
        binding.labelTextview.setTextColor(itemView.resources.getColor(R.color.lightBlack, null))
        binding.activeImageview.visibility = View.VISIBLE
    }

    fun unselectItem(){
        val binding = FilterItemBinding.bind(itemView)
        binding.labelTextview.setTextColor(itemView.resources.getColor(R.color.darkGray, null))
        // INVISIBLE rather than GONE keeps the image's space, so the row layout does not shift
        // when the mark moves between rows.
        binding.activeImageview.visibility = View.INVISIBLE
    }
}
