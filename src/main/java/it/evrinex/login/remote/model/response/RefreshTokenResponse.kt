package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("consent") val consent: ConsentsResponse?,
    @SerializedName("token") val token: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("response") val response: String?,
    @SerializedName("detail") val detail: String?
)
