/*
 * Gson model of an update configuration holding its texts, optional qrcodes extras, the field list
 * and a user data token; every property is null when absent from the JSON.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class UserUpdateConfResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("extras") val extras: UserUpdateConfExtrasResponse?,
    @SerializedName("fields") val fields: List<UserUpdateConfFieldResponse>?,
    @SerializedName("user_data_token") val userDataToken: String?
)
