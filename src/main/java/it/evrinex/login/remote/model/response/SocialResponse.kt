/*
 * Carries the nested social object of a registration reply; Gson matches keys exactly, so the
 * uppercase UID key must stay as written.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class SocialResponse(
    @SerializedName("UID")
    val UID: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("errorCode")
    val errorCode: Int?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("statusCode")
    val statusCode: Int?
)
