/*
 * Draws an audiobook card in the program item layout, using the title from AudioBookItemUI and an
 * image requested at the program item width. The label-click callback passed to bind is never
 * used.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ProgramItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioBookItemUI

/** audiobook item */
class AudiobookHolder(view: View) : AbstractCatalogViewHolder(view) {
    override fun bind(item: AbstractItemUI, secondaryItemClick: (AbstractItemUI) -> Unit) {
        // Throws ClassCastException if the adapter binds any item other than AudioBookItemUI.
        val audiobookItemUI = item as AudioBookItemUI
        with(ProgramItemBinding.bind(itemView)) {
            programTitleTextview.text = audiobookItemUI.title
            val imgResolution =
                itemView.resources.getString(
                    R.string.img_resolution_horizontal,
                    itemView.resources.getDimensionPixelSize(R.dimen.program_item_width)
                )
            programImageview.loadImage(item.image, imgResolution, R.drawable.ic_placeholder)
            // Clipping keeps the loaded image inside the view's outline.
            programImageview.setClipToOutline(true)
        }

    }
}
