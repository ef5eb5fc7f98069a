/*
 * Draws an audio card from an AudioItemUI. It loads the image at a size based on the live item
 * width, then fills in the title, description and duration. Taps on the two text views go to the
 * label callback, and a progress bar appears only when progress is nonzero.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View
import it.melnomex.common_ui_core.ext.setOrGone
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.AudioItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI

class AudioViewHolder(view: View) : AbstractCatalogViewHolder(view) {
    override fun bind(
        item: AbstractItemUI,
        secondaryItemClick: (AbstractItemUI) -> Unit
    ) {
        // The adapter must pair this holder with AudioItemUI; any other item type throws
        // ClassCastException here.
        val itemUI = item as AudioItemUI
        with(AudioItemBinding.bind(itemView)) {
            val imgResolution =
                itemView.resources.getString(
                    R.string.img_resolution_horizontal,
                    itemView.resources.getDimensionPixelSize(R.dimen.live_item_width)
                )
            audioImageview.loadImage(item.image, imgResolution, R.drawable.ic_placeholder)
            audioImageview.setClipToOutline(true)
            audioTitleTextview.text = itemUI.topTitle
            audioTitleTextview.setOnClickListener { item.let { event -> secondaryItemClick(event) } }
            audioDescriptionTextview.setOrGone(itemUI.topDescription)
            audioDescriptionTextview.setOnClickListener { item.let { event -> secondaryItemClick(event) } }
            audioDurationTextview.setOrGone(itemUI.duration)
            // The accessibility text combines title and duration, so the card is read out as one
            // unit.
            root.contentDescription = itemView.context.getString(
                R.string.single_audio_item_content_description,
                itemUI.topTitle,
                itemUI.duration
            )

            //progress bar
            if (itemUI.progress != 0) {
                audioProgressbar.visibility = View.VISIBLE
                audioProgressbar.progress = itemUI.progress
            } else
                audioProgressbar.visibility = View.GONE
        }
    }
}
