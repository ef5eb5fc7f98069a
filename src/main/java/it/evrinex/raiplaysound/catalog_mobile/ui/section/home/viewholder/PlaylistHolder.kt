/*
 * Shows a playlist item in the program card layout: the title, plus an image requested at the
 * program_item_width size with a placeholder and clipped to the view's outline.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View

import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ProgramItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI

class PlaylistHolder(view: View): AbstractCatalogViewHolder(view)  {
    override fun bind(item: AbstractItemUI, secondaryItemClick: (AbstractItemUI) -> Unit) {

        // Throws ClassCastException when any other item type is passed in.
        item as PlaylistItemUI

        val binding = ProgramItemBinding.bind(itemView)

        binding.programTitleTextview.text = item.title

        // The dimension is converted to pixels before it is formatted into the resolution string.
        val resolution = itemView.resources.getString(R.string.img_resolution_horizontal,
            itemView.resources.getDimensionPixelSize(R.dimen.program_item_width)
        )
        binding.programImageview.loadImage(item.image, resolution, R.drawable.ic_placeholder)
        binding.programImageview.clipToOutline = true
    }
}
