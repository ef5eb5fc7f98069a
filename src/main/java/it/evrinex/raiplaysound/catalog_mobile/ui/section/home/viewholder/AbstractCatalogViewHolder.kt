/*
 * Base for single catalog cards: bindHolder wires the whole-card click, then hands drawing to the
 * subclass bind along with the label-click callback.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI

abstract class AbstractCatalogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: AbstractItemUI, secondaryItemClick: (AbstractItemUI) -> Unit)

    fun bindHolder(
        item: AbstractItemUI,
        rowInfo: RowInfo,
        onItemClick: (AbstractItemUI, RowInfo) -> Unit,
        onLabelItemClick: (AbstractItemUI) -> Unit
    ) {
        // The position is read when the card is tapped, not at bind time, so the copied RowInfo
        // carries the card's current adapter position.
        itemView.setOnClickListener { onItemClick.invoke(item, rowInfo.copy(position = this.absoluteAdapterPosition)) }
        bind(item, onLabelItemClick)
    }


}
