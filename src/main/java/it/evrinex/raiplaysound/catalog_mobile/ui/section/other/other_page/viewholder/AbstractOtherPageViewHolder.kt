/*
 * Gives every row holder in the other-page list one shared bind entry point.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AbstractOtherPageElementUI

abstract class AbstractOtherPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Takes the base element type, and most subclasses cast it to the model they expect.
     */
    abstract fun bind(item: AbstractOtherPageElementUI)
}
