/*
 * Groups ChannelInfoItem entries under one named listing with its own banner and advertising flags
 * and an optional trackInfo.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.channels_info

import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

data class ChannelsInfo(
    val uniqueName : String,
    val title : String,
    val noBanner : Boolean,
    val adv : Boolean,
    val noRoll : Boolean,
    val noFloorAd : Boolean,
    val channelList : List<ChannelInfoItem>,
    val trackInfo: TrackInfo?
)
