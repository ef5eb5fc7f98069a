/*
 * Binds one upcoming-schedule row and lets the user toggle a reminder on it. onBind fills the text
 * and thumbnail, shows the reminder controls only for a FutureEventUI, and tints the reminder icon
 * according to the item's reminder flag. A tap flips that flag on the item itself, retints the
 * icon and passes the item to onItemClick.
 */
package it.evrinex.raiplaysound.player.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FutureItemPlayerLivePalinsestoBinding

class FuturePalinsestoViewHolder(
    itemView: View,
    private val onItemClick: (item: AbstractEventUI) -> Unit
) : AbstractPalinsestoHolder(itemView) {

    override fun onBind(item: AbstractEventUI) {

        val imgResolution = itemView.resources.getString(
            R.string.img_resolution_horizontal,
            itemView.resources.getDimensionPixelSize(R.dimen.thum_size)
        )

        val binding: FutureItemPlayerLivePalinsestoBinding =
            FutureItemPlayerLivePalinsestoBinding.bind(itemView)

        binding.apply {
            dateIntervalTextview.setOrGone(item.titleTime)
            descriptionTextview.text = item.description
            programTitleTextview.setOrGone(item.name)

            programImageview?.loadImage(item.image, imgResolution)


            rememberImageview.visibility = if (item is FutureEventUI) View.VISIBLE else View.GONE
            rememberTextview.visibility = if (item is FutureEventUI) View.VISIBLE else View.GONE


            // The cast is unconditional, so from here on item is a FutureEventUI and the listener
            // can read and write reminder.
            rememberImageview.backgroundTintList = getReminderColor(item as FutureEventUI)

            rememberImageview.setOnClickListener {
                // Because the flag is flipped before the callback runs, onItemClick receives the
                // item with its new reminder value.
                item.reminder = !item.reminder

                rememberImageview.backgroundTintList = getReminderColor(item)

                onItemClick.invoke(item)
            }

        }
    }

    /**
     * When reminder is on, the icon uses the item's hexColor; when it is off, it uses darkGray.
     * Any exception, such as a hexColor that fails to parse, yields a fixed literal color instead.
     */
    private fun getReminderColor(dataItem: FutureEventUI): ColorStateList {
        return try {
            ColorStateList.valueOf(
                if (dataItem.reminder) {
                    Color.parseColor(dataItem.hexColor)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.darkGray)
                }
            )
        } catch (e: Exception) {
            ColorStateList.valueOf(Color.parseColor("#0099f2"))
        }
    }


}
