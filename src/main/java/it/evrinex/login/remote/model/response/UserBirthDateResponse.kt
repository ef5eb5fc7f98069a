/*
 * Gson reads a birth-date reply's single response string, null when absent.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class UserBirthDateResponse(
    @SerializedName("response")
    val response: String?
)
