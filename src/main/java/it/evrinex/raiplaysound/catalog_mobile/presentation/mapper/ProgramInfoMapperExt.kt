/*
 * Converts domain program data into UI models for a program page. ProgramItem.mapToPresentation
 * builds the ProgramInfoUI and maps its block through the private Block mapper, which maps each
 * ContentItem by its type string. A separate integrate call later attaches the live item from
 * on-air data. The optional PartialAdvInfoBuilder is passed down unchanged and only affects audio
 * items.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.PlaylistItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.BlockUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramInfoUI
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Block
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ProgramItem
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.player_core.media.service.library.model.buildPartialAodAdvUrl
import it.evrinex.raiplaysound.player_core.media.service.library.model.PartialAdvInfoBuilder

/**
 * Maps a program to its UI model. liveItem always starts null here and is filled in later by
 * integrate().
 */
fun ProgramItem.mapToPresentation(
    channelInfo: ChannelsInfo?,
    pAdvInfoBuilder: PartialAdvInfoBuilder?
): ProgramInfoUI {

    return ProgramInfoUI(
        block = block?.mapToPresentation(pAdvInfoBuilder),
        podcastInfo = podcastInfo,
        trackInfo = trackInfo,
        filterEntity = filters,
        title = title,
        uniqueName = uniqueName,
        liveItem = null,
        tabMenu = tabMenu,
        // A blank channel color falls back to the color of the matching channel in channelInfo
        hexColor = podcastInfo?.channelResponse?.hexColor?.let { hexColor ->
            if (hexColor.isBlank()) channelInfo?.channelList?.find {
                // This lookup runs only when the hex color is blank. It matches the main channel
                // name against podcastInfo's channel name. If channelInfo is null or no entry
                // matches, hexColor becomes null.
                it.mainChannel?.name == podcastInfo?.channelResponse?.name
            }?.mainChannel?.hexColor else hexColor
        }
    )
}

/**
 * Returns a copy whose liveItem is the current item of the first entry whose program id equals
 * podcastInfo.uniqueName. It is null when onAir is null or nothing matches.
 */
fun ProgramInfoUI.integrate(onAir: CurrentStreaming?) = copy(
    liveItem = onAir?.onAirList?.find {
        it.currentItem?.program?.id == podcastInfo?.uniqueName
    }?.currentItem
)

/**
 * Copies the block's fields and maps every content item in order. A single item of an unsupported
 * type makes the whole block mapping throw.
 */
private fun Block.mapToPresentation(pAdvInfoBuilder: PartialAdvInfoBuilder?): BlockUI {
    return BlockUI(
        items = contentItems.map { it.mapToPresentation(pAdvInfoBuilder) },
        contentType = contentType,
        path = path,
        title = title,
        type = type,
        uniquename = uniquename
    )
}

/**
 * Picks the UI model by exact match on the type string. Playlist and audiobook items both become
 * PlaylistItemUI. Audio items go to mapToAudioItem with an advertising URL from pAdvInfoBuilder,
 * or an empty string when no builder is given, plus the optional download item. Any other type
 * throws IllegalArgumentException.
 */
fun ContentItem.mapToPresentation(
    pAdvInfoBuilder: PartialAdvInfoBuilder?,
    raiDownloadItem: RaiDownloadItem? = null,
):
        AbstractItemUI {
    return when (type) {
        "RaiPlaySound Playlist Item" -> mapToPlaylistItem()
        "RaiPlaySound Audio Item" -> mapToAudioItem(
            pAdvInfoBuilder?.let { it.buildPartialAodAdvUrl(this) } ?: "",
            raiDownloadItem
        )

        "RaiPlaySound Audiolibro Item" -> mapToPlaylistItem()
        else -> throw IllegalArgumentException(type + " is not supported by Audio ProgramInfo list")
    }
}

/**
 * Copies the item's fields unchanged and keeps type, so playlist and audiobook entries can still
 * be told apart by it.
 */
private fun ContentItem.mapToPlaylistItem() = PlaylistItemUI(
    type = type,
    pathId = pathId,
    uniqueName = uniqueName,
    weblink = webLink,
    image = image,
    description = description,
    title = title,
    subtitle = subtitle
)
