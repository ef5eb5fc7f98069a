package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * Parametri statici del metadato nielsen
 */
data class NielsenStaticMetadata(
    @SerializedName("appid")
    val appId: String?,
    @SerializedName("assetid")
    val assetId: String?,
    @SerializedName("section")
    val section: String?
)
