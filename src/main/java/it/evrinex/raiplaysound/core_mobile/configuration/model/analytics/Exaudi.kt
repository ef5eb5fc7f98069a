/*
 * Exaudi settings parsed by Gson: ids, strings, an Android switch and nested custom data, each
 * null when missing.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * The ids parse as Int, so a fractional or oversized value makes parsing fail.
 */
data class Exaudi(
    @SerializedName("clientId")
    val clientId: Int?,
    @SerializedName("companyId")
    val companyId: Int?,
    @SerializedName("tagId")
    val tagId: Int?,
    @SerializedName("trackerBaseUrl")
    val trackerBaseUrl: String?,
    @SerializedName("android")
    val android: AndroidEnable?,
    @SerializedName("adUnitRoot")
    val adUnitRoot: String?,
    @SerializedName("customData")
    val customData: CustomData?
)
