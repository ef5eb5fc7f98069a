/*
 * Base RecyclerView holder whose subclasses fill their row from one AbstractItemUI each time bind
 * is called.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.common

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI

abstract class AbstractItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: AbstractItemUI)
}
