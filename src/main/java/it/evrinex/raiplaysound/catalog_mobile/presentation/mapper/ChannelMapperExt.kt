/*
 * Builds one live-item row per channel, in channel order, filled in with what is currently on air.
 * Each channel is matched to an on-air entry by normalized name. Remaining minutes, progress,
 * title, image and program are taken from that entry's current item. The channel's own title and
 * image stand in when those come out empty.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.core.utils.ext.normalize

fun ChannelsInfo.mapToDayEventsList(currentStreaming: CurrentStreaming?):List<LiveItemUI> {

    var newList = mutableListOf<LiveItemUI>()

    // Both names go through normalize() before comparing. A null currentStreaming or no match
    // leaves all the defaults below unchanged.
    channelList.forEach{ channelInfoItem ->
        val currentOnAir = currentStreaming?.onAirList?.find { onAir ->
            onAir.channel.normalize() == channelInfoItem.mainChannel?.name.normalize()
        }

        // These are the defaults for a channel with nothing matched on air: zero progress,
        // upcoming "0" and empty text fields.
        var percentage = 0
        var upcoming = "0"
        var title = ""
        var image = ""
        var program = ""

        currentOnAir?.let { onAir ->

            if(onAir.currentItem?.date.isNullOrBlank() || onAir.currentItem?.hour.isNullOrBlank() || onAir.currentItem?.duration.isNullOrBlank())
            else
            {
                // Date, hour and duration are all non-blank on this branch, so the !! assertions
                // hold. If any of them is blank, upcoming stays "0" and percentage stays 0.
                upcoming = DateTimeUtils.getLeftTimeMin(onAir.currentItem!!.date, onAir.currentItem!!.hour, onAir.currentItem!!.duration).toString()
                percentage = DateTimeUtils.getProgressPercent(onAir.currentItem!!.date, onAir.currentItem!!.hour, onAir.currentItem!!.duration)
            }

            // A non-empty episode title is used first. A null or empty one falls back to the item
            // name, then to an empty string.
            title = if(onAir.currentItem?.episodeTitle.isNullOrEmpty())
            {
                onAir.currentItem?.name ?: ""
            } else
                onAir.currentItem?.episodeTitle ?: ""

            image = onAir.currentItem?.image ?: ""
            program = onAir.currentItem?.program?.name ?: ""

        }

        // An empty program falls back to the channel title, and an empty image to the channel
        // image. A missing hex color defaults to #0099f2, and pathId fills two argument slots.
        newList.add(LiveItemUI(
            "",
            channelInfoItem.pathId,
            channelInfoItem.uniqueName,
            channelInfoItem.weblink,
            channelInfoItem.title,
            channelInfoItem.mainChannel?.scheduleUrl ?: "",
            program.ifEmpty { channelInfoItem.title },
            title,
            channelInfoItem.image,
            image.ifEmpty { channelInfoItem.image },
            upcoming,
            percentage,
            channelInfoItem.mainChannel?.hexColor ?: "#0099f2",
            channelInfoItem.audioInfo?.url ?: "",
            channelInfoItem.pathId,
            channelInfoItem.dfp)
        )


    }
    return newList
}
