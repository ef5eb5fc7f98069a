package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * Parametri nielsen
 */
data class Nielsen(
    @SerializedName("android")
    val android: AndroidNielsenEnable?
)
