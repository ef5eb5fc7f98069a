/*
 * Immutable value bundling a podcast's title and unique name with optional info and track records.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.follow

import it.evrinex.raiplaysound.core.common_api.data.model.podcast_info.PodcastInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity

/**
 * podcastInfo and trackInfo are nullable, so callers must handle their absence, while title and
 * uniqueName are non-null.
 */
data class PodcastEntity(
    val podcastInfo: PodcastInfoEntity?,
    val title: String,
    val trackInfo: TrackInfoEntity?,
    val uniqueName: String
)
