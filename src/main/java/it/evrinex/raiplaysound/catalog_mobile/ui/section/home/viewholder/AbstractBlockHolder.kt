/*
 * Base for home-page rows; each subclass fills its whole row view from one AbstractRowUI.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI

abstract class AbstractBlockHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(row: AbstractRowUI)
}
