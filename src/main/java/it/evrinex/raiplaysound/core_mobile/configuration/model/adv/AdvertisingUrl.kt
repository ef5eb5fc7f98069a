/*
 * Optional advertising URLs from JSON, one for live and one for aod.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.adv

import com.google.gson.annotations.SerializedName

data class AdvertisingUrl(
    @SerializedName("liveUrl")
    val liveUrl: String?,
    @SerializedName("aodUrl")
    val aodUrl: String?
)
