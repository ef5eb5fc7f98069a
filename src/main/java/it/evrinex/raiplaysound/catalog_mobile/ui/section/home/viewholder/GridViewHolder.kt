/*
 * Binds a titled grid row with a header, an optional show-more link, an optional filter selector
 * and a nested vertical grid of cards that is rebuilt on each bind. Card and show-more clicks go
 * out through CatalogAdapter.ClickListener, while filter taps send this row's position and its
 * filter list to onFilterClick. Nested grids built with the same viewPool share recycled card
 * views.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.GridItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.GridAdapter
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter

/** grid row */
class GridViewHolder(
    view: View,
    private val spanNumber: Int,
    private val clickListener: CatalogAdapter.ClickListener,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val onFilterClick: (Int, List<Filter>) -> Unit
) : AbstractBlockHolder(view) {

    override fun bind(row: AbstractRowUI) {
        val requireBinding = GridItemBinding.bind(itemView)
        with(requireBinding) {
            //data init
            titleTextview.setOrGone(row.title)
            showMoreTextview.setOrGone(!row.showMoreLabel?.pathId.isNullOrEmpty())

            // The show-more listener and accessibility text are set only when a label exists;
            // whether its pathId is non-empty decides if the link is shown.
            row.showMoreLabel?.let { link ->
                showMoreTextview.setOnClickListener {
                    clickListener.onShowMoreClick(
                        link
                    )
                }
                showMoreTextview.contentDescription = showMoreTextview.context.getString(R.string.show_more_home_page_generes_content_description, row.title)
            }

            //filters
            if (row.filter.isNotEmpty() && row.filter.size > 1) {
                filterTextview.visibility = View.VISIBLE
                //filter label is the active one
                filterTextview.setOrGone(row.filter.firstOrNull { it.active }?.label ?: "")
                filterTextview.setOnClickListener { onFilterClick(absoluteAdapterPosition, row.filter) }
            } else {
                // Clearing the text matters because the RowInfo title below falls back to this
                // text.
                filterTextview.text = ""
                filterTextview.visibility = View.GONE
            }

            //grid
            itemsRecyclerview.layoutManager =
                GridLayoutManager(itemView.context, spanNumber, RecyclerView.VERTICAL, false)
            itemsRecyclerview.setRecycledViewPool(viewPool)
            val gridAdapter = GridAdapter(
                onItemClick = clickListener::onItemClick,
                onLabelItemClick = clickListener::secondaryItemClick,
                spanNumber = spanNumber,
                rowInfo = RowInfo(row.title.ifEmpty { filterTextview.text.toString() }, absoluteAdapterPosition, row.type)
            )
            gridAdapter.update(row.cards)
            itemsRecyclerview.adapter = gridAdapter
        }

    }
}
