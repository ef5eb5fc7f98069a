/*
 * Binds one recent-search row: it shows the stored keyword, makes the delete icon visible and
 * sends taps to the QueryListener with that keyword.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.query

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemQueryBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.SearchHistoryItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.adapter.QueryAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.search.viewholder.AbstractExploreViewHolder

/***
 * Holder per le righe nella lista delle ultime query effettuate
 */
public class LastSearchViewHolder(itemView: View,
                                  private val listener: QueryAdapter.QueryListener) :
    AbstractExploreViewHolder<SearchHistoryItemUI>(itemView = itemView) {

    override fun bindData(dataItem: SearchHistoryItemUI)  {

        val binding = ItemQueryBinding.bind(itemView)
        binding.queryTextview.text  = dataItem.keyword
        // Suggestion rows use the same layout and set this icon to GONE, so each holder sets the
        // icon's visibility itself.
        binding.icQueryDeleteImageview.visibility = View.VISIBLE
        binding.icQueryDeleteImageview.setOnClickListener {
            listener.onQueryDelete(dataItem.keyword)
        }
        // Only the text view starts a search; taps elsewhere in the row do nothing here.
        binding.queryTextview.setOnClickListener {
            listener.onQueryClik(dataItem.keyword)
        }
    }
}
