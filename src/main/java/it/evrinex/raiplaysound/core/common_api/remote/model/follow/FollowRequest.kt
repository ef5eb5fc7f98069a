/*
 * Pairs the uname and dlpath strings, which Gson serializes under those same JSON keys.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.follow

import com.google.gson.annotations.SerializedName

data class FollowRequest(
    @SerializedName("uname") val uname: String,
    @SerializedName("dlpath") val dlpath: String
)
