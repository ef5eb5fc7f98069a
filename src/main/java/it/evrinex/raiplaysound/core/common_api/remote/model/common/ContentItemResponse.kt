/*
 * Describes one content item as it arrives in a remote JSON response, for Gson to fill in by
 * reflection. Each property is read from the JSON key named in its annotation, so the Kotlin names
 * can change freely but the annotation strings must match the server's keys. Nested objects such
 * as the channel, audio, images, track info, podcast info and colour are read into their own
 * response classes. Lists of genres, subgenres, people and actions are read in the same way.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.PeopleResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.PodcastInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse

/**
 * Every property is nullable because a key that is missing from the JSON leaves its field null.
 * Some names differ from their keys; for example, the "people" key fills presenters and
 * "duration_small_format" fills smallFormatDuration. The form property is typed Any?, so Gson
 * builds generic values for it: a JSON object becomes a map, and a number becomes a Double. Being
 * a data class, it compares and copies by all of these fields.
 */
data class ContentItemResponse(

    @SerializedName("uniquename") val uniqueName: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("create_date") val createDate: String?,
    @SerializedName("create_time") val createTime: String?,

    @SerializedName("title") val title: String?,
    @SerializedName("toptitle") val toptitle: String?,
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

    @SerializedName("weblink") val weblink: String?,
    @SerializedName("path_id") val pathId: String?,
    @SerializedName("literal_publication_date") val literalPublicationDate: String?,
    @SerializedName("literal_duration") val literalDuration: String?,
    @SerializedName("duration_small_format") val smallFormatDuration: String?,
    @SerializedName("set_path_id") val setPathId: String?,

    @SerializedName("track_info") val trackInfoResponse: TrackInfoResponse?,
    @SerializedName("hex_color") val hexColor: String?,
    @SerializedName("genres") val genres: List<ProgramResponse>?,
    @SerializedName("subgenres") val subGenres: List<ProgramResponse>?,
    @SerializedName("color") val color: ColorResponse?,
    @SerializedName("sub_type") val subType: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("weblink_text") val webLinkText: String?,
    @SerializedName("podcast_info") val podcastInfo: PodcastInfoResponse?,

    @SerializedName("adv")val adv: Boolean?,
    @SerializedName("noroll")val noRoll: Boolean?,
    @SerializedName("nofloorad")val noFloorAd: Boolean?,
    @SerializedName("dfp")val dfp: DfpResponse?,
    @SerializedName("sub_uniquename")val subUniqueName: String?,
    @SerializedName("mode") val mode: String?,
    @SerializedName("people") val presenters: List<PeopleResponse>?,
    @SerializedName("is_live") val isLive: Boolean?,

    @SerializedName("actions") val actions: List<ActionsResponse>?
)
