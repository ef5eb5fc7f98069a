/*
 * Entry in CreatePlaylistBodyRequest items, serialized with the same uname and dlpath keys as
 * AddItemBodyRequest.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.request.playlist

import com.google.gson.annotations.SerializedName

data class PlaylistItemRequest(
    @SerializedName("uname") val uname: String,
    @SerializedName("dlpath") val dlpath: String
)
