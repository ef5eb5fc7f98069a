/*
 * Row holder whose bind ignores the row, so the row's view stays exactly as inflated.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI

class EmptyRowViewHolder(view: View) : AbstractBlockHolder(view) {

    override fun bind(row: AbstractRowUI) {
        //empty
    }
}
