/*
 * Download link of a search item; it is null when the JSON omits "url".
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

data class DownloadableAudioResponse(
    @SerializedName("url") val url: String?
)
