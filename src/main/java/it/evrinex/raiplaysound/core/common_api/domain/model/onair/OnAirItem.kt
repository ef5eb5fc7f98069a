/*
 * Holds one on-air entry's identifiers, titles, timing and image, with optional channel, program
 * and track info.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.onair

import it.evrinex.raiplaysound.core.common_api.domain.model.common.Channel
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo

/**
 * Dates, hours and durations are kept as strings, so any parsing or arithmetic on them happens
 * outside this class.
 */
data class OnAirItem(
    val id: String, val playlistId: String,
    val name: String, val episodeTitle: String, val episode: String, val season: String,
    val description: String,
    val channel: Channel?,
    val date: String, val hour: String, val timeInterval: String,
    val duration: String, val durationInMinutes: String, val image: String,
    val program: OnAirProgram?, val trackInfo: TrackInfo?,
    val startDate: String,
    val endDate: String
)
