/*
 * Holds one episode's data as an immutable value, with field-wise equality, hashing and copy from
 * being a data class, and no parsing or checks.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.data.model.next_episode

import it.evrinex.raiplaysound.core.common_api.data.model.common.AudioInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ImagesEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ProgramEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity

/**
 * Program, images, audio and track info may be null, while every string field is non-null; dates,
 * times and the episode number stay unparsed strings.
 */
data class EpisodeEntity(
    val uniqueName: String,
    val type: String,
    val title: String,
    val description: String,
    val programEntity: ProgramEntity?,
    val imagesEntity: ImagesEntity?,
    val image: String,
    val audio: AudioInfoEntity?,
    val webLink: String,
    val createDate: String,
    val createTime: String,
    val episodeTitle: String,
    val pathId: String,
    val date: String,
    val episodeNumber: String,
    val adv: Boolean,
    val noRoll: Boolean,
    val trackInfo: TrackInfoEntity?,
)
