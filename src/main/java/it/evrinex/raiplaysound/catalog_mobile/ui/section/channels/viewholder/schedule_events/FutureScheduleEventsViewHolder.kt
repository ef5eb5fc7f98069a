/*
 * Binds an upcoming event row and lets the user toggle a reminder. The reminder icon's tint is
 * computed from the item's reminder flag and its hexColor. A tap flips that flag on the item
 * itself, retints the icon, then passes the changed item to listener.remember. A tap anywhere else
 * reports the event as a schedule click.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder.schedule_events

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setOrInvisible
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FutureScheduledayItemBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter.ScheduleEventsAdapter
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI

class FutureScheduleEventsViewHolder(
        itemView: View,
        private val listener: ScheduleEventsAdapter.ScheduleEventsListener
) : AbstractScheduleEventsViewHolder<FutureEventUI>(itemView) {

    override fun bindData(dataItem: FutureEventUI) {
        with(FutureScheduledayItemBinding.bind(itemView)) {
            val width = itemView.resources.displayMetrics.widthPixels / 2
            val resolution: String = itemView.resources.getString(R.string.img_resolution_horizontal, width)
            programImage.loadImage(dataItem.image, resolution, R.drawable.ic_placeholder)

            // The header slot shows titleTime, not the title.
            titleTextview.setOrInvisible(dataItem.titleTime)
            programNameTextview.setOrInvisible(dataItem.title)
            programDescriptionTextview.setOrInvisible(dataItem.description)

            programTimeLeftTextview.text = itemView.context.getString(R.string.rememberMe)
            rememberImageview.backgroundTintList = getReminderColor(dataItem)

            rememberImageview.setOnClickListener {
                // The flag is changed before the callback, so listener.remember receives the new
                // state. Because dataItem is mutated in place, rebinding the same object later
                // shows the toggled tint.
                dataItem.reminder = !dataItem.reminder
                rememberImageview.backgroundTintList = getReminderColor(dataItem)
                listener.remember(dataItem)
            }
            root.setOnClickListener {
                listener.onClickPalinsesto(dataItem)
            }
        }
    }

    /**
     * The event color is used only when a reminder is set. Otherwise, or when the color is empty
     * or malformed, darkGray is used.
     */
    private fun getReminderColor(dataItem: FutureEventUI): ColorStateList {
        // Passing a null theme reads the plain resource colour, with no theme attributes applied.
        val darkGray = itemView.resources.getColor(R.color.darkGray, null)
        return ColorStateList.valueOf(if (dataItem.reminder) runCatching { Color.parseColor(dataItem.hexColor) }.getOrDefault(darkGray) else darkGray)
    }
}
