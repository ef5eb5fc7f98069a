/*
 * Holds one episode parsed from JSON by Gson. Each @SerializedName maps a JSON key onto a Kotlin
 * property. Nested objects such as program, images, audio, podcast_info, dfp and track_info are
 * parsed into the shared common-API response types.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.remote.model.next_episode

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.remote.model.common.AudioInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ImagesResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ProgramResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.PodcastInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse

/**
 * Every property is nullable because Gson fills fields by reflection and leaves a property null
 * when its key is absent from the JSON, so callers must null-check each one. Some Kotlin names
 * differ from their keys: for example, literal_publication_date lands in date, and episode lands
 * in the String episodeNumber.
 */
data class EpisodeResponse(
    @SerializedName("uniquename")
    val uniqueName: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("program")
    val programResponse: ProgramResponse?,
    @SerializedName("images")
    val imagesResponse: ImagesResponse?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("audio")
    val audio: AudioInfoResponse?,
    @SerializedName("weblink")
    val webLink: String?,
    @SerializedName("create_date")
    val createDate: String?,
    @SerializedName("create_time")
    val createTime: String?,
    @SerializedName("episode_title")
    val episodeTitle: String?,
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("podcast_info")
    val podcastInfo: PodcastInfoResponse?,
    @SerializedName("dfp")
    val dfp: DfpResponse?,
    @SerializedName("literal_publication_date")
    val date: String?,
    @SerializedName("episode")
    val episodeNumber: String?,
    @SerializedName("track_info")
    val trackInfo: TrackInfoResponse?
)
