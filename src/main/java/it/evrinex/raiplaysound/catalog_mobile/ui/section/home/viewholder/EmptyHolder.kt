/*
 * Placeholder card holder whose bind draws nothing, leaving the view as inflated and ignoring both
 * arguments.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI

class EmptyHolder(view: View) : AbstractCatalogViewHolder(view) {
    override fun bind(item: AbstractItemUI, secondaryItemClick: (AbstractItemUI) -> Unit) {
        //empty
    }
}
