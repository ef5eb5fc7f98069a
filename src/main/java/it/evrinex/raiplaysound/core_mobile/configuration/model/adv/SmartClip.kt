/*
 * Smartclip advertising settings read by Gson, with every field nullable.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.adv

import com.google.gson.annotations.SerializedName

/**
 * Nests AdvertisingUrl, Plat and AdUnitRoot, while nadv stays a plain string-to-string map.
 */
data class SmartClip(
    @SerializedName("isActive")
    val isActive: Boolean?,
    @SerializedName("advertisingUrl")
    val advertisingUrl: AdvertisingUrl?,
    @SerializedName("liveDfpGraceTimeSs")
    val liveDfpGraceTimeSs: Int?,
    @SerializedName("plat")
    val plat: Plat?,
    @SerializedName("nadv")
    val nadv: Map<String, String>?,
    @SerializedName("adunitRoot")
    val adunitRoot: AdUnitRoot?
)
