/*
 * Gson decodes one social link's name and url, null when absent.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info

import com.google.gson.annotations.SerializedName

data class SocialResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("url")
    val url: String?
)
