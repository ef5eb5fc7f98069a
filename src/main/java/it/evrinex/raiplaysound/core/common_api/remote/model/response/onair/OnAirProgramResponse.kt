/*
 * Describes the program found under an on-air item's "program" key, with its links kept as plain
 * strings and its contacts parsed by ContactsResponse, every field nullable.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.onair

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.ContactsResponse

data class OnAirProgramResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("path_id") val pathId: String?,
    @SerializedName("info_url") val infoUrl: String?,
    @SerializedName("weblink") val weblink: String?,
    @SerializedName("configuratore") val configuratore: String?,
    @SerializedName("contacts") val contacts: ContactsResponse?,
)
