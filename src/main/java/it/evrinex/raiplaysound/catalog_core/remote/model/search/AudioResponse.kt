/*
 * Audio of a search item; url and duration stay null when absent.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

data class AudioResponse(
    @SerializedName("url") val url: String?,
    @SerializedName("duration") val duration: String?
)
