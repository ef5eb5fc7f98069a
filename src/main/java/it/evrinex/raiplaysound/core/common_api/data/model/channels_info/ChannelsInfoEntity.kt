/*
 * Top-level channels-info record: its identifiers, banner and ad flags, the list of
 * ChannelInfoItemEntity entries and optional track info.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.channels_info

import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity

data class ChannelsInfoEntity(
    val uniqueName: String,
    val title: String,
    val noBanner: Boolean,
    val adv: Boolean,
    val noRoll: Boolean,
    val noFloorAd: Boolean,
    val channelList: List<ChannelInfoItemEntity>,
    val trackInfo: TrackInfoEntity?,
)
