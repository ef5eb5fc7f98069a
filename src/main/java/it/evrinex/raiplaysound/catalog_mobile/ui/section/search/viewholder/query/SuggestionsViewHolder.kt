/*
 * Binds one suggestion row: it shows the suggested keyword and, when the text is tapped, passes
 * that keyword to the QueryListener as a query click.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.query

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemQueryBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.SuggestionUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.adapter.QueryAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.AbstractExploreViewHolder

/**
 * Holder per le righe nella lista dei suggerimenti
 */
public class SuggestionsViewHolder(itemView: View,
                                   private val listener: QueryAdapter.QueryListener) :
    AbstractExploreViewHolder<SuggestionUI>(itemView = itemView) {

    override fun bindData(dataItem: SuggestionUI) {
        val binding = ItemQueryBinding.bind(itemView)
        binding.queryTextview.text  = dataItem.keyword
        // GONE removes both the delete icon and its space, since suggestion rows have no delete
        // callback.
        binding.icQueryDeleteImageview.visibility = View.GONE
        binding.queryTextview.setOnClickListener {
            listener.onQueryClik(dataItem.keyword)
        }
    }
}
