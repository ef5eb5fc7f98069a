/*
 * Gson-mapped Epg block nested inside Cms, holding three nullable strings and one interval count.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * If the updateIntervalSeconds key is missing, the property is null rather than zero.
 */
data class Epg(
    @SerializedName("allDays")
    val allDays: String?,
    @SerializedName("byDay")
    val byDay: String?,
    @SerializedName("light")
    val light: String?,
    @SerializedName("updateIntervalSeconds")
    val updateIntervalSeconds: Int?
)
