/*
 * Holds one event record that Gson decodes from JSON, with each property bound to its JSON key by
 * @SerializedName, so a Kotlin name can differ from its key: hex_color becomes programHexColor.
 * Nested objects such as channel, images, program, downloadable_audio and dfp are decoded into
 * their own response classes in the same pass.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse

/**
 * Every property is nullable, so a key that is missing or null in the JSON leaves that property
 * null and readers must check each one; duration, episode and date are kept as strings.
 */
data class EventsResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("episode_title")
    val episodeTitle: String?,
    @SerializedName("episode")
    val episode: String?,
    @SerializedName("season")
    val season: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("channel")
    val channel: ChannelResponse?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("hour")
    val hour: String?,
    @SerializedName("time_interval")
    val timeInterval: String?,
    @SerializedName("duration")
    val duration: String?,
    @SerializedName("images")
    val images: ImagesResponse?,
    @SerializedName("duration_in_minutes")
    val durationInMinutes: String?,
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("weblink")
    val weblink: String?,
    @SerializedName("has_audio")
    val hasAudio: Boolean?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("playlist_id")
    val playlistId: String?,
    @SerializedName("program")
    val program: ProgramResponse?,
    @SerializedName("downloadable_audio")
    val downloadableAudioResponse: DownloadableAudioResponse?,
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("end_date")
    val endDate: String?,
    @SerializedName("dfp")
    val dfp: DfpResponse?,
    @SerializedName("hex_color")
    val programHexColor: String?
)
