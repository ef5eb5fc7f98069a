/*
 * Maps an error body from JSON, with response, message, title and detail strings.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an error body may fill any subset of them.
 */
data class GenericErrorResponse (
    @SerializedName("response") val response: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("detail") val detail: String?,
)
