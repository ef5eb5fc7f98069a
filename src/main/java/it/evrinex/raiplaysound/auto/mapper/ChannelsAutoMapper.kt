/*
 * Builds the car-facing channel models. ChannelsInfo.mapToAuto pairs each channel with its current
 * on-air programme, matched by channel name, and produces ChannelAutoItem values.
 * mapToPlayableAuto then turns those values into playable metadata. ChannelPageInfo.mapToAuto
 * takes an already built live entry plus the page rows. It keeps only rows whose type is in
 * TypeConstants.autoBlockSupported and turns each into a browsable header with its content
 * children.
 */
package it.evrinex.raiplaysound.auto.mapper

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat

import it.melnomex.common_ui_core.ext.resize
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info.ChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.model.common.Rows
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelInfoItem
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.OnAirItem
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ChannelAutoItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ChannelPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ChannelPageAutoItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ChannelsAuto
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants

fun ChannelsInfo.mapToAuto(onAir: CurrentStreaming?): ChannelsAuto {
    return ChannelsAuto(
            channelList.map { item ->
                var onAirItem = onAir?.onAirList?.firstOrNull {
                    // Matches when the on-air channel name equals this channel's title, and the
                    // first match wins. A null onAir or no match leaves onAirItem null.
                    it.currentItem?.channel?.name == item.title
                }?.currentItem
                item.mapToAuto(onAirItem)
            }
    )
}

private fun ChannelInfoItem.mapToAuto(onAirItem: OnAirItem?): ChannelAutoItem {
    return ChannelAutoItem(
            title = title,
            subTitle = "${onAirItem?.timeInterval?.let {
                "${onAirItem.timeInterval}  ${onAirItem?.program?.name}"
            } ?: ""}",
            image = onAirItem?.image?.let { it.resize(AutoConstants.RESOLUTION_IMAGES) } ?: image.resize(AutoConstants.RESOLUTION_IMAGES),
            mediaUrl = audioInfo?.url ?: "",
            duration = DateTimeUtils.durationInMillis(onAirItem?.duration),
            progress = onAirItem?.let {
                // Progress is computed from the programme's date, start hour and duration. With no
                // on-air item it is 0.
                DateTimeUtils.getProgressPercent(onAirItem.date, onAirItem.hour, onAirItem.duration)
            } ?: 0,
            timeInterval = onAirItem?.timeInterval ?: "",
            id = uniqueName,
            pathId = pathId,
    )
}

fun ChannelAutoItem.mapToPlayableAuto(): MediaMetadataCompat {
    val metadata = MediaMetadataCompat.Builder().apply {
        // The channel title doubles as the media ID, so channels sharing a title also share an ID.
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToPlayableAuto.title)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subTitle)
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, image)
        putString("PARENT_PATH_ID", pathId)
        putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", "RaiPlaySound Diretta Item")
        putLong(
                "METADATA_KEY_RAIPLAY_SOUND_PROGRESS",
                progress.toLong()
        )
        putString(
                "METADATA_KEY_RAIPLAY_SOUND_TIME_INTERVAL",
                timeInterval
        )
        putLong(
                "METADATA_KEY_RAIPLAY_SOUND_FLAGS",
                MediaItem.FLAG_PLAYABLE.toLong()
        )

    }.build()

    return metadata
}

fun ChannelPageInfo.mapToAuto(live: MediaMetadataCompat?): ChannelPageAuto {
    return ChannelPageAuto(
            title = title,
            live = live?.let { MediaMetadataCompat.Builder(it) }?.apply {
                putString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE", "In diretta")
            }?.build(),
            blocks = rows.filter {
                // Rows of unsupported types are dropped, and the remaining rows keep their order.
                TypeConstants.autoBlockSupported.contains(it.type)
            }.map { it.mapToAuto() }
    )
}

private fun Rows.mapToAuto(): ChannelPageAutoItem {
    return ChannelPageAutoItem(
            id = uniqueName,
            header = MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.uniqueName)
                // The header title prefers the trimmed header entity title and falls back to the
                // row title.
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@mapToAuto.headerEntity?.title?.trim() ?: this@mapToAuto.title)
                putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", this@mapToAuto.type)
                putString("METADATA_KEY_RAIPLAY_SOUND_GROUP_TITLE", "In primo piano")
                putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())
                putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
            }.build(),
            children = contentItems
                    .map { it.mapToAuto(
                            isPlayable = it.type == "RaiPlaySound Audio Item",
                            parentId = this@mapToAuto.uniqueName
                    ) }
    )
}
