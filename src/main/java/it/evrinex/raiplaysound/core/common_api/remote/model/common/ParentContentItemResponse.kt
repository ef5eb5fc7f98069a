/*
 * Describes one content item as Gson reads it from a JSON object, binding each property to the key
 * in its @SerializedName. Nested objects such as audio, images, program, track_info and dfp are
 * read into their own response classes. Every property is nullable and none has a default, so a
 * key missing from the JSON leaves its field null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse

data class ParentContentItemResponse(
    @SerializedName("uniquename") val uniqueName: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("create_date") val createDate: String?,
    @SerializedName("create_time") val createTime: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("channel") val channel: ChannelResponse?,
    @SerializedName("description") val description: String?,
    @SerializedName("episode_title") val episodeTitle: String?,
    @SerializedName("episode") val episode: String?,
    @SerializedName("season") val season: String?,
    @SerializedName("form") val form: Any?,
    @SerializedName("audio") val audioInfoResponse: AudioInfoResponse?,
    @SerializedName("downloadable_audio") val downloadableAudioResponse: DownloadableAudioResponse?,
    @SerializedName("images") val imagesResponse: ImagesResponse?,
    @SerializedName("image") val image: String?,
    @SerializedName("program") val programResponse: ProgramResponse?,
    @SerializedName("weblink") val weblink: String?,
    @SerializedName("path_id") val pathId: String?,
    @SerializedName("literal_publication_date") val literalPublicationDate: String?,
    @SerializedName("literal_duration") val literalDuration: String?,
    @SerializedName("set_path_id") val setPathId: String?,
    @SerializedName("track_info") val trackInfoResponse: TrackInfoResponse?,
    @SerializedName("hex_color") val hexColor: String?,
    @SerializedName("dfp") val dfp: DfpResponse?,
    @SerializedName("actions") val actions: List<ActionsResponse>?,
)
