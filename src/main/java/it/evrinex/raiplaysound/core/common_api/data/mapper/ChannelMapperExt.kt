/*
 * Converts the channels-info data entity into its domain model. Each channel entry goes through a
 * file-private mapper, and nested optional parts are mapped only when present.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.channels_info.ChannelInfoItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.channels_info.ChannelsInfoEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelInfoItem
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo

/**
 * Arguments are positional, so their order must match the ChannelsInfo constructor. An empty
 * channelList yields an empty list.
 */
fun ChannelsInfoEntity.mapToDomain() = ChannelsInfo(
    uniqueName,
    title,
    noBanner,
    adv,
    noRoll,
    noFloorAd,
    channelList.map { channelsItem -> channelsItem.mapToDomain() },
    trackInfo?.mapToDomain()
)

/**
 * The image is the square variant, falling back to fallbackImage when imagesEntity or its square
 * is null.
 */
private fun ChannelInfoItemEntity.mapToDomain() = ChannelInfoItem(
    uniqueName,
    type,
    createDate,
    createTime,
    mainChannelEntity?.mapToDomain(),
    title,
    imagesEntity?.square ?: fallbackImage,
    audioInfoEntity?.mapToDomain(),
    pathId,
    weblink,
    trackInfoEntity?.mapToDomain(),
    adv,
    noRoll,
    noFloorAd,
    dfp = dfp?.mapToDomain(),
    onAirService = onAirService
)
