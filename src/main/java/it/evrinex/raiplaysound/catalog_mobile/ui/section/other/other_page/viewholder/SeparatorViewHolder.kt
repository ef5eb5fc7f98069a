/*
 * Holds a separator row, and bind ignores the item and leaves the view unchanged.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder

import android.view.View
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AbstractOtherPageElementUI

class SeparatorViewHolder(view: View) : AbstractOtherPageViewHolder(view) {
    override fun bind(item: AbstractOtherPageElementUI) {
        //do nothing
    }
}
