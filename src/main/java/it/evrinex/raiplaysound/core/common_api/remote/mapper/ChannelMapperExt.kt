/*
 * Turns a channels-info response and its list of channel items into ChannelsInfoEntity and
 * ChannelInfoItemEntity values. The public mapper walks channelList and hands each item, with the
 * same configuration, to the private item mapper. That mapper sends nested objects such as the
 * main channel, images, audio info, track info and dfp to their own mappers. Strings default to
 * empty and flags to false, while nested objects stay null when absent.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.channels_info.ChannelInfoItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.channels_info.ChannelsInfoEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.channels_info.ChannelInfoItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.channels_info.ChannelsInfoResponse
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeImageUrl

fun ChannelsInfoResponse.mapToEntity(config: CommonConfiguration?): ChannelsInfoEntity {
    // A null channelList yields an empty list, so the entity's list is never null.
    val channels = channelList?.map { it.mapToEntity(config) } ?: emptyList()
    return ChannelsInfoEntity(
        uniqueName = this.uniqueName ?: "",
        title = this.title ?: "",
        adv = this.adv ?: false,
        noBanner = this.noBanner ?: false,
        noRoll = this.noRoll ?: false,
        noFloorAd = this.noFloorAd ?: false,
        channelList = channels,
        trackInfo = trackInfoResponse?.mapToEntity()
    )
}

/**
 * Reached only through the channelList mapping above. The main channel mapper gets the fixed
 * string "#0099f2" as its second argument. The fallback image goes through relativizeImageUrl with
 * the same config, and becomes "" when missing.
 */
private fun ChannelInfoItemResponse.mapToEntity(config: CommonConfiguration?): ChannelInfoItemEntity {
    return ChannelInfoItemEntity(
        uniqueName = this.uniqueName ?: "",
        type = this.type ?: "",
        createDate = this.createDate ?: "",
        createTime = this.createTime ?: "",
        mainChannelEntity = this.mainChannelResponse?.mapToEntity(
            config, "#0099f2"
        ),
        title = this.title ?: "",
        imagesEntity = this.imagesResponse?.mapToEntity(config),
        fallbackImage = this.fallbackImage?.relativizeImageUrl(config) ?: "",
        audioInfoEntity = this.audioInfoResponse?.mapToEntity(config),
        pathId = this.pathId ?: "",
        weblink = this.weblink ?: "",
        trackInfoEntity = this.trackInfoResponse?.mapToEntity(),
        adv = this.adv ?: false,
        noRoll = this.noRoll ?: false,
        noFloorAd = this.noFloorAd ?: false,
        dfp = this.dfp?.mapToEntity(),
        onAirService = this.onAirService ?: false
    )
}
