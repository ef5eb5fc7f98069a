/*
 * Holds user info that Gson reads from the gender, customerId and birthY JSON keys.
 */
package it.evrinex.raitrack.data.remote.model

import com.google.gson.annotations.SerializedName

data class RaiTrackUserInfoResponseData(
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("customerId")
    val customerId: String,
    @SerializedName("birthY")
    val birthY: Int
)
