/*
 * Holds everything kept about one media item as read-only properties: its media and ad URIs,
 * display texts and images, program numbers and timing fields, and optional channel, track and
 * contact details.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.player

import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.ContactsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity

/**
 * As a data class, equals, hashCode and copy cover every property, so changing one field means
 * making a new instance with copy. Only programTitle, channel, trackInfo and contacts may be null.
 * No parameter has a default, so every argument must be passed.
 */
data class MediaItemEntity(
    val uniqueName:  String,
    val id:  String,
    val mediaUri: String,
    val mediaPolisUrl: String,
    val advUri: String,
    val title:  String,
    val artist:  String,
    val displayTitle:  String,
    val displaySubtitle:  String,
    val displayDescription:  String,
    val displayImageUrl:  String,
    val landscapeImageUrl:  String,
    val duration: Long,
    val flag: Int,
    val downloadStatus: Long,
    val pathId: String,
    val programId:  String,
    val programName:  String,
    val programType:  String,
    val programPathId: String,
    val programDuration: Long,
    val programStartMS: Long,
    val programEndMS: Long,
    val programHexColor: String,
    val contextSeekId:  String,
    val programTitle: String?,
    val weblink: String,
    val dfpLabel: String,
    val timeInterval: String,
    val day: String,
    val hasNext: Boolean,
    val createDate: String,
    val createTime: String,
    val onAirService: Boolean,
    val elapsedSeconds:  Int,
    val channel: ChannelEntity?,
    val trackInfo: TrackInfoEntity?,
    val contacts: ContactsEntity?,
)
