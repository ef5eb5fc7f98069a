/*
 * One search hit, shared by the audio and podcast search sections and by the might-like hits; Gson
 * maps JSON keys such as titolo and sommario to these names.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ImagesResponse

/**
 * Every field is nullable, so Gson leaves any missing key as null; image holds a single string,
 * while images holds an ImagesResponse.
 */
data class SearchItemResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("titolo") val title:String?,
    @SerializedName("sommario") val summary:String?,
    @SerializedName("data_pubblicazione") val releaseDate:String?,
    @SerializedName("friendlyType") val friendlyType:String?,
    @SerializedName("immagine") val image:String?,
    @SerializedName("immagini") val images: ImagesResponse?,
    @SerializedName("url") val url:String?,
    @SerializedName("path_id") val pathId:String?,
    @SerializedName("programma") val programName:String?,
    @SerializedName("episodio") val episodeNumber:String?,
    @SerializedName("stagione") val season:String?,
    @SerializedName("audio") val audio: AudioResponse?,
    @SerializedName("downloadable_audio") val downloadableAudio:DownloadableAudioResponse?,
)
