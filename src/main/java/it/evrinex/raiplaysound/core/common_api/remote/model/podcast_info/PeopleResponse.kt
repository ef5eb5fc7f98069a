/*
 * Gson decodes each entry of a podcast's people list into this class; any missing key leaves that
 * string null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info

import com.google.gson.annotations.SerializedName

data class PeopleResponse(
    @SerializedName("image")
    val image: String?,
    @SerializedName("uniquename")
    val uniqueName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("role")
    val role: String?
)
