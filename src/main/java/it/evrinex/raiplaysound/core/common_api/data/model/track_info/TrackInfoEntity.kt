/*
 * Holds one track's descriptive metadata as an immutable value: mostly strings and string lists, a
 * flag, two optional DfpEntity references and an optional media container.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.track_info

import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity

/**
 * As a data class it compares, hashes and copies by all constructor fields. Every field except
 * contextDfp must be passed. Only dfpEntity, mediaContainer and contextDfp may be null, and
 * contextDfp is null when omitted.
 */
data class TrackInfoEntity(
    val channel: String,
    val content: String,
    val date: String,
    val dfpEntity: DfpEntity?,
    val domain: String,
    val editYear: String,
    val edition: String,
    val editor: String,
    val episodeNumber: String,
    val episodeTitle: String,
    val form: String,
    val genres: List<String>,
    val id: String,
    val listDateMo: List<String>,
    val mediaType: String,
    val pageType: String,
    val platform: String,
    val programGenres: List<String>,
    val programSubGenres: List<String>,
    val programTitle: String,
    val programTypology: String,
    val season: String,
    val section: String,
    val subGenres: List<String>,
    val subSection: String,
    val title: String,
    val typology: String,
    val year: String,
    val pageUrl: String,
    val mediaName: String,
    val nodmp: Boolean,
    val mediaContainer: MediaContainerInfoEntity?,
    val origin: String,
    val target: String,
    val contextDfp: DfpEntity? = null
)
