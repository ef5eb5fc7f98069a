/*
 * Gson maps a login reply into this class; every field is nullable, so a key missing from the JSON
 * body stays null instead of failing.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("authorization")
    val authorization: String?,
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("raisso")
    val raisso: RaissoResponse?,
    @SerializedName("response")
    val response: String?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("social")
    val social: SocialResponse?,
    @SerializedName("ua")
    val ua: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("user_update")
    val userUpdate: List<UserUpdateConfResponse>?
)
