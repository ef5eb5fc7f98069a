/*
 * Holds one on-air schedule entry as Gson reads it, with every field nullable so that a missing or
 * null JSON key gives null instead of a failure. The nested channel, program and track info
 * objects are parsed by their own response classes.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.onair

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ChannelResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse

/**
 * Dates, times and durations stay raw strings, duration_in_minutes included, so any conversion to
 * numbers or dates has to happen wherever these items are used; has_video is the only Boolean.
 */
data class OnAirItemResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("playlist_id") val playlistId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("episode_title") val episodeTitle: String?,
    @SerializedName("episode") val episode: String?,
    @SerializedName("season") val season: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("channel") val channel: ChannelResponse?,
    @SerializedName("date") val date: String?,
    @SerializedName("hour") val hour: String?,
    @SerializedName("time_interval") val timeInterval: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("duration_in_minutes") val durationInMinutes: String?,
    @SerializedName("path_id") val pathId: String?,
    @SerializedName("has_video") val hasVideo: Boolean?,
    @SerializedName("weblink") val weblink: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("program") val programResponse: OnAirProgramResponse?,
    @SerializedName("track_info") val trackInfoResponse: TrackInfoResponse?,
    @SerializedName("tech_datetime") val techDateTime: String?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
)
