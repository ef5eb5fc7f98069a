/*
 * Holds one channel entry of a channels-info record: its identifiers, creation date and time,
 * title, fallback image and links, plus flags for advertising and on-air service. The nested
 * channel, images, audio, track and dfp entities are nullable and may be absent, while every
 * String and Boolean field is required.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.channels_info

import it.evrinex.raiplaysound.core.common_api.data.model.common.AudioInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ImagesEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity

data class ChannelInfoItemEntity(
    val uniqueName: String,
    val type: String,
    val createDate: String,
    val createTime: String,
    val mainChannelEntity: ChannelEntity?,
    val title: String,
    val imagesEntity: ImagesEntity?,
    val fallbackImage: String,
    val audioInfoEntity: AudioInfoEntity?,
    val pathId: String,
    val weblink: String,
    val trackInfoEntity: TrackInfoEntity?,
    val adv: Boolean,
    val noRoll: Boolean,
    val noFloorAd: Boolean,
    val dfp: DfpEntity?,
    val onAirService: Boolean
)
