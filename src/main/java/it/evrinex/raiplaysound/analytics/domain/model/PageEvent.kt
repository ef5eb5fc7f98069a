/*
 * Holds one page view's metadata as an immutable value: its location (url, domain, app type), the
 * program and episode shown, genres, channel and the user's consent string and tracking flag.
 */
package it.evrinex.raiplaysound.analytics.domain.model

import it.evrinex.raiplaysound.analytics.utils.AppType

/**
 * Only userInfo, query and pageUrl may be null; every other field must be given.
 */
data class PageEvent(
    val url: String,
    val appType: AppType,
    val domain: String,
    val pageTitle: String,
    val pageSection: String,
    val pageSubsection: String,
    val pageType: String,
    val audioTypology: String,
    val audioEdition: String,
    val programTitle: String,
    val programTypology: String,
    val genres: List<String>,
    val subGenres: List<String>,
    val year: String,
    val channel: String,
    val creationDate: String,
    val audioSeason: String,
    val episodeTitle: String,
    val episodeNumber: String,
    val editor: String,
    val userInfo: UserInfo?,
    val dfpLabel: String,
    val query: String?,
    val pageUrl: String?,
    val tcString: String,
    val trackExaudi: Boolean
)
