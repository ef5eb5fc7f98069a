/*
 * Pairs a channel string with its current and next on-air items, read from the camelCase keys
 * currentItem and nextItem.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.onair

import com.google.gson.annotations.SerializedName

data class OnAirResponse(
    @SerializedName("channel") val channel: String?,
    @SerializedName("currentItem") val currentItemResponse: OnAirItemResponse?,
    @SerializedName("nextItem") val nextItemResponse: OnAirItemResponse?,
)
