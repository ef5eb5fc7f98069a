package it.evrinex.login.data.model.response

import com.google.gson.annotations.SerializedName

data class UserUpdateConfFieldValueEntity(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
)
