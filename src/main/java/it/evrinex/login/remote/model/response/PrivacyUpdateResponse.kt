/*
 * Gson model for a privacy update reply; all five fields are nullable strings, so any key absent
 * from the JSON reads as null.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class PrivacyUpdateResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("response")
    val response: String?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("esito")
    val esito: String?
)
