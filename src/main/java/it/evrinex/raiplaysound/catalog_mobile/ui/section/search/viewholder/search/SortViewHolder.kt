/*
 * Binds the sort row of search results. It shows the total audio count and the label of the
 * selected sort option, and on tap it passes every option plus the label view to the search
 * adapter listener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.search

import android.view.View

import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemSearchSortBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortSearchUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.adapter.SearchAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.AbstractExploreViewHolder

class SortViewHolder(
    itemView: View,
    private val listener: SearchAdapter.SearchAdapterListener
) : AbstractExploreViewHolder<SortSearchUI>(itemView) {

    override fun bindData(dataItem: SortSearchUI) {
        with(ItemSearchSortBinding.bind(itemView)) {
            totalElementsAudioTextview.setOrGone(dataItem.totalAudioElement.toString())
            // The label of the first selected option is shown. If no option is selected or the
            // list is empty, the text is set to null and the view shows nothing.
            filterTextview.text =
                dataItem.listSort.firstOrNull { it.isSelected }?.label

            filterTextview.setOnClickListener {
                // The listener receives the label view together with the full option list.
                listener.onSortSelected(dataItem.listSort, filterTextview)
            }
        }
    }
}
