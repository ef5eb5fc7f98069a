/*
 * Gson model of one key/value option belonging to a configured field.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class UserUpdateConfFieldValueResponse(
    @SerializedName("key") val key: String?,
    @SerializedName("value") val value: String?
)
