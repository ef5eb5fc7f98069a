/*
 * Token string paired with its type, serialized by Gson under the keys token and type.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.request

import com.google.gson.annotations.SerializedName

data class PayloadTokenType(
    @SerializedName("token") val token: String,
    @SerializedName("type") val type: String,
)
