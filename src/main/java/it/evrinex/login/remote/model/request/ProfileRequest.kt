package it.evrinex.login.remote.model.request

import com.google.gson.annotations.SerializedName

data class ProfileRequest(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("photoURL") val photoURL: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("thumbnailURL") val thumbnailURL: String?,
    @SerializedName("email") val email: String?
)
