package it.evrinex.raitrack.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a single track call.
 */
data class RaitrackTrackInfoResponseData(
    @SerializedName("id")
    val id: String,
    @SerializedName("raitrackUID")
    val raitrackUID: String,
    @SerializedName("raitrackSID")
    val raitrackSID: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("programTitle")
    val programTitle: String,
    @SerializedName("episodeTitle")
    val episodeTitle: String,
    @SerializedName("typology")
    val typology: String,
    @SerializedName("genres")
    val genres: List<String>,
    @SerializedName("subGenres")
    val subGenres: List<String>,
    @SerializedName("programGenres")
    val programGenres: List<String>,
    @SerializedName("programSubGenres")
    val programSubGenres: List<String>,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("system")
    val system: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("section")
    val section: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("user")
    val user: RaiTrackUserInfoResponseData?,
    @SerializedName("season")
    val season: String,
    @SerializedName("edition")
    val edition: String,
    @SerializedName("distributionModel")
    val distributionModel: String,
    @SerializedName("episodeNumber")
    val episodeNumber: String,
    @SerializedName("year")
    val year: String,
    @SerializedName("programTypology")
    val programTypology: String,
    @SerializedName("mediaType")
    val mediaType: String,
    @SerializedName("pageType")
    val pageType: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("playerEvent")
    val playerEvent: RaiTrackPlayerEventInfoResponseData,
    @SerializedName("editor")
    val editor: String,
    @SerializedName("form")
    val form: String,
    @SerializedName("mediaName")
    val mediaName: String,
    @SerializedName("aging")
    val aging: String,
    @SerializedName("appVersion")
    val appVersion: String
)
