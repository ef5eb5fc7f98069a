package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.loadLogo
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.LiveItemLandscapeBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.core.logger.AppLogger

/**
 * Horizontal live card showing image, logo, title, "now on air" text and progress.
 */
class LiveLandscapeViewHolder(view : View):AbstractCatalogViewHolder(view) {

    override fun bind(item: AbstractItemUI, secondaryItemClick: (AbstractItemUI) -> Unit) {
        // Throws ClassCastException if the adapter routes any other item type here. After this
        // line, item is smart-cast to LiveItemUI.
        item as LiveItemUI

        val binding = LiveItemLandscapeBinding.bind(itemView)

        // Requests the image at the card's pixel width, so the download matches the size it is
        // shown at.
        val resolution = itemView.resources.getString(
            R.string.img_resolution_horizontal,
            itemView.resources.getDimensionPixelSize(R.dimen.live_item_width),
        )

        binding.liveImageview.loadImage(item.image, resolution, R.drawable.ic_placeholder)
        binding.liveLogoImageview.loadLogo(item.logoImg)
        binding.liveTitleTextview.text = item.title
        // Always shows the fixed "now on air" label and ignores the item's own time.
        binding.liveTimeTextview.text = itemView.context.getString(R.string.nowOnAir)
        binding.liveProgressbar.progress = item.progress

        // Tint the progress bar (and play button background) to the station's color
        try {
            // An unparsable hexColor makes parseColor throw. The catch logs it and clears the
            // tints, so the bar and button fall back to their default look.
            val colorStateList = ColorStateList.valueOf(Color.parseColor(item.hexColor))
            binding.liveProgressbar.progressTintList = colorStateList
            binding.livePlayImageview.backgroundTintList = colorStateList
        } catch (e: Exception) {
            AppLogger.e("Error while trying to change progressbar color, hexColor: ${item.hexColor}")
            binding.liveProgressbar.progressTintList = null
            binding.livePlayImageview.backgroundTintList = null
        }
    }
}
