/*
 * Binds one live-channel row of a RecyclerView. onBind fills the image, labels, progress and
 * remaining time from a LiveItemUI, sets accessibility descriptions, and sends play and
 * channel-info taps to the adapter's ClickListener. The channel colour is applied last inside a
 * try block, so a bad hex value only logs an error and leaves the rest of the row bound.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ChannelItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter.CurrentStreamingAdapter
import it.evrinex.raiplaysound.common_ui.ext.setAllOnClickListener
import it.evrinex.raiplaysound.core.logger.AppLogger

class CurrentStreamingViewHolder(view: View, private val clickListener: CurrentStreamingAdapter.ClickListener) : RecyclerView.ViewHolder(view) {

    fun onBind(liveItemUI: LiveItemUI) {
        // The binding is recreated from the item view on every bind rather than cached.
        val binding = ChannelItemBinding.bind(itemView)
        // Half the screen width (1080 px gives 540) is formatted into the resolution string passed
        // to loadImage.
        val displayWidth = itemView.resources.displayMetrics.widthPixels/2
        val imageUrl = itemView.resources.getString(R.string.img_resolution_horizontal, displayWidth)
        with(binding) {
            channelProgramImage.apply {
                loadImage(liveItemUI.image, resolution = imageUrl, placeholder = R.drawable.ic_placeholder)
                // Lets the view's outline shape clip the image.
                clipToOutline = true
            }
            channelTitleTextview.setOrGone(liveItemUI.channelName)
            channelProgramNameTextview.setOrGone(liveItemUI.title)
            channelProgramDescriptionTextview.setOrGone(liveItemUI.description)
            channelProgramProgressProgressbar.progress = liveItemUI.progress
            // The label is shown only when time is at least 1, so a value of 0 hides it.
            channelProgramTimeLeftTextview.visibility = if(liveItemUI.time.toInt() >= 1) View.VISIBLE else View.GONE
            // Values above 1 use time_left2 and exactly 1 uses time_left1. For example, 5 picks
            // time_left2 with 5, while 0 still builds time_left1 text that stays hidden.
            val timeLeft = if(liveItemUI.time.toInt() > 1) {
                itemView.resources.getString(R.string.time_left2, liveItemUI.time.toInt())
            } else {
                itemView.resources.getString(R.string.time_left1, liveItemUI.time.toInt())
            }
            channelProgramTimeLeftTextview.text = timeLeft

            // The play button's description also includes the computed remaining-time string.
            itemView.contentDescription = itemView.resources.getString(R.string.live_item_layout_content_description,liveItemUI.channelName,liveItemUI.title)
            channelPlayImageview.contentDescription = itemView.resources.getString(R.string.play_button_live_content_description, liveItemUI.channelName, liveItemUI.title, timeLeft)
            channelProgramNameTextview.contentDescription = itemView.resources.getString(R.string.channel_item_label_content_description, liveItemUI.title)
            channelTitleTextview.contentDescription = itemView.resources.getString(R.string.channel_item_label_content_description, liveItemUI.channelName)
            channelProgramDescriptionTextview.contentDescription = itemView.resources.getString(R.string.channel_item_label_content_description, liveItemUI.description)

            channelPlayImageview.setOnClickListener {
                clickListener.goToPlayerLive(liveItemUI.channelName, liveItemUI.title, liveItemUI.image, liveItemUI.dfp)
            }
            // Taps on the channel information group open the channel page URL.
            channelInformationGroup.setAllOnClickListener {
                clickListener.goToChannelPage(liveItemUI.channelPageUrl)
            }

            try {
                // If parseColor rejects the hex string, none of the colour changes below are
                // applied.
                val colorStateList = ColorStateList.valueOf(Color.parseColor(liveItemUI.hexColor))
                channelTitleTextview.setTextColor(colorStateList)
                channelPlayImageview.imageTintList = colorStateList

                // mutate() keeps the colour change from reaching other bars that share this
                // drawable's state. The casts throw ClassCastException if the drawable or layer
                // type differs, and that exception is caught below.
                val mutableDrawable: Drawable = channelProgramProgressProgressbar.progressDrawable.mutate()
                val foregroundDrawable = (mutableDrawable as LayerDrawable).findDrawableByLayerId(R.id.progress_bar_foreground) as GradientDrawable
                foregroundDrawable.setColor(colorStateList)
            } catch (e: Exception) {
                AppLogger.e("Error while trying to change color, hexColor: ${liveItemUI.hexColor}")
            }

        }
    }
}
