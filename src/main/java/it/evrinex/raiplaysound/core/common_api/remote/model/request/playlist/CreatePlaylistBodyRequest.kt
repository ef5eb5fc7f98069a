/*
 * Request body with name, description and items; Gson serializes items as a JSON array of
 * PlaylistItemRequest objects.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.request.playlist

import com.google.gson.annotations.SerializedName

data class CreatePlaylistBodyRequest(
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("items") val items: List<PlaylistItemRequest>
)
