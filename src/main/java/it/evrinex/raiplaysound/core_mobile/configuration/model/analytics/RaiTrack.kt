/*
 * Gson maps this analytics configuration block onto three nullable properties, so any absent JSON
 * key reads as null.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

data class RaiTrack(
    @SerializedName("android") val android: AndroidEnable?,
    @SerializedName("urlService") val urlService: String?,
    @SerializedName("urlServiceSequence") val urlServiceSequence: String?
)
