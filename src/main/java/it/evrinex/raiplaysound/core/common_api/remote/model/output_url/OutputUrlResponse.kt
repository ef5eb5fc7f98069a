/*
 * Models the JSON body that describes playable output: stream URLs in video, typed playlist
 * entries, DRM licence data reached through licenceServerMap, and descriptive strings. Gson fills
 * it by each SerializedName key, so snake_case keys such as is_live land in camelCase properties.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.output_url

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and values such as isLive, duration and bitrate stay raw strings, so
 * callers must null-check and parse them. Renaming a property is harmless, but changing its
 * SerializedName key leaves it unfilled.
 */
data class OutputUrlResponse(
    @SerializedName("video")
    val video: List<String>?,
    @SerializedName("playlist")
    val playlist: List<OutputPlaylistItemResponse>?,
    @SerializedName("ct")
    val ct: String?,
    @SerializedName("bitrate")
    val bitrate: String?,
    @SerializedName("smooth")
    val smooth: String?,
    @SerializedName("is_live")
    val isLive: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("geoprotection")
    val geoProtection: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("duration")
    val duration: String?,
    @SerializedName("ads_tecnico")
    val adsTecnico: String?,
    @SerializedName("ads_editoriale")
    val adsEditoriale: String?,
    @SerializedName("licence_server_map")
    val licenceServerMap: LicenceServerMapResponse?,
    @SerializedName("vtt_poster_thumbs_url")
    val vttPosterThumbsUrl: String?,
)
