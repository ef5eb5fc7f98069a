/*
 * Holds one channel entry of a ChannelsInfo listing: identity, creation date and time, display
 * data, and the advertising flags adv, noRoll, noFloorAd and dfp that mirror the same-named flags
 * on ChannelsInfo. mainChannel, audioInfo, trackInfo and dfp are nullable, while every string
 * field is non-null.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.channels_info

import it.evrinex.raiplaysound.core.common_api.domain.model.common.AudioInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

data class ChannelInfoItem(
    val uniqueName: String,
    val type: String,
    val createDate: String,
    val createTime: String,
    val mainChannel: Channel?,
    val title: String,
    val image: String,
    val audioInfo: AudioInfo?,
    val pathId: String,
    val weblink: String,
    val trackInfo: TrackInfo?,
    val adv: Boolean,
    val noRoll: Boolean,
    val noFloorAd: Boolean,
    val dfp: Dfp?,
    val onAirService: Boolean
)
