package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these four fields from the matching JSON keys; each is nullable, so a missing key
 * reads as null.
 */
data class UserUpdateConfExtraResponse(
    @SerializedName("label") val label: String?,
    @SerializedName("qrCodeUrl") val qrCodeUrl: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("index") val index: Int?,
)
