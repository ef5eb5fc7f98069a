/*
 * Like RaiTrack but without urlServiceSequence; either property may be null.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

data class RaiTrackError(
    @SerializedName("android") val android: AndroidEnable?,
    @SerializedName("urlService") val urlService: String?
)
