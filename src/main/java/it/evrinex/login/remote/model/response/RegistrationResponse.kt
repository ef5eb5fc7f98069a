/*
 * Holds a registration reply's JSON body as Gson reads it; each key binds by name to a nullable
 * property and stays null when the key is absent.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * The user_update key maps to userUpdate, which is null rather than empty when the key is missing.
 */
data class RegistrationResponse(
    @SerializedName("response")
    val response: String?,
    @SerializedName("social")
    val social: SocialResponse?,
    @SerializedName("authorization")
    val authorization: String?,
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("raisso")
    val raisso: RaissoResponse?,
    @SerializedName("ua")
    val ua: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("user_update")
    val userUpdate: List<UserUpdateConfResponse>?
)
