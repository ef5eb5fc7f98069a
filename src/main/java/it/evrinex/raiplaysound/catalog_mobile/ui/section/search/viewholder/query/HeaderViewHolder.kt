/*
 * Binds a query header row by setting its text to the title of a QueryHeaderUI.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.query

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemQueryHeaderBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.QueryHeaderUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.AbstractExploreViewHolder

/**
 * Holder per la riga di intestazione
 */
public class HeaderViewHolder(itemView: View) :
    AbstractExploreViewHolder<QueryHeaderUI>(itemView = itemView) {

    override fun bindData(dataItem: QueryHeaderUI) {
        // The binding is recreated from itemView on each bind call rather than cached in the
        // holder.
        val binding = ItemQueryHeaderBinding.bind(itemView)
        binding.queryHeaderTextview.text = dataItem.title
    }
}
