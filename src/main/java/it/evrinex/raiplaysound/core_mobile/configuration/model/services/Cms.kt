/*
 * Gson-mapped configuration block made of five nullable strings plus nested Epg and Various
 * objects.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * The various property is filled from the JSON key varius, not from a key named various.
 */
data class Cms(
    @SerializedName("baseUrl")
    val baseUrl: String?,
    @SerializedName("menuUrl")
    val menuUrl: String?,
    @SerializedName("homeUrl")
    val homeUrl: String?,
    @SerializedName("onAirUrl")
    val onAirUrl: String?,
    @SerializedName("diretteUrl")
    val diretteUrl: String?,
    @SerializedName("epg")
    val epg: Epg?,
    @SerializedName("varius")
    val various: Various?
)
