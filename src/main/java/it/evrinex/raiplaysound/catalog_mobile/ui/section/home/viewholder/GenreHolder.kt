/*
 * Draws a genre tile: the genre name over a background image, with the root clipped to its
 * outline. Black is used as the image placeholder.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.GenreItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenreItemUI

class GenreHolder(view: View) : AbstractCatalogViewHolder(view) {
    override fun bind(item: AbstractItemUI, secondaryItemClick: (AbstractItemUI) -> Unit) {
        val itemUI = item as GenreItemUI
        with(GenreItemBinding.bind(itemView)) {
            genreRoot.setClipToOutline(true)
            genreTitleTextview.text = itemUI.name
            // The requested image size is half the screen's pixel width, so 1080 gives 540, no
            // matter how wide the tile actually is.
            val width = itemView.resources.displayMetrics.widthPixels
            val imgResolution = itemView.resources.getString(R.string.img_resolution_horizontal, width/2)
            genreBgImageview.loadImage(item.image, imgResolution, R.color.black)
        }
    }
}
