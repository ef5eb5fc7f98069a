/*
 * Binds one followed podcast into a grid row with a bell toggle for notification subscription.
 * bind fills the image, title and accessibility text, then wires the bell and row taps to the
 * adapter's listener. setSubscribedState is the one place that turns the subscribed flag into the
 * bell's drawable and tint, so the first bind and every later toggle look the same.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.follower

import android.content.res.ColorStateList
import android.view.View
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.PodcastFollowItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder
import it.evrinex.raiplaysound.dialog.R as DialogR

class FollowerViewHolder(
    view: View,
    private val onFollowerClickListener: PodcastFollowerAdapter.OnFollowerClickListener
) : AbstractPodcastViewHolder<FollowUI>(view) {
    override fun bind(item: FollowUI) {
        with(PodcastFollowItemBinding.bind(itemView)) {
            // Images are requested at half the screen width, e.g. a 1080 px wide screen gives 540
            // in the resolution string passed to loadImage.
            val imgWidth = itemView.resources.displayMetrics.widthPixels / 2
            val imgString = itemView.resources.getString(R.string.img_resolution_horizontal, imgWidth)

            root.contentDescription = itemView.resources.getString(DialogR.string.follower_item_grid_content_description, item.item?.title)

            setSubscribedState(this, item.subscribed)

            // Unsubscribing needs no check and takes effect at once. Subscribing first asks the
            // listener whether notifications are allowed; if not, it only requests permission and
            // leaves the flag and icon unchanged. The flag is written on the bound FollowUI itself
            // before onSubscribe is called.
            bgBellImageview.setOnClickListener {
                if (item.subscribed) {
                    item.subscribed = false
                    setSubscribedState(this, false)
                    onFollowerClickListener.onSubscribe(item)
                } else {
                    if (onFollowerClickListener.checkNotificationPermission()) {
                        item.subscribed = true
                        setSubscribedState(this, true)
                        onFollowerClickListener.onSubscribe(item)
                    } else {
                        onFollowerClickListener.askNotificationPermission()
                    }
                }
            }

            programImageview.loadImage(item.item?.podcastInfo?.image ?: "", imgString, DialogR.drawable.ic_placeholder)
            programTitleTextview.text = item.item?.title

            itemView.setOnClickListener {
                onFollowerClickListener.onPodcastClick(item)
            }
        }
    }

    private fun setSubscribedState(binding: PodcastFollowItemBinding, subscribed: Boolean) {
        val drawableId = if (subscribed) DialogR.drawable.ic_bell else DialogR.drawable.ic_bell_disabled
        val colorId = if (subscribed) DialogR.color.colorAccent else DialogR.color.darkBlackAlpha
        binding.bellImageview.setBackgroundResource(drawableId)
        binding.bgBellImageview.imageTintList = ColorStateList.valueOf(itemView.resources.getColor(colorId, null))
    }
}
