/*
 * Holds the descriptive fields of one media item as an immutable value: plain strings, string
 * lists, two optional DfpEvent values and an optional ParentInfo, with no logic of its own.
 */
package it.evrinex.raiplaysound.analytics.domain.model

/**
 * No parameter has a default, so callers must pass every value; the generated equals, hashCode and
 * copy cover all of them, with lists compared by content.
 */
data class MediaTrackInfo(
    val channel: String,
    val content: String,
    val date: String,
    val dfpEntity: DfpEvent?,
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
    val createDate: String,
    val createTime: String,

    val parentInfo: ParentInfo?,
    val contextDfp: DfpEvent?,
    val origin: String,
    val target: String,
)
