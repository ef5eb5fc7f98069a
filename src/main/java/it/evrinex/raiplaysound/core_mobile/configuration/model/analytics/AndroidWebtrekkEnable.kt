/*
 * Webtrekk's Android switches: a master active flag plus separate page, click and media flags.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * mwAod also reads the key mw_vod, and when both keys appear Gson keeps whichever comes last.
 */
data class AndroidWebtrekkEnable(
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("mw_aod", alternate = ["mw_vod"])
    val mwAod: Boolean?,
    @SerializedName("mw_live")
    val mwLive: Boolean?,
    @SerializedName("page")
    val page: Boolean?,
    @SerializedName("click")
    val click: Boolean?
)
