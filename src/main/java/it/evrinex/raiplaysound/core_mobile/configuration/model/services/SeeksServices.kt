/*
 * Holds seek service settings that Gson reads from the JSON configuration, with one nullable
 * string for each named operation and an integer interval for inserts.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the insertIntervalSeconds Int field by reflection, so a missing key leaves it at 0,
 * not a failure.
 */
data class SeeksServices(
    @SerializedName("deleteAll")
    val deleteAll: String?,
    @SerializedName("deleteById")
    val deleteById: String?,
    @SerializedName("getAll")
    val getAll: String?,
    @SerializedName("getByAudioItem")
    val getByAudioItem: String?,
    @SerializedName("getByParent")
    val getByParent: String?,
    @SerializedName("getKeepListening")
    val getKeepListening: String?,
    @SerializedName("getLast")
    val getLast: String?,
    @SerializedName("insert")
    val insert: String?,
    @SerializedName("insertIntervalSeconds")
    val insertIntervalSeconds: Int,
)
