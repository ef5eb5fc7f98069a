/*
 * Binds one followed-podcast row: a switch mirroring and toggling the item's subscribed flag, the
 * podcast title and an image. Switch clicks go to the adapter's listener: turning off reports
 * false at once, while turning on first checks notification permission and, without it, puts the
 * switch back and asks for permission. The flag is changed on the shared FollowUI before the
 * listener hears of it, so the adapter can later compare against it.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.notification

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FollowedNotificationItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI

class FollowUIedNotificationHolder(view: View, private val listener: FollowedNotificationAdapter.OnFollowedNotificationClickListener):
    RecyclerView.ViewHolder(view) {

    fun bind(item: FollowUI) = with(FollowedNotificationItemBinding.bind(itemView)) {
        subscribedSwitch.isChecked = item.subscribed
        subscribedSwitch.setOnClickListener {
            // The branch reads the model flag, not the switch, because the click has already
            // toggled the switch.
            if(item.subscribed) {
                item.subscribed = false
                item.item?.podcastInfo?.uniqueName?.let { uname ->
                    listener.onChecked(uname, false)
                }
            } else {
                if(listener.checkNotificationPermission()) {
                    item.subscribed = true
                    item.item?.podcastInfo?.uniqueName?.let { uname ->
                        listener.onChecked(uname, true)
                    }
                } else {
                    // The click had toggled the switch on visually, so it is put back to match the
                    // unchanged flag.
                    subscribedSwitch.isChecked = false
                    listener.askNotificationPermission()
                }
            }


        }
        podcastTitleTextview.text = item.item?.podcastInfo?.title
        // The pixel size of the image dimen is formatted into the resolution string passed to
        // loadImage.
        val resolutionImg = itemView.resources.getString(
            R.string.img_resolution_horizontal,
            itemView.resources.getDimensionPixelSize(R.dimen.followed_notification_image_size)
        )
        followedNotificationImageview.loadImage(item.item?.podcastInfo?.image ?: "", resolutionImg, R.drawable.ic_placeholder)
        followedNotificationImageview.contentDescription = item.item?.podcastInfo?.title
        followedNotificationImageview.clipToOutline = true
    }
}
