/*
 * Domain model of one episode as carried in next-episode results.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode

import it.evrinex.raiplaysound.core.common_api.domain.model.common.AudioInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Images
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Program
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * Program, images, audio and trackInfo are nullable and need null checks, while image is a
 * separate non-null String kept alongside the images object.
 */
data class Episode(
    val uniqueName: String,
    val type: String,
    val title: String,
    val description: String,
    val program: Program?,
    val images: Images?,
    val image: String,
    val audio: AudioInfo?,
    val episodeTitle: String,
    val pathId: String,
    val date: String,
    val episodeNumber: String,
    val adv: Boolean,
    val noRoll: Boolean,
    val trackInfo: TrackInfo?,
)
