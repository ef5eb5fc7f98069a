/*
 * One privacy choice sent in a request: a code with its boolean value, either of which may be
 * null.
 */
package it.evrinex.login.remote.model.request

import com.google.gson.annotations.SerializedName

data class PrivacyUpdateField(
    @SerializedName("code")
    val code: String?,
    @SerializedName("value")
    val value: Boolean?,
)
