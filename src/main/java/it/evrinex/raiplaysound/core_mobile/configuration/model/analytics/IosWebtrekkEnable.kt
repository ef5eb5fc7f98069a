package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * Parametri webtrekk IOS
 */
data class IosWebtrekkEnable(
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("mw_aod")
    val mwAod: Boolean?,
    @SerializedName("mw_live")
    val mwLive: Boolean?,
    @SerializedName("page")
    val page: Boolean?
)
