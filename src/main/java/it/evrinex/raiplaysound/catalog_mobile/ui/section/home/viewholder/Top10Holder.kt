/*
 * Binds one entry of a top-ten row: it loads the item's image at a size based on the program item
 * width and shows the item's rank, taken from its adapter position.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.Top10ItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI

class Top10Holder(view: View) : AbstractCatalogViewHolder(view) {
    override fun bind(item: AbstractItemUI, secondaryItemClick: (AbstractItemUI) -> Unit) {
        with(Top10ItemBinding.bind(itemView)) {
            // Clipping to the outline lets the view's background shape trim the loaded image.
            programImageView.clipToOutline = true

            val imgRes = itemView.resources.getString(R.string.img_resolution_horizontal, itemView.resources.getDimensionPixelSize(R.dimen.program_item_width))
            programImageView.loadImage(item.image, imgRes, R.drawable.ic_placeholder)

            // The rank starts at one: adapter position 0 shows "1" and position 9 shows "10".
            top10Pos.text = String.format("%d", absoluteAdapterPosition + 1)
        }
    }
}
