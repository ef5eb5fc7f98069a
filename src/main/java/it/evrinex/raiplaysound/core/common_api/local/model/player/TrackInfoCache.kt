/*
 * Holds one media item's descriptive metadata as an immutable value: read-only text fields, the
 * nodmp flag and an optional nested MediaContainerInfoCache.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

/**
 * As a data class, two instances are equal only when every property matches, including the nested
 * mediaContainerInfo. Changing one field means building a new value, for example with copy. Only
 * mediaContainerInfo may be null, so every other field needs a value, possibly an empty string,
 * when an instance is built.
 */
data class TrackInfoCache(
        val mediaId: String,
        val domain: String,
        val channel: String,
        val content: String,
        val date: String,
        val editYear: String,
        val edition: String,
        val editor: String,
        val episodeNumber: String,
        val episodeTitle: String,
        val form: String,
        val mediaType: String,
        val pageType: String,
        val platform: String,
        val programTitle: String,
        val programTypology: String,
        val season: String,
        val section: String,
        val subSection: String,
        val title: String,
        val typology: String,
        val year: String,
        val pageUrl: String,
        val mediaName: String,
        val nodmp: Boolean,
        val origin: String,
        val target: String,
        val genres: String,
        val subGenres: String,
        val programGenres: String,
        val programSubGenres: String,
        val listDateMo: String,
        val mediaContainerInfo: MediaContainerInfoCache?
)
