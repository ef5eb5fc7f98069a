/*
 * Maps a flat JSON object of track metadata into Kotlin properties through Gson, which matches
 * each property by its @SerializedName key rather than its Kotlin name, so snake_case keys such as
 * create_date and page_url land in camelCase fields. The single nested object, media_container, is
 * parsed into MediaContainerInfoResponse, so both classes are filled in one Gson pass.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves a field null when its key is absent or JSON null,
 * so list fields such as genres can be null rather than empty. Year, season and episodeNumber are
 * typed String and need parsing before any numeric use, and only nodmp is Boolean.
 */
data class TrackInfoResponse (
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("create_date")
    val createDate: String?,
    @SerializedName("domain")
    val domain: String?,
    @SerializedName("editYear")
    val editYear: String?,
    @SerializedName("edition")
    val edition: String?,
    @SerializedName("editor")
    val editor: String?,
    @SerializedName("episodeNumber")
    val episodeNumber: String?,
    @SerializedName("episode_title")
    val episodeTitle: String?,
    @SerializedName("form")
    val form: String?,
    @SerializedName("genres")
    val genres: List<String>?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("listDateMo")
    val listDateMo: List<String>?,
    @SerializedName("media_type")
    val mediaType: String?,
    @SerializedName("page_type")
    val pageType: String?,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("program_genres")
    val programGenres: List<String>?,
    @SerializedName("program_sub_genres")
    val programSubGenres: List<String>?,
    @SerializedName("program_title")
    val programTitle: String?,
    @SerializedName("program_typology")
    val programTypology: String?,
    @SerializedName("season")
    val season: String?,
    @SerializedName("section")
    val section: String?,
    @SerializedName("sub_genres")
    val subGenres: List<String>?,
    @SerializedName("sub_section")
    val subSection: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("typology")
    val typology: String?,
    @SerializedName("year")
    val year: String?,
    @SerializedName("page_url")
    val pageUrl: String?,
    @SerializedName("media_name")
    val mediaName: String?,
    @SerializedName("nodmp")
    val nodmp: Boolean?,
    @SerializedName("media_container")
    val mediaContainer: MediaContainerInfoResponse?,
    @SerializedName("origin")
    val origin: String?,
    @SerializedName("target")
    val target: String?
)
