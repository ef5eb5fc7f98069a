/*
 * Binds one live-schedule row into the ItemPlayerLivePalinsestoBinding layout. onBind fills the
 * text and thumbnail and decides whether the play button and duration appear. It then parses the
 * event's hexColor once and uses that color for the date text and for either the play icon or the
 * progress bar. The item's state picks between two looks: DEFAULT shows a play button with a
 * duration, and any other state shows a pause icon, a progress bar and the listening label.
 */
package it.evrinex.raiplaysound.player.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View

import androidx.core.content.ContextCompat

import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.CurrentEventUI
import it.evrinex.raiplaysound.core.presentation.model.EventPlayableState
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.ItemPlayerLivePalinsestoBinding

class CurrentPalinsestoViewHolder(
    itemView: View,
    private val onItemClick: (item: AbstractEventUI) -> Unit
) : AbstractPalinsestoHolder(itemView) {

    override fun onBind(item: AbstractEventUI) {

        // Formats thum_size in pixels into the img_resolution_horizontal string, which loadImage
        // takes as the requested resolution; it is recomputed on every bind.
        val imgResolution = itemView.resources.getString(
            R.string.img_resolution_horizontal,
            itemView.resources.getDimensionPixelSize(R.dimen.thum_size)
        )

        val binding: ItemPlayerLivePalinsestoBinding =
            ItemPlayerLivePalinsestoBinding.bind(itemView)

        binding.apply {

            dateIntervalTextview.setOrGone(item.titleTime)
            descriptionTextview.text = item.description
            programTitleTextview.setOrGone(item.name)

            // The binding exposes the image view as nullable, so rows whose layout lacks it skip
            // image loading.
            programImageview?.loadImage(item.image, imgResolution)

            // A CurrentEventUI always gets the play button and duration; other items get them only
            // when hasAudio is true.
            playImageview.visibility =
                if (item.hasAudio || item is CurrentEventUI) View.VISIBLE else View.GONE


            durationTextview.visibility =
                if (item.hasAudio || item is CurrentEventUI) View.VISIBLE else View.GONE
            // The listener is set on every bind, so a recycled row reports the item it now shows
            // rather than an earlier one.
            playImageview.setOnClickListener {
                onItemClick.invoke(item)
            }

            // Definisco il colore da assegnare a data, progress e icon a partire da hexColor

            var itemColorInt: Int
            // Color.parseColor throws on a format it can't read; any exception here falls back to
            // the white color resource, so every tint below gets a value.
            try {
                itemColorInt = Color.parseColor(item.hexColor)
            } catch (e: Exception) {
                // se hexColor è all'interno, ma non è possibile convertirlo
                itemColorInt = ContextCompat.getColor(itemView.context, R.color.white)
            }

            dateIntervalTextview.setTextColor(ColorStateList.valueOf(itemColorInt))
            if (item.state == EventPlayableState.DEFAULT) {

                // sfondo dell'icon semplice
                playImageview.background = ContextCompat.getDrawable(
                    itemView.context, R.drawable.bkg_oval_scuregrey
                )

                // icona di play
                playImageview.setImageResource(R.drawable.ic_play_live_default)
                playImageview.backgroundTintList = ColorStateList.valueOf(itemColorInt)

                // colore play icon
                playImageview.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context, R.color.white
                    )
                )

                // assegnazione durata
                durationTextview.text =
                    if (item is PastEventUI) item.durationInTime else {
                        // Past events show durationInTime; otherwise remainingDuration picks the
                        // string form, e.g. 5 gives time_left2 with 5 and 1 gives time_left1 with
                        // 1.
                        val message = if (((item as CurrentEventUI).remainingDuration.toInt()) > 1)
                            itemView.resources.getString(
                                R.string.time_left2,
                                (item.remainingDuration.toInt())
                            )
                        else itemView.resources.getString(
                            R.string.time_left1,
                            (item.remainingDuration.toInt())
                        )
                        message
                    }
            } else {
                // mutate() gives this bar its own drawable state, so recoloring the
                // progress_bar_foreground layer does not tint other bars sharing that drawable;
                // the casts require a LayerDrawable holding a GradientDrawable in that layer.
                channelProgramProgressProgressbar.progressDrawable.mutate().apply {
                    val layerDrawable = this as LayerDrawable
                    val progressDrawable = layerDrawable
                        .findDrawableByLayerId(R.id.progress_bar_foreground) as GradientDrawable
                    progressDrawable.setColor(ColorStateList.valueOf(itemColorInt))
                }

                channelProgramProgressProgressbar.progress = item.progress

                // sfondo dell'icon semplice
                playImageview.background = null

                // In a non-DEFAULT state the pause icon is tinted in the item's color over no
                // background.
                playImageview.setImageResource(R.drawable.ic_pause_accent)
                playImageview.imageTintList = ColorStateList.valueOf(itemColorInt)

                durationTextview.text = itemView.context.getString(R.string.listening)

            }
        }
    }
}
