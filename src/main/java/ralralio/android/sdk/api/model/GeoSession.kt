/*
 * Holds one geo session record read from JSON by Gson, with every value kept as a nullable string.
 */
package ralralio.android.sdk.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves a field null when its key is missing from the JSON, so callers must check each value
 * before using it.
 */
data class GeoSession (
    @SerializedName("s_id")
    val s_id: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("duration")
    val duration: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("anonym")
    val anonym: String?,
    @SerializedName("carrier")
    val carrier: String?
)
