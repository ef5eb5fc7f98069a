/*
 * Gson-mapped model of a playlist's metadata, with every field nullable.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.playlist

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "items_count" maps to itemsCount, and mosaico is kept as a raw string.
 */
data class PlaylistResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("uname") val uname: String?,
    @SerializedName("items_count") val itemsCount: Int?,
    @SerializedName("mosaico") val mosaico: String?
)
