/*
 * Wraps the "on_air" JSON array as a nullable list of on-air entries, null when the key is
 * missing.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.onair

import com.google.gson.annotations.SerializedName

data class CurrentStreamingResponse(
    @SerializedName("on_air") val onAirListResponse: List<OnAirResponse>?,
)
