/*
 * Describes one on-air item as plain values. Most fields are non-null strings, including dates,
 * hours, durations, season and episode, so any numeric or time use needs parsing elsewhere.
 * Channel, program and track info may be null.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.onair

import it.evrinex.raiplaysound.core.common_api.data.model.common.ChannelEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity

/**
 * Holds no logic, and hasVideo is its only Boolean field.
 */
data class OnAirItemEntity (
    val id: String,
    val playlistId: String,
    val name: String,
    val episodeTitle: String,
    val episode: String,
    val season: String,
    val description: String,
    val channel: ChannelEntity?,
    val date: String,
    val hour: String,
    val timeInterval: String,
    val duration: String,
    val durationInMinutes: String,
    val pathId: String,
    val hasVideo: Boolean,
    val weblink: String,
    val image: String,
    val programEntity: OnAirProgramEntity?,
    val trackInfoEntity: TrackInfoEntity?,
    val techDateTime: String,
    val startDate: String,
    val endDate: String
)
