/*
 * Binds the on-air event row: image, texts, progress bar, remaining-time label and the event's
 * accent colour. The binding is recreated from itemView on every bind, so both click listeners are
 * replaced each time the row is recycled. A tap on the play icon asks the listener to open the
 * live player with the event's titleTime. A tap anywhere else on the row reports the event as a
 * schedule click.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.schedule_events

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View

import androidx.core.content.res.ResourcesCompat

import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setOrInvisible
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ChannelItemBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter.ScheduleEventsAdapter
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.model.CurrentEventUI

class CurrentScheduleEventsViewHolder(
        itemView: View,
        private val listener: ScheduleEventsAdapter.ScheduleEventsListener
) : AbstractScheduleEventsViewHolder<CurrentEventUI>(itemView) {

    override fun bindData(dataItem: CurrentEventUI) {
        with(ChannelItemBinding.bind(itemView)) {
            // Half the screen width in pixels is formatted into the image resolution string. For
            // example, a 1080 px wide display gives 540.
            val width = itemView.resources.displayMetrics.widthPixels / 2
            val resolution: String = itemView.resources.getString(R.string.img_resolution_horizontal, width)
            channelProgramImage.loadImage(dataItem.image, resolution, R.drawable.ic_placeholder)

            channelProgramNameTextview.setOrInvisible(dataItem.title)
            channelProgramDescriptionTextview.setOrInvisible(dataItem.description)
            channelProgramProgressProgressbar.progress = dataItem.progress

            // The remaining duration is converted with toInt. A value above 1 (for example 5) uses
            // time_left2, and 1, 0 or a negative value uses time_left1.
            val timeLeft = if (dataItem.remainingDuration.toInt() > 1) itemView.resources.getString(R.string.time_left2, dataItem.remainingDuration.toInt())
            else itemView.resources.getString(R.string.time_left1, dataItem.remainingDuration.toInt())
            channelTitleTextview.text = itemView.context.getString(R.string.nowOnAir)
            channelProgramTimeLeftTextview.text = timeLeft
            root.background =
                    ResourcesCompat.getDrawable(itemView.resources, R.drawable.bkg_greyalpha, null)

            channelPlayImageview.setOnClickListener {
                AppLogger.e("timeInterval: current holder "+dataItem.titleTime)
                listener.openPlayerLive(dataItem.channelName, dataItem.title, dataItem.image, null, dataItem.titleTime)
            }
            root.setOnClickListener {
                listener.onClickPalinsesto(dataItem)
            }

            // Color.parseColor throws on an empty or malformed hexColor. The catch only logs the
            // error, so the title, play icon and progress colours keep whatever this view had
            // before, including any colour from a previously bound event.
            try {
                val newColorStateList = ColorStateList.valueOf(Color.parseColor(dataItem.hexColor))
                channelTitleTextview.setTextColor(newColorStateList)
                channelPlayImageview.imageTintList = newColorStateList

                channelProgramProgressProgressbar.let {
                    // mutate() gives this bar its own drawable state, so recolouring it does not
                    // tint other views that share the resource. The casts expect a LayerDrawable
                    // whose progress_bar_foreground layer is a GradientDrawable; a mismatch throws
                    // and is handled by the catch.
                    val progressDrawable = it.progressDrawable.mutate() as LayerDrawable
                    val progressUnit =
                            progressDrawable.findDrawableByLayerId(R.id.progress_bar_foreground) as GradientDrawable
                    progressUnit.setColor(newColorStateList)
                }
            } catch (e: Exception) {
                AppLogger.e("Error while trying to change color, hexColor: ${dataItem.hexColor}")
            }
        }
    }

}
