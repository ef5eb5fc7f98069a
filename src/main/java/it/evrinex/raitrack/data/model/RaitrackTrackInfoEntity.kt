package it.evrinex.raitrack.data.model

import java.util.UUID

/**
 * The data-layer copy of a track, with the user and session ids beside it. The constructor is
 * internal because the user and player entities are.
 */
data class RaitrackTrackInfoEntity internal constructor(
    val id: String,
    val raitrackUID: String,
    val raitrackSID: String,
    val title: String,
    val programTitle: String,
    val episodeTitle: String,
    val typology: String,
    val genres: List<String>,
    val subGenres: List<String>,
    val programGenres: List<String>,
    val programSubGenres: List<String>,
    val domain: String,
    val system: String,
    val channel: String,
    val section: String,
    val platform: String,
    internal val user: RaiTrackUserInfoEntity?,
    val season: String,
    val edition: String,
    val distributionModel: String,
    val episodeNumber: String,
    val year: String,
    val programTypology: String,
    val mediaType: String,
    val pageType: String,
    val content: String,
    internal val playerEvent: RaiTrackPlayerEventInfoEntity,
    val editor: String,
    val form: String,
    val date: String,
    val mediaName: String,
    val aging: String,
    val appVersion: String
) {
    object IdGenerator {
        fun generateId(): String = UUID.randomUUID().toString()
    }
}
