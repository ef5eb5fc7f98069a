/*
 * Maps consent data from JSON: two strings and a multidevice flag.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * The Boolean is nullable, so an absent flag reads as null, not false.
 */
data class ConsentsResponse(
    @SerializedName("provenienza") val provenienza: String?,
    @SerializedName("consentData") val consentData: String?,
    @SerializedName("multidevice") val multidevice: Boolean?
)
