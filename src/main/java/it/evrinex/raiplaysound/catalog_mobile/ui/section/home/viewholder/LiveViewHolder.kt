/*
 * Fills a live card with image, logo, title, time text, progress and a tint from the item's color,
 * then asks the polling event bus to change programme for the item's channel. The resolution
 * string is computed once per holder and reused by bind and updateUI. Like updateProgress,
 * updateUI redraws part of an already bound card without the tint or the bus request.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.loadLogo
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.LiveItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.polling.PollingEvent
import it.evrinex.raiplaysound.core.polling.PollingEventBus
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

class LiveViewHolder(view: View): AbstractCatalogViewHolder(view) {

    private val eventBus: PollingEventBus = KoinJavaComponent.get(PollingEventBus::class.java)

    /**
     * Built from the live_item_width dimension in pixels, so every image load by this holder asks
     * for the same size.
     */
    private val resolution = itemView.resources.getString(R.string.img_resolution_horizontal,itemView.resources.getDimensionPixelSize(R.dimen.live_item_width))

    override fun bind(item: AbstractItemUI, secondaryItemClick: (AbstractItemUI) -> Unit){

        val binding = LiveItemBinding.bind(itemView)

        item as LiveItemUI

        binding.liveImageview.loadImage(item.image, resolution, R.drawable.ic_placeholder)
        binding.liveImageview.clipToOutline = true

        binding.liveLogoImageview.loadLogo(item.logoImg)
        binding.liveTitleTextview.text = item.title
        binding.liveTimeTextview.text = item.time
        binding.liveProgressbar.progress = item.progress

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse; the catch
        // only logs, so the tints stay as they were.
        try {
            val colorStateList = ColorStateList.valueOf(Color.parseColor(item.hexColor))
            binding.liveProgressbar.progressTintList = colorStateList
            binding.livePlayImageview.backgroundTintList = colorStateList
        } catch (e: Exception) {
            AppLogger.e("Error while trying to change progressbar color, hexColor: ${item.hexColor}")
        }
        // Every bind launches a new coroutine on Dispatchers.Default. The request carries the
        // channel id and the configured light EPG value, or an empty string when any link of that
        // config chain is null.
        CoroutineScope(Dispatchers.Default).launch {
            eventBus.invokeEvent(PollingEvent.RequestChangeProgramm(item.channelId, RaiPlaySoundConfiguration.config?.cms?.epg?.light ?: ""))
        }
    }

    /**
     * Rebinds the view and sets only the bar, passing the value straight through.
     */
    fun updateProgress(progress: Int) {
        val binding = LiveItemBinding.bind(itemView)
        binding.liveProgressbar.progress = progress
    }

    /**
     * Refreshes image, title, time and progress; logo and tint are left from the last bind.
     */
    fun updateUI(item: LiveItemUI) {
        val binding = LiveItemBinding.bind(itemView)

        binding.liveImageview.loadImage(item.image, resolution, R.drawable.ic_placeholder)
        binding.liveTitleTextview.text = item.title
        binding.liveTimeTextview.text = item.time
        binding.liveProgressbar.progress = item.progress
    }
}
