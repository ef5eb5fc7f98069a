/*
 * Groups a followed podcast's title and unique name with optional program and track details.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.follow

import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.PodcastInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

data class Podcast(
    val podcastInfo: PodcastInfo?,
    val title: String,
    val trackInfo: TrackInfo?,
    val uniqueName: String
)
